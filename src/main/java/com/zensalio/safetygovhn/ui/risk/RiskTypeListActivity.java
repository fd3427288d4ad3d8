/*
 * Shows a paged, pull-to-refresh list of risk points and opens the detail screen for a tapped row.
 * onCreate reads an optional risk level from the launching intent, builds the views, adapter and
 * PageUtils, then starts an AsyncRiskTypeList load that gets the page state, list, adapter and
 * four filter fields. The search button opens RiskTypeListSearchActivity for a result, whose
 * filters reload the list from page 1. Pulling down reloads page 1 and reaching the last row moves
 * on a page.
 */
package com.zensalio.safetygovhn.ui.risk;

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
import com.zensalio.safetygovhn.adapter.RiskTypeListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncRiskTypeList;
import com.zensalio.safetygovhn.bean.RiskBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class RiskTypeListActivity extends BaseFragmentActivity
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener {

	/** 查询界面请求码 */
	private static final int REQUEST_SEARCH = 200;

	private View rootView;

	/** 下拉刷新列表 */
	private PullToRefreshListView mPull_refresh_list;
	/** 搜索按钮 */
	private Button btn_search;

	/** 翻页工具类 */
	private PageUtils mPageUtils;

	/** 适配器 */
	private RiskTypeListAdapter mAdapter;

	// 参数
	/** 企业名称 */
	private String mEntName = "";
	/** 片区编号 */
	private String mBusiDistId = "";
	/** 风险点等级 */
	private String mRiskLevel = "";

	/** 风险点类型 */
	private String mRiskType = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_risk_list, null);
		setTitle(R.string.risk_ent_list_title);
		setContentView(rootView);
		// initView must run before initData, since getList hands the page state, list view and
		// adapter created there to the task; in the other order it would pass nulls.
		initBundle();
		initView();
		initData();
	}
	
	private void initTest() {
		List<RiskBean> list = new ArrayList<RiskBean>();
		for (int i = 0; i < 10; i++) {
			RiskBean bean = new RiskBean();
			bean.setEntName("示例企业" + i);
			bean.setRiskLevel("风险点等级" + i);
			bean.setRiskName("风险点名称" + i);
			bean.setAccidentType("诱发事故类型" + i);
			bean.setWorkillType("诱发职业病类型" + i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mRiskLevel = bundle.getString("risklevel", "");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bean is looked up by the row id, and its uuid plus the current type filter form the
		// bundle the detail screen reads as risk_uuid and risk_type.
		RiskBean bean = mAdapter.getItem((int) id);
		// 跳到风险点信息展示页面
		Bundle bundle = new Bundle();
		bundle.putString("risk_uuid", bean.getRiskUuid());
		bundle.putString("risk_type", mRiskType);
		IntentUtils.startActivity(this, RiskViewActivity.class, bundle);
	}

	/**
	 * 初始化
	 */
	private void initData() {
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	/**
	 * 风险点列表
	 */
	private void getList(Dialog dialog) {
		// A new task is built for every load from the current page and filter fields; the pull
		// listeners pass null for the dialog, while initData passes the progress dialog it just
		// opened.
		AsyncRiskTypeList asyncRiskList = new AsyncRiskTypeList(
				mPageUtils, this, mPull_refresh_list, dialog, mAdapter,
				mEntName, mBusiDistId, mRiskLevel, mRiskType);
		asyncRiskList.execute();
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		btn_search = (Button) rootView.findViewById(R.id.btn_search);

		mPageUtils = new PageUtils();
		mAdapter = new RiskTypeListAdapter(this);

		btn_search.setOnClickListener(this);

		// The adapter and item clicks go on the inner ListView from getRefreshableView, not on the
		// pull wrapper.
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		// 设置适配器 itemclick等的监听
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search :
				IntentUtils.startActivityForResult(this,
						RiskTypeListSearchActivity.class, REQUEST_SEARCH);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_SEARCH :
					// 跳页到1页
					mPageUtils.setToPage(1);
					if (data != null) {
						// These keys match the search screen's BUNDLE_ constants, and riskypecode
						// is stored as the type filter.
						mEntName = data.getExtras().getString("entname", "");
						mBusiDistId = data.getExtras().getString("busidistid",
								"");
						mRiskType = data.getExtras()
								.getString("riskypecode", "");
					}
					initData();
					break;
			}
		}
	}

	/**
	 * 下拉刷新
	 */
	private final class PullOnRefreshListener
			implements
				PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// 跳页到1页
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * 到最后一行
	 */
	private final class PullOnLastItemVisibleListener
			implements
				PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// 跳页到下一页
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
