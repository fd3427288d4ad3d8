/*
 * Shows a paged, pull-to-refresh list of environment entries loaded by AsyncEvrList and filtered
 * by enterprise name, entry name, type code and district id. onCreate builds the views, reads an
 * optional district id from the launching intent, then loads the first load behind a progress
 * dialog if the network check passes. Pulling down resets to page 1 and reaching the last row
 * moves to the next page, both reloading without a dialog. The search button opens
 * AccrescueEvrSearchActivity, whose result replaces all four filters and restarts from page 1.
 * Tapping a row opens AccrescueEvrViewActivity with that row's uuid.
 */
package com.zensalio.safetygovhn.ui.accrescue;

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
import com.zensalio.safetygovhn.adapter.AccrescueEvrListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEvrList;
import com.zensalio.safetygovhn.bean.EnvironmentBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AccrescueEvrListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code for the search screen, matched in onActivityResult so only its result changes
	 * the filters.
	 */
	private static final int REQUEST_SEARCH = 201;
	private View rootView;
	
	private PullToRefreshListView mPull_refresh_list;
	private PageUtils mPageUtils;
	private AccrescueEvrListAdapter mAdapter;
	private Button btn_search;
	
	/**
	 * The four filters are read each time getList builds a task, and stay empty strings until an
	 * intent extra or a search result sets them.
	 */
	private String mEntName = ""; 
	private String mEvrName = "";
	private String mEvrTypeCode = "";
	/**
	 * If the launching extras exist but lack "busiDistId", initBundle sets this to null rather
	 * than keeping the empty string.
	 */
	private String mBusiDistId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_accrescue_evr_list, null); 
		setTitle(R.string.ac_main_evr_title);
		setContentView(rootView);
		// Order matters: initView creates the page helper, adapter and list that getList uses, and
		// initBundle must set the district before the first load.
		initView();
		initBundle();
		initData();
	}

	public void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mBusiDistId = bundle.getString("busiDistId",null);
		}
	}

	/**
	 * Fills the adapter with ten made-up rows without any network call.
	 */
	private void test() {
		List<EnvironmentBean> list = new ArrayList<EnvironmentBean>();
		
		for(int i=0;i<10;i++){
			EnvironmentBean bean = new EnvironmentBean();
			bean.setEntName("示例企业"+i);
			bean.setEvrName("申报类型"+i);
			bean.setEvrTypeName("申报完成日期"+i);
			list.add(bean);
		}
		
		mAdapter.refreshData(list);
	}

	/**
	 * With no network only a toast is shown and nothing is loaded; otherwise the progress dialog
	 * is handed to the task along with the request.
	 */
	private void initData() {
		boolean flag = NetworkUtils.checkNetState(this);
		if (flag) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	public void initView() {
		this.mPull_refresh_list = (PullToRefreshListView) this.rootView
				.findViewById(R.id.pull_refresh_list);
		this.mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		this.mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		this.mPageUtils = new PageUtils();
		this.mAdapter = new AccrescueEvrListAdapter(this);

		ListView actualListView = this.mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(this.mAdapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Going back to page 1 makes a pull-down reload the list from its start.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	/**
	 * A new task is built per load with the filter values current at that moment; the pull
	 * listeners pass a null dialog because none was shown for them.
	 */
	private void getList(Dialog dialog) {
		AsyncEvrList asyncEntAccidentList = new AsyncEvrList(mPageUtils, this,
				mPull_refresh_list, dialog, mAdapter,mEntName,mEvrName,mEvrTypeCode,mBusiDistId);
		asyncEntAccidentList.execute();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_search:
				IntentUtils.startActivityForResult(this, AccrescueEvrSearchActivity.class, REQUEST_SEARCH);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled searches are ignored; an OK result with no data keeps the old filters but
		// still reloads from page 1.
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				mEntName = bundle.getString(AccrescueEvrSearchActivity.BUNDLE_ENTNAME, "");
				mEvrName = bundle.getString(AccrescueEvrSearchActivity.BUNDLE_EVRNAME, "");
				// The type key carries the type code, which the search screen takes from its type
				// view's tag rather than its shown text.
				mEvrTypeCode = bundle.getString(AccrescueEvrSearchActivity.BUNDLE_EVRTYPENAME, "");
				mBusiDistId = bundle.getString(AccrescueEvrSearchActivity.BUNDLE_BUSIDISTID, "");
			}
			mPageUtils.setToPage(1);
			initData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is looked up by the id argument cast to int, so the adapter's item ids must
		// match list indexes.
		EnvironmentBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", bean.getUuid());
		IntentUtils.startActivity(this,AccrescueEvrViewActivity.class,bundle);
	}
}
