/*
 * Shows a paged, pull-to-refresh list of accident records for one enterprise and opens the detail
 * screen for a tapped row. onCreate builds the views first, then reads the enterprise id from the
 * launching intent, and runs the first load only when extras are present. Every load goes through
 * getList, which hands the shared page state, list widget, adapter and enterprise id to an
 * AsyncEntAccidentsList task. Pulling down resets the page to 1, and reaching the last row
 * advances it, before loading again.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EntAccidentsListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntAccidentsList;
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业-事故登记 列表
 * @类名: EntAccidentsListActivity
 */
public class EntAccidentsListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	// Pull_refresh_list
	private PullToRefreshListView mPull_refresh_list;
	// 分页
	private PageUtils mPageUtils;
	// List适配器
	private EntAccidentsListAdapter mAdapter;
	/**
	 * Enterprise id sent with each list request and forwarded to the detail screen; it stays empty
	 * when the intent carries no extras.
	 */
	private String mEntid = "";
	private View rootView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView =  LayoutInflater.from(this).inflate(R.layout.activity_ent_accidents_list, null);
		setTitle(R.string.ent_accidentslist_title);
		setContentView(rootView);
		// initView must run before initBundle, because initBundle may start a load that passes
		// mPageUtils, mAdapter and mPull_refresh_list, which are null until initView creates them.
		initView();
		initBundle();
	}

	private void initBundle() {
		// 初始化传入的表单数据
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing key yields an empty id rather than null.
			mEntid = bundle.getString("bundle_entuuid","");
            initData();
		}
	}
    private void initTest(){
        List<AccidentsBean> list = new ArrayList();
        for (int i=0; i<10; i++) {
            AccidentsBean data = new AccidentsBean();
            data.setAccDesc("事故情况"+i);
            data.setAccGradeName("事故登记"+i);
            data.setAccTime("2017060" + i);
            list.add(data);
        }
        mAdapter.refreshData(list);
    }
	private void initData(){
		// Only this first load shows a progress dialog, which is handed to the task with
		// everything else; without network a toast is shown and nothing is requested.
		if (NetworkUtils.checkNetState(EntAccidentsListActivity.this)) {
			// 显示进度条
			Dialog progressDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(progressDialog);
		} else {
			ToastUtil.makeText(EntAccidentsListActivity.this,R.string.app_netnotexist);
		}
	}

	/**
	 * 从网络获取列表数据
     */
	private void getList(Dialog dialog) {
		AsyncEntAccidentsList asyncEntAccidentList = new AsyncEntAccidentsList(mPageUtils, EntAccidentsListActivity.this,
				mPull_refresh_list, dialog, mAdapter,mEntid);
		asyncEntAccidentList.execute();
	}
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// Set a listener to be invoked when the list should be refreshed.
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter = new EntAccidentsListAdapter(this);
		// 设置adapter
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is used as the adapter index to look up the record.
		AccidentsBean data = mAdapter.getItem((int)id);
		String accid = data.getAcciUuid();
		Bundle bundle = new Bundle();
		bundle.putString("bundle_entuuid",mEntid);
		bundle.putString("bundle_accidentuuid",accid);
		// The detail screen receives both ids so it can request this enterprise's specific
		// accident.
		IntentUtils.startActivity(this, EntAccidentsViewActivity.class, bundle);
	}

	/**
	 * 下拉刷新
	 * @类名: PullOnRefreshListener
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// 设置当前页为第一页
			mPageUtils.setToPage(1);
			// A null dialog means no progress dialog is created for pull-triggered loads.
			getList(null);
		}
	}

	/**
	 * 上拉加载更多
	 * @类名: PullOnLastItemVisibleListener
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// 显示下一页
			mPageUtils.moveToNextPage();
			// The page counter is advanced before the task is built, so the task receives the next
			// page's state.
			getList(null);
		}
	}
}
