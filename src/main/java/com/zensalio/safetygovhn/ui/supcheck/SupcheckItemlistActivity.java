/*
 * Shows the check items of one check table as a paged, pull-to-refresh list. The table's uuid and
 * name arrive as extras from the table list. Each load builds an AsyncSupcheckItemList from the
 * shared pageUtils, adapter, list view, table uuid and the two filter strings. Pulling down resets
 * to page 1, reaching the last row moves to the next page, and a result from
 * SupcheckSearchActivity replaces both filters and reloads from page 1. Tapping a row opens
 * SupcheckItemviewActivity with that row's bean.
 */
package com.zensalio.safetygovhn.ui.supcheck;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.zensalio.safetygovhn.adapter.SupcheckItemAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncSupcheckItemList;
import com.zensalio.safetygovhn.bean.SupcheckItemBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 检查项条目
 * @ClassName: SupcheckItemlistActivity
 */
public class SupcheckItemlistActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private PullToRefreshListView mPull_refresh_list;
	private SupcheckItemAdapter mAdapter;
	
	private PageUtils pageUtils;
	private ProgressDialog mDialog;
	/**
	 * Set only from the launching extras. It stays null when the intent carries no extras, and it
	 * is sent with every list request.
	 */
	private String TabUuid;
	private String TabName = "";
	/**
	 * Search filters, empty until a search result arrives. They persist across refreshes and page
	 * loads.
	 */
	private String checkContent = "";
	private String checkStand = "";
	
	private Button  btn_search;
	public static final int REQUEST_SEARCH = 100; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_list);
		// Extras must be read before setTitle, which shows TabName, and before initData, whose
		// request needs TabUuid.
		initBundle();
		setTitle(TabName);
		initView();
		initData();
	}
	

	/**
	 * @Description 初始化数据
	 */
	private void initData() {
		// Only this first load shows a blocking progress dialog, which is handed to the task.
		// Without a network nothing is requested and only a toast appears.
		if(NetworkUtils.checkNetState(this)){
			mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		}else{
			ToastUtil.makeText(this, R.string.app_serviceError);
		}
	}


	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			TabUuid = bundle.getString("check_tab_uuid", "");
			TabName = bundle.getString("check_tab_name", "");
		}
	}
	/**
	 * @Description 初始化控件
	 */
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// 下拉刷新
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		// 上拉加载
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		// 列表点击事件
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setOnItemClickListener(this);
		// 查询按钮
		btn_search = (Button) findViewById(R.id.btn_search);
		// 初始化分页工具
		pageUtils = new PageUtils();
		// 初始化适配器
		mAdapter = new SupcheckItemAdapter(this);
		actualListView.setAdapter(mAdapter);
		
		btn_search.setOnClickListener(this);
	}
	

	/**
	 * @param mDialog
	 * @Description 刷新列表数据
	 */
	private void getList(Dialog mDialog) {
		// 初始化
		AsyncSupcheckItemList asyncSupcheckItemList = new AsyncSupcheckItemList(this, pageUtils, mAdapter,
				mDialog,mPull_refresh_list,TabUuid,checkContent,checkStand);
		// A new task is built for each call because an AsyncTask instance may be executed only
		// once. The filters and page it requests are the ones held at this moment.
		asyncSupcheckItemList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is used as the adapter index.
		SupcheckItemBean bean = (SupcheckItemBean) mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		IntentUtils.startActivity(this, SupcheckItemviewActivity.class, bundle);
	}


	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this, SupcheckSearchActivity.class, REQUEST_SEARCH);
			break;
		}
		
	}
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Backing out of the search screen gives a result other than RESULT_OK, so the current
		// filters and page stay untouched.
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			checkContent = bundle.getString(SupcheckSearchActivity.BUNDLE_CHECKCONTENT, "");
			checkStand = bundle.getString(SupcheckSearchActivity.BUNDLE_CHECKSTAND, "");
			// Resetting to page 1 matters here. After scrolling to page 3, a new search must start
			// its filtered results from their first page, not from page 3.
			pageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * 下拉刷新
	 * @ClassName: PullOnRefreshListener
	 */
	private final class PullOnRefreshListener implements	PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			pageUtils.setToPage(1);
			getList(null);
		}
	}
	/**
	 * 上拉加载
	 * @ClassName: PullOnLastItemVisibleListener
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			pageUtils.moveToNextPage();
			// Passing null means later loads show no progress dialog.
			getList(null);
		}
	}

}
