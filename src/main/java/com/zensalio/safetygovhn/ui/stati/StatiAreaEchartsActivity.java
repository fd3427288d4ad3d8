/*
 * Draws a bar chart of per-area values inside a WebView that loads a local HTML asset. initHandler
 * must run before initWebView, because the JSInterface bridge is built with mHandler. A message
 * with code 501 carries a JSON array string. It is parsed into EchartsBean items and passed to
 * showEntIndustryData. That method builds the name and count arrays in reverse order, sizes the
 * chart by item count, and calls the page's showBar function through a javascript: URL.
 */
package com.zensalio.safetygovhn.ui.stati;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计分析-区域(地市)图表
 *
 */
public class StatiAreaEchartsActivity extends BaseFragmentActivity {

	private static final int MESSAGE_INDEX = 100;

	private WebView webview;
	private Handler mHandler;
	private Dialog mDialog;
	private JSInterface jsInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.area_title);
		setContentView(R.layout.activity_ent_area_index);
		initHandler();
		initWebView();
	}

	private void test() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				List<EchartsBean> list = new ArrayList<EchartsBean>();
				for (int i = 0; i < 40; i++) {
					EchartsBean bean = new EchartsBean();
					bean.setName("郑州市" + i);
					bean.setValue("10" + i);
					list.add(bean);
				}

				showEntIndustryData(list);
			}
		}, 1 * 1000);

	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				String result = (String) msg.obj;

				switch (msg.what) {
				// Code 501 is the only one handled. Its msg.obj must be a JSON array string.
				case 501:
					List<EchartsBean> list = JSONUtils.parseArray(result, EchartsBean.class);
					if (list != null) {
						showEntIndustryData(list);
					} else {
						ToastUtil.makeText(StatiAreaEchartsActivity.this, R.string.app_serviceReturnError);
					}
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * Example: items A=5, B="", C=7 become names [C,B,A] and counts [7,0,5], and the height is
	 * 3*25+30=105.
	 */
	protected void showEntIndustryData(List<EchartsBean> list) {
		List<String> name = new ArrayList<String>();
		List<Integer> count = new ArrayList<Integer>();
		if (list.size() > 0) {
			// 逆序取出数据
			for (int i = list.size() - 1; i >= 0; i--) {
				EchartsBean item = list.get(i);
				name.add(item.getName());

				String val = item.getValue();
				// An empty value is charted as 0. A non-numeric value makes Integer.parseInt throw
				// NumberFormatException.
				if (StringUtils.isEmpty(val))
					val = "0";

				int num = Integer.parseInt(val);
				count.add(num);
			}
		}
		// fastjson turns each Java list into a JSONArray, whose toString gives a JavaScript array
		// literal.
		JSONArray names = (JSONArray) JSONArray.toJSON(name);
		JSONArray counts = (JSONArray) JSONArray.toJSON(count);

		// Each bar gets 25 pixels plus a fixed 30, so an empty list still sends a height of 30.
		int height = list.size() * 25 + 30;

		// The arrays are spliced in unquoted as array literals, followed by the numeric height.
		webview.loadUrl("javascript:showBar(" + names.toString() + "," + counts.toString() + "," + height + ")");
	}

	private void initWebView() {
		webview = (WebView) findViewById(R.id.webview);
		webViewSetting(webview);
		webview.loadUrl("file:///android_asset/html/area_echarts.html");
		// 暴露java中方法给Html 调用
		jsInterface = new JSInterface(this, webview, mHandler);
		webview.addJavascriptInterface(jsInterface, "JSInterface");
	}

	/**
	 * WebView配置
	 */
	public void webViewSetting(WebView webView) {
		WebSettings setting = webView.getSettings();
		// JavaScript must be on both for the chart page and for the javascript: URLs sent by
		// showEntIndustryData.
		setting.setJavaScriptEnabled(true); // 允许使用js
		// 启用DomStorage
		setting.setDomStorageEnabled(true);
	}
}
