package com.zensalio.safetygovhn.common;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of the web shell pages: links open inside the same WebView instead of the browser.
 */
public class WebViewOvClient extends WebViewClient {
	private Context mContext;

	public WebViewOvClient(Context context) {
		mContext = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
