/*
 * Shows a paged, pull-to-refresh list of registered units, filtered by the "type" extra from the
 * launching intent and by a unit name and legal representative taken from a search screen. Every
 * load in the list goes through getList, which hands the shared PageUtils, the list view, the
 * adapter, an optional progress dialog and the current filters to AsyncDwdeptinfoTypeList. Pulling
 * down resets the page to 1, and reaching the last row advances it. A search result resets the
 * page and reloads with a dialog. Tapping a row opens DwdeptinfoIndexViewActivity with that unit's
 * id.
 */
package com.zensalio.safetygovhn.ui.dwdeptinfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.zensalio.safetygovhn.adapter.DwdeptinfoListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncDwdeptinfoTypeList;
import com.zensalio.safetygovhn.bean.DwDeptInfoBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册单位列表
 */
public class DwdeptinfoIndexTypeListActivity extends BaseFragmentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String LOG = DwdeptinfoIndexTypeListActivity.class
			.getSimpleName();

	private View rootView;

	private PullToRefreshListView mPull_refresh_list;
	private PageUtils mPageUtils;
	private DwdeptinfoListAdapter mAdapter;
	/**
	 * Request code for the search screen; onActivityResult reacts only when the returned code
	 * equals this value.
	 */
	public static final int REQUEST_SEARCH = 100;
	private Button btn_search;
	/**
	 * Search filters start empty and change only on an OK search result; later refreshes and page
	 * loads keep reusing them.
	 */
	private String dwDeptName = "";
	private String legalRepr = "";

	/**
	 * Unit type filter read once from the launching intent; it stays empty when the intent has no
	 * extras.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_ent_accinfo_list, null);
		setTitle(R.string.dwdeptinfo_list_titles);
		setContentView(rootView);
		// Order matters: type must be read and the adapter, pager and list view created before
		// initData passes them to the task.
		initBundle();
		initView();
		initData();
	}

	private void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getString("type", "");
		}
	}

	private void initTest() {
		List<DwDeptInfoBean> beanList = new ArrayList<DwDeptInfoBean>();
		for (int i = 0; i < 5; i++) {
			DwDeptInfoBean bean = new DwDeptInfoBean();
			bean.setDwDeptId("111");
			bean.setDwDeptName("示例科技烟草公司");
			bean.setLegalRepr("物体打击");
			bean.setWorkAddress("示例大道示例路1号");
			beanList.add(bean);
		}
		mAdapter.refreshData(beanList);
	}

	private void initData() {
		// When offline only a toast is shown; no dialog is opened and no task is started.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			// Only this path shows a progress dialog; pull gestures call getList with null.
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}

	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list
				.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter = new DwdeptinfoListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			mPageUtils.setToPage(1); // 重置页码
			getList(null);
		}

	}

	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// The page is advanced before the request, so the task receives the next page through
			// the shared mPageUtils.
			mPageUtils.moveToNextPage(); // 移动到下一页
			getList(null);
		}
	}

	/**
	 * Builds a new task on every call with the current page object, filters and type; dialog may
	 * be null.
	 */
	private void getList(Dialog dialog) {
		AsyncDwdeptinfoTypeList asyncEntAccidentList = new AsyncDwdeptinfoTypeList(
				mPageUtils, this, mPull_refresh_list, dialog, mAdapter,
				dwDeptName, legalRepr, type);
		asyncEntAccidentList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DwDeptInfoBean bean = mAdapter.getItem((int) id);

		Bundle bundle = new Bundle();
		// The id goes under "uuid", the key DwdeptinfoIndexViewActivity reads in its initBundle.
		bundle.putSerializable("uuid", bean.getDwDeptId());
		IntentUtils.startActivity(this, DwdeptinfoIndexViewActivity.class,
				bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,
					DwdeptinfoIndexSearchActivity.class, REQUEST_SEARCH);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search, or any other request code, leaves the filters and the list
		// unchanged.
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// Keys missing from the result fall back to empty strings.
				dwDeptName = bundle.getString("bundle_dwdeptname", "");
				legalRepr = bundle.getString("bundle_legalrepr", "");
				Log.i(LOG, dwDeptName + "--" + legalRepr + "--");
			}
			// Resetting to page 1 before reloading makes the filtered results start from the first
			// page.
			mPageUtils.setToPage(1);
			initData();
		}
	}

}
