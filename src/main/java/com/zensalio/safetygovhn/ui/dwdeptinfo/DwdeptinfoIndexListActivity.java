/*
 * Shows a paged, filterable list of units. AsyncDwdeptinfoList fills mAdapter using the shared
 * mPageUtils cursor and the current dwDeptName and legalRepr filters. A pull-to-refresh resets to
 * page 1, and reaching the last item advances a page; both reload without a progress dialog. The
 * search button opens DwdeptinfoIndexSearchActivity for a result. The returned filter strings
 * replace the current ones and the list reloads from page 1 with a dialog. Tapping a row opens the
 * detail screen for that unit's id.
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
import com.zensalio.safetygovhn.asynctask.AsyncDwdeptinfoList;
import com.zensalio.safetygovhn.bean.DwDeptInfoBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class DwdeptinfoIndexListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final int REQUEST_SEARCH = 100;

	public static final String LOG = DwdeptinfoIndexListActivity.class.getSimpleName();

	private View rootView;

	private PullToRefreshListView mPull_refresh_list;

	private PageUtils mPageUtils;

	private DwdeptinfoListAdapter mAdapter;

    private Button btn_search;



	/**
	 * Name and legal-representative filters sent with every request. An empty string is the
	 * starting value and the fallback when a search result lacks a key.
	 */
	private String dwDeptName = "";
	private String legalRepr = "";



	@SuppressWarnings("ConstantConditions")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_accinfo_list, null);
		this.setTitle(R.string.dwdeptinfo_list_titles);
        this.setContentView(rootView);
		initView();

		initData();
	}

	// TODO：测试数据
	private void initTest() {
		List<DwDeptInfoBean> beanList = new ArrayList<>();
		for(int i=0;i<5;i++){
			DwDeptInfoBean bean = new DwDeptInfoBean();
			bean.setDwDeptId("111");
			bean.setDwDeptName("示例单位");
			bean.setLegalRepr("物体打击");
			bean.setWorkAddress("示例路100号");
			beanList.add(bean);
		}
		mAdapter.refreshData(beanList);
	}

	private void initData() {
		if (NetworkUtils.checkNetState(DwdeptinfoIndexListActivity.this)) {
			// Only the initial load and post-search reloads show a progress dialog; paging and
			// refresh pass null.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(DwdeptinfoIndexListActivity.this, R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(DwdeptinfoIndexListActivity.this, R.string.app_netnotexist);
		}

	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);

		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		mPageUtils = new PageUtils();
		mAdapter = new DwdeptinfoListAdapter(this);
		final ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

	}

	private void getList(Dialog dialog) {
		// The filters and page cursor are read at call time, so updating them before calling this
		// is enough to change what is fetched.
		AsyncDwdeptinfoList asyncEntAccidentList = new AsyncDwdeptinfoList(mPageUtils, DwdeptinfoIndexListActivity.this,
				mPull_refresh_list, dialog, mAdapter, dwDeptName, legalRepr);
		asyncEntAccidentList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is cast to an index into the adapter.
		DwDeptInfoBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		// The unit id travels to the detail screen under the key "uuid".
		bundle.putSerializable("uuid", bean.getDwDeptId());
		IntentUtils.startActivity(DwdeptinfoIndexListActivity.this, DwdeptinfoIndexViewActivity.class, bundle);
	}

	/* 下拉监听 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resets the cursor to page 1 before reloading.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Advances the shared cursor, then fetches with the same filters.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				IntentUtils.startActivityForResult(DwdeptinfoIndexListActivity.this, DwdeptinfoIndexSearchActivity.class, REQUEST_SEARCH);
				break;
		}

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen is handled. If it carries no data, the
        // filters stay unchanged, but the list still reloads from page 1.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SEARCH) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // Missing keys fall back to "", which clears that filter.
                dwDeptName = bundle.getString(DwdeptinfoIndexSearchActivity.BUNDLE_DWDEPTNAME, "");
                legalRepr = bundle.getString(DwdeptinfoIndexSearchActivity.BUNDLE_LEGALREPR, "");
                Log.i(LOG, dwDeptName + "--" + legalRepr + "--");
            }
            mPageUtils.setToPage(1);
            initData();
        }
    }
}
