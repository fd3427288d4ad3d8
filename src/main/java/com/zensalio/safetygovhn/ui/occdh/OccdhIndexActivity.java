/*
 * Home screen of this module: a grid of menu tiles above a chart drawn in a WebView.
 * initPermission runs before super.onCreate. When Constant.USE_PERMISSION is on, it rebuilds the
 * tile arrays from the granted permissions, padded with -1 blanks. initView turns the arrays into
 * GridViewBean tiles, and onItemClick opens a list screen chosen by a tile's string id. The chart
 * page is loaded from assets with a JSInterface bridge that holds mHandler. A message with what
 * 504 carries a JSON array, which showData passes to the page's occdhecharts function.
 */
package com.zensalio.safetygovhn.ui.occdh;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridView;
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
 * 职业病危害首页
 */
public class OccdhIndexActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	/**
	 * Since this is false, initView always sets the scroll view to DISABLED, and the refresh
	 * listener is never reached by a pull.
	 */
	private static final boolean ENABLE_PULL_REFRESH = false;
	/** 功能菜单 */
	private IndexGridView gridview;
	/** 适配器 */
	private IndexGridViewAdapter adapter;
	/** 显示的文字 */
	private int[] gridStrings = new int[] { R.string.occdh_index_disease_title,R.string.occdh_index_hthreetitle,-1,-1 };
	/** 显示的图片  */
	private int[] gridImages = new int[] { R.drawable.occdh_index_disease,R.drawable.occdh_index_hthree,-1,-1 };
	/**PullToRefreshScrollView*/
	private PullToRefreshScrollView pull_view;
	
	private WebView webview;
	@SuppressWarnings("unused")
	private JSInterface jsInterface;
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This only rewrites the arrays and touches no views, but it must finish before initView
		// reads them.
		initPermission();
		super.onCreate(savedInstanceState);
		setTitle(R.string.occdh_index_title);
		setContentView(R.layout.activity_occdh_index);
		// initHandler must run before initWebView because the bridge is constructed with mHandler
		// and would otherwise get null.
		initHandler();
		initWebView();
		initView();
	}
	
	private void initPermission(){
		if(Constant.USE_PERMISSION){
			List<Integer> gridStringsList = new ArrayList<Integer>();
			List<Integer> gridImagesList = new ArrayList<Integer>();
			// Strings and images are appended together in a fixed order, so index i in both lists
			// always describes the same tile.
			if(Permission.hasPermission(this, R.string.permission_L3_RISK_DISEASET)){
				gridStringsList.add(R.string.occdh_index_disease_title);
				gridImagesList.add(R.drawable.occdh_index_disease);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_RISK_HTHREE)){
				gridStringsList.add(R.string.occdh_index_hthreetitle);
				gridImagesList.add(R.drawable.occdh_index_hthree);
			}
			
			// 补足为4的倍数，空位用-1占位
			int gridSize = gridStringsList.size();
			// Worked example: with one permission, size is 1, i is 1 and three -1 pairs are added,
			// giving 4. With both permissions, 2 pairs are added. With none, size is 0, i is 0 and
			// the lists stay empty.
			int i = gridSize % 4;
			if(i != 0){
				for(int j = 0; j < 4-i; j ++){
					gridStringsList.add(-1);
					gridImagesList.add(-1);
				}
			}
			
			// With no permission granted, both lists are empty and getIntArr yields null, which
			// initView treats as having no tiles.
			gridStrings = getIntArr(gridStringsList.toArray());
			gridImages = getIntArr(gridImagesList.toArray());
		}
	}
	
	/**
	 * Unboxes each element as an Integer. Returns null for a null or empty input rather than an
	 * empty array.
	 */
	private int[] getIntArr(Object[] integerArr){
		int[] resultArr = null;
		if(integerArr != null && integerArr.length > 0){
			resultArr = new int[integerArr.length];
			for(int i = 0; i < integerArr.length; i++){
				resultArr[i] = (Integer)integerArr[i];
			}
			return resultArr;
		}
		return resultArr;
	}
	
	private void initWebView() {
		webview = (WebView) findViewById(R.id.webview);
		webViewSetting(webview);
		webview.loadUrl("file:///android_asset/html/occdh_echarts.html");
		jsInterface = new JSInterface(this, webview, mHandler);
		// Scripts in the page reach this object under the global name JSInterface.
		webview.addJavascriptInterface(jsInterface, "JSInterface");
	}
	
	public void webViewSetting(WebView webView){
		WebSettings setting = webView.getSettings();
		// JavaScript must be on both for the chart page itself and for the javascript: URL that
		// showData loads.
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
	}
	
	@SuppressWarnings("unused")
	private void testEchart() {
		List<EchartsBean> list=new ArrayList<EchartsBean>();
		for(int i=0;i<5;i++){
			EchartsBean bean=new EchartsBean();
			bean.setName("name"+i);
			bean.setValue(i+"00");
			list.add(bean);
		}
		showData(list);
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				String result = (String) msg.obj;
				switch (msg.what) {
				case 504: 
					// A null parse result gets a toast. An empty list is passed on, and showData
					// then sends two empty arrays to the page.
					List<EchartsBean> list = JSONUtils.parseArray(result, EchartsBean.class);
					if (list != null) {
						showData(list);
					} else {
						ToastUtil.makeText(OccdhIndexActivity.this, R.string.app_serviceReturnError);
					}
					break;
				}
			};
		};
	}
	
	protected void showData(List<EchartsBean> list) {
		List<String> name=new ArrayList<String>();
		List<String> value=new ArrayList<String>();
		handleData(name,value,list);
		// Converting through fastjson gives JSON array literals with quoted strings that can be
		// spliced into a script call. For example, names a,b and values 1,2 produce
		// occdhecharts(["a","b"],["1","2"]).
		JSONArray names = (JSONArray) JSONArray.toJSON(name);
		JSONArray values = (JSONArray) JSONArray.toJSON(value);
        webview.loadUrl("javascript:occdhecharts("+names.toString()+","+values.toString()+")");
	}
	
	private void handleData(List<String> name, List<String> value,
			List<EchartsBean> list) {
		if(list.size()>0){
			for(EchartsBean item:list){
				name.add(item.getName());
				value.add(item.getValue());
			}
		}
	}
	
	private void initView() {
		gridview = (IndexGridView) findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this, false);
		gridview.setAdapter(adapter);

		List<GridViewBean> list = new ArrayList<GridViewBean>();
		if(null != gridImages && gridImages.length > 0){
			int len = gridImages.length;
			for (int i = 0; i < len; i++) {
				// Resource ids are positive, so the -1 blanks get an empty label while real
				// entries are resolved to text. gridStrings must be at least as long as
				// gridImages, which holds because both are built to the same length.
				String s = gridStrings[i] > 0 ? getString(gridStrings[i]) : "";
				// The third argument is the tile's tag, which onItemClick switches on.
				GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			gridview.setOnItemClickListener(this);
		}
		
		pull_view=(PullToRefreshScrollView)findViewById(R.id.pull_view);
		pull_view.setOnRefreshListener(new PullOnRefreshListener());
		if(!ENABLE_PULL_REFRESH){
			pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
		}else{
			pull_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GridViewBean bean = adapter.getItem(position);
        // Blank tiles carry tag -1, which matches no case, so tapping them does nothing.
        switch (bean.tag) {
        case R.string.occdh_index_disease_title:
        	IntentUtils.startActivity(this, OccdDiseasetListActivity.class);
        	break;
        case R.string.occdh_index_hthreetitle:
        	IntentUtils.startActivity(this, HthreelistActivity.class);
        	break;
        }
	}
	
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>{

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}
}
