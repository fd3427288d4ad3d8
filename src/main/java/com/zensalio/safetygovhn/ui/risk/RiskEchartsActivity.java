/*
 * Shows the risk statistics chart in a WebView. initView loads a local HTML page and exposes a
 * JSInterface bridge that was built with this activity's handler. When a message with code 503
 * reaches the handler, its text is parsed as a list of StatiRiskBean. The list is split into three
 * parallel arrays, and these are passed to the page's riskecharts function.
 */
package com.zensalio.safetygovhn.ui.risk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.StatiRiskBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class RiskEchartsActivity extends BaseFragmentActivity {

	private WebView webView;
	private JSInterface jsInterface;
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_risk_echarts);
		setTitle(R.string.risk_echarts_title);
		
		// initHandler must run before initView, because the JSInterface is built with mHandler and
		// would otherwise get null.
		initHandler();
		initView();
	}
	
	private void initView() {
		webView = (WebView) findViewById(R.id.wv_webview);
		this.webViewSetting(webView);
		jsInterface = new JSInterface(this,webView,mHandler);
		
		webView.addJavascriptInterface(jsInterface,"JSInterface");
		webView.loadUrl("file:///android_asset/html/risk_echarts.html");
	}
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = (String) msg.obj;
				switch (msg.what) {
					case 503:
						// Only a null parse result shows the error toast; an empty array still
						// reaches showData and draws an empty chart.
						List<StatiRiskBean> bzList = JSONUtils.parseArray(result,StatiRiskBean.class);
						if(bzList!=null){
							RiskEchartsActivity.this.showData(bzList);
						}else{
							ToastUtil.makeText(RiskEchartsActivity.this,R.string.app_serviceReturnError);
						}
						break;
					default:
						break;
				}
			};
		};
	}
	
	
	private void showData(List<StatiRiskBean> list) {
		// The three lists stay index-aligned: entry i of each comes from the same bean, so the
		// chart can pair a region name with both of its counts.
		List<String> cityData = new ArrayList<String>();
		List<String> entriskData = new ArrayList<String>();
		List<String> pubData = new ArrayList<String>();
		
		if(list.size()>0){
			for (StatiRiskBean bean : list) {
				String busiDistName = bean.getBusiDistName(); //安监区域名称
				String entRiskNum = bean.getEntRiskNum();     //企业风险点数
				String publicRiskNum = bean.getPublicRiskNum();//公众风险点数
				
				cityData.add(busiDistName);
				entriskData.add(entRiskNum);
				pubData.add(publicRiskNum);
			}
		}
		
		JSONArray cityDatas = (JSONArray) JSONArray.toJSON(cityData);
		JSONArray entriskDatas = (JSONArray) JSONArray.toJSON(entriskData);
		JSONArray pubDatas = (JSONArray) JSONArray.toJSON(pubData);
		
		// Each array is turned into JSON text and then quoted again as a JS string, so the page
		// receives strings such as riskecharts("[\"A\"]", "[\"3\"]", "[\"1\"]") and must parse
		// them itself.
		webView.loadUrl("javascript:riskecharts("+toJsStringLiteral(cityDatas.toString())+","+toJsStringLiteral(entriskDatas.toString())+","+toJsStringLiteral(pubDatas.toString())+")");
		
	}

	private static String toJsStringLiteral(String value) {
		return JSON.toJSONString(value).replace("%", "\\u0025");
	}

	public void webViewSetting(WebView webView){
		WebSettings setting = webView.getSettings();
		// JavaScript is needed both for the chart page and for the javascript: calls made by
		// showData.
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
	}
	
}
