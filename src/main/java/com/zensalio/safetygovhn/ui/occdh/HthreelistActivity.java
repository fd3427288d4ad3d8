/*
 * Shows a paged, pull-to-refresh list of records loaded through AsyncHthreelistList with four
 * filters, and opens HthreeviewActivity for a tapped row with its hthreeUuid. The search button
 * launches HthreeSearchActivity; an accepted result replaces the filters, resets the page to 1 and
 * reloads through initData, which checks the network and shows a progress dialog. Pull-down resets
 * to page 1 and reaching the last row advances a page; both reload without a dialog. The list,
 * adapter and page state are created in initView and shared by every load.
 */
package com.zensalio.safetygovhn.ui.occdh;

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
import com.zensalio.safetygovhn.adapter.HthreelistListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncHthreelistList;
import com.zensalio.safetygovhn.bean.OccdhThreeBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class HthreelistActivity extends BaseFragmentActivity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {
	private View rootView;
	public static final int REQUEST_SEARCH = 100;
	/**
	 * 下拉刷新
	 */
	private PullToRefreshListView mPull_refresh_list;
	private HthreelistListAdapter mAdapter;
	/** 分页工具 */
	private PageUtils mPageUtils;
	private Button btn_search;
	/**
	 * All four filters are empty until a search result arrives; they are passed to every load.
	 */
	private String entName = "";
	private String busiDistId = "";
	private String hthreeProp = "";
	private String chemthreeStatus = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_hthreelist_list, null);
		this.setTitle(R.string.hthreelist_title);
		this.setContentView(rootView);

		initView();
		// initView must run first because initData uses the list, adapter and page state it
		// creates.
		initData();
	}

	private void initData() {
		// With no network a toast is shown and no request is sent, so the page state keeps
		// whatever value it was last set to.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	public void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		mPageUtils = new PageUtils();

		mAdapter = new HthreelistListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

	}

	private void getList(Dialog dialog) {
		// The filters are passed in the order the task's constructor expects: name, area, report
		// type, report date.
		AsyncHthreelistList asyncHthreelistList = new AsyncHthreelistList(
				mPageUtils, this, mPull_refresh_list, dialog, mAdapter,
				entName, busiDistId, hthreeProp, chemthreeStatus );
		asyncHthreelistList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bean is looked up by the row id cast to int, and only its hthreeUuid is passed to
		// the detail screen.
		OccdhThreeBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("hthreeUuid", bean.getHthreeUuid());
		IntentUtils.startActivity(this,
				HthreeviewActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,
					HthreeSearchActivity.class, REQUEST_SEARCH);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
			// If the result carries no data, the old filters are kept, but the page is still reset
			// and the list reloaded.
			if (data != null) {
				Bundle bundle = data.getExtras();
				this.entName = bundle.getString(HthreeSearchActivity.BUNDLE_ENTNAME, "");
				this.busiDistId = bundle.getString(HthreeSearchActivity.BUNDLE_BUSIDISTID, "");
				this.hthreeProp = bundle.getString(HthreeSearchActivity.BUNDLE_REPORTTYPE, "");
				this.chemthreeStatus = bundle.getString(HthreeSearchActivity.BUNDLE_REPORTDATES, "");
			}
			mPageUtils.setToPage(1);
			// Unlike refresh and paging, this goes through initData, so it checks the network and
			// shows a progress dialog.
			initData();
		}
	}

	/**
	 * 页头刷新事件
	 */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Restarts from the first page with the current filters; no progress dialog is passed.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * 页尾(到底)事件
	 */
	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// Advances the page before loading, so each time the last row becomes visible the next
			// page is requested.
			mPageUtils.moveToNextPage();
			getList(null);
		}

	}
}
