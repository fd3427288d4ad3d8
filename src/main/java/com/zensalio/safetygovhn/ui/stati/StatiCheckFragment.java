/*
 * Fragment form of the enforcement-check chart, with a start month and an end month. Both default
 * to the current month. rootView is inflated and wired in onCreate, and onCreateView returns that
 * same view after detaching it from any earlier parent. Each month row or its text opens a
 * SelectTime picker for that month. The callback reads both tags, sends them to jsInterface and
 * calls statiCheck. A message with code 306 is parsed into CkNumBean items, reversed, relabelled
 * for single own-level entries, summed and drawn through echartsCheck.
 */
package com.zensalio.safetygovhn.ui.stati;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CkNumBean;
import com.zensalio.safetygovhn.common.JSInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 统计分析-各地市执法检查 图表Fragment
 *
 */
public class StatiCheckFragment extends Fragment implements View.OnClickListener, SelectTime.SelectTimeCallBack {
	private View rootView;

	private Handler mHandler;
	private WebView webView;
	private JSInterface jsInterface;

	private TextView tv_cktime;
	/**
	 * This holds the initial month shared by both pickers. Later choices live in the text views'
	 * tags.
	 */
	private String ckTimeVal; // 检查年月（格式yyyyMM）
	private SelectTime selectTime;
	private TextView tv_ckTimeEnd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated here, without a parent, so one instance can be reused each time
		// onCreateView runs.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_staticheck, null);
		initHandler();
		initView();
	}

	private void initView() {
		String ckTimeTxt = DateUtils.getCurrentDateFormat("yyyy-MM");// 检查年月
		ckTimeVal = DateUtils.getCurrentDateFormat("yyyyMM");// (格式yyyyMM)
		tv_cktime = (TextView) rootView.findViewById(R.id.tv_cktime);
		tv_cktime.setTag(ckTimeVal);
		tv_cktime.setText(ckTimeTxt);
		
		tv_ckTimeEnd = (TextView) rootView.findViewById(R.id.tv_ckTimeEnd);
		// The end month starts equal to the start month, so the first query covers a single month.
		tv_ckTimeEnd.setTag(ckTimeVal);
		tv_ckTimeEnd.setText(ckTimeTxt);
		
		tv_cktime.setOnClickListener(this);
		tv_ckTimeEnd.setOnClickListener(this);
		// The row containers and the text views inside them register the same listener, so either
		// one opens the picker.
		rootView.findViewById(R.id.rl_cktime).setOnClickListener(this);
		rootView.findViewById(R.id.rl_ckTimeEnd).setOnClickListener(this);

		webView = (WebView) rootView.findViewById(R.id.sta_webview);
		webViewSetting(webView);
		jsInterface = new JSInterface(getActivity(), webView, mHandler);
		// Both months go to the bridge before the page loads.
		jsInterface.setCkTime(ckTimeVal,ckTimeVal);
		webView.addJavascriptInterface(jsInterface, "JSInterface");
		webView.loadUrl("file:///android_asset/html/stati_check.html");

		selectTime = new SelectTime(getActivity());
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
				switch (msg.what) {
				case 306:
					List<CkNumBean> list = JSONUtils.parseArray(result, CkNumBean.class);
					if (list != null) {
						// 反转排列
						Collections.reverse(list);
						showData(list);
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	private void showData(List<CkNumBean> list) {
		List<String> name = new ArrayList<>();
		List<String> value = new ArrayList<>();
		int total = 0;
		// These count how many items carry each of the three district ids, for the relabelling
		// pass below.
		int proto = 0;
		int city = 0;
		int county = 0;
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if("SYS1702".equals(list.get(i).getBusiDistId())){
					proto ++;
				}else if("SYS1703".equals(list.get(i).getBusiDistId())){
					city ++;
				}else if("SYS1704".equals(list.get(i).getBusiDistId())){
					county ++;
				}
			}
			
			// The checks form an else-if chain, so at most one id is renamed. With one SYS1702 and
			// one SYS1703 item, only SYS1702 becomes 省本级. With two SYS1702 items and one SYS1703,
			// SYS1703 becomes 市本级.
			for (CkNumBean item : list) {
				if(proto==1){
					if("SYS1702".equals(item.getBusiDistId())){
						item.setBusiDistName("省本级");
					}
				}else if(city==1){
					if("SYS1703".equals(item.getBusiDistId())){
						item.setBusiDistName("市本级");
					}
				}else if(county==1){
					if("SYS1704".equals(item.getBusiDistId())){
						item.setBusiDistName("县本级");
					}
				}
				name.add(item.getBusiDistName());
				String val = item.getCheckNum();
				// An empty check count is treated as 0 for both the bar and the total.
				if (StringUtils.isEmpty(val))
					val = "0";
				int num = Integer.parseInt(val);
				value.add(num + "");
				total += num;
			}
		}
		JSONArray names = (JSONArray) JSONArray.toJSON(name);
		JSONArray values = (JSONArray) JSONArray.toJSON(value);
		System.out.println(names);
		System.out.println(values);
		String title = "执法检查总次数：" + total;
		// 当前月：取到选中的时间
		String year = DateUtils.formatDate(tv_cktime.getTag().toString(), "yyyyMM", "yyyy年");
		// Each item adds 25 pixels on top of a fixed 30. Example: four items give 130.
		int height = list.size() * 25 + 30;
		// 转义后放入js单引号字符串
		String namesJs = names.toString().replace("\\", "\\\\").replace("'", "\\'");
		webView.loadUrl("javascript:echartsCheck(" + "'" + title + "','" + namesJs + "','" + values.toString()
				+ "','" + year + "'," + height + ")");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cktime:
		case R.id.tv_cktime:
			String cktime = tv_cktime.getTag().toString();

			// Each picker opens on its own view's current tag and is tied to that view.
			selectTime.selectTime(cktime, "yyyyMM", tv_cktime, DateType.TYPE_YMD, this);
			break;
		case R.id.rl_ckTimeEnd:
		case R.id.tv_ckTimeEnd:
			String ckTimeEnd = tv_ckTimeEnd.getTag().toString();

			selectTime.selectTime(ckTimeEnd, "yyyyMM", tv_ckTimeEnd, DateType.TYPE_YMD, this);
			break;
		}

	}

	@Override
	public void selectTimeCallBack(Date dateTime) {
		String ckTime = (String) tv_cktime.getTag();
		String tckTimeEnd = (String) tv_ckTimeEnd.getTag();
		String cktimetext = DateUtils.formatDate(ckTime, "yyyyMM", "yyyy-MM");
		String timeEnd = DateUtils.formatDate(tckTimeEnd, "yyyyMM", "yyyy-MM");

		tv_cktime.setText(cktimetext);
		tv_ckTimeEnd.setText(timeEnd);
		jsInterface.setCkTime(ckTime,tckTimeEnd);
		jsInterface.statiCheck();
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      //每个Fragment进行缓存
      ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
        	perentView.removeView(rootView);
        }
        return rootView;

	}

}
