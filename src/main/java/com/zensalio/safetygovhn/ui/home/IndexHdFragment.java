/*
 * Shows a home screen of hazard statistics: three count labels, a grid of shortcut tiles that open
 * other screens, and two pie charts drawn by a local HTML page in a WebView. onCreate wires
 * everything in a fixed order. The Handler is built first because both JSInterface and
 * AsyncHdStati are given it, and its messages carry JSON text in msg.obj. Each resume or pull-down
 * refresh starts AsyncHdStati with the MESSAGE_INDEX code, whose reply fills the labels, and also
 * calls jsInterface.indexHd(). A MESSAGE_HDREPORT reply is turned into two pie charts that are
 * pushed into the page through javascript: URLs.
 */
package com.zensalio.safetygovhn.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncHdStati;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.bean.StatiHdBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.ent.EntListActivity;
import com.zensalio.safetygovhn.ui.hd.HdListTabActivity;
import com.zensalio.safetygovhn.ui.hd.HdSelectEntActivity;
import com.zensalio.safetygovhn.ui.setting.NoticeListActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 隐患首页
 *
 */
public class IndexHdFragment extends HomeBaseFragment implements AdapterView.OnItemClickListener {

	/** 是否开启下拉刷新功能 */
	private static final boolean ENABLE_PULL_REFRESH = true;
	/** 是否开启resume时刷新功能 */
	private static final boolean ENABLE_RESUME_REFRESH = true;
	/** 首页界面获取到数据 */
	private final static int MESSAGE_INDEX = 0x064;
	/** 图表数据返回 */
	private final static int MESSAGE_HDREPORT = 300;
	private Dialog mDialog;
	private PullToRefreshScrollView pull_view;
	private WebView webview;
	private TextView tv_subtitle, tv_hd_jd, tv_hd_cq, tv_hd_gp;
	private GridView gridView;
	private IndexGridViewAdapter adapter;
	private Handler mHandler;
	private JSInterface jsInterface;

	/** gridview名称 */
	private int[] gridStrings = { R.string.index_hd_gridview_edit,
			R.string.index_hd_gridview_search, R.string.index_hd_gridview_ent };
	/** gridview图标 */
	private int[] gridImages = { R.drawable.ic_gridview_hdedit,
			R.drawable.ic_gridview_hdsearch, R.drawable.ic_gridview_entinfo };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateParent(savedInstanceState, R.layout.fragment_index_hd);
		// 初始化灰度功能权限
		initPermission();
		// initHandler must run before initWebView, since the JSInterface is constructed with
		// mHandler and would otherwise hold null. initView must run before initData, which writes
		// into tv_subtitle, and before any resume, which hands pull_view to AsyncHdStati.
		initHandler();
		initWebView();
		initView();
		initData();
	}

	/**
	 * gridStrings and gridImages must end up the same length, because initView walks both by
	 * gridImages.length. Both lists here start empty, so the else branch runs and each array
	 * gets the default three entries.
	 */
	private void initPermission() {
		List<Integer> limitList = new ArrayList<Integer>();
		List<Integer> imagelimitList = new ArrayList<Integer>();
		boolean isHasPermession = limitList.size() > 0 & imagelimitList.size() > 0;
		if(isHasPermession) {
			this.gridStrings = getIntArr(limitList.toArray());
			this.gridImages = getIntArr(imagelimitList.toArray());
		}
		else {
			this.gridStrings = new int[] { R.string.index_hd_gridview_edit,
					R.string.index_hd_gridview_search, R.string.index_hd_gridview_ent };
			this.gridImages = new int[] { R.drawable.ic_gridview_hdedit,
					R.drawable.ic_gridview_hdsearch, R.drawable.ic_gridview_entinfo };
		}

	}

	/**
	 * Unboxes each element by casting it to Integer, so a non-Integer element throws
	 * ClassCastException and a null element throws NullPointerException. A null or empty input
	 * returns null rather than an empty array.
	 */
	private int[] getIntArr(Object[] integerArr) {
		int[] resultArr = null;
		if(integerArr == null || integerArr.length <= 0) {
			return resultArr;
		}
		resultArr = new int[integerArr.length];
		for (int i = 0; i < integerArr.length; i++) {
			resultArr[i] = (Integer)integerArr[i];
		}
		return resultArr;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 进入页面直接刷新数据
		if (ENABLE_RESUME_REFRESH) {
			// Passing null means no progress dialog is handed to the task.
			getData(null);
			// 加载webview数据
			jsInterface.indexHd();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mDialog = null;
	}
	private void initData() {
		tv_subtitle.setText(Constant.User.DEPARTMENT_NAME);
	}

	private void getData(Dialog dialog) {
		// The task receives mHandler and MESSAGE_INDEX, so its reply is handled by the
		// MESSAGE_INDEX branch in initHandler.
		AsyncHdStati asyncHdStati = new AsyncHdStati(getActivity(), mHandler, dialog, pull_view, MESSAGE_INDEX);
		asyncHdStati.execute();
	}

	private void initWebView() {
		webview = (WebView) rootView.findViewById(R.id.webview);
		webViewSetting(webview);
		// The page has to be loaded before the javascript: calls in showEchartData can reach
		// echartHdReport and echartHdRect. addJavascriptInterface exposes jsInterface to the
		// page's scripts under the global name JSInterface.
		webview.loadUrl("file:///android_asset/html/indexhd.html");
		jsInterface = new JSInterface(getActivity(), webview, mHandler);
		webview.addJavascriptInterface(jsInterface, "JSInterface");
	}

	private void initView() {
		this.tv_subtitle = (TextView) rootView.findViewById(R.id.tv_subtitle);
		this.tv_hd_jd = (TextView) rootView.findViewById(R.id.tv_hd_jd);
		this.tv_hd_cq = (TextView) rootView.findViewById(R.id.tv_hd_cq);
		this.tv_hd_gp = (TextView) rootView.findViewById(R.id.tv_hd_gp);
		// 配置GridView
		this.gridView = (GridView) rootView.findViewById(R.id.gridview);
		this.adapter = new IndexGridViewAdapter(getActivity(), false);
		this.gridView.setAdapter(adapter);
		List<GridViewBean> list = new ArrayList<GridViewBean>();
		// The loop length comes from gridImages, so gridStrings must be at least as long. Each
		// tile's tag is the raw string resource id, which onItemClick switches on. An id of 0 or
		// less gives an empty label instead of a getString lookup.
		int len = gridImages.length;
		for (int i = 0; i < len; i++) {
			String s = "";
			if(gridStrings[i] > 0){
				s = getString(gridStrings[i]);
			}
			GridViewBean bean = new GridViewBean(gridImages[i], s,
					gridStrings[i]);
			list.add(bean);
		}
		adapter.refreshData(list);
		this.gridView.setOnItemClickListener(this);

		if (ENABLE_PULL_REFRESH) {
			pull_view = (PullToRefreshScrollView) rootView
					.findViewById(R.id.pull_view);
			pull_view.setOnRefreshListener(new PullOnRefreshListener());
			// PULL_FROM_START allows only the pull-down gesture from the top of the scroll view.
			pull_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	/**
	 * 配置webview
	 */
	public void webViewSetting(WebView webView) {
		WebSettings s = webView.getSettings();
		// JavaScript must be on for the javascript: URLs and the JSInterface bridge to run.
		s.setJavaScriptEnabled(true);
		s.setDomStorageEnabled(true);
	}
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// msg.obj is cast to String for every message before the switch, so any message
				// posted here must carry a String or null, even when its code is not handled.
				String result =( String) msg.obj;
				switch (msg.what) {
				case MESSAGE_INDEX:
					// If parsing yields null, a service-error toast is shown and the labels keep
					// their previous values.
					StatiHdBean bean = JSONUtils.parseObject(result, StatiHdBean.class);
					if (bean != null) {
						showData(bean);
					}
					else{
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				// MESSAGE_HDREPORT is not sent anywhere in this class; its body is parsed into the
				// same StatiHdBean type as the index reply and drives the charts instead of the
				// labels.
				case MESSAGE_HDREPORT:
					StatiHdBean ebean = JSONUtils.parseObject(result, StatiHdBean.class);
					if (ebean != null) {
						showEchartData(ebean);
					}
					else{
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	// 隐患数据
		private void showData(StatiHdBean bean) {
			// An empty count string is shown as 0 rather than left blank.
			String jdHdNum = StringUtils.isNotEmpty(bean.getJdHdNum())?bean.getJdHdNum():"0";
			tv_hd_jd.setText(jdHdNum);
			String cqHdNum = StringUtils.isNotEmpty(bean.getCqHdNum())?bean.getCqHdNum():"0";
			tv_hd_cq.setText(cqHdNum);
			String s = StringUtils.isNotEmpty(bean.getGpHdNum())?bean.getGpHdNum():"0";
			tv_hd_gp.setText(s);
		}

		private void showEchartData(StatiHdBean bean) {

			/** 企业上报 */
			int allUpHdNum = isNum(bean.getAllUpHdNum());
			int upHdNum = isNum(bean.getUpHdNum());
			// 未上报=总数-已上报
			int unUpHdNum = allUpHdNum - upHdNum;
			String upRate = countRate(upHdNum, allUpHdNum);
			String[] qy_legendData = { "已上报企业" + upHdNum,
					"未上报企业" +unUpHdNum };
			List<EchartsBean> qylist = new ArrayList<EchartsBean>();
			EchartsBean itemUp;
			itemUp = new EchartsBean();
			// Each pie item's name is the same string as its legend entry, so the legend and the
			// slices carry identical labels, including the count.
			itemUp.setName(qy_legendData[0]);
			itemUp.setValue(upHdNum+"");
			qylist.add(itemUp);
			EchartsBean itemUn;
			itemUn = new EchartsBean();
			itemUn.setName(qy_legendData[1]);
			itemUn.setValue(unUpHdNum+"");
			qylist.add(itemUn);

			JSONArray qy_legendDatas = (JSONArray) JSONArray.toJSON(qy_legendData);
			JSONArray qy_pieData = (JSONArray) JSONArray.toJSON(qylist);
			// The rate and both JSON arrays are embedded as single-quoted string arguments, so the
			// page function receives three strings, two of them JSON text.
			webview.loadUrl("javascript:echartHdReport('" + upRate + "','" + qy_legendDatas.toString()
					+ "','" + qy_pieData.toString() + "')");

			/** 隐患整改 */
			int hdNum = isNum(bean.getHdNum());
			int rectHdNum = isNum(bean.getRectHdNum());
			// 未整改=总数-已整改
			int unRectHdNum = hdNum - rectHdNum;
			String rectRate = countRate(rectHdNum, hdNum);
			String[] hd_legendData = { "已整改隐患" + rectHdNum,
					"未整改隐患" + unRectHdNum };
			List<EchartsBean> hdlist = new ArrayList<EchartsBean>();
			EchartsBean itemRect;
			itemRect = new EchartsBean();
			itemRect.setName(hd_legendData[0]);
			itemRect.setValue(rectHdNum+"");
			hdlist.add(itemRect);
			EchartsBean itemUnRect;
			itemUnRect = new EchartsBean();
			itemUnRect.setName(hd_legendData[1]);
			itemUnRect.setValue(unRectHdNum+"");
			hdlist.add(itemUnRect);

			JSONArray hd_legendDatas = (JSONArray) JSONArray.toJSON(hd_legendData);
			JSONArray hd_pieData = (JSONArray) JSONArray.toJSON(hdlist);
			webview.loadUrl("javascript:echartHdRect('" + rectRate + "','" + hd_legendDatas.toString()
					+ "','" + hd_pieData.toString() + "')");
		}
		// 计算比率
		private String countRate(int big, int sum) {
			NumberFormat nt = NumberFormat.getPercentInstance();
			// Raising the minimum fraction digits to 1 also raises the percent format's maximum to
			// 1. So 2 of 3 formats as 66.7% and 1 of 2 as 50.0%, with the symbol and separator
			// following the default locale.
			nt.setMinimumFractionDigits(1);
			// With doubles, a zero sum yields NaN or Infinity here instead of throwing. The check
			// below then returns the formatted 0, that is 0.0%, instead of using this value.
			double rate = ((double) big) / sum;
			if (sum == 0) {
				return nt.format(0);
			}
			return nt.format(rate);
		}
		private int isNum(String num) {
			// A null or empty string counts as 0. Any other non-integer text throws
			// NumberFormatException, which is not caught here or in showEchartData.
			return Integer.parseInt((StringUtils.isEmpty(num) ? "0" : num));
		}

	@Override
	protected int getActionLeftIcon() {
		return -1;
	}

	@Override
	protected int getActionRightMenuId() {
		return -1;
	}
	@Override
	public void onActionLeftClick() {
	}

	@Override
	public void onActionRightClick() {

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		GridViewBean bean = adapter.getItem(position);
		// bean.tag holds the string resource id used as the tile label, so each case matches one
		// tile. index_hd_gridview_notice is not among the default tiles built in initPermission,
		// so that case runs only if a tile with that tag is added.
		switch (bean.tag) {
		case R.string.index_hd_gridview_edit:
			IntentUtils.startActivity(getActivity(), HdSelectEntActivity.class);
			break;
		case R.string.index_hd_gridview_search:
			IntentUtils.startActivity(getActivity(), HdListTabActivity.class);
			break;

		case R.string.index_hd_gridview_ent:
			IntentUtils.startActivity(getActivity(), EntListActivity.class);
			break;

		case R.string.index_hd_gridview_notice:
			IntentUtils.startActivity(getActivity(), NoticeListActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * 下拉刷新 listener
	 */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ScrollView> {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Pull-down refresh repeats the onResume reload: counts via AsyncHdStati with no
			// dialog, and chart data via jsInterface.indexHd().
			getData(null);
			jsInterface.indexHd();
		}
	}
}
