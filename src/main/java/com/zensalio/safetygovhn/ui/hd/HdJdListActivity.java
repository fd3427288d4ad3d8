/*
 * Shows a paged, pull-to-refresh list of HdangerBean records loaded by AsyncHdjbList, filtered by
 * a type string from the launching intent and by search fields returned from HdjdSearchActivity.
 * The five filter fields and the page counter in mPageUtils are shared state, and every load sends
 * their current values. A pull resets the page to 1, reaching the last item advances it, and a
 * successful search replaces the filters and restarts at page 1. Tapping a row opens
 * HdViewTabActivity for that record's uuid.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.app.Activity;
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
import com.zensalio.safetygovhn.adapter.AccrescueHdJdListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncHdjbList;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class HdJdListActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * Request code that onActivityResult matches to recognize the search screen's reply.
	 */
	private static final int REQUEST_SEARCH = 201;
	/**
	 * Extra key used both to read the list type on launch and to pass it on to the search screen.
	 */
	private static final String BUNDLE_TYPE = "type";
	private View rootView;
	private Button btn_search;
	private PageUtils mPageUtils;
	private PullToRefreshListView mPull_refresh_list;
	private AccrescueHdJdListAdapter mAdapter;
	/**
	 * Search filters sent with every list request; they start empty and are replaced only when the
	 * search screen returns RESULT_OK.
	 */
	private String mEntName  = "";
	private String mGpLevel  = "";
	private String mCheckDateS  = "";
	private String mCheckDateE  = "";
	private String mRectStatusCode  = "";
	
	/**
	 * List type from the launching intent; stays empty when the intent has no extras.
	 */
	private String type = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_accrescue_evr_list, null);
		setTitle(R.string.hd_jb_list_title);
		setContentView(rootView);
		// Order matters: initBundle must fill type before initView hands it to the adapter, and
		// initView must create mPageUtils and the adapter before initData starts the first
		// request.
		initBundle();
		initView();
		initData();
	}
	
	private void test(){
		List<HdangerBean> list = new ArrayList<HdangerBean>();
		for (int i = 0; i < 10; i++) {
			HdangerBean bean = new HdangerBean();
			bean.setHdDesc("隐患描述" + i);
			bean.setEntName("示例企业"+i);
			bean.setCheckDate("20180101");
			bean.setRectDeadline("20180101");
			bean.setRectStatusName("未整改" + i);
			bean.setRemark1("20180102");
			bean.setRemark2("挂牌督查" + i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	
	/**
	 * 接收内容
	 */
	public void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getString(BUNDLE_TYPE,  "");
		}
	}

	private void initData(){
		// Only the first load and post-search reloads show a progress dialog; pull and paging
		// loads pass null to getList instead.
		if (NetworkUtils.checkNetState(this)){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,R.string.progress_title, R.string.progress_message);
			getList(dialog);
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	public void initView(){
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		
		mAdapter = new AccrescueHdJdListAdapter(this,type);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}
	
	/**
	 * Starts one AsyncHdjbList with the current page, the five filters and the type; dialog may be
	 * null for background reloads, and the task also receives the list view and adapter.
	 */
	private void getList(Dialog dialog){
		AsyncHdjbList asyncEntAccidentList = new AsyncHdjbList(
				mPageUtils, this, mPull_refresh_list, dialog, mAdapter,
				mEntName, mGpLevel, mCheckDateS, mCheckDateE,
				mRectStatusCode,type);
		asyncEntAccidentList.execute();
	}

	private final class PullOnLastItemVisibleListener implements
	PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Advances the page before loading, so the request fetches the following page, for
			// example page 3 after page 2.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	private final class PullOnRefreshListener implements
	PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull always reloads from page 1 with the current filters.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			Bundle bundle = new Bundle();
			bundle.putString(BUNDLE_TYPE, type);
			// The search screen receives the same type extra that this list was opened with.
			IntentUtils.startActivityForResult(this, HdjdSearchActivity.class, REQUEST_SEARCH,bundle);
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled search changes nothing; a RESULT_OK reply with no data keeps the old filters
		// but still reloads from page 1.
		if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// Missing keys fall back to empty strings, which resets that field to its initial
				// empty value for the next request.
				mEntName = bundle.getString("entName",  "");
				mGpLevel = bundle.getString("tv_gpLevel",  "");
				mCheckDateS = bundle.getString("checkDateS",  "");
				mCheckDateE = bundle.getString("checkDateE",  "");
				mRectStatusCode = bundle.getString("rectStatusCode",  "");		
			}
			mPageUtils.setToPage(1);
			initData();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id is cast to an int and used as the adapter index; the bean's uuid is passed
		// under hduuid, the key the detail fragments also read from their arguments.
		HdangerBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putString("hduuid", bean.getHdUuid());
		IntentUtils.startActivity(this, HdViewTabActivity.class, bundle);
	}

}
