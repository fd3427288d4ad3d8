/*
 * Shows a paged, pull-to-refresh list of licences for one enterprise, with no row click handling.
 * onCreate builds the views, then reads the enterprise id from the intent and loads the first page
 * only when extras are present. Each load goes through getList, which passes the shared page
 * state, list widget, adapter and enterprise id to an AsyncEntAdmiliList task. Pulling down resets
 * the page to 1, and reaching the last row moves to the next page, before loading again.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EntAdmiliListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntAdmiliList;
import com.zensalio.safetygovhn.bean.AdmilicenfoBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业-许可证 列表
 * @类名: EntAdmiliListActivity
 */
public class EntAdmiliListActivity extends BaseFragmentActivity {
	// Pull_refresh_list
	private PullToRefreshListView mPull_refresh_list;
	// 分页
	private PageUtils mPageUtils;
	// List适配器
	private EntAdmiliListAdapter mAdapter;
	/**
	 * Enterprise id sent with every list request; it stays empty when the intent has no extras,
	 * and a missing key also gives an empty string.
	 */
	private String mEntid = "";
	private View rootView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView =  LayoutInflater.from(this).inflate(R.layout.activity_ent_admili_list, null);
		setTitle(R.string.ent_admililist_title);
		setContentView(rootView);
		initView();
		// Order matters: initBundle may start a load that needs the adapter, page state and list
		// widget that initView creates.
		initBundle();
	}

	private void initBundle() {
		// 初始化传入的表单数据
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mEntid = bundle.getString("bundle_entuuid","");
            initData();
		}
	}
    private void initTest(){
        List<AdmilicenfoBean> list = new ArrayList();
        for (int i=0; i<10; i++) {
            AdmilicenfoBean data = new AdmilicenfoBean();
            data.setAdmiLiceName("许可证名称"+i);
            data.setAdmiLiceNo("11232312"+i);
            data.setIssueDate("2017050"+i);
            data.setStartLimitDate("2017050"+i);
            data.setEndLimitDate("2017060"+i);
            data.setIssueOrgName("发证单位名称"+i);
            list.add(data);
        }
        mAdapter.refreshData(list);
    }
	private void initData(){
		// Without network a toast is shown and nothing is requested; otherwise the first page is
		// loaded behind a progress dialog.
		if (NetworkUtils.checkNetState(EntAdmiliListActivity.this)) {
			// 显示进度条
			Dialog progressDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(progressDialog);
		} else {
			ToastUtil.makeText(EntAdmiliListActivity.this,R.string.app_netnotexist);
		}
	}

	/**
	 * 从网络获取列表数据
     */
	private void getList(Dialog dialog) {
		// A new task is built for every load, each sharing the same page state and adapter.
		AsyncEntAdmiliList asyncEntAdmiliList = new AsyncEntAdmiliList(mPageUtils, EntAdmiliListActivity.this,
				mPull_refresh_list, dialog, mAdapter,mEntid);
		asyncEntAdmiliList.execute();
	}
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// Set a listener to be invoked when the list should be refreshed.
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter = new EntAdmiliListAdapter(this);
		// 设置adapter
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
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
			// Refresh and load-more pass a null dialog, so no progress dialog is created for them.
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
			// The page counter was advanced first, so the task is handed the next page's state.
			getList(null);
		}
	}
}
