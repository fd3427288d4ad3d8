/*
 * Stand-in for the DianJu PDF signing viewer (com.dianju.showpdf), which cannot be had here: a
 * plain empty view. No signing engine and no licence authority are present, so every licence
 * check and the login to the signing system fail (-1, or an explanatory text for the online check).
 */
package com.dianju.showpdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

public class DJContentView extends View {

	public DJContentView(Context context) {
		super(context);
	}

	public DJContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 1 when logged in; this stand-in has no signing system, so -1. */
	public int login(String userName, int mode, String password) {
		return -1;
	}

	/** 1 when the licence code is valid; no licence can be verified here, so -1. */
	public int verifyLic(String lic) {
		return -1;
	}

	/** 1 when the operator id is licensed; no licence can be verified here, so -1. */
	public int verifyLicById(String id) {
		return -1;
	}

	/** "ok" when the online licence service grants the account; there is none here. */
	public String getLicOnline(String server, String account) throws IOException {
		return "no licence service";
	}
}
