/*
 * Lists experts in a pull-to-refresh list, loading pages through AsyncSpcertiList. That task is
 * handed the shared PageUtils, the list view, the adapter and the three search filters. The first
 * load in onCreate shows a progress dialog. Pulling down resets to page 1 and reaching the last
 * item advances a page, both without a dialog. The search button opens ExpertInfoSearchActivity
 * for a result; on RESULT_OK the returned filters replace the stored ones, the page goes back to 1
 * and the list reloads. Tapping a row opens ExpertInfoViewActivity with that row's expUuid.
 */
package com.zensalio.safetygovhn.ui.expertInfo;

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
import com.zensalio.safetygovhn.adapter.SpcertiListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncSpcertiList;
import com.zensalio.safetygovhn.bean.ExpertInfoBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家信息
 * 
 */
public class ExpertInfoListActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/** 搜索请求码 */
	public static final int REQUEST_SEARCH = 100;

	private View rootView;

	private Button btn_search;
	// 刷新控件
	private PullToRefreshListView mPull_refresh_list;
	// 翻页
	private PageUtils mPageUtils;
	// adapter
	private SpcertiListAdapter mAdapter;

	// 检索条件
	private String expName = "";// 专家名称
	/**
	 * The three filters start empty and are sent with every page request. They change only when a
	 * search returns RESULT_OK, so paging and pull-to-refresh keep the last search.
	 */
	private String postType = "";// 职称类型
	private String industry = "";// 专业类型


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_expertinfo_list, null);
		setTitle(R.string.spcerti_title);
		setContentView(rootView);

		// initView must run first, because initData uses the mPageUtils, mAdapter and list view
		// that it creates.
		initView();
		initData();
	}

	/**
	 * 初始化测试数据
	 */
	private void initTest() {
		List<ExpertInfoBean> list = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			ExpertInfoBean bean = new ExpertInfoBean();
			bean.setExpName("示例单位" + i);
			bean.setIndustry("专业名称" + i);
			bean.setCompanyName("很好" + i);
			list.add(bean);
		}

		mAdapter.refreshData(list);
	}

	private void initData() {
		if (NetworkUtils.checkNetState(this)) {
			// This dialog is handed to the task. Only this path supplies one; both list listeners
			// pass null.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		// Set a listener to be invoked when the list should be refreshed.
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		// 添加底部下拉监听事件
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		// 初始化页控件
		mPageUtils = new PageUtils();
		// 初始化adapter
		mAdapter = new SpcertiListAdapter(this);
		// 获取内部ListView
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		// 搜索
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	/**
	 * 获取信息
	 */
	private void getList(Dialog dialog) {
		// Each call builds a new task from the page and filter values current at this moment. A
		// later search that reassigns the filter fields does not alter a request already built.
		AsyncSpcertiList asyncSpcertiList = new AsyncSpcertiList(mPageUtils,
				this, mPull_refresh_list, dialog, mAdapter, expName,postType,industry);
		asyncSpcertiList.execute();

	}

	// ----------------------------事件监听----------------------------

	// --------------内部监听-----------------

	/**
	 * 滑动到底部监听
	 * 
	 */
	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// Advances the shared page before fetching, so the request asks for the page after the
			// one last loaded.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	/**
	 * 下拉监听器
	 * 
	 */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resets the shared page to 1 before fetching, so a pull-down starts from the first
			// page whatever page scrolling had reached.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is looked up by the id argument cast to int. Its expUuid goes into the extras
		// under "expUuid", the key ExpertInfoViewActivity reads.
		ExpertInfoBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putSerializable("expUuid", bean.getExpUuid());
		IntentUtils.startActivity(this, ExpertInfoViewActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,
					ExpertInfoSearchActivity.class, REQUEST_SEARCH);

			break;
		default:
			break;
		}

	}

	/**
	 * 页面返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled search, leaves the filters and the list
		// unchanged.
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// 专家名称
				this.expName = bundle.getString(ExpertInfoSearchActivity.BUNDLE_EXPNAME, "");
				// 职称类型
				this.postType = bundle.getString(ExpertInfoSearchActivity.BUNDLE_POSTTYPE, "");
				// 专业类型
				this.industry = bundle.getString(ExpertInfoSearchActivity.BUNDLE_INDUSTRY, "");
				
			}

			// 查询专家信息
			mPageUtils.setToPage(1);
			// Goes through initData, so offline the new filters are stored but only a toast
			// appears until the next pull or scroll.
			initData();
		}

	}

}
