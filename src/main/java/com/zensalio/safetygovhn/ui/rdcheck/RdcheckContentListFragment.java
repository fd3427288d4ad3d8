/*
 * Lists the check-table entries of one check in a pull-to-refresh list and opens
 * CkContentViewActivity for the tapped entry. onCreate inflates the view once, reads the check
 * uuid, wires the list and adapter, and then starts AsyncCkContentViewList. That task receives the
 * list widget, a dialog, the adapter and the uuid. Pulling down, or reaching the last row, moves
 * mPageUtils and starts the same task again without a progress dialog.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zensalio.safetygovhn.adapter.CkContentViewListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCkContentViewList;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.bean.HdangerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 执法检查表
 * 
 * @see com.zensalio.safetygovhn.ui.rdcheck.RdcheckContentListFragment
 */
public class RdcheckContentListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private PullToRefreshListView mPull_refresh_list;

	private CkContentViewListAdapter mAdapter;

	private PageUtils mPageUtils;

	private View rootView;

	/**
	 * Null when the fragment has no arguments, and empty when "checkuuid" is missing.
	 */
	private String mCheckUuid;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rdcheck_hd_list, null);
		// initBundle and initView run before initData, so the task receives mCheckUuid, the
		// adapter and the list widget.
		initBundle();
		initView();
		initData();
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mCheckUuid = bundle.getString("checkuuid", "");
		}
	}

	@SuppressWarnings("unused")
	private void initTest() {
		List<HdangerBean> list = new ArrayList<HdangerBean>();
		for (int i = 0; i < 10; i++) {
			HdangerBean bean = new HdangerBean();
			bean.setEntName("示例企业" + i);
			bean.setHdDesc("计算机危化行业测试" + i);
			bean.setRectTypeName("限期整改");
			bean.setCheckDate("2017060" + i);
			bean.setCheckerName("张三");
			list.add(bean);
		}
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		// The adapter gets this fragment as its click listener, and this fragment's onClick is
		// empty.
		mAdapter = new CkContentViewListAdapter(getActivity(), this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		// The inner ListView of the pull-to-refresh widget receives the adapter, the context menu
		// registration and the item click listener.
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			// Only this first load shows a progress dialog; without network a toast is shown and
			// nothing is requested.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * dialog is null for refresh and paging; each call creates and runs a new task instance.
	 */
	private void getList(Dialog dialog) {
		AsyncCkContentViewList asyncCkContentList = new AsyncCkContentViewList(getActivity(), mPull_refresh_list, dialog, mAdapter,
				mCheckUuid);
		asyncCkContentList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, selects the item, so this relies on the adapter's ids
		// matching its item indexes.
		CkContentBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		// The key must stay "bundle_bean", the key that CkContentViewActivity reads.
		bundle.putSerializable("bundle_bean", bean);
		IntentUtils.startActivity(getActivity(), CkContentViewActivity.class, bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 解决切换问题
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		// Detaches the reused view from a previous container before it is returned again.
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resets the page counter to 1, then runs the request again without a dialog.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Advances the page counter each time the last row becomes visible, then requests
			// again without a dialog.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	/**
	 * Required because the fragment implements View.OnClickListener and is passed to the adapter;
	 * clicks routed here do nothing.
	 */
	@Override
	public void onClick(View v) {
	}
}
