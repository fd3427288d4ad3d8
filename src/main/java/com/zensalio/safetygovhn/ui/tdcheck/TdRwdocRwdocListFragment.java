/*
 * Shows a paged, pull-to-refresh list of document reviews, narrowed by search filters. The
 * fragment keeps six filter strings that start empty and are filled from the search activity's
 * result. On every load it passes them, with the PageUtils pager, the adapter and the list view,
 * to AsyncTdRwdocRwdocList. A full load resets the pager to page 1 and shows a progress dialog. A
 * pull-down also resets to page 1 and a scroll to the last row advances the pager, both without a
 * dialog; tapping a row opens the review view screen.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.RwdocRwdoclistAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncTdRwdocRwdocList;
import com.zensalio.safetygovhn.bean.DocReviewBean;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocRwdocViewTabActivity;

public class TdRwdocRwdocListFragment extends Fragment implements
		OnClickListener, OnItemClickListener {

	private PullToRefreshListView mPull_refresh_list;
	private Button btn_search;
	private PageUtils mPageUtils;
	private Dialog mDialog;
	private View rootView;
	private RwdocRwdoclistAdapter mAdapter;
	/**
	 * Request code that onActivityResult matches, so filters are only accepted from the search
	 * screen.
	 */
	private static final int REQUEST_SEARCH = 200;// 跳转到搜索的requestcode
	/**
	 * Filter values stay empty until a search returns. All six are passed unchanged to each list
	 * request, so they stay in force for refreshes and paging.
	 */
	private String mDocFullNo = "";
	private String mEntName = "";
	private String mRwTimeS = "";
	private String mRwTimeE = "";
	private String mRwReslt = "";
	private String mRwPersonName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once here with no parent and reused by onCreateView, so view fields and the
		// adapter survive view recreation.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_rwdoc_rwdoclist, null);
		initView();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume as well as in onCreate, so returning to this screen reloads page 1
		// with the current filters.
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the reference to the last progress dialog.
		mDialog = null;
	}

	private void initData() {
		// The pager is only reset and a load started when the network check passes; otherwise a
		// toast is shown and the list keeps its current content.
		if (NetworkUtils.checkNetState(getActivity())) {
			mPageUtils.setToPage(1);
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),
					R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		mPageUtils = new PageUtils();
		mAdapter = new RwdocRwdoclistAdapter(getActivity());
		btn_search.setOnClickListener(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search leaves the filters untouched and triggers no load.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				if (data != null) {
					Bundle bundle = data.getExtras();
					// These keys match the bundle constants of TdRwdocRwdocListSearchActivity; a
					// missing key becomes an empty filter.
					mEntName = bundle.getString("entname", "");
					mDocFullNo = bundle.getString("docfullno", "");
					mRwTimeS = bundle.getString("rwtimes", "");
					mRwTimeE = bundle.getString("rwtimee", "");
					mRwReslt = bundle.getString("rwreslt", "");
					mRwPersonName = bundle.getString("rwpersonname", "");
					initData();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The retained root view may still be attached to a previous container, and Android
		// refuses to add a view that already has a parent, so it is detached first.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	private void getList(Dialog dialog) {
		// A new task is built on each call because an AsyncTask instance can execute only once;
		// the pager's current page decides which page is requested.
		AsyncTdRwdocRwdocList asyncRwdocRwdocList = new AsyncTdRwdocRwdocList(
				getActivity(), mPull_refresh_list, mPageUtils, dialog,
				mAdapter, mDocFullNo, mEntName, mRwTimeS, mRwTimeE, mRwReslt,
				mRwPersonName);
		asyncRwdocRwdocList.execute();
	}

	/**
	 * 监听搜索
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this, getActivity(),
					TdRwdocRwdocListSearchActivity.class, REQUEST_SEARCH);
			break;
		}
	}

	/**
	 * ListView item click
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bean is looked up by the row id rather than the position. Its document UUID, review
		// UUID and remark1 are forwarded to the view screen as docuuid, docrwuuid and doctype.
		DocReviewBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("docuuid", bean.getDocUuid());
		bundle.putString("docrwuuid", bean.getReviewUuid());
		bundle.putString("doctype", bean.getRemark1());
		IntentUtils.startActivity(getActivity(), RwdocRwdocViewTabActivity.class, bundle);
	}

	/**
	 * 下拉刷新
	 * 
	 */
	private final class PullOnRefreshListener implements
			OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			// Passing a null dialog keeps the pull gesture free of the progress dialog.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * 上拉加载 滑动到底部触发
	 * 
	 */
	private final class PullOnLastItemVisibleListener implements
			OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// Advances one page before requesting, e.g. from page 1 to page 2, with the same
			// filters as the first page.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
