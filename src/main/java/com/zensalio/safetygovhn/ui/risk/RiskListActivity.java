/*
 * Paged list of risk points. The risk type comes from the launching intent, and the filters come
 * from RiskListSearchActivity. Every load builds an AsyncRiskList from the shared page counter,
 * the adapter, the list view and the current filters. A pull-to-refresh resets to page 1 and
 * reaching the last row moves to the next page; neither shows a progress dialog. A search result
 * resets to page 1 and reloads with a dialog.
 */
package com.zensalio.safetygovhn.ui.risk;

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
import com.zensalio.safetygovhn.adapter.RiskListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncRiskList;
import com.zensalio.safetygovhn.bean.RiskBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险列表
 */
public class RiskListActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private static final int REQUEST_SEARCH = 200;
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private RiskListAdapter mAdapter;
	private PageUtils mPageUtils;
	
	//搜索条件
	private Button btn_search;
	private String mEntName = "";
	private String mBusiDistId = "";
	private String mRiskLevel = "";
	/**
	 * Stays "" when the intent has no extras, and then neither title is set.
	 */
	private String mRiskType = "";//当前风险点类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.rootView = LayoutInflater.from(this).inflate(R.layout.activity_risk_list, null);
		// initBundle must run before the title is chosen and before initView, because the adapter
		// is built with mRiskType.
		initBundle();
		// mRiskType is never null here: it starts as "", and getString with a default returns ""
		// for a missing or null value.
		if(mRiskType.equals("0")){
			setTitle(R.string.risk_entlist_title);
		}else if("1".equals(mRiskType)){
			setTitle(R.string.risk_joblist_title);
		}
		setContentView(rootView);
		initView();
		initData();
	}
	
	private void initTest() {
		List<RiskBean> list = new ArrayList<RiskBean>();
		for (int i = 0; i < 10; i++) {
			RiskBean bean = new RiskBean();
			bean.setEntName("演示单位"+i);
			bean.setRiskLevel("风险点等级"+i);
			bean.setRiskName("风险点名称"+i);
			bean.setAccidentType("诱发事故类型"+i);
			bean.setWorkillType("诱发职业病类型"+i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mRiskType = bundle.getString("risk_type", "");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RiskBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		// The detail screen gets both the row's uuid and the list's risk type.
		bundle.putString("risk_uuid", bean.getRiskUuid());
		bundle.putString("risk_type", mRiskType);
		IntentUtils.startActivity(RiskListActivity.this, RiskViewActivity.class, bundle);
	}

	private void initData() {
		if(NetworkUtils.checkNetState(this)){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,R.string.progress_title,R.string.progress_message);
			// Only the first load and search reloads show a dialog; paging and refresh pass null.
			this.getList(dialog);
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	private void getList(Dialog dialog) {
		// The filters are passed by value when the task is built, so a later search affects only
		// the next load.
		AsyncRiskList asyncRiskList = new AsyncRiskList(mPageUtils,RiskListActivity.this,mPull_refresh_list,dialog,mAdapter
														,mEntName,mBusiDistId,mRiskLevel,mRiskType);
		asyncRiskList.execute();
	}
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		
		mPageUtils = new PageUtils();
		mAdapter = new RiskListAdapter(this,mRiskType);
		
		btn_search.setOnClickListener(this);
		
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}
	
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Goes back to page 1 before fetching again.
			RiskListActivity.this.mPageUtils.setToPage(1);
			RiskListActivity.this.getList(null);
		}
	}
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener{
		@Override
		public void onLastItemVisible() {
			// Advances the page counter before fetching the next page.
			RiskListActivity.this.mPageUtils.moveToNextPage();
			RiskListActivity.this.getList(null);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				IntentUtils.startActivityForResult(this, RiskListSearchActivity.class,REQUEST_SEARCH);
				break;
			default:
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search leaves filters and paging untouched.
		if(RESULT_OK == resultCode){
			switch (requestCode) {
			case REQUEST_SEARCH:
				// The page resets even when data is null; in that case the previous filters are
				// kept and reloaded.
				mPageUtils.setToPage(1);
				if(data!=null){
					mEntName = data.getExtras().getString(RiskListSearchActivity.BUNDLE_ENTNAME,"");
					mBusiDistId = data.getExtras().getString(RiskListSearchActivity.BUNDLE_BUSIDISTID,"");
					// The search's risk level code goes into mRiskLevel; mRiskType from the intent
					// is left unchanged.
					mRiskLevel = data.getExtras().getString(RiskListSearchActivity.BUNDLE_RISKTYPECODE,"");
				}
				initData();
				break;
			default:
				break;
			}
		}
	}
}
