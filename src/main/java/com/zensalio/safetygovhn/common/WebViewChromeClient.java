package com.zensalio.safetygovhn.common;

import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the web shell pages: grants the page's geolocation requests, since the shell
 * sets a geolocation database for them.
 */
public class WebViewChromeClient extends WebChromeClient {
	private Context mContext;

	public WebViewChromeClient(Context context) {
		mContext = context;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
	}
}
