/*
 * Shows a paged list of safety production standardization records for one enterprise. The
 * enterprise uuid comes from the launching intent under "bundle_entuuid", and each load runs in
 * AsyncEntStandList with the shared page cursor, adapter and list view. Pull-to-refresh reloads
 * from page 1 and reaching the last row requests the next page, both without a progress dialog.
 * The only load that shows a progress dialog is the first one, started from initBundle.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EntStandListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntStandList;
import com.zensalio.safetygovhn.bean.StandBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ==安全生产标准化列表==
 */
public class EntStandListActivity extends BaseFragmentActivity {
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private EntStandListAdapter mAdapter;
	private PageUtils mPageUtils;
	/**
	 * Uuid sent with every load; it stays empty when the intent has no extras and defaults to
	 * empty when the key is absent.
	 */
	private String mEntid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_stand_list, null);
		setTitle(R.string.ent_standlist_title);
		setContentView(rootView);
		initView();
		// initBundle must follow initView because it may start a load that needs the adapter and
		// page cursor.
		initBundle();
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		// With no extras no load starts, and the list stays empty until a pull-to-refresh, which
		// then loads with an empty uuid.
		if (bundle != null) {
			mEntid = bundle.getString("bundle_entuuid", "");
			initData();
		}
	}

	/**
	 * 测试数据
	 */
	private void initTest() {
		List<StandBean> list = new ArrayList<StandBean>();

		for (int i = 0; i < 10; i++) {
			StandBean bean = new StandBean();
			bean.setWssCertificateCode("标准化证书编号i");
			bean.setStdIndustry("所属行业" + i);
			bean.setWssLevel("dengji " + i);
			bean.setIssueCertificatesDate("2017050" + i);
			bean.setExpirationDate("2017060" + i);
			bean.setStandSafetyName("发证单位名称" + i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initData() {
		// Offline, a toast is shown instead and no dialog is opened.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	private void getList(Dialog dialog) {
		AsyncEntStandList asyncEntStandList = new AsyncEntStandList(mPageUtils, this, mPull_refresh_list, dialog, mAdapter, mEntid);
		asyncEntStandList.execute();
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		// Cursor read by AsyncEntStandList and moved by the two listeners below before each load.
		mPageUtils = new PageUtils();

		mAdapter = new EntStandListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Advancing before the load means each time the last row becomes visible the following
			// page is requested.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
			// Refresh discards the current page position and asks for page 1 again with the same
			// uuid.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
}
