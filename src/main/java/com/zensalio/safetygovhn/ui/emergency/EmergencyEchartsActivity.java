/*
 * Shows a monthly emergency bar chart inside a WebView page loaded from the app assets. On
 * creation it sets the query month to the current month and gives it to a JSInterface that shares
 * this activity's Handler, then asks for chart data. Messages with what 605 carry a JSON array,
 * which is parsed and pushed into the page through showDateBar. Picking another month with
 * SelectTime updates the month on the interface and requests the data again.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.annotation.SuppressLint;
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
 * 应急统计图表
 */
public class EmergencyEchartsActivity extends BaseFragmentActivity implements
		View.OnClickListener,SelectTime.SelectTimeCallBack{

	// Static Fields.
	private static final int MESSAGE_INDEX = 100;

	private RelativeLayout rl_cktime;
	/**
	 * 时间控件的指针，用于展示时间数据
	 */
	private TextView tv_cktime;
	/**
	 * 选择时间实例对象（用于选择年月日）
	 */
	private SelectTime selectTime;
	private String ckTimeVal;
	private WebView webview;

	private JSInterface jsInterface;

	private Dialog mDialog;

	// Instances
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.emergency_echarts_title);
		setContentView(R.layout.activity_emergency_echarts);
		// initHandler must run before initWebView, because the JSInterface built there receives
		// mHandler and would otherwise hold null.
		initHandler();
        initWebView();
	}

	/**
	 * 测试方法，延时
	 */
	private void test() {
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				List<EchartsBean> list = new ArrayList<>();
				for (int i = 0; i < 10; i++) {
					EchartsBean bean = new EchartsBean();
					bean.setName("地区事件"+i);
					bean.setValue("10"+i);
					bean.setType("1"+i);
					list.add(bean);
				}
				showEntIndustryData(list);
			}
		}, 1000);
		
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// The payload is cast to String before the switch, so every message reaching this
				// handler must carry a String or null in obj, or the cast throws.
				String result = (String) msg.obj;
				switch (msg.what) {
				case 605:
					// A null parse result counts as a bad server reply, and a toast is shown
					// instead of drawing the chart.
					List<EchartsBean> list = JSONUtils.parseArray(result,
							EchartsBean.class);
					if (list != null) {
						showEntIndustryData(list);
					} else {
						ToastUtil.makeText(EmergencyEchartsActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	/**
	 * 图表
	 * 
	 * @param list
	 */
	protected void showEntIndustryData(List<EchartsBean> list) {
		// 1.准备数据
		List<String> name = new ArrayList<String>();
		List<Integer> count = new ArrayList<Integer>();
		List<Integer> count1 = new ArrayList<Integer>();
		if (list.size() > 0) {
			// Walks the list backwards, so the last bean becomes the first chart entry; name,
			// value and type stay aligned by index across the three lists.
			for (int i = list.size() - 1; i >= 0; i--) {
				EchartsBean item = list.get(i);
				name.add(item.getName());
				String val = item.getValue();
				// A missing value or type becomes 0; any other non-numeric text makes
				// Integer.parseInt throw NumberFormatException.
				if (StringUtils.isEmpty(val)) {
					val = "0";
				}
				int num = Integer.parseInt(val);
				count.add(num);
				val = item.getType();
				if (StringUtils.isEmpty(val)) {
					val = "0";
				}
				num = Integer.parseInt(val);
				count1.add(num);
			}
		}
		// 2.转换json数据格式
		JSONArray names = (JSONArray) JSONArray.toJSON(name);
		JSONArray counts = (JSONArray) JSONArray.toJSON(count);
		JSONArray counts1 = (JSONArray) JSONArray.toJSON(count1);
		// 3.根据条目数量设置图表高度
		int height = list.size() * 25 + 30;

		// 4.js上传条目数据
		webview.loadUrl("javascript:showDateBar(" + names + "," + counts + ","
				+ counts1 + "," + height + ")");
	}

	/**
	 * 初始化ebview组件
	 */
	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		String ckTimeTxt = DateUtils.getCurrentDateFormat("yyyy-MM");
		// The label shows yyyy-MM while queries use yyyyMM; the tag on tv_cktime keeps the yyyyMM
		// form for later reads.
		ckTimeVal = DateUtils.formatDate(ckTimeTxt, "yyyy-MM", "yyyyMM");
		rl_cktime = (RelativeLayout) findViewById(R.id.rl_cktime);
		rl_cktime.setOnClickListener(this);
		tv_cktime = (TextView) findViewById(R.id.tv_cktime);
		tv_cktime.setTag(ckTimeVal);
		tv_cktime.setText(ckTimeTxt);

		selectTime = new SelectTime(this);

		webview = (WebView) findViewById(R.id.webview);
		// 1.根据指定的参数设置webview
		webViewSetting(webview);
		// 2.加载图表页面
		webview.loadUrl("file:///android_asset/html/emergency_echarts.html");
		// 3.创建js交互接口对象
		jsInterface = new JSInterface(EmergencyEchartsActivity.this, webview, mHandler);
		// 4.设置查询的时间
		jsInterface.setCkTime(ckTimeVal);
		// The first request uses the current month set just above.
		jsInterface.govEmergencyEcharts();
		webview.addJavascriptInterface(jsInterface, "JSInterface");
	}

	/**
	 * 设置webview参数
	 */
	public void webViewSetting(WebView webView) {
		// getSettings表示访问网页时各方面的设置 包括cookie，是否支持js等，还能启对前进后退的控制
		WebSettings setting = webView.getSettings();
		// 设置是否支持JavaScript。
		setting.setJavaScriptEnabled(true);
		// 设置是否启用DOM存储。
		setting.setDomStorageEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cktime:
			// The picker is seeded from the tag's yyyyMM value, is given tv_cktime, and reports
			// back through selectTimeCallBack.
			String cktime = tv_cktime.getTag().toString();
			selectTime.selectTime(cktime, "yyyyMM",tv_cktime, DateType.TYPE_YMD,
					this);
			break;
		default:
			break;
		}
	}

	/**
	 * 选择时间控件返回处理
	 */
	@Override
	public void selectTimeCallBack(Date dateTime) {
		// The month is read from the tag rather than from the Date argument, so both the label and
		// the query follow whatever yyyyMM value the tag holds when the callback fires.
		String ckTime = (String) tv_cktime.getTag();
		String cktimetext = DateUtils.formatDate(ckTime, "yyyyMM", "yyyy-MM");
		tv_cktime.setText(cktimetext);
		jsInterface.setCkTime(ckTime);
		jsInterface.govEmergencyEcharts();
	}
}
