/*
 * Shows a paged, pull-to-refresh list of construction licences. onCreate builds the list, adapter
 * and PageUtils in initView, then initData loads the first page behind a progress dialog. Pulling
 * down reloads from page 1, and reaching the last row loads the next page. Both of these pass the
 * current filters to AsyncConstructList. The search button opens ConstructSearchActivity, whose
 * result replaces the filters and restarts from page 1. Tapping a row opens ConstructViewActivity
 * with that licence's conUuid.
 */
package com.zensalio.safetygovhn.ui.licenseinfo;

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
import com.zensalio.safetygovhn.adapter.ConstructListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncConstructList;
import com.zensalio.safetygovhn.bean.ConstructBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 施工许可证列表
 */
public class ConstructListActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Request code that onActivityResult checks to recognise the search screen's reply.
	 */
	public static final int REQUEST_SEARCH = 100;
	private View rootView;
	/**
	 * 下拉刷新控件
	 */
	private PullToRefreshListView mPull_refresh_list;
	/**
	 * 分页工具类
	 */
	private PageUtils mPageUtils;
	/**
	 * 列表适配器
	 */
	private ConstructListAdapter mAdapter;
	
	private Button btn_search;
	
	/**
	 * 搜索条件
	 */
	private String entName="";
	/**
	 * The filters start empty and go into every AsyncConstructList. They change only when the
	 * search screen returns RESULT_OK.
	 */
	private String conName="";
	private String conNo="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView=LayoutInflater.from(this).inflate(R.layout.activity_ent_dangersource_list, null);
		setTitle(R.string.li_main_construct);
		setContentView(rootView);
		// initView must run before initData, because getList uses the pager, list and adapter that
		// initView creates.
		initView();
		initData();
	}
	
	private void initData(){
		// Only loads started through initData check the network and show a dialog. Without a
		// network nothing is fetched until the user pulls to refresh.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title,R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	/**
	 * 初始化布局
	 */
	public void initView(){
		// 下拉刷新配置
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter=new ConstructListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		//搜索按钮
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
	}

	/**
	 * 下拉刷新，从第一页重新加载
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// The refresh passes no dialog, skips the network check and always restarts at page 1.
			mPageUtils.setToPage(1);
			getList(null);
		}

	}

	/**
	 * 滑到最后一项时加载下一页
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// The page is advanced before loading, so each time the end is reached the following
			// page is requested with the same filters.
			mPageUtils.moveToNextPage();
			getList(null);
		}

	}	
	
	/**
	 * 异步获取列表数据
	 */
	private void getList(Dialog dialog){
		// Each call builds a new task from the current pager state and filters. A non-null dialog
		// is handed to the task.
		AsyncConstructList asyncEntAccidentList = new AsyncConstructList(
				mPageUtils, this, mPull_refresh_list,dialog, mAdapter,entName,conName,conNo);
		asyncEntAccidentList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The bean is looked up by the row id cast to int. The detail screen receives only its
		// conUuid.
		ConstructBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putSerializable("conUuid", bean.getConUuid());
		IntentUtils.startActivity(this, ConstructViewActivity.class, bundle);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search: // 搜索按钮
			IntentUtils.startActivityForResult(this,ConstructSearchActivity.class, REQUEST_SEARCH);
			break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request with RESULT_OK is handled. Leaving the search screen any other way
		// keeps the filters and list as they were.
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
			// A null intent keeps the previous filters but still reloads. Missing keys become
			// empty strings, matching the starting values.
			if(data!=null){
				Bundle bundle=data.getExtras();
				entName = bundle.getString("entName", "");
				conName = bundle.getString("conName", "");
				conNo = bundle.getString("conNo", "");
			}
			// The page is reset before initData so the filtered list starts at page 1 rather than
			// the page reached by scrolling.
			mPageUtils.setToPage(1);
			initData();
		}
	}

}
