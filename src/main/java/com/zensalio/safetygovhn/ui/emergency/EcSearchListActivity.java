/*
 * Shows a paged, pull-to-refresh list of emergency events that match a set of filter strings,
 * taking the initial time range and status from the launching intent. Every fetch goes through
 * getList, which packs the current user id and the filters into a parameter map and hands it, with
 * the shared PageUtils, list view and adapter, to AsyncEclList. Pulling down resets to page 1,
 * reaching the last row advances one page, and a result from the search screen replaces all
 * filters and restarts at page 1. Tapping a row opens EcViewActivity with that event's ids.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EcUndealListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEclList;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcSearchListActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private View rootView ;
	/**
	 * Request code used when starting EcListSearchActivity and matched in onActivityResult to
	 * recognise its result.
	 */
	public static final int REQUEST_LIST_SEARCH = 100;
	// 事件上报区域
	private String mSendDistrictId= "";

	// 事件标题
	private String mEcTitle= "";
	// 事件类型
	private String mEcType= "";
	// 事件级别
	private String mEcLevel= "";

	// 事件状态
	private String mFlowStausCode= "";
	// 推送时间开始
	private String mSenTimeS= "";
	// 推送时间结束
	private String mSenTimeE= "";
	private PullToRefreshListView mPull_refresh_list;
	private EcUndealListAdapter mAdapter;
	private Button btn_search;
	/**
	 * Holds the current page number shared by every AsyncEclList run; the listeners move it before
	 * each fetch.
	 */
	private PageUtils pageUtils; 
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootView = LayoutInflater.from(this).inflate(R.layout.fragment_ecundeal_list, null);
        setTitle(R.string.ec_searchlist_title);  
	    setContentView(rootView);
		// initView must run before initData, because it creates pageUtils and mAdapter, which
		// getList passes to the task.
		initView();
		initBundle();
		initData();
	}
	
	private void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Only the time range and status come from the intent; the other filters stay empty
			// until the user searches.
			mSenTimeS = bundle.getString("senTimeS");
			mSenTimeE = bundle.getString("senTimeE");
			mFlowStausCode = bundle.getString("flowStausCode");
		}
	}

	/**
	 * 测试数据
	 */
	@SuppressWarnings("unused")
	private void initTest() {
		List<EcInfoBean> list= new ArrayList<EcInfoBean>();
		for(int i=0;i<10;i++){
			EcInfoBean bean = new EcInfoBean();
			bean.setEcUuid("11111111"+i);
			bean.setIsCb("1");
			bean.setEcTtile("标题"+i);
			bean.setSendDeptName("部门"+i);
			bean.setSenTime("20170505");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initView() {
		pageUtils = new PageUtils();
		mAdapter = new EcUndealListAdapter(this);
		// 从布局文件中获取整个PullToRefreshListView控件
		mPull_refresh_list = (PullToRefreshListView) this.rootView.findViewById(R.id.pull_refresh_list);
		// 设置下拉刷新事件监听和上拉滚动事件监听，这两者可以同时存在，都是可选设置
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		// Reaching the last visible row triggers loading of the next page.
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		// 为actualListView添加上下文菜单
		registerForContextMenu(actualListView);
		// 为actualListView设置Adapter
		actualListView.setAdapter(mAdapter);
		// Row taps go to onItemClick below.
		actualListView.setOnItemClickListener(this);
	    btn_search = (Button) this.rootView.findViewById(R.id.btn_search);
	    btn_search.setOnClickListener(this);
	}
	private void initData(){
		// Without a network no request is made and no dialog is shown, only a toast.
		if (NetworkUtils.checkNetState(this)) {
			Dialog mDialog;
			// Only this first load shows a progress dialog; later loads pass null as the dialog.
			mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,R.string.progress_message);
			getList(mDialog);
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	private void getList(Dialog dialog){
		// Each call builds a fresh map from the current field values, so filter changes made
		// before the call are included.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("sendDistrictId", mSendDistrictId);
		map.put("ecTitle", mEcTitle);
		map.put("ecType",mEcType);
		map.put("ecLevel", mEcLevel);
		map.put("flowStausCode",mFlowStausCode);
		map.put("senTimeS",mSenTimeS);
		map.put("senTimeE", mSenTimeE);
		String url="/gov/emergency/searchlist.action";
		AsyncEclList asyncEcUndealList = new AsyncEclList(pageUtils,this,mPull_refresh_list,dialog,mAdapter,map,url);
		asyncEcUndealList.execute();
	}
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling down always restarts from page 1 with the current filters.
			pageUtils.setToPage(1);
			getList(null);
		}
	}
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// The page is advanced before the request, so getList fetches the page after the one
			// already shown.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,EcListSearchActivity.class,REQUEST_LIST_SEARCH);
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search leaves the filters and the list unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LIST_SEARCH:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// All seven filters are replaced together with the search screen's values,
					// then the list reloads from page 1.
					mEcTitle = bundle.getString("ecTitle");
					mSendDistrictId = bundle.getString("sendDistrictId");
					mEcType = bundle.getString("ecType");
					mEcLevel = bundle.getString("ecLevel");
					mFlowStausCode = bundle.getString("flowStausCode");
					mSenTimeS = bundle.getString("senTimeS");
					mSenTimeE = bundle.getString("senTimeE");
					pageUtils.setToPage(1);
					getList(null);
				}
				break;
			default:
				break;
			}
		}
		// The base class is called for every result, including ones this screen handles.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is used as the index into the adapter.
		EcInfoBean bean= mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("ecuuid", bean.getEcUuid());
		bundle.putString("ecxbuuid", bean.getEcXbUuid());
		bundle.putString("iscb", bean.getIsCb());
		// The title is passed as a string resource id, not as text.
		bundle.putInt("title", R.string.ec_edit_edit_title);
		IntentUtils.startActivity(this, EcViewActivity.class, bundle);
	}
}
