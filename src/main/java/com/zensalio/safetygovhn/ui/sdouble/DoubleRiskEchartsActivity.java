/*
 * Shows two chart pages in WebViews, loading one local HTML page into each and giving each page
 * its own JSInterface bridge; both bridges share one Handler. Parsed JSON results that arrive on
 * that Handler with code 701 are pushed into the first page's showDisBar, and those with code 702
 * into the second page's showDateBar. Tapping the year label opens a wheel picker over the years
 * 2013 to 2035. Picking a year stores it on the second bridge and calls getRiskCgstatiEcharts on
 * that bridge. onCreate must inflate the layout and create the Handler before initWebView, because
 * setup looks up views and passes the Handler on.
 */
package com.zensalio.safetygovhn.ui.sdouble;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险统计情况
 */
public class DoubleRiskEchartsActivity extends BaseFragmentActivity implements View.OnClickListener {
	private View rootView;
	private WebView webview;
	private WebView webviewtwo;
	private RelativeLayout rl_cktime;
	private TextView tv_cktime;
	/**
	 * Year choices for the wheel picker, filled once in initWebView with entries whose code and
	 * name are the same year string.
	 */
	private List<SysParamsBean> listYear = new ArrayList<SysParamsBean>();
	
	private JSInterface jsInterface;
	private JSInterface jsInterfacetwo;
	private Dialog mDialog;
	/**
	 * Shared by both JSInterface objects, so it must exist before initWebView creates them, which
	 * is why onCreate calls initHandler first.
	 */
	private Handler mHandler;
	private static final int MESSAGE_INDEX = 100;
	private WhellSelect mWhellSelect;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.double_index_risksta_title_two);
		rootView =LayoutInflater.from(this).inflate(R.layout.activity_double_risksta, null);
		setContentView(rootView);
		initHandler();
		initWebView();
	}
	
	private void test(){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				List<EchartsBean> list =new ArrayList<EchartsBean>();
				for(int i = 0;i < 15; i++){
					EchartsBean bean =new EchartsBean();
					bean.setName("郑州市"+i);
					bean.setValue("10"+i);
					bean.setType("1"+i);
					list.add(bean);
				}
			}
		}, 1000);
	}
	
	private void initHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Both cases treat msg.obj as a JSON array string; the code only chooses which
				// chart receives it, and any other code is ignored.
				String result = (String)msg.obj;
				switch(msg.what){
				case 701:
					// A null parse result shows the service-error toast and leaves the chart
					// untouched.
					List<EchartsBean> list = JSONUtils.parseArray(result, EchartsBean.class);
					if(list != null){
						showRiskdisData(list);
					}else{
						ToastUtil.makeText(DoubleRiskEchartsActivity.this, 
								R.string.app_serviceReturnError);
					}
					break;
				case 702:
					List<EchartsBean> listdt = JSONUtils.parseArray(result, EchartsBean.class);
					if(listdt != null){
						showRiskcgData(listdt);
					}else{
						ToastUtil.makeText(DoubleRiskEchartsActivity.this, 
								R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}
	
	/**
	 * Rewrites each name in place to carry its value, so "A" with value "12" becomes "A   12". The
	 * array is then embedded literally as the argument, as in showDisBar([{...}]).
	 */
	protected void showRiskdisData(List<EchartsBean> list) {
		for(EchartsBean echartsBean : list){
			echartsBean.setName(echartsBean.getName() + "   " +echartsBean.getValue());
		}
		JSONArray data = (JSONArray) JSONArray.toJSON(list);
		webview.loadUrl("javascript:showDisBar(" + data + ");");
	}

	/**
	 * Splits the list into parallel name and value arrays and passes both as quoted JSON text. For
	 * example, names A and B with values 3 and 5 give showDateBar('["A","B"]','[3,5]'), so the
	 * page receives strings rather than arrays.
	 */
	protected void showRiskcgData(List<EchartsBean> list) {
		List<String> name = new ArrayList<String>();
		List<Integer> value = new ArrayList<Integer>();
		handleData(name, value, list);
		JSONArray  names = (JSONArray) JSONArray.toJSON(name);
		JSONArray  values = (JSONArray) JSONArray.toJSON(value);
		webviewtwo.loadUrl("javascript:showDateBar('"
						+ names.toString() + "','"
						+ values.toString()
						+ "')");
	}
	
	/**
	 * An empty list leaves both output lists empty. A value that is not an integer string makes
	 * Integer.valueOf throw NumberFormatException, which is not caught here.
	 */
	private void handleData(List<String> name, List<Integer> value,
			List<EchartsBean> list) {
		if(list.size() > 0){
			for(EchartsBean item : list){
				name.add(item.getName());
				value.add(Integer.valueOf(item.getValue()));
			}
		}
	}

	private void initWebView() {
		// Starting year for the label and for the second bridge, formatted by DateUtils with the
		// "yyyy" pattern.
		final String ckTimeTxt = DateUtils.getLastDateFormat("yyyy");
		rl_cktime = (RelativeLayout)findViewById(R.id.rl_cktime);
		rl_cktime.setOnClickListener(this);
		tv_cktime = (TextView)findViewById(R.id.tv_cktime);
		tv_cktime.setText(ckTimeTxt);
		
		// Built over rootView, so the layout must already be inflated.
		mWhellSelect =new WhellSelect(this, rootView);
		
		jsInterface = new JSInterface(this, webview, mHandler);
		webview = (WebView)findViewById(R.id.webview);
        webViewSetting(webview);
        webview.loadUrl("file:///android_asset/html/double_risk_echarts.html");
        
        webviewtwo = (WebView)findViewById(R.id.webview_two);
        jsInterfacetwo = new JSInterface(this, webviewtwo, mHandler);
        // Set before the page loads, so the second bridge already holds the year shown in
        // tv_cktime.
        jsInterfacetwo.setCkTime(ckTimeTxt);
        webViewSetting(webviewtwo);
        webviewtwo.loadUrl("file:///android_asset/html/double_risk_echarts_two.html");
        
        // Twenty-three fixed years, 2013 through 2035, each with its code equal to its name;
        // selecting one passes that code to selectTimeCallBack.
        SysParamsBean	sel0 = new SysParamsBean();
 		sel0.setParCode("2013");
 		sel0.setParName("2013");
 		listYear.add(sel0);
 		
 		SysParamsBean	sel1 = new SysParamsBean();
 		sel1.setParCode("2014");
 		sel1.setParName("2014");
 		listYear.add(sel1);
 		
 		SysParamsBean	sel2 = new SysParamsBean();
 		sel2.setParCode("2015");
 		sel2.setParName("2015");
 		listYear.add(sel2);
 		
 		SysParamsBean	sel3 = new SysParamsBean();
 		sel3.setParCode("2016");
 		sel3.setParName("2016");
 		listYear.add(sel3);
 		
 		SysParamsBean	sel4 = new SysParamsBean();
 		sel4.setParCode("2017");
 		sel4.setParName("2017");
 		listYear.add(sel4);
 		
 		SysParamsBean	sel5 = new SysParamsBean();
 		sel5.setParCode("2018");
 		sel5.setParName("2018");
 		listYear.add(sel5);
 		
 		SysParamsBean	sel6 = new SysParamsBean();
 		sel6.setParCode("2019");
 		sel6.setParName("2019");
 		listYear.add(sel6);
 		
 		SysParamsBean	sel7 = new SysParamsBean();
 		sel7.setParCode("2020");
 		sel7.setParName("2020");
 		listYear.add(sel7);
 		
 		SysParamsBean	sel8 = new SysParamsBean();
 		sel8.setParCode("2021");
 		sel8.setParName("2021");
 		listYear.add(sel8);
 		
 		SysParamsBean	sel9 = new SysParamsBean();
 		sel9.setParCode("2022");
 		sel9.setParName("2022");
 		listYear.add(sel9);
 		
 		SysParamsBean	sel10 = new SysParamsBean();
 		sel10.setParCode("2023");
 		sel10.setParName("2023");
 		listYear.add(sel10);
 		
 		SysParamsBean	sel11 = new SysParamsBean();
 		sel11.setParCode("2024");
 		sel11.setParName("2024");
 		listYear.add(sel11);
 		
 		SysParamsBean	sel12 = new SysParamsBean();
 		sel12.setParCode("2025");
 		sel12.setParName("2025");
 		listYear.add(sel12);
 		
 		SysParamsBean	sel13 = new SysParamsBean();
 		sel13.setParCode("2026");
 		sel13.setParName("2026");
 		listYear.add(sel13);
 		
 		SysParamsBean	sel14 = new SysParamsBean();
 		sel14.setParCode("2027");
 		sel14.setParName("2027");
 		listYear.add(sel14);
 		
 		SysParamsBean	sel15 = new SysParamsBean();
 		sel15.setParCode("2028");
 		sel15.setParName("2028");
 		listYear.add(sel15);
 		
 		SysParamsBean	sel16 = new SysParamsBean();
 		sel16.setParCode("2029");
 		sel16.setParName("2029");
 		listYear.add(sel16);
 		
 		SysParamsBean	sel17 = new SysParamsBean();
 		sel17.setParCode("2030");
 		sel17.setParName("2030");
 		listYear.add(sel17);
 		
 		SysParamsBean	sel18 = new SysParamsBean();
 		sel18.setParCode("2031");
 		sel18.setParName("2031");
 		listYear.add(sel18);
 		
 		SysParamsBean	sel19 = new SysParamsBean();
 		sel19.setParCode("2032");
 		sel19.setParName("2032");
 		listYear.add(sel19);
 		
 		SysParamsBean	sel20 = new SysParamsBean();
 		sel20.setParCode("2033");
 		sel20.setParName("2033");
 		listYear.add(sel20);
 		
 		SysParamsBean	sel21 = new SysParamsBean();
 		sel21.setParCode("2034");
 		sel21.setParName("2034");
 		listYear.add(sel21);
 		
 		SysParamsBean	sel22 = new SysParamsBean();
 		sel22.setParCode("2035");
 		sel22.setParName("2035");
 		listYear.add(sel22);
        
        webview.addJavascriptInterface(jsInterface, "JSInterface");
        // Each page sees its own bridge object under the same JavaScript name "JSInterface".
        webviewtwo.addJavascriptInterface(jsInterfacetwo, "JSInterface");
	}
	
	@SuppressLint("SetJavaScriptEnabled")
    public void webViewSetting(WebView webView) {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
				case R.id.rl_cktime:
					// The current label text is passed to the picker as the preselected value.
					String cktime =tv_cktime.getText().toString();
					mWhellSelect.selectNetParam("", cktime, tv_cktime,
							listYear, new WheelSelectCallback() {
								@Override
								public void onCallback(int position, String code) {
									// code is the chosen entry's parCode, for example "2020".
									selectTimeCallBack(code);
								}
							});
					break;
		}
	}
	
	public void selectTimeCallBack(String dateTime){
		// The year is stored on the bridge before getRiskCgstatiEcharts is called, so any read of
		// the year during that call sees the new value.
		tv_cktime.setText(dateTime);
		jsInterfacetwo.setCkTime(dateTime);
		jsInterfacetwo.getRiskCgstatiEcharts();
	}
}
