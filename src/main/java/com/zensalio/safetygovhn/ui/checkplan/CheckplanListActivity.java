/*
 * Shows a paged list of check plans that can be filtered through CheckplanSearchActivity. The
 * filters are plan name, department, and start and end check dates; they start empty and change
 * only after a successful search result. Every load passes them, the shared PageUtils, the list
 * and the adapter to AsyncCheckplanList. Pull-down resets to page 1, reaching the last row
 * advances the page, and returning from search resets to page 1 and reloads. Tapping a plan opens
 * CheckplanEntlistActivity with the plan's id and remark1.
 */
package com.zensalio.safetygovhn.ui.checkplan;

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
import com.zensalio.safetygovhn.adapter.CheckplanListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCheckplanList;
import com.zensalio.safetygovhn.bean.CheckPlanBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckplanListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private View rootView;
	
	private Button btn_search; //代表查询按钮
	
	private CheckplanListAdapter mAdapter;
	private PullToRefreshListView mPull_refresh_list;
	
	private PageUtils mPageUtils; //用于记录当前页码
	
	/**
	 * Request code that ties the search screen's result to onActivityResult.
	 */
	private static final int REQUEST_SEARCH = 201;
	
	
	/**
	 * These filter values are sent with every list request; "" means the filter is not set.
	 */
	private String ckPlanName = "";
	private String madeDeptId = "";
	private String staCheckDate = "";
	private String endCheckDate = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_checkplan_list, null);
		setTitle(R.string.check_plan_list_title);
		setContentView(rootView);
		this.initView();
		
		// No Intent extras are read here, so the first load uses the empty filters.
		this.initData();
	}
	
	/**
	 * Fills the adapter with ten built-in sample plans whose names end in 0 to 9, without any
	 * request.
	 */
	public void Test(){
		List<CheckPlanBean> list = new ArrayList<CheckPlanBean>();
		for (int i = 0; i < 10; i++) {
			CheckPlanBean bean = new CheckPlanBean();
			bean.setCkPlanName("示例计划"+i);
			bean.setMadeDeptName("行业发展"+i);
			bean.setEntNum(i+"");
			list.add(bean);
		}
		mAdapter.refreshData(list);			
		
	}
	
	public void initView(){
		mPull_refresh_list = (PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		mPageUtils = new PageUtils();
		
		mAdapter = new CheckplanListAdapter(this);
		
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}
	
	/**
	 * Without a connection only a toast is shown. This check is not made on pull-down or
	 * load-more.
	 */
	private void initData(){
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,R.string.progress_title,
					R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	private void getList(Dialog dialog) {
		AsyncCheckplanList task =
				new AsyncCheckplanList(mPageUtils,this, mPull_refresh_list, dialog,  mAdapter,ckPlanName,madeDeptId,staCheckDate,endCheckDate);
				task.execute();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id, cast to int, is used as the adapter index.
		CheckPlanBean bean = (CheckPlanBean)mAdapter.getItem(((int)id));

		Bundle bundle = new Bundle(); 
		// These keys match what CheckplanEntlistActivity.initBundle reads.
		bundle.putString("ckPlanUuid", bean.getCkPlanUuid());
		bundle.putString("remark1", bean.getRemark1());
		IntentUtils.startActivity(this, CheckplanEntlistActivity.class, bundle); 
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_search:
			Class<CheckplanSearchActivity> search =CheckplanSearchActivity.class;
			Bundle bundle = new Bundle();
			// The search screen is started with an empty bundle, so it is not given the current
			// filters.
			IntentUtils.startActivityForResult(this, search, REQUEST_SEARCH, bundle);
			break;
		}
		
	}
	
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down reloads from page 1 with the current filters and passes no progress
			// dialog.
			mPageUtils.setToPage(1);
			getList(null);
		}
		
	}
	
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener{

		@Override
		public void onLastItemVisible() {
			// Advances the shared page counter, then requests that page with unchanged filters.
			mPageUtils.moveToNextPage();
			getList(null);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled search, leaves the filters and the list
		// unchanged.
		if(requestCode == REQUEST_SEARCH && resultCode == RESULT_OK){
			// If data is null the old filters stay, but the list still reloads from page 1.
			if(data != null){
				Bundle bundle = data.getExtras();
				ckPlanName = bundle.getString("ckPlanName", "");
				// The department filter is read from the "madeDeptName" key. Any missing key
				// becomes "", which clears that filter.
				madeDeptId = bundle.getString("madeDeptName","");
				staCheckDate = bundle.getString("staCheckDate","");
				endCheckDate = bundle.getString("endCheckDate","");
			}
			// For example, if the list had been scrolled to page 3 before the search, the counter
			// goes back to 1 so the filtered results start from their first page.
			mPageUtils.setToPage(1);
			initData();
		}
	}

}
