/*
 * Lets the user pick a RegmatBean from locally stored data and returns it to the calling activity.
 * The list comes from OfflineService for the company id held in Constant.User, read synchronously
 * during onCreate with no network check or progress dialog. initView must run before initData
 * because initData uses both the adapter and the service it creates. A tap returns the bean under
 * the key "bean" with RESULT_OK and finishes.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckSelectregmatListAdapter;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.List;

/**
 * 检查登记表选择界面
 */
public class CheckSelectregmatOfflineActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	private PullToRefreshListView mPull_refresh_list;
	private CheckSelectregmatListAdapter mAdapter;
	private View rootView;
	private Handler mHandler;
	private ProgressDialog mDialog;
	private OfflineService offlineService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.check_tv_subName);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_selectregmat_list, null);
		setContentView(rootView);
		
		initView();
		initData();
	}
	
	private void initView(){
		mPull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		mAdapter = new CheckSelectregmatListAdapter(this);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		// The service uses the application context and must exist before initData queries it.
		offlineService = new OfflineService(getApplicationContext());
	}
	
	private void initData() {
		// This read runs on the main thread inside onCreate.
		List<RegmatBean> temp = offlineService.getRegmatList(Constant.User.COMPANY_ID);
		// A null result leaves the adapter with no rows.
		if(temp!=null){
			mAdapter.refreshData(temp);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, cast to int, is used as the adapter index, so it must match the tapped row's
		// position.
		RegmatBean bean = mAdapter.getItem((int)id);
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		data.putExtras(bundle);
		// Only RESULT_OK is ever set here; backing out without a tap leaves the default result.
		setResult(RESULT_OK, data);
		finish();
	}
	
	
	
}
