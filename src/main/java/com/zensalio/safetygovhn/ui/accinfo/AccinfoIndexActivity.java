/*
 * Shows a one-row menu grid above a WebView chart page. The grid comes from parallel string and
 * image arrays, filtered by permission when Constant.USE_PERMISSION is on and padded with blank
 * cells to a multiple of four. Chart data arrives as message 604 on mHandler, which JSInterface is
 * given. The handler parses it into EchartsBean items and passes names and values to the page's
 * showPie function. initPermission must run before initView, and initHandler before onResume, so
 * both the arrays and the handler exist when they are used.
 */
package com.zensalio.safetygovhn.ui.accinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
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

/**
 * 事故信息主页面
 * 
 */
public class AccinfoIndexActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	private static final boolean ENABLE_PULL_REFRESH = false;

	private Handler mHandler;

	private GridView gridView;
	private PullToRefreshScrollView pull_view;

	private IndexGridViewAdapter adapter;

	private WebView webview;

	/**
	 * Index i of gridStrings and gridImages describes the same cell, and -1 marks an empty filler
	 * cell. These defaults fill exactly one row of four and are kept when permissions are not
	 * checked.
	 */
	private int[] gridStrings = { R.string.index2_gridview_accinfo_sta, -1, -1, -1 };
	private int[] gridImages = { R.drawable.index2_gridview_sgkb, -1, -1, -1 };
	private JSInterface jsInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The grid arrays are settled here, so initView, later in this method, builds cells from
		// the final values.
		initPermission();
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.index2_gridview_accinfo);
		setContentView(R.layout.activity_accinfo_index);
		initHandler();
		initView();
	}

	/**
	 * 初始化权限
	 */
	private void initPermission() {
		if (Constant.USE_PERMISSION) {
			List<Integer> gridStringsList = new ArrayList<>();
			List<Integer> gridImagesList = new ArrayList<>();

			if (Permission.hasPermission(this, R.string.permission_L3_ACCINFO_STA)) {
				gridStringsList.add(R.string.index2_gridview_accinfo_sta);
				gridImagesList.add(R.drawable.index2_gridview_sgkb);
			}

			// 补齐为每行4个
			int gridSize = gridStringsList.size();
			// Padding example: one permitted entry gives t = 1, so 3 fillers are added, making 4
			// cells. Zero entries gives t = 0, so no padding is added and the lists stay empty.
			int t = gridSize % 4;
			if (t != 0) {
				for (int i = 0; i < 4 - t; i++) {
					gridStringsList.add(-1);
					gridImagesList.add(-1);
				}
			}
			// With zero entries getIntArr returns null, and initView then skips filling the grid
			// and registering the click listener.
			gridStrings = getIntArr(gridStringsList.toArray());
			gridImages = getIntArr(gridImagesList.toArray());
		}
	}

	/**
	 * Unboxes each element, so every element must be an Integer or the cast throws. A null or
	 * empty input yields null rather than an empty array.
	 */
	private int[] getIntArr(Object[] integerArr) {
		int[] resultArr = null;
		if (integerArr != null && integerArr.length > 0) {
			resultArr = new int[integerArr.length];
			for (int i = 0; i < integerArr.length; i++) {
				resultArr[i] = (Integer) integerArr[i];
			}
			return resultArr;
		}
		return resultArr;
	}

	/**
	 * 初始化view组件
	 */
	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this, false);
		gridView.setAdapter(adapter);

		List<GridViewBean> list = new ArrayList<>();
		String s = "";
		GridViewBean bean = null;

		if (gridImages != null && gridImages.length > 0) {
			for (int i = 0, len = gridImages.length; i < len; i++) {
				// Resource ids are positive, so filler cells (-1) get an empty label. Their tag
				// stays -1, so clicking one falls to the default case in onItemClick.
				if (gridStrings[i] > 0) {
					s = this.getString(gridStrings[i]);
				} else {
					s = "";
				}
				bean = new GridViewBean(gridImages[i], s,gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			gridView.setOnItemClickListener(this);
		}

		pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
		pull_view.setOnRefreshListener(new PullOnRefreshListener());
		// DISABLED mode means the pull gesture never starts a refresh, which matches the empty
		// onRefresh below.
		pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	private void initWebView() {
		webview = (WebView) findViewById(R.id.webview);
		webViewSetting(webview);
		webview.loadUrl("file:///android_asset/html/accinfo_index_sta.html");
		jsInterface = new JSInterface(this, webview, mHandler);
		// The page script reaches this object under the name "JSInterface". The object holds
		// mHandler, so anything it posts is handled in initHandler.
		webview.addJavascriptInterface(jsInterface, "JSInterface");
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void webViewSetting(WebView webView) {
		WebSettings setting = webView.getSettings();
		// 加载JS
		setting.setJavaScriptEnabled(true);
		// 设置DOM storage API是否可用
		setting.setDomStorageEnabled(true);
	}

	/**
	 * 初始化 handler 对象
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.obj is cast to String before the switch, so any message sent here must carry
				// a String or null.
				String result = (String) msg.obj;
				switch (msg.what) {
				case 604:

				// If parsing yields null, a service-error toast is shown instead of a chart.
				List<EchartsBean>	list = JSONUtils.parseArray(result, EchartsBean.class);
					if (list != null) {
							showEcharts(list);
					} else {
						ToastUtil.makeText(AccinfoIndexActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 显示饼状图
	 * 
	 */
	protected void showEcharts(List<EchartsBean> list) {
		// An empty or null list draws nothing. Example: beans (A, "3") and (B, "5") give
		// showPie(["A","B"],["3","5"]); the values are serialized as JSON strings.
		if (list != null && list.size() > 0) {
			List<String> nameList = new ArrayList<>();
			List<String> dataList = new ArrayList<>();
			for (EchartsBean bean : list) {
				nameList.add(bean.getName());
				dataList.add(bean.getValue());
			}
			
			JSONArray nameArr = (JSONArray) JSONArray.toJSON(nameList);
			JSONArray dataArr = (JSONArray) JSONArray.toJSON(dataList);
			// This calls a function defined by the page loaded in initWebView, so that page must
			// already have loaded.
			webview.loadUrl("javascript:showPie(" + nameArr.toString() + "," + dataArr.toString() + ");");
		}
	}

	/**
	 * 处理刷新
	 * 
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// tag holds the cell's string resource id, which is why the switch cases are R.string
		// constants.
		GridViewBean bean = adapter.getItem(position);
		switch (bean.tag) {
		case R.string.index2_gridview_accinfo_sta:
			IntentUtils.startActivity(this, AccinfoIndexListActivity.class);
			break;
		default:
			break;
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume finds the view again, reloads the chart page and registers a new bridge, so
		// the chart is rebuilt whenever the screen returns.
		initWebView();
	}
}
