/*
 * Shows a city-level enforcement-check chart for one month in a WebView loaded from
 * stati_check.html. The selected month is kept as yyyyMM in tv_cktime's tag, and the text view
 * shows it as yyyy-MM. It starts at the month given by DateUtils.getLastDateFormat. Tapping the
 * month row opens a SelectTime picker tied to tv_cktime. The callback copies the tag into
 * jsInterface and calls statiCheck. A message with code 306 carries a JSON array that showData
 * sums and charts through the page's echartsCheck function.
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
 * 统计分析-地市执法检查
 *
 */
public class StatiCheckActivity extends BaseFragmentActivity implements View.OnClickListener,
		SelectTime.SelectTimeCallBack {
	private Handler mHandler;
	private WebView webView;
	private JSInterface jsInterface;

	private RelativeLayout rl_cktime;
	private TextView tv_cktime;
	/**
	 * This holds only the starting month. Later picks are read from tv_cktime's tag instead.
	 */
	private String ckTimeVal; // 检查年月（格式yyyyMM）
	private SelectTime selectTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staticheck);
		setTitle(R.string.Stati_Check_title);
		initHandler();
		initView();
	}

	private void initView() {
		// The same month is computed in two formats: one for display and one for the tag and the
		// bridge.
		String ckTimeTxt = DateUtils.getLastDateFormat("yyyy-MM");// 检查年月
		ckTimeVal = DateUtils.getLastDateFormat("yyyyMM");// (格式yyyyMM)
		rl_cktime = (RelativeLayout) findViewById(R.id.rl_cktime);
		rl_cktime.setOnClickListener(this);
		tv_cktime = (TextView) findViewById(R.id.tv_cktime);
		// The tag is the machine-format month that onClick, showData and the callback all read.
		tv_cktime.setTag(ckTimeVal);
		tv_cktime.setText(ckTimeTxt);

		webView = (WebView) findViewById(R.id.sta_webview);
		webViewSetting(webView);
		// mHandler must already exist here, so initHandler runs before initView in onCreate.
		jsInterface = new JSInterface(this, webView, mHandler);
		// The month is given to the bridge before the page loads, so the page's first request can
		// use it.
		jsInterface.setCkTime(ckTimeVal);
		webView.addJavascriptInterface(jsInterface, "JSInterface");
		webView.loadUrl("file:///android_asset/html/stati_check.html");

		selectTime = new SelectTime(this);
	}

	/**
	 * WebView配置
	 */
	public void webViewSetting(WebView webView) {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true); // 允许使用js
		setting.setDomStorageEnabled(true);
	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				String result = (String) msg.obj;
				// Only code 306 is handled. Other codes are dropped without feedback.
				switch (msg.what) {
				case 306:
					List<EchartsBean> list = JSONUtils.parseArray(result, EchartsBean.class);
					if (list != null) {
						showData(list);
					} else {
						ToastUtil.makeText(StatiCheckActivity.this, R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	/**
	 * Example: values "3", "" and "5" give [3,0,5], a total of 8, a title ending in 8, and a
	 * height of 3*25+30=105.
	 */
	private void showData(List<EchartsBean> list) {
		List<String> name = new ArrayList<>();
		List<String> value = new ArrayList<>();
		int total = 0;
		if (list.size() > 0) {
			for (EchartsBean item:list) {
				name.add(item.getName());
				String val = item.getValue();
				if (StringUtils.isEmpty(val))
					val = "0";
				int num = Integer.parseInt(val);
				// Counts are turned back into strings, so the JSON array holds quoted numbers.
				value.add(num + "");
				total += num;
			}
		}
		JSONArray names = (JSONArray) JSONArray.toJSON(name);
		JSONArray values = (JSONArray) JSONArray.toJSON(value);

		String title = "执法检查总次数：" + total;
		// 当前月：取到选中的时间
		String year = DateUtils.formatDate(tv_cktime.getTag().toString(), "yyyyMM", "yyyy年");
		int height = list.size() * 25 + 30;
		// 转义后放入js单引号字符串
		String namesJs = names.toString().replace("\\", "\\\\").replace("'", "\\'");
		// The first four arguments go in single-quoted JS strings and the height goes in as a bare
		// number. Values need no escaping because they hold only digits.
		webView.loadUrl("javascript:echartsCheck(" + "'" + title + "','" + namesJs + "','" + values.toString()
				+ "','" + year + "'," + height + ")");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cktime:
			// The picker opens on the month currently in the tag.
			String cktime = tv_cktime.getTag().toString();

			selectTime.selectTime(cktime, "yyyyMM", tv_cktime, DateType.TYPE_YMD, this);
			break;
		}

	}

	@Override
	public void selectTimeCallBack(Date dateTime) {
		String ckTime = (String) tv_cktime.getTag();
		String cktimetext = DateUtils.formatDate(ckTime, "yyyyMM", "yyyy-MM");

		tv_cktime.setText(cktimetext);
		jsInterface.setCkTime(ckTime);
		// The new month is set on the bridge before statiCheck, so the query uses it.
		jsInterface.statiCheck();
	}

}
