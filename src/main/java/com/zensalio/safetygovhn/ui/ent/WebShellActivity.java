/*
 * Shows a single fixed web page inside a WebView with JavaScript, DOM storage, a database store
 * and file access enabled. The view uses the app's own chrome client and page client, and stores
 * its database and geolocation data under a private app directory.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.WebViewChromeClient;
import com.zensalio.safetygovhn.common.WebViewOvClient;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 
 * <p/>
 * Description: 外部网页链接外壳
 * 
 */
public class WebShellActivity extends BaseFragmentActivity {
	private WebView webView;
	private WebViewChromeClient chromeClient;
	// 网页地址
	public static String URL = Constant.HOST_UPDATE + "/accvedio/xg.html";

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webshell);
		setTitle(R.string.ent_mian_accvedio_title);

		initView();
	}

	protected void initView() {
		// Created before webViewSetting, which installs this field on the view; in the other order
		// a null client would be set.
		chromeClient = new WebViewChromeClient(this);
		webView = (WebView) this.findViewById(R.id.webView);
		// 初始化WebView基本设置
		webViewSetting(webView, this);
		// URL is public, static and not final, so other code may change it before this line reads
		// it. By default it joins Constant.HOST_UPDATE with a fixed path.
		webView.loadUrl(URL);
		webView.clearCache(true);
	}

	public void webViewSetting(WebView webView0, Context context) {
		WebSettings websettings = webView0.getSettings();
		// 设置WEBVIEW属性
		websettings.setJavaScriptEnabled(true);
		websettings.setDomStorageEnabled(true);// 缓存
		websettings.setDatabaseEnabled(true);// 数据库
		websettings.setAllowFileAccess(true);
		websettings.setNeedInitialFocus(true);
		// 设置数据库缓存路径
		String dbPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE)
				.getPath();
		// dbPath is the private directory that getDir creates when it is missing; the geolocation
		// store below reuses the same path.
		websettings.setDatabasePath(dbPath);
		// 设置地理定位数据库路径
		websettings.setGeolocationDatabasePath(dbPath);

		webView0.setWebChromeClient(chromeClient);
		webView0.setWebViewClient(new WebViewOvClient(this));
	}

}
