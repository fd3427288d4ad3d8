/*
 * Lets the user pick an enterprise from a paged, filterable list and returns it to the caller.
 * onCreate builds the list and paging, reads an optional name filter from the intent, then loads
 * the first page behind a progress dialog if the network is up. Pull-down reloads page 1 and
 * reaching the bottom loads the next page, both without a dialog. Tapping a row sends the bean
 * back with RESULT_OK under "bundle_entbean" and closes the screen.
 */
package com.zensalio.safetygovhn.ui.sdouble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EntListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class ReportEntListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private PageUtils mPageUtils;
	private EntListAdapter mAdapter;
	private static final int REQUEST_UPDATE = 200;
	private static final int REQUEST_SEARCH =REQUEST_UPDATE+1;
	private String mEntName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_report_ent_list, null);
		setTitle(R.string.ent_list_titile);
		setContentView(rootView);
		// initView must run before initData, because getList needs the pager, list and adapter.
		// initBundle must also run before initData, so that the first load uses the name filter.
		initView();
		initBundle();
		initData();
	}
	
	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mEntName  =bundle.getString("bundle_entname", "");
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The caller reads the picked bean from the result intent's extras under "bundle_entbean".
		EnterpriseBean bean = mAdapter.getItem((int)id);
		Intent data = new Intent();
		Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_entbean",bean);
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	private void initData(){
	    //判断网络是否正常
		if(NetworkUtils.checkNetState(this)){	
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
					R.string.progress_message);
			getList(dialog);
		}else{
			// Without a network nothing loads, but pulling to refresh later still calls getList.
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
		
	}
	
	/**
	   * 获取企业列表
	   */
	private void getList(Dialog dialog) {
		// The dialog is null for pull and scroll loads. The name filter is passed along, and the
		// last two filter arguments are always empty here.
		AsyncEntList asyncEntList = new AsyncEntList(mPageUtils,this, mPull_refresh_list, dialog, mAdapter,mEntName,"","");
		asyncEntList.execute();
	}
	/**
	   * 初始化布局
	   */
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		//设置刷新监听
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		//设置拉到底部事件
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		// 分页工具
		mPageUtils = new PageUtils();
		mAdapter = new EntListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		//设置适配
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}
	
	 /**
	   * 下拉刷新
	   */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets paging so the refresh starts again from the first page.
				mPageUtils.setToPage(1);
				getList(null);
		}

	}
	 /**
	   * 上拉查询
	   */
	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
				// The page is advanced before the fetch, so the request asks for the following
				// page.
				mPageUtils.moveToNextPage();
				getList(null);
		}

	}
}
