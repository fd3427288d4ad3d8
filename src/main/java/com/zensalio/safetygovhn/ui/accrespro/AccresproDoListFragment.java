/*
 * Shows a paged, pull-to-refresh list of records that can be narrowed by a search. Every request
 * goes through getList, which hands the adapter, the shared PageUtils and the four public filter
 * strings to AsyncAccresproDoList. The page is reset to 1 on each resume, on pull-to-refresh and
 * after a search result, and advanced by one when the last row becomes visible. Tapping a row
 * opens AccresproInfoActivity for that record, and the search button opens
 * AccresproSearchActivity, whose result replaces the filters.
 */
package com.zensalio.safetygovhn.ui.accrespro;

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
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.AccresproUndoAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncAccresproDoList;
import com.zensalio.safetygovhn.bean.AccresproBean;

public class AccresproDoListFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private PullToRefreshListView mPull_refresh_list;
	private PageUtils mPageUtils;
	private AccresproUndoAdapter adapter;
	/**
	 * Request code that onActivityResult matches to recognise the search result.
	 */
	private static final int REQUEST_SEARCH = 100;

	private View rootView;
	private Button btn_search;

	/**
	 * Filter values sent with every request; they start empty and change only when a search result
	 * arrives or another class assigns them, so they persist across refreshes and paging.
	 */
	public String entName = "";
	public String accTypeCode = "";
	public String proDateStart = "";
	public String proDateEnd = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_accrespro_undo_list, null);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, including a return from the info or search screen, so the list is
		// reloaded from page 1 with the current filters every time the network check passes.
		initData();
	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			mPageUtils.setToPage(1);
			
			getList(null);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		// 设置监听器
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		// 设置滚动到底部监听器
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		mPageUtils = new PageUtils();
		adapter = new AccresproUndoAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();

		registerForContextMenu(actualListView);
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 解决Fragment内容显示问题，View复用时，把View保存下来，onCreateView时先从父View里remo掉
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null)
			perentView.removeView(rootView);

		return rootView;
	}

	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Example: after page 2 has loaded, reaching the last row moves mPageUtils to page 3
			// and requests it with the same filters.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	/**
	 * Public so callers can pass a Dialog to the task; the fragment's own calls always pass null,
	 * and unlike initData this method does not check the network first.
	 */
	public void getList(Dialog dialog) {
		AsyncAccresproDoList accresproDoList = new AsyncAccresproDoList(
				getActivity(), mPull_refresh_list, dialog, adapter,
				mPageUtils, entName, accTypeCode, proDateStart, proDateEnd);
		accresproDoList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
		// The adapter item is looked up by the row id, which the ListView takes from the adapter's
		// getItemId, so that id must equal the item's index in the adapter.
		AccresproBean bean = adapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_accrespro", bean);
		bundle.putString("bundle_accuuid",
				bean.getAccUuid());
		// The uuid is also put under bundle_accuuid, the key the detail fragments fall back to
		// when no LicenseBean is in their arguments.
		bundle.putBoolean("isundotask", false);
		IntentUtils.startActivity(getActivity(), AccresproInfoActivity.class,
				bundle);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Bundle.getString returns null for a missing key, so a filter the search
					// screen leaves out becomes null rather than an empty string.
					entName = extras
							.getString("bundle_entname");
					accTypeCode = extras
							.getString("bundle_acctypecode");
					proDateStart = extras
							.getString("bundle_prodatestart");
					proDateEnd = extras
							.getString("bundle_prodateend");

					// A new filter always restarts at page 1, so the page reached in the previous
					// results does not carry over.
					mPageUtils.setToPage(1);
					getList(null);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			Bundle bundle = new Bundle();
			// bundle_isdo true is passed to the search screen, and REQUEST_SEARCH is the code that
			// brings its result back to onActivityResult.
			bundle.putBoolean("bundle_isdo", true);
			IntentUtils.startActivityForResult(this, getActivity(),
					AccresproSearchActivity.class, REQUEST_SEARCH, bundle);
			break;
		default:
			break;
		}

	}
}
