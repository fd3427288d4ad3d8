/*
 * Lists notices in a pull-to-refresh list, with the paging state in mPageUtils and three filters:
 * a title and two values that NoticeSearchActivity fills from its start and end date pickers. A
 * search result, a pull-down or reaching the last row each adjust the page and call getList.
 * Tapping a row opens NoticeViewActivity with that row's notice id. initView runs before initData
 * so the pager and adapter exist before the first load.
 */
package com.zensalio.safetygovhn.ui.setting;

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
import com.zensalio.safetygovhn.adapter.NoticeListAdapter;
import com.zensalio.safetygovhn.bean.NoticeBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 编者按列表
 */
public class NoticeListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener  {
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	
	private Button btn_search;
	
	public static final int REQUEST_SEARCH = 100;
	
	/**
	 * Filters start empty and are replaced only when a search result arrives in onActivityResult.
	 */
	private String mTitle = "",mSendOrgNameS = "",mSendOrgNameE = "";
	private PageUtils mPageUtils; //分页工具类
	private NoticeListAdapter mAdapter; //适配器
	
	/**
	 * 传递过来的字段
	 */
	public static final String BUNDLE_TITLE = "title";
	/**
	 * Same strings as NoticeSearchActivity's result keys; the two sendOrgName keys carry the date
	 * tags from that screen.
	 */
	public static final String BUNDLE_SENDORGNAMES = "sendOrgNameS";
	public static final String BUNDLE_SENDORGNAMEE = "sendOrgNameE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化页面
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_notice_list, null);
		setContentView(rootView);
		setTitle(R.string.st_notice_title);
		
		//初始化页面
		initView();
		//初始化数据
		initData();
	}
	
	/**
	 * Fills the adapter with ten local beans, each with a numbered title, sending unit and time,
	 * without any network request.
	 */
	private void initTest(){
		List<NoticeBean> list = new ArrayList<NoticeBean>();
		for(int i = 0 ; i < 10 ; i++){
			NoticeBean bean = new NoticeBean();
			bean.setTitle("公告1" + i);
			bean.setSendOrgName("单位"+i);
			bean.setSendTime("时间" + i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		//搜索
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		// Shared by every getList call through the listeners and onActivityResult.
		mPageUtils = new PageUtils();
		mAdapter = new NoticeListAdapter(this);
		// Listeners are attached to the ListView inside the pull-to-refresh wrapper.
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		// Without a network, only a toast is shown and getList is not called.
		if(NetworkUtils.checkNetState(this)){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
					R.string.progress_message);
			getList(dialog);
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	/**
	 * 获取列表
	 */
	public void getList(Dialog dialog){
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id, cast to int, is used as the adapter index, and that bean's notice id is
		// passed under NoticeViewActivity.BUNDLE_NOTICEID.
		NoticeBean item = mAdapter.getItem((int) id);
		Class<NoticeViewActivity> c = NoticeViewActivity.class;
		Bundle bundle = new Bundle();
		bundle.putString(NoticeViewActivity.BUNDLE_NOTICEID, item.getNoticeId());
		IntentUtils.startActivity(this, c, bundle);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search://搜索
			// The chosen filters come back through onActivityResult with REQUEST_SEARCH.
			IntentUtils.startActivityForResult(this, NoticeSearchActivity.class,REQUEST_SEARCH);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search, another request code, or a missing Intent leaves the filters
		// untouched.
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			// Missing keys fall back to "", so none of the three filters becomes null.
			mTitle = bundle.getString(BUNDLE_TITLE,"");
			mSendOrgNameS = bundle.getString(BUNDLE_SENDORGNAMES,"");
			mSendOrgNameE = bundle.getString(BUNDLE_SENDORGNAMEE,"");
			// New filters restart paging at page 1.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
	
	/**
	 * 下拉刷新监听
	 */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down always goes back to page 1 before calling getList.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
	
	/**
	 * 上拉加载监听
	 */
	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The page moves forward first, so getList sees the next page number, for example 2
			// after 1.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
