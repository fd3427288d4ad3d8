package com.zensalio.app.commons.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid for the index screens. It sits inside scroll views (pull-to-refresh pages), so it measures
 * itself at the full height of all its rows instead of scrolling on its own.
 */
public class IndexGridView extends GridView {

	public IndexGridView(Context context) {
		super(context);
	}

	public IndexGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
