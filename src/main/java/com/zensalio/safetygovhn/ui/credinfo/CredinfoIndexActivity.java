/*
 * Runs the credit-information home screen: a grid of menu cells, filtered by permission, and four
 * credit-level counters filled from a background request. onCreate calls initPermission first so
 * the grid arrays are final before initView builds the grid from them. initHandler must run before
 * initData, because the AsyncCredinfoStati task is built with mHandler and pull_view and would
 * otherwise get null for them. The reply reaches handleMessage as a JSON string and is parsed into
 * EchartsBean items, and showData matches each item's name to one of four counters. Tapping a
 * counter row or a grid cell opens the matching list screen.
 */
package com.zensalio.safetygovhn.ui.credinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncCredinfoStati;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用信息
 * */
@SuppressLint({ "InflateParams", "HandlerLeak" }) 
public class CredinfoIndexActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	private View rootView; 
	//信用等级参数
	public static final String BUNDLE_CREDLEVEL = "credLevel";
	//gridview参数
	private int[] gridStrings = {R.string.index2_gridview_credinfo_eibadact,R.string.index2_gridview_credinfo_djbadact,-1,-1};
	// Runs parallel to gridStrings: index i of both arrays describes one grid cell, and -1 marks
	// an empty filler cell. initPermission may replace both arrays before initView reads them.
	private int[] gridImages = {R.drawable.index2_gridview_sxcfjl,R.drawable.index2_gridview_hmdk,-1,-1};
	private IndexGridViewAdapter adapter;
	private GridView gridView;
	//信用等级布局
	private TextView tv_st_one, tv_st_two, tv_st_three, tv_st_notrated;
	private LinearLayout ll_st_one, ll_st_two, ll_st_three, ll_st_notrated;
	
	private Handler mHandler;
	private Dialog mDialog;
	//消息
	private static final int MESSAGE_INDEX = 100;
	//设置是否可以下拉刷新
	private PullToRefreshScrollView pull_view;
	private static final boolean ENABLE_PULL_REFRESH = false;
	//---------------------------------------------------执行方法----------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate; it only rebuilds the two grid arrays, and the only order
		// that matters is that it runs before initView.
		this.initPermission();
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_credinfo_index, null);
		setTitle(R.string.index2_gridview_credinfo);
		setContentView(rootView);
		//控件
		this.initHandler();
		this.initView();
		this.initData();
	}
	//初始化权限
	private void initPermission(){
		// When permissions are off, the default arrays stay: two fixed entries followed by two
		// fillers.
		if(Constant.USE_PERMISSION){
			List<Integer> gridStringsList = new ArrayList<Integer>();
			List<Integer> gridImagesList = new ArrayList<Integer>();
			//失信处罚记录
			if(Permission.hasPermission(this, R.string.permission_L3_CREDINFO_EIBADACT)){
				gridStringsList.add(R.string.index2_gridview_credinfo_eibadact);
				gridImagesList.add(R.drawable.index2_gridview_sxcfjl);
			}
			//黑名单库
			if(Permission.hasPermission(this, R.string.permission_L3_CREDINFO_DJBADACT)){
				gridStringsList.add(R.string.index2_gridview_credinfo_djbadact);
				gridImagesList.add(R.drawable.index2_gridview_hmdk);
			}
			//判断gridview列表是否够规定的列数
			int gridSize = gridStringsList.size();
			// Pads the cell count up to a multiple of four with -1 fillers. For example, one
			// permitted entry gives t = 1, so three fillers are added for four cells; two entries
			// give t = 2 and two fillers; zero entries give t = 0 and no padding.
			int t = gridSize%4;
			if(t!=0){
				for (int i = 0; i < 4 - t; i++) {
					gridStringsList.add(-1);
					gridImagesList.add(-1);
				}
			}
			// With no permitted entries the lists are empty, getIntArr returns null, and initView
			// then skips the grid because gridImages is null.
			this.gridStrings = getIntArr(gridStringsList.toArray());
			this.gridImages = getIntArr(gridImagesList.toArray());
		}
	}
	//将Object数组转为Int数组
	private int[] getIntArr(Object[] integerArr){
		int[] resultArr = null;
		if(integerArr!=null&&integerArr.length>0){
			resultArr = new int[integerArr.length];
			for (int i = 0; i < integerArr.length; i++) {
				resultArr[i] = (int)integerArr[i];
			}
			return resultArr;
		}
		return resultArr;
	}
	//消息处理
	private void initHandler(){
		// new Handler() binds to the looper of the thread calling onCreate, the main thread, so
		// handleMessage and showData update the views on the UI thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_INDEX:
					//信用等级统计请求
					String result = (String) msg.obj;
					// A null parse result is reported as a service error toast. An empty list
					// passes through to showData and leaves the counters unchanged.
					List<EchartsBean> beanList = JSONUtils.parseArray(result, EchartsBean.class);
					if(beanList!=null){
						//显示信用等级数据
						showData(beanList);
					}else{
						ToastUtil.makeText(CredinfoIndexActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
				
			}
		};
	}
	
	//显示信用等级
	private void showData(List<EchartsBean> beanList){
		// Each item is checked against all four level names. Names that match none are ignored,
		// counters with no matching item keep their layout text, and a repeated name leaves the
		// last value shown.
		if(beanList!=null&&beanList.size()>0){
			for (EchartsBean echartsBean : beanList) {
				if(getApplicationContext().getString(R.string.credinfo_index_cred_a).equals(echartsBean.getName())){
					tv_st_one.setText(echartsBean.getValue());
				}
				if(getApplicationContext().getString(R.string.credinfo_index_cred_b).equals(echartsBean.getName())){
					tv_st_two.setText(echartsBean.getValue());
				}
				if(getApplicationContext().getString(R.string.credinfo_index_cred_c).equals(echartsBean.getName())){
					tv_st_three.setText(echartsBean.getValue());
				}
				if(getApplicationContext().getString(R.string.credinfo_index_cred_d).equals(echartsBean.getName())){
					tv_st_notrated.setText(echartsBean.getValue());
				}
			}
		}
	}
	
	//查询数据
	private void initData(){
		// When offline only a toast is shown: no dialog opens and no request starts, so the
		// counters keep their initial text.
		if(NetworkUtils.checkNetState(this)){
			mDialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
			getData(mDialog);
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	/**
	 * 获取数据
	 * @param dialog 默认传入已初始化，若在请求中不再调用则传null
	 * */
	@SuppressWarnings("unchecked")
	private void getData(Dialog dialog){
		//信用等级数据
		AsyncCredinfoStati asyncEntStati = new AsyncCredinfoStati(this, mHandler, dialog, pull_view, MESSAGE_INDEX);
		// handleMessage acts only on MESSAGE_INDEX, the same code handed to this task.
		asyncEntStati.execute();
	}
	
	public void initView() {
		//信用状态(显示初始化)
		tv_st_one = (TextView) rootView.findViewById(R.id.tv_st_one);
		tv_st_two = (TextView) rootView.findViewById(R.id.tv_st_two);
		tv_st_three = (TextView) rootView.findViewById(R.id.tv_st_three);
		tv_st_notrated = (TextView) rootView.findViewById(R.id.tv_st_notrated);
		ll_st_one = (LinearLayout) rootView.findViewById(R.id.ll_st_one);
		ll_st_two = (LinearLayout) rootView.findViewById(R.id.ll_st_two);
		ll_st_three = (LinearLayout) rootView.findViewById(R.id.ll_st_three);
		ll_st_notrated = (LinearLayout) rootView.findViewById(R.id.ll_st_notrated);
		// All four level rows share this activity's onClick, which tells them apart by view id.
		ll_st_one.setOnClickListener(this);
		ll_st_two.setOnClickListener(this);
		ll_st_three.setOnClickListener(this);
		ll_st_notrated.setOnClickListener(this);
		
		//GridView(显示初始化)
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this, false);
		gridView.setAdapter(adapter);
		List<GridViewBean> list = new ArrayList<GridViewBean>();
		//设置GridView数据
		if(gridImages!=null&&gridImages.length>0){
			//数据量
			int len = gridImages.length;
			String s = "";//抬头
			GridViewBean bean = null;//数据结构
			for (int i = 0; i < len; i++) {
				s = "";
				// Resource ids are positive, so filler cells (-1) get an empty title instead of a
				// getString call on an invalid id.
				if(gridStrings[i]>0){
					s = getString(gridStrings[i]);//显示内容
				}
				// The string id doubles as the bean tag, which onItemClick switches on. Filler
				// cells carry -1 and fall through to the default branch.
				bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
				list.add(bean);
			}
			//刷新数据显示
			adapter.refreshData(list);
			// The item listener is only attached when the grid has at least one cell.
			gridView.setOnItemClickListener(this);
		}
		
		//ScrollView
		pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
		pull_view.setOnRefreshListener(new PullOnRefreshListener());
		//设置刷新模式
		pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	//---------------------------------------------------Override方法----------------------------------------------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's list, which was built in the same order as the two grid
		// arrays.
		GridViewBean bean = adapter.getItem(position);
		switch (bean.tag) {
		//失信处罚记录
		case R.string.index2_gridview_credinfo_eibadact:
			IntentUtils.startActivity(this, EibadactListActivity.class);
			break;
		//黑名单库
		case R.string.index2_gridview_credinfo_djbadact:
			IntentUtils.startActivity(this, DjbadactListActivity.class);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ll_st_one:
			// Every row opens the same enterprise list. Only the level code stored under
			// BUNDLE_CREDLEVEL differs: A, B, C, or D for the not-rated row.
			bundle.putString(BUNDLE_CREDLEVEL, SysParams.credLevelA.getCode());
			IntentUtils.startActivity(this, EibadactEntListActivity.class,bundle);
			break;
		case R.id.ll_st_two:
			bundle.putString(BUNDLE_CREDLEVEL, SysParams.credLevelB.getCode());
			IntentUtils.startActivity(this, EibadactEntListActivity.class,bundle);
			break;
		case R.id.ll_st_three:
			bundle.putString(BUNDLE_CREDLEVEL, SysParams.credLevelC.getCode());
			IntentUtils.startActivity(this, EibadactEntListActivity.class,bundle);
			break;
		case R.id.ll_st_notrated:
			bundle.putString(BUNDLE_CREDLEVEL, SysParams.credLevelD.getCode());
			IntentUtils.startActivity(this, EibadactEntListActivity.class,bundle);
			break;
		default:
			break;
		}
	}
	
	//下拉或者上拉回调（下拉刷新已禁用）
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		/**
		 * Left empty because the scroll view's mode is DISABLED.
		 */
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}
}
