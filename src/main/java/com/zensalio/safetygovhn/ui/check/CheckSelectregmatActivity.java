/*
 * Shows a list of RegmatBean entries loaded from the server and hands the tapped entry back to the
 * activity that opened this screen. onCreate inflates the layout, then initView builds the
 * adapter, list wiring and PageUtils, and only then initData runs, because getList passes those
 * objects to AsyncItemChkmatList, which is given the list view and adapter to fill. A tap packs
 * the chosen bean into a result Intent with RESULT_OK and closes the screen.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Dialog;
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
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckSelectregmatListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncItemChkmatList;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 检查登记表选择界面
 */
public class CheckSelectregmatActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	private PullToRefreshListView mPull_refresh_list;
	private CheckSelectregmatListAdapter mAdapter;
	private PageUtils mPageUtils;
	private View rootView;
	private Handler mHandler;
	private ProgressDialog mDialog;
	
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
		// With pull gestures disabled the list cannot be refreshed by the user, so initData is the
		// only place a load starts.
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		mAdapter = new CheckSelectregmatListAdapter(this);
		actualListView.setAdapter(mAdapter);
		// Row taps are routed to onItemClick below.
		actualListView.setOnItemClickListener(this);
		
		// Created here so getList can hand it to the async task together with the list view and
		// adapter.
		mPageUtils = new PageUtils();
	}
	
	private void initData() {
		// Without a network only a toast is shown; the list stays empty and the screen stays open.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	private void getList(Dialog dialog) {
		// The task gets the application context, plus the progress dialog created in initData.
		AsyncItemChkmatList asyncChktaskList = new AsyncItemChkmatList(getApplicationContext(), mPageUtils, mPull_refresh_list, dialog, mAdapter);
		asyncChktaskList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is indexed by the row id cast to int rather than by position, so the two
		// must agree for the tapped row to be the one returned.
		RegmatBean bean = mAdapter.getItem((int)id);
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The bean is stored as a Serializable under the key "bean"; the opener reads it from the
		// result Intent with that key.
		bundle.putSerializable("bean", bean);
		data.putExtras(bundle);
		// The result must be set before finish so it is delivered to the opener.
		setResult(RESULT_OK, data);
		finish();
	}
	
	
	
}
