/*
 * Builds the danger-source home screen: a grid of menu entries, optionally cut down by user
 * permissions, above a WebView showing a local HTML page with a pie chart. initPermission must run
 * before initView because it may replace the grid arrays that initView turns into GridViewBeans. A
 * Handler created before the WebView is handed to the JSInterface bridge, and a message with what
 * 403 carries a JSON array that is parsed and pushed into the page's showPie function.
 * Pull-to-refresh is switched off by a constant, and only the hazard entry of the grid opens
 * another screen.
 */
package com.zensalio.safetygovhn.ui.dangersource;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.Mode;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class DangersourceMainActivity extends BaseFragmentActivity implements
		OnItemClickListener {
	/**
	 * While false, initView disables the scroll view's pull mode, and the refresh listener has an
	 * empty body anyway.
	 */
	private static final boolean ENABLE_PULL_REFRESH = false;

	/********************************* 首页table相关 *********************************/
	private int gridStrings[] = { R.string.index2_gridview_my,
			R.string.dangersource_gov_gridview_hazard, -1, -1 };

	private int gridImages[] = { R.drawable.index2_gridview_my,
			R.drawable.dangersource_gridview_query, -1, -1 };

	private IndexGridViewAdapter adapter;
	private GridView gridView;
	private PullToRefreshScrollView pull_view;
	private JSInterface jsInterface;
	private Handler mHandler;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initPermission();
		super.onCreate(savedInstanceState);
		setTitle(R.string.dangersource_main_title);
		setContentView(R.layout.activity_ent_dangersource_main);
		initHandler();
		initView();
		initWebView();
	}

	/**
	 * Keeps only the entries the user may see, in order, then pads to a multiple of four: one
	 * allowed entry gives t = 1, so three -1 cells are added, making 4; two entries add two. With
	 * no allowed entry the size is 0, nothing is added, and getIntArr returns null for both
	 * arrays.
	 */
	private void initPermission() {
		if (Constant.USE_PERMISSION) {
			List<Integer> gridStringsList = new ArrayList<Integer>();
			List<Integer> gridImagesList = new ArrayList<Integer>();
			// 首页待办事务
			if (Permission.hasPermission(this,
				R.string.permission_L3_DANGERSOURCE_UNDOTASK)) {
				gridStringsList.add(R.string.index2_gridview_my);
				gridImagesList.add(R.drawable.index2_gridview_my);
			}
			// 信息查询
			if (Permission.hasPermission(this,
				R.string.permission_L3_DANGERSOURCE_INFO)) {
				gridStringsList.add(R.string.dangersource_gov_gridview_hazard);
				gridImagesList.add(R.drawable.dangersource_gridview_query);
			}

			int gridSize = gridStringsList.size();
			int t = gridSize % 4;
			if (t != 0) {
				for (int i = 0; i < (4 - t); i++) {
					gridStringsList.add(-1);
					gridImagesList.add(-1);
				}
			}
			gridStrings = getIntArr(gridStringsList.toArray());
			gridImages = getIntArr(gridImagesList.toArray());
		}
	}

	/**
	 * Unboxes the Integer list into int[]; it returns null, not an empty array, for null or empty
	 * input, which initView checks for.
	 */
	private int[] getIntArr(Object[] integerArr) {
		int resultArr[] = null;
		if (integerArr != null && integerArr.length > 0) {
			resultArr = new int[integerArr.length];
			for (int i = 0; i < integerArr.length; i++) {
				resultArr[i] = (Integer) integerArr[i];
			}
			return resultArr;
		}
		return resultArr;
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this, false);
		gridView.setAdapter(adapter);
		List<GridViewBean> list = new ArrayList<GridViewBean>();
		// A null or empty array leaves the grid empty and without a click listener.
		if (gridImages != null && gridImages.length > 0) {
			for (int i = 0, len = gridImages.length; i < len; i++) {
				// Placeholder cells (-1) get an empty label, and the string resource id itself is
				// kept as the bean's tag that onItemClick switches on.
				String s = gridStrings[i] > 0 ? getString(gridStrings[i]) : "";
				GridViewBean bean = new GridViewBean(gridImages[i], s,
						gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			gridView.setOnItemClickListener(this);
		}

		pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
		pull_view.setOnRefreshListener(new PullOnRefreshListener());
		if (!ENABLE_PULL_REFRESH) {
			pull_view.setMode(Mode.DISABLED);
		}
	}

	private void initWebView() {
		webview = (WebView) findViewById(R.id.webview);
		webViewSetting(webview);
		webview.loadUrl("file:///android_asset/html/dangersource.html");
		// Needs mHandler, so initHandler has to run before initWebView in onCreate.
		jsInterface = new JSInterface(this, webview, mHandler);
		// "JSInterface" is the name under which the page's JavaScript sees this object.
		webview.addJavascriptInterface(jsInterface, "JSInterface");
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void webViewSetting(WebView webView) {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The payload is read as a String for every message, whatever its what value.
				String result = (String) msg.obj;
				switch (msg.what) {
				case 403:
					// 加载饼图
					List<EchartsBean> list = JSONUtils.parseArray(result,
							EchartsBean.class);
					if (list != null) {
						showEcharts(list);
					} else {
						ToastUtil.makeText(DangersourceMainActivity.this,
								R.string.app_serviceReturnError);
					}
					break;

				default:
					break;
				}
			}
		};
	}

	protected void showEcharts(List<EchartsBean> list) {
		// An empty list is ignored, so the page keeps its previous chart.
		if (list != null && list.size() > 0) {
			JSONArray arr = (JSONArray) JSONArray.toJSON(list);
			// The list is serialized to a JSON array literal and inserted straight into the
			// javascript: URL as the argument to showPie.
			webview.loadUrl("javascript:showPie(" + arr.toString() + ");");
		}
	}

	// GridView的单击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatches on the stored string resource id, not on position, so filtering or padding
		// the grid does not change which entry does what.
		GridViewBean bean = adapter.getItem(position);
		switch (bean.tag) {
		case R.string.dangersource_gov_gridview_hazard:
			IntentUtils.startActivity(this, DangersourceListActivity.class);
			break;

		default:
			break;
		}
	}

	private final class PullOnRefreshListener implements
			OnRefreshListener<ScrollView> {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}
}
