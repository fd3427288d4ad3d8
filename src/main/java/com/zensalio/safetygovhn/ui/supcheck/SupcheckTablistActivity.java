/*
 * Lists check tables in a paged, pull-to-refresh list filtered by a name typed into a search box.
 * Each load builds an AsyncSupcheckList from the shared pageUtils, adapter, list view and the
 * stored mLawName. The search button copies the box's text into mLawName and reloads from page 1.
 * Pulling down also restarts at page 1, and reaching the last row asks for the next page. Tapping
 * a table opens SupcheckItemlistActivity for it.
 */
package com.zensalio.safetygovhn.ui.supcheck;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.SupcheckAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncSupcheckList;
import com.zensalio.safetygovhn.bean.CheckTabBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 检查表列表
 * @ClassName: SupcheckTablistActivity
 */
public class SupcheckTablistActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private PullToRefreshListView mPull_refresh_list;
	private SupcheckAdapter mAdapter;
	
	private PageUtils pageUtils;
	private ProgressDialog mDialog;
	/**
	 * Name filter sent with each request. It changes only when the search button is pressed, so
	 * refreshes and page loads reuse the last searched name even if the box text has since been
	 * edited.
	 */
	private String mLawName = "";
	
	
	private EditText search_lawname;
	private Button  btn_search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supcheck_list);
		setTitle(R.string.st_supcheck_tablist);
		initView();
		initData();
	}
	

	/**
	 * @Description 初始化数据
	 */
	private void initData() {
		// Only this first load shows the blocking progress dialog; later loads pass null instead.
		if(NetworkUtils.checkNetState(this)){
			mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		}else{
			ToastUtil.makeText(this, R.string.app_serviceError);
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
		search_lawname = (EditText) findViewById(R.id.search_lawname);
		// 初始化分页工具
		pageUtils = new PageUtils();
		// 初始化适配器
		mAdapter = new SupcheckAdapter(this);
		actualListView.setAdapter(mAdapter);
		
		btn_search.setOnClickListener(this);
	}
	

	/**
	 * @param mDialog
	 * @Description 刷新列表数据
	 */
	private void getList(Dialog mDialog) {
		// 初始化
		AsyncSupcheckList asyncSupcheckList = new AsyncSupcheckList(this, pageUtils, mAdapter,
				mDialog,mPull_refresh_list,mLawName);
		// A fresh task is built per call, since an AsyncTask instance can run only once.
		asyncSupcheckList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckTabBean bean = (CheckTabBean) mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		// These keys are the ones SupcheckItemlistActivity.initBundle reads for the table uuid and
		// title.
		bundle.putString("check_tab_uuid", bean.getTabUuid());
		bundle.putString("check_tab_name", bean.getTabName());
		IntentUtils.startActivity(this, SupcheckItemlistActivity.class, bundle);
	}


	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Hides the keyboard, then resets to page 1 before storing the new name. The filtered
			// list then starts from its first page instead of whatever page was last loaded.
			ActivityUtils.hideInputMethodByEditText(this, search_lawname);
			pageUtils.setToPage(1);
			mLawName = search_lawname.getText().toString();
			getList(null);
			break;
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
			// Advances the shared page counter before loading, so the request fetches the page
			// after the last one loaded.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}

}
