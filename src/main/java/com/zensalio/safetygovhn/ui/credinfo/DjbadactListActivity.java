/*
 * Shows the blacklist entries as a paged list. initView wires the pull-to-refresh list, the
 * adapter and a shared PageUtils. initData checks the network and starts AsyncDjbadactList behind
 * a progress dialog. Pulling down resets to page one, and reaching the last row advances the page;
 * both reload without a dialog. The three filter fields start empty and are replaced by values
 * returned from DjbadactSearchActivity in onActivityResult, and every request carries the current
 * filters and page state. Tapping a row opens EibadactViewActivity with that entry's badactId.
 */
package com.zensalio.safetygovhn.ui.credinfo;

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
import com.zensalio.safetygovhn.adapter.DjbadactListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncDjbadactList;
import com.zensalio.safetygovhn.bean.DjBadactBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单库列表界面
 */
public class DjbadactListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private View rootView;
	//查询按钮
	private Button btn_search;
	//查询条件
	private String pubDateStart = "";
	/**
	 * The filters stay empty strings until a search result arrives, and every request sends them
	 * as they are.
	 */
	private String pubDateEnd = "";
	private String enterpriseName = "";
	//跳转参数
	public static final int REQUEST_SEARCH = 100;
	
	private DjbadactListAdapter mAdapter;
	private PullToRefreshListView mPull_refresh_list;
	//分页数据
	private PageUtils mPageUtils;
	
	//---------------------------------------------------执行方法----------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_djbadact_list, null);
		setTitle(R.string.djbadact_title);
		setContentView(rootView);
		// initView must come first, because getList hands the task mPageUtils, mAdapter and
		// mPull_refresh_list, which would otherwise still be null.
		this.initView();
		this.initData();
	}
	
	//测试数据（黑名单库）
	private void initTest() {
		// Builds ten generated rows and pushes them straight into the adapter without any request
		// or paging.
		List<DjBadactBean> list = new ArrayList<DjBadactBean>();
		for (int i = 0; i < 10; i++) {
			DjBadactBean bean = new DjBadactBean();
			bean.setEnterpriseName("示例企业"+i);
			bean.setIllegalDate("20180101"+i);
			bean.setIllegalFact("很好"+i);
			list.add(bean);
		}
		//刷新数据
		mAdapter.refreshData(list);
	}
	
	//初始化数据
	private void initData(){
		//判断网络连接
		if (NetworkUtils.checkNetState(this)) {
			// This dialog is passed to the first load only; later reloads from pull gestures pass
			// null.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			//重新获取列表
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	//初始化View
	public void initView() {
		//PullToRefreshListView
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		//设置下拉刷新和上拉加载监听回调
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		// Firing when the last row becomes visible drives loading of the next page.
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		//初始化分页
		mPageUtils = new PageUtils();
		//初始化Adapter
		mAdapter = new DjbadactListAdapter(this);
		//获取ListView
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		//查询按钮
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}
		
	/**
	 * 获取列表
	 * @param dialog 默认传入已初始化，若在请求中不再调用则传null
	 * */
	@SuppressWarnings("unlikely-arg-type")
	private void getList(Dialog dialog){
		/**参数
		 * 开始时间pubDateStart
		 * 结束时间pubDateEnd
		 * 企业名称enterpriseName
		 * */
		AsyncDjbadactList asyncDjbadactList = new AsyncDjbadactList(mPageUtils,this,mPull_refresh_list, dialog, mAdapter, pubDateStart, pubDateEnd, enterpriseName);
		// The task holds the same PageUtils and adapter instances, so page changes made before
		// this call decide which page it requests.
		asyncDjbadactList.execute();
		
	}
		
	
	//---------------------------------------------------Override方法----------------------------------------------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is looked up with the click's id cast to int, and only its badactId is forwarded
		// to the detail screen.
		DjBadactBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putString("badactId", bean.getBadactId());
		IntentUtils.startActivity(this, EibadactViewActivity.class,bundle);
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// REQUEST_SEARCH is the code onActivityResult checks, so a search result is handled
			// only when both codes match.
			IntentUtils.startActivityForResult(this,DjbadactSearchActivity.class, REQUEST_SEARCH);
			break;
		default:
			break;
		}
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If data is null the old filters are kept, but the list is still reloaded. The reload
		// starts again from page one.
		if(requestCode==REQUEST_SEARCH&&resultCode==RESULT_OK){
			if(data !=null){
				Bundle bundle = data.getExtras();
				//获取查询结果
				pubDateStart = bundle.getString(DjbadactSearchActivity.BUNDLE_PUBDATESTART,"");
				pubDateEnd = bundle.getString(DjbadactSearchActivity.BUNDLE_PUBDATEEND,"");
				enterpriseName = bundle.getString(DjbadactSearchActivity.BUNDLE_ENTERPRISENAME,"");
			}
			//刷新第一页
			mPageUtils.setToPage(1);
			//重新获取列表
			initData();
		}
	}
	//下拉回调
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		/**
		 * Resetting to page one before getList makes the pull-down reload start from the top with
		 * the current filters.
		 */
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			//刷新第一页
			mPageUtils.setToPage(1);
			//重新获取列表
			getList(null);
		}
	}
	
	//上拉回调
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The page advances before the request so the task fetches the following page, not the
			// current one again.
			mPageUtils.moveToNextPage();
			//重新获取列表
			getList(null);
		}
	}
}
