/*
 * Builds a menu screen with a grid of tiles and two WebViews, each loading a local HTML page for a
 * pie chart. onCreate runs its steps in a fixed order. First the tile arrays are filtered by
 * permission and the Handler is made. Then both WebViews get a JSInterface bound to that Handler,
 * the grid is filled, and a pending count from the intent extras is written onto one tile. Chart
 * data reaches the Handler as JSON strings and is pushed into the matching page by calling its
 * showPie1 function. Tapping a tile opens the activity mapped to that tile's string resource id.
 */
package com.zensalio.safetygovhn.ui.accrescue;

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
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.accrespro.AccresproTabListActivity;
import com.zensalio.safetygovhn.ui.emergency.EmergencySearchlistActivity;

import java.util.ArrayList;
import java.util.List;

public class AccrescueMainActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	/**
	 * Held false, so initView sets the scroll view's mode to DISABLED and the empty refresh
	 * listener has nothing to respond to.
	 */
	private static final boolean ENABLE_PULL_REFRESH = false;

	/**
	 * Created in initHandler and passed to both JSInterface instances, so it has to exist before
	 * either WebView is set up.
	 */
	private Handler mHandler;
	private WebView webview;
	private WebView webview2;
	private JSInterface jsInterface;
	private JSInterface jsInterface2;

	private PullToRefreshScrollView pull_view;

	/**
	 * Parallel arrays: gridStrings[i] labels the tile whose icon is gridImages[i], and that string
	 * id is also the tile's tag for click routing. initPermission may replace both arrays with
	 * filtered, padded copies.
	 */
	private int[] gridStrings = new int[] { R.string.dangersource_gov_gridview_Pending, R.string.index_ent_gridview_accrescue, R.string.accrescue_evr_title,
			R.string.accrescue_team_title, R.string.accrescue_equip_title, R.string.accrescue_pro_title,
			R.string.accrescue_knowledge_title };
	private int[] gridImages = new int[] { R.drawable.index2_gridview_my, R.drawable.entindex_gridview_query, R.drawable.accrescue_evr_title,
			R.drawable.accrescue_team_title, R.drawable.accrescue_equip_title, R.drawable.accrescue_pro_title,
			R.drawable.accrescue_knowledge_title };
	private IndexGridView gridview;
	private IndexGridViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before initView because initView builds the tiles from gridStrings and gridImages,
		// which this call may replace.
		initPermission();
		super.onCreate(savedInstanceState);
		setTitle(R.string.ac_main_accrescue_title);
		setContentView(R.layout.activity_ent_accrescue_main);
		// Must precede the WebView setup, which hands mHandler to each JSInterface. Likewise
		// initView must precede initBundle, which reads the adapter.
		initHandler();
		initWebViewEnt();
		initWebViewGov();
		initView();
		initBundle();
	}

	
	@SuppressWarnings("unchecked")
	private void initBundle() {

		// Without extras nothing changes. The count is read with getInt, so a missing key gives 0.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// 待处理数量
			int accresproCount = bundle.getInt("accresproUndoTaskCount");
			List<GridViewBean> list = adapter.getList();
			for (int i = 0; i < list.size(); i++) {
				GridViewBean bean = list.get(i);
				// Only the first tile tagged with the pending string gets the count. If permission
				// filtering dropped that tile, the loop finds no match and the adapter is only
				// told to redraw.
				if (bean.tag == R.string.dangersource_gov_gridview_Pending) {
					list.get(i).setCount(accresproCount);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void initPermission() { 

		// With permissions turned off, the full default arrays stay as declared.
		if (Constant.USE_PERMISSION) {
			List<Integer> gridStringsList = new ArrayList<Integer>();
			List<Integer> gridImagesList = new ArrayList<Integer>();
			// permission
			if (Permission.hasPermission(this, R.string.permission_L3_ACCRESCUE_CURRENT)) {
				gridStringsList.add(R.string.dangersource_gov_gridview_Pending);
				gridImagesList.add(R.drawable.index2_gridview_my);
			}
			if (Permission.hasPermission(this, R.string.permission_L3_ACCRESCUE_CURRENT)) {
				gridStringsList.add(R.string.index_ent_gridview_accrescue);
				gridImagesList.add(R.drawable.entindex_gridview_query);
			}
			if (Permission.hasPermission(this, R.string.PERMISSION_L3_ACCRESCUE_EVR)) {
				gridStringsList.add(R.string.accrescue_evr_title);
				gridImagesList.add(R.drawable.accrescue_evr_title);
			}
			if (Permission.hasPermission(this, R.string.PERMISSION_L3_ACCRESCUE_TEAM)) {
				gridStringsList.add(R.string.accrescue_team_title);
				gridImagesList.add(R.drawable.accrescue_team_title);
			}
			if (Permission.hasPermission(this, R.string.PERMISSION_L3_ACCRESCUE_EQUIP)) {
				gridStringsList.add(R.string.accrescue_equip_title);
				gridImagesList.add(R.drawable.accrescue_equip_title);
			}
			if (Permission.hasPermission(this, R.string.PERMISSION_L3_ACCRESCUE_PRO)) {
				gridStringsList.add(R.string.accrescue_pro_title);
				gridImagesList.add(R.drawable.accrescue_pro_title);
			}if(Permission.hasPermission(this, R.string.PERMISSION_L3_ACCRESCUE_KNOWLEDGE)){
				gridStringsList.add(R.string.accrescue_knowledge_title);
				gridImagesList.add(R.drawable.accrescue_knowledge_title);
			}
			
			
			// Pads the lists up to a multiple of four with -1 entries so every grid row is full.
			// Example: 5 granted tiles give t = 1, so 3 padding cells are added for 8 in all; 8
			// granted tiles give t = 0 and no padding.
			int gridSize = gridStringsList.size();
			int t = gridSize%4;
			if(t != 0){
				for(int i=0; i < 4 - t; i++){
					gridStringsList.add(-1);
					gridImagesList.add(-1);
				}
			}
			
			// If nothing was granted, both lists are empty and getIntArr returns null, so initView
			// then builds no tiles.
			gridStrings = getIntArr(gridStringsList.toArray());
			gridImages = getIntArr(gridImagesList.toArray());
		}
	}

	/**
	 * Unboxes an Object[] of Integers into an int[]. A null or empty input gives null rather than
	 * an empty array, and an element that is not an Integer throws ClassCastException.
	 */
	private int[] getIntArr(Object[] integerArr) {
		int[] resultArr = null;
		if (integerArr != null && integerArr.length > 0) {
			resultArr = new int[integerArr.length];
			for (int i = 0; i < integerArr.length; i++) {
				resultArr[i] = (Integer) integerArr[i];
			}
			return resultArr;
		} else {
			return resultArr;
		}
	}

	private void initView() {
		gridview = (IndexGridView) findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this, false);
		gridview.setAdapter(adapter);
		List<GridViewBean> list = new ArrayList<GridViewBean>();

		// Padding entries have id -1, so they get an empty label and a -1 tag, which onItemClick
		// sends to its default branch. Real resource ids are positive, which is what the > 0 check
		// relies on.
		if (gridImages != null && gridImages.length > 0) {
			int len = gridImages.length;
			for (int i = 0; i < len; i++) {
				String s = gridStrings[i] > 0 ? getString(gridStrings[i]) : "";
				GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			// The click listener is attached only when at least one tile exists.
			gridview.setOnItemClickListener(this);
        }
		pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
		pull_view.setOnRefreshListener(new PullOnRefreshListener());
		if(ENABLE_PULL_REFRESH){
			//只有下拉刷新
			pull_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START); 			
		}else{
			pull_view.setMode(PullToRefreshBase.Mode.DISABLED); 
		}
	}

	/**
	 * Binds the enterprise chart page. mHandler routes message 401 into this view through
	 * showEntEcharts.
	 */
	private void initWebViewEnt() {
		webview = (WebView) findViewById(R.id.webview);
		webViewSetting(webview);
		webview.loadUrl("file:///android_asset/html/accrescue_ent.html");
		jsInterface = new JSInterface(AccrescueMainActivity.this,webview,mHandler);
		webview.addJavascriptInterface(jsInterface, "JSInterface");
	}

	/**
	 * Same setup for the government chart page, which showGovEcharts (message 402) writes to. Both
	 * pages see the JavaScript name JSInterface, each bound to its own instance.
	 */
	private void initWebViewGov() {
		webview2 = (WebView) findViewById(R.id.webview2);
		webViewSetting(webview2);
		webview2.loadUrl("file:///android_asset/html/accrescue_gov.html");
		jsInterface2 = new JSInterface(AccrescueMainActivity.this, webview2, mHandler);
		webview2.addJavascriptInterface(jsInterface2, "JSInterface");
	}

	/**
	 * JavaScript must be on for the javascript: URLs used by the show methods and for the bound
	 * interface. DOM storage is enabled for the local pages.
	 */
	public void webViewSetting(WebView webView) {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
		
	}
	
	private void initHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// msg.obj is cast to String before the switch, so every message sent here must
				// carry a String or null.
				String result = (String) msg.obj;
				switch (msg.what) {
				case 402:
					// A null parse result is treated as a bad service response and shown as a
					// toast. An empty list parses fine, but showGovEcharts then draws nothing.
					List<EchartsBean> list = JSONUtils.parseArray(result, EchartsBean.class);
					if(list != null){
						showGovEcharts(list);
					}else {
						ToastUtil.makeText(AccrescueMainActivity.this, R.string.app_serviceReturnError);
					}
					break;
				case 401:
					List<EchartsBean> list2 = JSONUtils.parseArray(result, EchartsBean.class);
					if(list2 != null){
						showEntEcharts(list2);
					}else {
						ToastUtil.makeText(AccrescueMainActivity.this, R.string.app_serviceReturnError);
					}
					break;

				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Feeds four fixed name/value pairs into the government chart without any request.
	 */
	protected void testGovChart(){
		List<EchartsBean> list = new ArrayList<EchartsBean>();
		EchartsBean bean = new EchartsBean();
		bean.setName("综合预案");
		bean.setValue("100");
		list.add(bean);
		
		EchartsBean bean1 = new EchartsBean();
		bean1.setName("专项预案");
		bean1.setValue("200");
		list.add(bean1);
		
		EchartsBean bean2 = new EchartsBean();
		bean2.setName("现场预案");
		bean2.setValue("300");
		list.add(bean2);
		
		EchartsBean bean3 = new EchartsBean();
		bean3.setName("其他预案");
		bean3.setValue("400");
		list.add(bean3);
		
		showGovEcharts(list);
	}
	
	/**
	 * Same as testGovChart but targets the enterprise chart, with slightly different values.
	 */
	protected void testEntChart(){
		List<EchartsBean> list = new ArrayList<EchartsBean>();
		EchartsBean bean = new EchartsBean();
		bean.setName("综合预案");
		bean.setValue("101");
		list.add(bean);
		
		EchartsBean bean1 = new EchartsBean();
		bean1.setName("专项预案");
		bean1.setValue("200");
		list.add(bean1);
		
		EchartsBean bean2 = new EchartsBean();
		bean2.setName("现场预案");
		bean2.setValue("301");
		list.add(bean2);
		
		EchartsBean bean3 = new EchartsBean();
		bean3.setName("其他预案");
		bean3.setValue("400");
		list.add(bean3);
		
		showEntEcharts(list);
	}
	
	/**
	 * fastjson converts the beans to a JSON array, and its text becomes the argument of the page's
	 * showPie1 function through a javascript: URL, e.g. showPie1([{...},{...}]);. A null or empty
	 * list leaves the page unchanged.
	 */
	protected void showGovEcharts(List<EchartsBean> list){
		if(list != null && list.size() > 0){
			JSONArray arr = (JSONArray) JSONArray.toJSON(list);
			webview2.loadUrl("javascript:showPie1(" + arr.toString() + ");");
		}
	}
	
	protected void showEntEcharts(List<EchartsBean> list){
		if(list != null && list.size() > 0){
			JSONArray arr = (JSONArray) JSONArray.toJSON(list);
			webview.loadUrl("javascript:showPie1(" + arr.toString() + ");");
		}
	}

	/**
	 * Required by setOnRefreshListener but left empty, because ENABLE_PULL_REFRESH keeps pulling
	 * disabled.
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag is the tile's string resource id, so each case matches one label. Padding tiles
		// carry -1 and fall to default.
		GridViewBean bean = adapter.getItem(position);
		switch (bean.tag) {
		 case R.string.dangersource_gov_gridview_Pending:
		 IntentUtils.startActivity(this, AccresproTabListActivity.class);
		 break;
		 case R.string.index_ent_gridview_accrescue:
		 IntentUtils.startActivity(this, EmergencySearchlistActivity.class);
		 break;
		 case R.string.index_ent_gridview_map:
		 IntentUtils.startActivity(this, AccrescueMapActivity1.class);
		 break;
		 case R.string.accrescue_evr_title:
		 IntentUtils.startActivity(this, AccrescueEvrTableActivity.class);
		 break;
		 case R.string.accrescue_team_title:
		 IntentUtils.startActivity(this, AccrescueTeamTableActivity.class);
		 break;
		 case R.string.accrescue_equip_title:
		 IntentUtils.startActivity(this, AccrescueEquipTableActivity.class);
		 break;
		 case R.string.accrescue_pro_title:
		 IntentUtils.startActivity(this, AccrescueProTableActivity.class);
		 break;
		 case R.string.accrescue_knowledge_title:
		 IntentUtils.startActivity(this, AccrescueKnowledgeListActivity.class);
		 break;
		 default:
		 break;
		}
	}
	
	
	/**
	 * Starts CurrentAccrescueMapActivity with one fixed AccidentsBean under the key bundle_bean.
	 */
	private void test() {
		Bundle bundle = new Bundle();
		
		AccidentsBean bean = new AccidentsBean();
		bean.setEntId("00dfd6167c1b11e7b77afefcfeebfbfc"); 

		bean.setLatitude("34.751235");
		bean.setLongitude("113.653974");
		bean.setEntName("河南省信息中心");
		bean.setAccTime("201808201959");
		bean.setAccCategoryName("危险化学品生产"); 
		
		bundle.putSerializable("bundle_bean", bean);

		IntentUtils.startActivity(this, CurrentAccrescueMapActivity.class, bundle);
		
		
	}
}
