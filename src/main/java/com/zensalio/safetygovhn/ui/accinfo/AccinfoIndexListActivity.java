/*
 * Every load (first page, refresh or next page) goes through AsyncAccinfoList with the same
 * PageUtils, adapter and filters. The page number held in PageUtils therefore decides what is
 * fetched, and the adapter collects the results.
 */
package com.zensalio.safetygovhn.ui.accinfo;

import android.app.Dialog;
import android.content.Intent;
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
import com.zensalio.safetygovhn.adapter.AccinfoListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncAccinfoList;
import com.zensalio.safetygovhn.bean.AccinfoStaBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 事故信息列表：分页、下拉刷新、滚动到底加载下一页；点击一条进入事故信息编辑。
 * 编辑保存后以 CLEAR_TOP|SINGLE_TOP 回到本页，onNewIntent 重新加载第一页。
 */
public class AccinfoIndexListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	private View rootView;

	private PullToRefreshListView mPull_refresh_list;

	private PageUtils mPageUtils;

	private AccinfoListAdapter mAdapter;

	// 查询条件：企业名称、区域、事故类型、管理类别
	private String entName = "";
	/**
	 * Filter values passed to AsyncAccinfoList on every load; they stay empty strings here.
	 */
	private String area = "";
	private String accType = "";
	private String accManageKind = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_accinfo_list, null);
		this.setTitle(R.string.index2_gridview_accinfo_sta);
		this.setContentView(rootView);
		initView();
		initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Goes back to page 1 before reloading, so returning from the editor shows the list from
		// the top.
		mPageUtils.setToPage(1);
		initData();
	}

	private void initData() {
		// Without a network only a toast is shown, and no request or dialog is started.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			// Only this path shows a blocking progress dialog; pull-to-refresh and next-page loads
			// pass null and show none.
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		mPageUtils = new PageUtils();
		mAdapter = new AccinfoListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	private void getList(Dialog dialog) {
		AsyncAccinfoList asyncAccinfoList = new AsyncAccinfoList(mPageUtils, this, mPull_refresh_list, dialog, mAdapter,
				entName, area, accType, accManageKind);
		asyncAccinfoList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses id, which ListView takes from the adapter's getItemId, rather than position, which
		// also counts any header rows the pull-to-refresh list adds.
		AccinfoStaBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", bean.getAccinfoId());
		IntentUtils.startActivity(this, AccinfoIndexEditActivity.class, bundle);
	}

	/* 下拉监听 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull restarts from page 1.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Advances the page before fetching, so each time the last row becomes visible one
			// more page is requested.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
