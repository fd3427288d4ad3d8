/*
 * Shows a paged, pull-to-refresh list of hidden-danger records for one enterprise, and lets the
 * user filter the list and open a record. The enterprise id comes from the launch extras. Each
 * query builds an AsyncEntHdList from the shared PageUtils, the adapter, the list view and the
 * four filter fields. Pulling down resets to page 1, and reaching the last row moves to the next
 * page. The search screen returns new filters through onActivityResult, which resets to page 1 and
 * queries again. Tapping a row opens the detail tabs with that record's uuid.
 */
package com.zensalio.safetygovhn.ui.ent;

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
import com.zensalio.safetygovhn.adapter.EntHdListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntHdList;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.hd.HdViewTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: EntHdListActivity.java
 * @Description: 隐患排查列表
 */
public class EntHdListActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Request code for the search screen; onActivityResult applies new filters only when the
	 * result carries this code.
	 */
	public static final int REQUEST_RDCHECK_LIST_SEARCH = 100;
	
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private PageUtils mPageUtils;
	private EntHdListAdapter mAdapter;
	private Button btn_search;
	
	
	/**
	 * The four filter fields start empty, so the first query is unfiltered, and only a successful
	 * search result replaces them.
	 */
	private String mHdSource="";//隐患来源
	private String mCheckDateS="";//检查开始日期
	private String mCheckDateE="";//检查结束日期
	private String mRectStatusCode="";//整改状态
	private String mEntid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_hd_list, null);
		setTitle(R.string.ent_hdlist_title);
		setContentView(rootView);
		// initView must run before initBundle, because initData builds the query task from the
		// adapter, list view and PageUtils created in initView.
		initView();
		initBundle();
	}
	
	/**
	 * @Description: 初始化bundle
	 */
	private void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras no query runs and mEntid stays null; with extras but no entuuid key,
		// mEntid becomes an empty string.
		if(bundle != null){
			mEntid = bundle.getString("bundle_entuuid", "");
			initData();
		}
	}

	/**
	 * @Description: 初始化测试数据
	 */
	private void initTest(){
		List<HdangerBean> list = new ArrayList<>();
		for(int i=0;i<10;i++){
			HdangerBean bean = new HdangerBean();
			bean.setHdDesc("隐患描述"+i);
			bean.setHdTypeName("整改类型"+i);
			bean.setCheckDate("2017060"+i);
			bean.setRectStatusName("整改类型"+i);
			bean.setHdSourceName("隐患来源"+i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	/**
	 * @Description: 初始化界面控件
	 */
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		btn_search = (Button)rootView.findViewById(R.id.btn_search);
		
		mPageUtils = new PageUtils();
		mAdapter = new EntHdListAdapter(this);
		
		btn_search.setOnClickListener(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		//给listview设置适配器
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	/**
	 * listview 下拉刷新操作
	 *
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down restarts at page 1 and passes no dialog, so the pull indicator is the only
			// progress shown and the network check in initData is not made.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * listview 上拉加载操作
	 *
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener{
		@Override
		public void onLastItemVisible() {
			// Advances the shared page counter before querying, so the task fetches the next page.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
	
	/**
	 * @Description: 初始化界面数据
	 */
	private void initData() {
		if (NetworkUtils.checkNetState(this)){
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		}else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	/**
	 * @Description: 查询隐患排查列表
	 */
	private void getList(Dialog dialog){
		// The filter fields are read when the task is built, so each task uses the filters in
		// effect when it started.
		AsyncEntHdList asyncEntHdList = new AsyncEntHdList(mPageUtils,this,mPull_refresh_list,dialog,mAdapter,mHdSource,mEntid,mCheckDateS,mCheckDateE,mRectStatusCode);
		asyncEntHdList.execute(new String[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search://点击查询按钮
			IntentUtils.startActivityForResult(this, EntHdListSearchActivity.class,REQUEST_RDCHECK_LIST_SEARCH);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){//操作成功之后
			switch (requestCode) {
			case REQUEST_RDCHECK_LIST_SEARCH://查询列表
				Bundle extras = data.getExtras();
				if (extras!= null) {
					mHdSource=extras.getString("hdSource");
					mCheckDateS=extras.getString("checkdates");
					mCheckDateE=extras.getString("checkdatee");
					mRectStatusCode=extras.getString("rectStatus");
					//进行查询
					mPageUtils.setToPage(1);
					// The page was set back to 1 just above because initData does not reset it;
					// otherwise a new search would start at whatever page paging had reached.
					initData();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HdangerBean bean = mAdapter.getItem((int) id);
        Bundle bundle = new Bundle();
        bundle.putString("hduuid", bean.getHdUuid());
        // The detail screen receives only the record uuid, under the key hduuid.
        IntentUtils.startActivity(this, HdViewTabActivity.class, bundle);
	}
}
