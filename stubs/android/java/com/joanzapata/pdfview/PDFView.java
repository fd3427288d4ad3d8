/*
 * Stand-in for android-pdfview (com.joanzapata.pdfview), which Maven Central does not serve: a
 * plain view that renders nothing. load() checks that the file given is there and keeps it and
 * the page to show.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;

public class PDFView extends View {

	private File file;
	private int currentPage;

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	public class Configurator {
		private final File file;
		private int defaultPage = 1;

		private Configurator(File file) {
			this.file = file;
		}

		public Configurator defaultPage(int page) {
			this.defaultPage = page;
			return this;
		}

		public void load() {
			if (file == null || !file.isFile()) {
				throw new RuntimeException(new FileNotFoundException(String.valueOf(file)));
			}
			PDFView.this.file = file;
			PDFView.this.currentPage = defaultPage;
			invalidate();
		}
	}
}
