/*
 * Shows a pie chart of where hidden-hazard data comes from, for one month, in a WebView page
 * loaded from the app assets. The month is kept as yyyyMM in tv_cktime's tag and handed to a
 * JSInterface that shares mHandler with this activity. Results that reach mHandler with what 305
 * are parsed, summed, and pushed into the page through its echartsHdSource function. initHandler
 * must run before initView, because the JSInterface is built with mHandler.
 */
package com.zensalio.safetygovhn.ui.stati;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 隐患数据来源统计
 */
public class StatiHdSourceActivity extends BaseFragmentActivity implements View.OnClickListener, SelectTime.SelectTimeCallBack {
	private RelativeLayout rl_cktime;
	private TextView tv_cktime;
	private SelectTime selectTime;
	private String ckTimeVal;
	private Handler mHandler;
	private JSInterface jsInterface;
	
	private WebView webView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statihdsource);
		setTitle(R.string.Stati_HdSource_title);
		
		initHandler();
		initView();
		
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		// The same month is read twice with two patterns: yyyy-MM is shown on screen, and yyyyMM
		// is stored as the tag and sent to the interface.
		String ckTimeTxt = DateUtils.getLastDateFormat("yyyy-MM");
		String ckTimeVal = DateUtils.getLastDateFormat("yyyyMM");
		rl_cktime = (RelativeLayout) findViewById(R.id.rl_cktime);
		rl_cktime.setOnClickListener(this);
		
		tv_cktime = (TextView) findViewById(R.id.tv_cktime);
		tv_cktime.setTag(ckTimeVal);
		tv_cktime.setText(ckTimeTxt);
		
		webView =(WebView) findViewById(R.id.sta_webview);
		webViewSetting(webView);
		
		jsInterface = new JSInterface(this, webView, mHandler);
		jsInterface.setCkTime(ckTimeVal);
		// Registered before loadUrl so the object is already present as the JSInterface global
		// when the page's scripts run.
		webView.addJavascriptInterface(jsInterface, "JSInterface");
		webView.loadUrl("file:///android_asset/html/stati_hdsource.html");
		
		
		selectTime = new SelectTime(this);
	}
	
	public void webViewSetting(WebView webView){
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
	}
	
	private void initHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				String result = (String)msg.obj;
				switch(msg.what){
				case 305:
					//隐患数据来源统计
					List<EchartsBean> list = JSONUtils.parseArray(result, EchartsBean.class);	
					// A null parse result is reported as a bad server reply; an empty list still
					// reaches showData and draws a chart with a total of 0.
					if(list != null){
						showData(list);
					}else{
						ToastUtil.makeText(StatiHdSourceActivity.this, R.string.app_serviceReturnError);
					}
				
				
				break;
			
				}
			}
		};
	}


	
	
	private void showData(List<EchartsBean> list){
		
		List<String> name = new ArrayList<String>();
	
		// For example, values "3", "" and "5" count as 3, 0 and 5, giving 8; a non-numeric value
		// makes Integer.parseInt throw.
		int total = 0;
		if(list.size()>0){
			for(EchartsBean item:list){
				name.add(item.getName());
				String val = item.getValue();
				if(StringUtils.isEmpty(val)){
					val="0";
				}
				int num = Integer.parseInt(val);
				total +=num;
			}
		}
		JSONArray names = (JSONArray) JSONArray.toJSON(name);
		JSONArray pieData = (JSONArray) JSONArray.toJSON(list);
		
		String title = "隐患总数："+total;
		
		webView.loadUrl("javascript:echartsHdSource('"+escapeJs(title)+"','"+escapeJs(names.toString())+"','"+escapeJs(pieData.toString())+"')");
	}

	/**
	 * 转义JS单引号字符串中的反斜杠和单引号
	 */
	private static String escapeJs(String value){
		// Backslashes are doubled first, so the backslash added before each quote is not doubled
		// again: a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_cktime:
			String cktime = tv_cktime.getTag().toString();
			selectTime.selectTime(cktime, "yyyyMM", tv_cktime, DateType.TYPE_YMD, this);
			break;
		}
	}

	@Override
	public void selectTimeCallBack(Date dateTime) {
		// The month is read from the tag of tv_cktime, the view handed to the picker in onClick,
		// not from dateTime.
		String ckTime = (String) tv_cktime.getTag();
		String cktimetext= DateUtils.formatDate(ckTime, "yyyyMM", "yyyy-MM");
		
		tv_cktime.setText(cktimetext);
		jsInterface.setCkTime(ckTime);
		jsInterface.statiHdSource();
		
	}
}
