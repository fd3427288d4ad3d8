/*
 * Lists danger sources page by page in a pull-to-refresh list and keeps the current search filters
 * in four string fields. onCreate builds the views, then starts the first load through initData,
 * which checks the network and hands the shared PageUtils, list view, adapter and filters to an
 * AsyncDangersourceList task. Pulling down resets to page 1 and scrolling to the last item
 * advances a page, both reloading without a progress dialog. The search button opens
 * DangersourceSearchActivity, whose returned filters replace the fields and restart from page 1;
 * tapping a row opens DangersourceViewActivity with that row's dsUuid.
 */
package com.zensalio.safetygovhn.ui.dangersource;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.DangersourceListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncDangersourceList;
import com.zensalio.safetygovhn.bean.DangerSourceBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class DangersourceListActivity extends BaseFragmentActivity implements OnClickListener, OnItemClickListener{

	private View rootView;
	
/******************************  查询相关     *********************************/	
	private String entName = "";
	/**
	 * Filters start empty, so the first load is unfiltered; onActivityResult overwrites all four
	 * together.
	 */
	private String dsName = "";
	private String dsLevel = "";
	private String area = "";
	private Button btn_search;
	
	/**
	 * Shared page cursor: the refresh listeners and onActivityResult move it, and each
	 * AsyncDangersourceList task is given this same instance.
	 */
	private PageUtils mPageUtils;
	private DangersourceListAdapter mAdapter;
	private PullToRefreshListView mPull_refresh_list;
	
	/**
	 * Request code that onActivityResult matches to pick up the search screen's result.
	 */
	public static final int REQUEST_SEARCH = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_dangersource_list,null);
		setTitle(R.string.dangersource_gov_gridview_hazard);
		setContentView(rootView);
		initView();
		initData();
	}
	/**
	 * Only a load started here shows a progress dialog; without a network a toast is shown and no
	 * task runs, so the list keeps whatever it already held.
	 */
	private void initData() {
		if(NetworkUtils.checkNetState(this)){
			Dialog dialog =  ProgressDialogUtils.showProgressDialog(this,R.string.progress_title,R.string.progress_message);
			getList(dialog);
		}else{
			ToastUtil.makeText(this,R.string.app_netnotexist);
		}
	}
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		// The adapter is handed to every list task, so all pages go into this one instance.
		mAdapter = new DangersourceListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}
	/**
	 * A null dialog means no progress dialog for that load; the filters are read from the fields
	 * at call time, so a load uses whatever search was last applied.
	 */
	private void getList(Dialog dialog) {
		AsyncDangersourceList asyncEntAccidentList = new AsyncDangersourceList(mPageUtils,this, mPull_refresh_list, dialog, mAdapter, entName, dsName, area, dsLevel);
		asyncEntAccidentList.execute();
	}
	private final class PullOnLastItemVisibleListener implements
			OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Advances the shared page before loading, so the task fetches the page after the one
			// last requested.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
	private final class PullOnRefreshListener implements
			OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resets to page 1 before reloading, so a pull-down reloads from the start with the
			// current filters.
			mPageUtils.setToPage(1);// 设置为第一页
			getList(null);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bean is looked up by the row id cast to int, not by position.
		DangerSourceBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		// The key "dsUuid" is the one DangersourceViewActivity.initBundle reads.
		bundle.putSerializable("dsUuid", bean.getDsUuid());
		IntentUtils.startActivity(this, DangersourceViewActivity.class,bundle);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,DangersourceSearchActivity.class,REQUEST_SEARCH);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK for this request leaves filters and list as they were.
		if(REQUEST_SEARCH == requestCode && Activity.RESULT_OK == resultCode){
			if(data != null){
				Bundle bundle = data.getExtras();
				// Missing keys fall back to "", which leaves that filter empty.
				entName = bundle.getString(DangersourceSearchActivity.BUNDLE_ENTNAME,"");
				dsName = bundle.getString(DangersourceSearchActivity.BUNDLE_DSNAME, "");
				area = bundle.getString(DangersourceSearchActivity.BUNDLE_AREA, "");
				dsLevel = bundle.getString(DangersourceSearchActivity.BUNDLE_DSLEVLE, "");
			}
			// Even with no returned data the list restarts from page 1 with the previous filters.
			mPageUtils.setToPage(1);
			initData();
		}
	}
}
