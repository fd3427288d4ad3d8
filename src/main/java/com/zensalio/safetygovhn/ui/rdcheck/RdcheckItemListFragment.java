/*
 * Shows a paged, pull-to-refresh list of check records loaded from the server using the current
 * user's UUID and four search filters. onCreate inflates and caches the root view once, wires the
 * list and the search button, then loads the first page behind a progress dialog if the network is
 * up. onCreateView returns that same cached view each time. Pulling down resets paging to page 1,
 * reaching the last row advances one page, and an OK result from the search activity replaces the
 * filters and reloads from page 1. Every path goes through getList, which hands the shared
 * PageUtils, list view and adapter to AsyncRdcheckItemList. Tapping a row opens the tabbed detail
 * view for that record.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zensalio.safetygovhn.adapter.RdcheckItemListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncRdcheckItemList;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查记录列表
 */
public class RdcheckItemListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code for the search activity; onActivityResult only updates filters when this code
	 * comes back with RESULT_OK.
	 */
	public static final int REQUEST_RDCHECK_LIST_SEARCH = 100;

	// 根布局View
	private View rootView;
	private Button btn_search;

	// 列表
	private PullToRefreshListView mPull_refresh_list;
	// 适配器
	private RdcheckItemListAdapter mAdapter;

	// 分页对象
	private PageUtils pageUtils;

	// 查询条件
	private String mEntName = "";
	/**
	 * Filters start as empty strings, so the first load sends empty values for every filter. They
	 * are replaced only by the search activity's result extras.
	 */
	private String mCheckTypeCode = "";
	private String mStartCheckTime = "";
	private String mEndCheckTime = "";

	/**
	 * The view is inflated in onCreate rather than onCreateView, so the list, adapter and loaded
	 * rows survive view recreation. The parent is null because onCreateView attaches the view
	 * later.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rdcheck_item_list, null);
		initView();
		initData();
	}

	/**
	 * Fills the adapter with ten identical sample records without making any network request.
	 */
	private void initTest() {
		List<CheckBean> list = new ArrayList<CheckBean>();
		for (int i = 0; i < 10; i++) {
			CheckBean bean = new CheckBean();
			bean.setEntName("示例单位");
			bean.setBusiTypeName("计算机科技");
			bean.setCheckTime("20170505");
			bean.setRemark1("55");
			bean.setRemark2("10");
			bean.setRemark3("25");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	/**
	 * Creates pageUtils and mAdapter here because initData, which runs next, passes both to the
	 * async task.
	 */
	private void initView() {
		pageUtils = new PageUtils();
		mAdapter = new RdcheckItemListAdapter(getActivity());
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);

		// Set a listener to be invoked when the list should be refreshed.
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		// Set the scroll listener
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		// Get a reference to the ListView, and attach this Fragment as a
		// ContextMenuListener
		// (to receive context menu events)
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		// 搜索按钮
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	/** 数据加载 */
	private void initData() {
		// When offline only a toast is shown, and the list stays empty until a later refresh,
		// scroll or search triggers getList.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
					R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/** 获取列表 */
	private void getList(Dialog dialog) {
		// The map is rebuilt on every call, so each request carries the filter fields as they are
		// at that moment, plus the user UUID read from Constant.User.UUID.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		map.put("checkTypeCode", mCheckTypeCode);
		map.put("startCheckTime", mStartCheckTime);
		map.put("endCheckTime", mEndCheckTime);

		// Page selection and the update of the list and adapter happen inside the task, driven by
		// the shared pageUtils. Refresh, scroll and search pass a null dialog, so only the first
		// load shows a progress dialog.
		AsyncRdcheckItemList asyncRdcheckItemList = new AsyncRdcheckItemList(pageUtils, getActivity(), mPull_refresh_list,
				dialog, mAdapter, map);
		asyncRdcheckItemList.execute();
	}

	/** 滑到最低部自动加载 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The page is advanced before the request, so the task asks for the next page, e.g.
			// page 1 becomes page 2.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}

	/** 刷新监听 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// 重置当前页为第一页
			pageUtils.setToPage(1);
			getList(null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，防止发生这个rootview已经有parent的错误。
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			// Only rootView leaves the old parent, so the cached view can
			// be attached again.
			perentView.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Started for a result so the chosen filters come back through onActivityResult.
			IntentUtils.startActivityForResult(this, getActivity(), RdcheckItemListSearchActivity.class,
					REQUEST_RDCHECK_LIST_SEARCH);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_RDCHECK_LIST_SEARCH:
				// data is used without a null check once RESULT_OK is seen; only its extras are
				// checked.
				Bundle extras = data.getExtras();
				if (extras != null) {
					// These literal keys are the values of RdcheckItemListSearchActivity's
					// BUNDLE_* constants. A missing key makes Bundle.getString return null, which
					// would then go into the request map.
					mEntName = extras.getString("entName");
					mCheckTypeCode = extras.getString("bundle_check_typecode");
					mStartCheckTime = extras.getString("bundle_start_checktime");
					mEndCheckTime = extras.getString("bundle_end_checktime");

					// 清空列表，从第一页开始加载列表
					pageUtils.setToPage(1);
					getList(null);
				}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is used as the adapter index.
		CheckBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		// 检查的uuid
		bundle.putString("checkuuid", bean.getCheckUuid());
		// ctb的uuid
		bundle.putString("ckTabUuid", bean.getRemark4());
		// RdcheckItemViewFragment, one of the detail tabs, reads the "checkuuid" value from its
		// arguments.
		IntentUtils.startActivity(getActivity(), RdcheckItemViewTabActivity.class, bundle);
	}
}
