/*
 * Shows a bar chart for a chosen month inside a WebView that loads a local HTML page and exposes a
 * JSInterface bridge to it. The month is kept as yyyyMM on the label's tag and shown as yyyy-MM.
 * Picking a new month updates the label, passes the month to the bridge and calls its
 * ghdAreaEcharts method. Data arriving at the handler under what 502 is parsed as a JSON array,
 * turned into three parallel arrays and handed to the page's showDateBar function.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.app.Dialog;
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
 * 隐患柱状图
 */
public class HdAreaEchartsActivity extends BaseFragmentActivity implements View.OnClickListener,SelectTime.SelectTimeCallBack {
	private static final int MESSAGE_INDEX = 100;
	/**
	 * Set once in initWebView and not changed afterwards. Later picks update the label's tag and
	 * the bridge instead.
	 */
	private String ckTimeVal;
	private TextView tv_cktime;
	private RelativeLayout rl_cktime;
	private JSInterface jsInterface;
	private WebView webview;
	private Dialog mDialog;
	private Handler mHandler;
	private SelectTime selectTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.index2_gridview_areastati);
		setContentView(R.layout.activity_area_index);
		initHandler();
		initWebView();
	}
	private void test(){
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				List<EchartsBean> list = new ArrayList<EchartsBean>();
				for(int i = 0; i < 15; i++){
					EchartsBean bean = new EchartsBean();
					bean.setName("郑州市"+i);
					bean.setValue("10"+i);
					bean.setType("1"+i);
					list.add(bean);
				}
				showEntIndustryData(list);
			}
		}, 1000);
	}
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.obj is cast to String before the switch, so any message sent to this handler
				// must carry a String or null.
				String result = (String) msg.obj;
				switch (msg.what) {
				case 502:				
					// A null parse result shows a service-error toast instead of a chart.
					List<EchartsBean> list = JSONUtils.parseArray(result, EchartsBean.class);
					if (list != null) {
						showEntIndustryData(list);
					} else {
						ToastUtil.makeText(HdAreaEchartsActivity.this, R.string.app_serviceReturnError);
					}
					break;

				default:
					break;
				}
			}
		};
	}
	/**
	 * Walks the list backwards, so the last item comes first in all three arrays. An empty value
	 * or type string counts as 0, while other non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	protected void showEntIndustryData(List<EchartsBean> list) {
		List<String> name = new ArrayList<String>();
		List<Integer> count = new ArrayList<Integer>();
		List<Integer> typeCount = new ArrayList<Integer>();
		if(list.size()>0){
			for(int i=list.size()-1;i>=0;i--){
				EchartsBean item=list.get(i);
				name.add(item.getName());
				String val = item.getValue();
				String typeVal = item.getType();
				if(StringUtils.isEmpty(val)){
					val = "0";
				}
				if(StringUtils.isEmpty(typeVal)){
					typeVal = "0";
				}
				int num = Integer.parseInt(val);
				int typeNum = Integer.parseInt(typeVal);
				count.add(num);
				typeCount.add(typeNum);
			}
		}
		JSONArray names = (JSONArray) JSONArray.toJSON(name);
		JSONArray counts = (JSONArray) JSONArray.toJSON(count);
		JSONArray typeCounts = (JSONArray) JSONArray.toJSON(typeCount);
		// Gives 25 per bar plus 30. For example, 15 items give 15 * 25 + 30 = 405, and an empty
		// list gives 30.
		int height = list.size()*25 + 30;
		// The arrays and height are spliced into a javascript: URL as JSON text, so showDateBar
		// receives them as names, counts, type counts and height, in that order.
		webview.loadUrl("javascript:showDateBar("+names+","+counts+","+typeCounts+","+height+");");
	}
	
	private void initWebView() {
		String ckTimeTxt = DateUtils.getLastDateFormat("yyyy-MM");
		ckTimeVal = DateUtils.getLastDateFormat("yyyyMM");
		rl_cktime = (RelativeLayout) findViewById(R.id.rl_cktime);
		rl_cktime.setOnClickListener(this);
		tv_cktime = (TextView) findViewById(R.id.tv_cktime);
		tv_cktime.setTag(ckTimeVal);
		tv_cktime.setText(ckTimeTxt);
		selectTime = new SelectTime(this);
		
		jsInterface = new JSInterface(this, webview, mHandler);
		jsInterface.setCkTime(ckTimeVal);
		webview = (WebView) findViewById(R.id.webview);
		webViewSetting(webview);
		webview.loadUrl("file:///android_asset/html/hd_area_echarts.html");
		// The bridge is registered under the name JSInterface, which is the name the page's
		// scripts use to reach it.
		webview.addJavascriptInterface(jsInterface, "JSInterface");
	}


	public void webViewSetting(WebView webView) {
		WebSettings setting = webView.getSettings();
		// JavaScript must be enabled for the javascript: calls in showEntIndustryData to run.
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true); // 设置适应Html5的一些方法
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cktime:	//选择时间	
			String cktime = tv_cktime.getTag().toString();
			// The picker starts from the yyyyMM value stored on the tag and is handed tv_cktime
			// itself.
			selectTime.selectTime(cktime,"yyyyMM", tv_cktime,DateType.TYPE_YMD,this);		
			break;

		default:
			break;
		}	
	}
	@Override
	public void selectTimeCallBack(Date dateTime) {
		// The Date argument is ignored, and the new month is read back from the label's tag. This
		// relies on the picker having stored the chosen yyyyMM value there.
		String ckTime = (String)tv_cktime.getTag();
		String cktimetext = DateUtils.formatDate(ckTime, "yyyyMM", "yyyy-MM");
		tv_cktime.setText(cktimetext);
		jsInterface.setCkTime(ckTime);
		jsInterface.ghdAreaEcharts();
	}
}
