/*
 * Shows a dashboard with three counters, two pie charts in a bundled WebView page and a grid of
 * feature shortcuts. onCreate first trims the shortcut arrays to the user's permissions, then
 * builds the Handler, the WebView and the views, and finally starts AsyncHdStati. A MESSAGE_INDEX
 * message fills the counters, while a message with code 300 carries chart numbers that are pushed
 * into the page through JavaScript calls. Grid taps open feature screens chosen by each item's
 * string-resource tag. Counter taps open HdJdListActivity with a type of "0", "1" or "2".
 */
package com.zensalio.safetygovhn.ui.hd;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.Mode;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncHdStati;
import com.zensalio.safetygovhn.bean.StatiHdBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.EntListActivity;
import com.zensalio.safetygovhn.ui.stati.StatiHdSourceActivity;

import java.util.ArrayList;
import java.util.List;

public class HdIndexActivity extends BaseFragmentActivity implements OnItemClickListener,OnClickListener{

	private static final boolean ENABLE_PULL_REFRESH = false;
	//再次恢复界面时是否启用下拉
	private static final boolean ENABLE_RESUME_REFRESH = false;
	//从统计平台获取统计信息的接口调用
	private static final int MESSAGE_INDEX = 100;

	public static final String BUNDLE_TYPE = "type";

	private PullToRefreshScrollView pull_view;
	private Handler mHandler;

	private WebView webview;
	private JSInterface jsInterface;

	private TextView tv_hd_jd,tv_hd_cq,tv_hd_gp;
	private LinearLayout ll_jd,ll_cq,ll_gp;

	private GridView gridView;
	private IndexGridViewAdapter adapter;
	private Dialog mDialog;

	/**
	 * These are the default shortcut labels, used unchanged when Constant.USE_PERMISSION is off.
	 * Each entry pairs by index with gridImages, and -1 marks a filler cell that gets no label.
	 */
	private int[] gridStrings = {
			R.string.index_hd_gridview_edit,
			R.string.index_hd_gridview_search,
			R.string.index_hd_gridview_ent,
			R.string.index_stati_gridview_hdsource,
			R.string.index2_gridview_areastati,
			-1,-1,-1};
	private int[] gridImages = {
			R.drawable.hd_add,
			R.drawable.hd_view,
			R.drawable.index2_gridview_ent,
			R.drawable.hd_source,
			R.drawable.index2_gridview_areastati,
			-1,-1,-1};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before the views are built because initView reads gridStrings and gridImages, which
		// this call may replace.
		initPermission();
		super.onCreate(savedInstanceState);
		setTitle(R.string.index2_gridview_hd);
		setContentView(R.layout.fragment_hd_index);
		// Order matters here. The Handler must exist before JSInterface and AsyncHdStati receive
		// it, and initView must set pull_view before initData passes it to the task.
		initHandler();
		initWebView();
		initView();
		initData();
	}

	private void initPermission(){
		if(Constant.USE_PERMISSION){
			List<Integer> gridStringsList = new ArrayList<Integer>();
			List<Integer> gridImagesList = new ArrayList<Integer>();
			// Each permitted feature adds its label and its icon together, keeping both lists
			// aligned by index.
			if(Permission.hasPermission(this, R.string.permission_L3_HD_EDIT)){
				gridStringsList.add(R.string.index_hd_gridview_edit);
				gridImagesList.add(R.drawable.hd_add);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_HD_QUERY)){
				gridStringsList.add(R.string.index_hd_gridview_search);
				gridImagesList.add(R.drawable.hd_view);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_ENT_QUERY)){
				gridStringsList.add(R.string.index_hd_gridview_ent);
				gridImagesList.add(R.drawable.index2_gridview_ent);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_HD_SOURCE)){
				gridStringsList.add(R.string.index_stati_gridview_hdsource);
				gridImagesList.add(R.drawable.hd_source);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_HD_AREA)){
				gridStringsList.add(R.string.index2_gridview_areastati);
				gridImagesList.add(R.drawable.index2_gridview_areastati);
			}
			int gridSize = gridStringsList.size();
			// Pads with -1 up to a multiple of four cells. For example, five permitted items give
			// remainder 1, so three fillers make eight. Zero items add no fillers and leave both
			// arrays null, so initView builds no grid.
			int remainder = gridSize%4;
			if(remainder!=0){
				for (int i=0;i<4-remainder;i++){
					gridStringsList.add(-1);
					gridImagesList.add(-1);
				}
			}
			gridStrings = getIntArr(gridStringsList.toArray());
			gridImages = getIntArr(gridImagesList.toArray());
		}
	}

	/**
	 * Unboxes the list contents into a primitive array; a null or empty input yields null rather
	 * than an empty array.
	 */
	private int[] getIntArr(Object[] integerArr){
		int[] resultArr = null;
		if(integerArr!=null && integerArr.length>0){
			resultArr = new int[integerArr.length];
			for (int i=0;i<integerArr.length;i++){
				resultArr[i] = (Integer)integerArr[i];
			}
			return resultArr;
		}else{
			return resultArr;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The progress dialog from initData is dismissed here so it does not outlive the
		// activity's window.
		if(mDialog!=null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		mDialog = null;
	}

	private void initData(){
		// Without a network only a toast is shown; no request is made and the counters keep their
		// layout text.
		if(NetworkUtils.checkNetState(this)){
			mDialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title), getString(R.string.progress_message));
			getData(mDialog);
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	private void getData(Dialog dialog){
		// The task receives the handler, the dialog, the pull view and MESSAGE_INDEX, the code the
		// handler expects for counter statistics.
		AsyncHdStati asyncHdStati = new AsyncHdStati(this, mHandler, dialog, pull_view, MESSAGE_INDEX);
		asyncHdStati.execute();
	}
	
	private void initWebView(){
		webview = (WebView) findViewById(R.id.webview);
		webViewSetting(webview);
		// The page is a bundled asset, and its scripts reach the shared handler through the object
		// exposed under the name "JSInterface".
		webview.loadUrl("file:///android_asset/html/indexhd2.html");
		jsInterface = new JSInterface(this,webview,mHandler);
		webview.addJavascriptInterface(jsInterface, "JSInterface");
	}
	
	private void initView(){
		tv_hd_jd = (TextView) findViewById(R.id.tv_hd_jd);
		tv_hd_cq = (TextView) findViewById(R.id.tv_hd_cq);
		tv_hd_gp = (TextView) findViewById(R.id.tv_hd_gp);
		
		ll_jd = (LinearLayout) findViewById(R.id.ll_jd);
		ll_cq = (LinearLayout) findViewById(R.id.ll_cq);
		ll_gp = (LinearLayout) findViewById(R.id.ll_gp);
		
		ll_jd.setOnClickListener(this);
		ll_cq.setOnClickListener(this);
		ll_gp.setOnClickListener(this);
		
		
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this,false);
		gridView.setAdapter(adapter);
		List<GridViewBean> list = new ArrayList<GridViewBean>();
		// Builds one GridViewBean per array slot, storing the string resource id as the tag that
		// onItemClick switches on. Filler slots get an empty label.
		if(this.gridImages!=null && this.gridImages.length>0){
			int len = this.gridImages.length;
			for (int i = 0; i < len; i++) {
				String label = "";
				if(gridStrings[i]>0){
					label = getString(gridStrings[i]);
				}
				GridViewBean bean = new GridViewBean(gridImages[i], label,gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			gridView.setOnItemClickListener(this);
		}
		
		pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
		pull_view.setOnRefreshListener(new PullOnRefreshListener());
		// Pull-to-refresh is disabled, so PullOnRefreshListener runs only if another mode is set
		// later.
		pull_view.setMode(Mode.DISABLED);
	}
	

    public void webViewSetting(WebView webView) {
        WebSettings setting = webView.getSettings();
        // JavaScript must be on for the javascript: calls in showEchartData and for the page to
        // call JSInterface. DOM storage lets the page's scripts use localStorage.
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
    }
	
	private void initHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Every message is expected to carry a JSON string in obj. A reply that does not
				// parse into StatiHdBean shows app_serviceReturnError instead of updating
				// anything.
				String result = (String)msg.obj;
				switch (msg.what) {
				case MESSAGE_INDEX:
					StatiHdBean bean = JSONUtils.parseObject(result, StatiHdBean.class);
					if(bean!=null){
						showData(bean);
					}else{
						ToastUtil.makeText(HdIndexActivity.this, R.string.app_serviceReturnError);
					}
					break;
				// Code 300 carries the pie-chart figures rather than the counters.
				case 300:
					StatiHdBean statiHdBean = JSONUtils.parseObject(result, StatiHdBean.class);
					if(statiHdBean!=null){
						showEchartData(statiHdBean);
					}else{
						ToastUtil.makeText(HdIndexActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
				
			}
		};
	}
	
	private void showData(StatiHdBean bean){
		String jdHdNum = "";
		// Each counter falls back to "0" when the server value is empty.
		if(StringUtils.isNotEmpty(bean.getJdHdNum())){
			jdHdNum = bean.getJdHdNum();
		}else{
			jdHdNum = "0";
		}
		tv_hd_jd.setText(jdHdNum);
		
		String cqHdNum = "";
		if(StringUtils.isNotEmpty(bean.getCqHdNum())){
			cqHdNum = bean.getCqHdNum();
		}else{
			cqHdNum = "0";
		}
		tv_hd_cq.setText(cqHdNum);
		
		String gpHdNum = "";
		if(StringUtils.isNotEmpty(bean.getGpHdNum())){
			gpHdNum = bean.getGpHdNum();
		}else{
			gpHdNum = "0";
		}
		tv_hd_gp.setText(gpHdNum);
	}
	
	/**
	 * 显示echart图表信息
	 */
	private void showEchartData(StatiHdBean bean){
		// The remaining share is derived by subtraction. For example, allUpHdNum 10 and upHdNum 7
		// draw showPie1(10,7,3), and the second pie does the same with hdNum and rectHdNum.
		int allUpHdNum = isNum(bean.getAllUpHdNum());
		int upHdNum = isNum(bean.getUpHdNum());
		int unUpHdNum = allUpHdNum-upHdNum;
		webview.loadUrl("javascript:showPie1("+allUpHdNum+","+upHdNum+","+unUpHdNum+");");
				
		int hdNum = isNum(bean.getHdNum());
		int rectHdNum = isNum(bean.getRectHdNum());
		int unRectHdNum = hdNum-rectHdNum;
		webview.loadUrl("javascript:showPie2("+hdNum+","+rectHdNum+","+unRectHdNum+");");
	}
	
	private int isNum(String num){
		// An empty value counts as 0, while non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		return Integer.parseInt(StringUtils.isEmpty(num) ? "0" : num);
	}
	
	private final class PullOnRefreshListener implements OnRefreshListener<ScrollView>{
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Refetches the counters without a progress dialog, then calls indexHd on the shared
			// JSInterface.
			getData(null);
			jsInterface.indexHd();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		GridViewBean bean = adapter.getItem(position);
		// Dispatches on the label resource id stored as the bean's tag, so navigation still works
		// when permissions change the grid order. Filler cells with tag -1 fall through to
		// default.
		switch (bean.tag) {
		case R.string.index_hd_gridview_edit:
			IntentUtils.startActivity(this, HdSelectEntActivity.class);
			break;
		case R.string.index_hd_gridview_search:
			IntentUtils.startActivity(this, HdListTabActivity.class);
			break;
		case R.string.index_hd_gridview_ent:
			IntentUtils.startActivity(this, EntListActivity.class);
			break;
		case R.string.index_stati_gridview_hdsource:
			IntentUtils.startActivity(this, StatiHdSourceActivity.class);
			break;
		case R.string.index2_gridview_areastati:
			IntentUtils.startActivity(this, HdAreaEchartsActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ll_jd:
			// The type tells HdJdListActivity which counter was tapped: "0" for ll_jd, "1" for
			// ll_cq and "2" for ll_gp.
			bundle.putString(BUNDLE_TYPE, "0");
			IntentUtils.startActivity(this, HdJdListActivity.class,bundle);
			break;
		case R.id.ll_cq:
			bundle.putString(BUNDLE_TYPE, "1");
			IntentUtils.startActivity(this, HdJdListActivity.class,bundle);
			break;
		case R.id.ll_gp:
			bundle.putString(BUNDLE_TYPE, "2");
			IntentUtils.startActivity(this, HdJdListActivity.class,bundle);
			break;
		default:
			break;
		}
	}
	
	

}
