/*
 * Shows a paged, pull-to-refresh list of license records for the type given in the fragment
 * arguments, and opens a detail screen for a tapped row. The view is inflated once in onCreate and
 * reused by onCreateView, so setup, argument reading and the first load all run before any view is
 * requested. Every load goes through getList, which hands the shared page state, adapter, list and
 * current filters (entName, licenseNo, type) to AsyncLicenseinfoTypeList. Pull-down and an
 * accepted search reset the page to 1 first, while reaching the last row advances it.
 */
package com.zensalio.safetygovhn.ui.licenseinfo;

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
import com.zensalio.safetygovhn.adapter.LicenseinfoListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncLicenseinfoTypeList;
import com.zensalio.safetygovhn.bean.LicenseInfoBean;

public class LicenseinfoTypeListFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private View rootView;
	/**
	 * Request code for the search screen; onActivityResult only reacts to a RESULT_OK result
	 * carrying this code.
	 */
	public static final int REQUEST_SEARCH = 100;
	/**
	 * 下拉刷新
	 */
	private PullToRefreshListView mPull_refresh_list;
	private LicenseinfoListAdapter mAdapter;
	/** 分页工具 */
	private PageUtils mPageUtils;
	private Button btn_search;
	/**
	 * The filters start as empty strings so the first request gets non-null values; only a search
	 * result changes entName and licenseNo, and type is set once from the arguments.
	 */
	private String entName = "";
	private String licenseNo = "";
	private String type = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent so that onCreateView can return this same view each time,
		// detaching it from any earlier parent first.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_ent_dangersource_list, null);
		// Order matters: initView creates the list, adapter and page state that getList passes on,
		// and initBundle sets type before initData sends the first request.
		initView();
		initBundle();
		initData();
	}

	private void initData() {
		// Only this first load shows a progress dialog; with no network it shows a toast and sends
		// no request.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(
					getActivity(), R.string.progress_title,
					R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * 初始化Bundle
	 */
	public void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// If the "type" key is missing, the value stays empty.
			this.type = bundle.getString("type", "");
		}
	}

	public void initView() {

		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		mPageUtils = new PageUtils();

		mAdapter = new LicenseinfoListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

	}

	private void getList(Dialog dialog) {
		// The filter values are read at the moment of the call, so changing a field later only
		// affects the next load.
		AsyncLicenseinfoTypeList asyncEntAccidentList = new AsyncLicenseinfoTypeList(
				mPageUtils, this.getActivity(), mPull_refresh_list, dialog,
				mAdapter, entName, licenseNo, type);
		asyncEntAccidentList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bean is looked up by the row id cast to int, and only its licUuid is passed on,
		// under the key the detail screen reads.
		LicenseInfoBean bean = mAdapter.getItem((int) id);

		Bundle bundle = new Bundle();
		bundle.putString("licUuid", bean.getLicUuid());

		IntentUtils.startActivity(this.getActivity(),
				LicenseinfoViewActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(getActivity(),
					LicenseinfoSearchActivity.class, REQUEST_SEARCH);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Filters change only for a RESULT_OK search result with extras; the page is then reset to
		// 1 and the list reloaded without a dialog.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					entName = bundle.getString("entName", "");
					licenseNo = bundle.getString("licenseNo", "");
					mPageUtils.setToPage(1);
					getList(null);
				}

				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because rootView outlives any one view hierarchy, it may still be attached to an old
		// container, and adding a view that already has a parent throws.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 页头刷新事件
	 */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resets to the first page before reloading; no progress dialog is passed.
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
