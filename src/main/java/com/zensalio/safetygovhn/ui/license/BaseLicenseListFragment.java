/*
 * Abstract base for paged, pull-to-refresh license lists. Subclasses supply the type code through
 * licenseTypeCode and the action for a tapped row through dealItemClick. Each load builds an
 * AsyncLicenseItemList from the PageUtils page state, the adapter, the refresh view and the
 * current filter fields. onResume reloads, pulling down resets to page 1, and reaching the last
 * row advances one page. A search screen started for result replaces the filters and reloads from
 * page 1.
 */
package com.zensalio.safetygovhn.ui.license;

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
import com.zensalio.safetygovhn.adapter.LicenseListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncLicenseItemList;
import com.zensalio.safetygovhn.bean.LicenseBean;

/**
 * 许可处理列表
 * 
 * @ClassName: BaseLicenseListFragment
 * 
 */
public abstract class BaseLicenseListFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code that pairs the search screen's result with this fragment in onActivityResult.
	 */
	private static final int REQUEST_SEARCH = 100;
	private PageUtils mPageUtils;
	private PullToRefreshListView mPull_refresh_list;
	private LicenseListAdapter itemAdapter;
	private View rootView;
	private Button btn_search;

	/**
	 * Filter values sent with every load. They start empty and are replaced by the search result.
	 * typeCode is re-read from licenseTypeCode on each load.
	 */
	public String typeCode,entName="",licTypeCode="",proDateStart="",proDateEnd="",accTypeCode="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only views are set up here; loading is left to onResume, so the list is fetched on first
		// display and again each time the fragment resumes.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_license_list, null);
		initView();
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		itemAdapter = new LicenseListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(itemAdapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			getList(null);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * The dialog is handed to the task and may be null; every call here passes null.
	 */
	private void getList(Dialog dialog) {
		typeCode = licenseTypeCode();
		AsyncLicenseItemList itemList = new AsyncLicenseItemList(mPageUtils,
				getActivity(), mPull_refresh_list, dialog, itemAdapter,
				typeCode, entName, licTypeCode, accTypeCode, proDateStart, proDateEnd);
		itemList.execute();
	}

	/*
	 * 获取标识
	 * @return 返回标识
	 */
	public abstract String licenseTypeCode();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 下拉刷新
	 * 
	 * @ClassName: PullOnRefreshListener
	 * @Description: 当下拉刷新时，执行
	 */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resetting to page 1 before loading makes a pull-down request the first page again.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * 上拉刷新
	 * 
	 * @ClassName: PullOnLastItemVisibleListener
	 * @Description: 当上拉刷新时，执行
	 */
	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The page state advances before the load, so the task asks for the next page each
			// time the last row becomes visible.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this, getActivity(),
					LicenseSearchActivity.class, REQUEST_SEARCH);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				// Assumes a RESULT_OK reply carries an Intent.
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// Bundle.getString returns null for a missing key, so these filters can become
					// null rather than empty.
					entName = bundle.getString("bundle_entname");
					licTypeCode = bundle.getString("bundle_lictypecode");
					accTypeCode = bundle.getString("bundle_acctypecode");
					proDateStart = bundle.getString("bundle_prodatestart");
					proDateEnd = bundle.getString("bundle_prodateend");
					// A new search always starts from the first page.
					mPageUtils.setToPage(1);
					getList(null);
				}
				break;
			}
		}
		// Called after this fragment's own handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bean is looked up by the row id cast to int rather than by position, then handed to
		// the subclass.
		LicenseBean bean = (LicenseBean)itemAdapter.getItem((int)id);
		dealItemClick(bean);
	}
	
	public abstract void dealItemClick(LicenseBean bean);
}
