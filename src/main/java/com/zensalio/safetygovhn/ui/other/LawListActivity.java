/*
 * Lists laws from "/gov/other/law/list.action" with paging, pull-to-refresh and filters for name,
 * type code and level code. The filters start empty and change only when LawSearchActivity returns
 * a result, after which the list restarts at page 1. The "onlyfilelaws" extra, read once at
 * creation, limits every request to laws with files. Tapping a row opens that law's files through
 * FileCommon rather than a detail screen.
 */
package com.zensalio.safetygovhn.ui.other;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.LawAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCommonList;
import com.zensalio.safetygovhn.bean.LawBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安全生产
 */
public class LawListActivity extends BaseFragmentActivity implements OnClickListener, OnItemClickListener {
	/**
	 * Request code for LawSearchActivity; onActivityResult handles only this code.
	 */
	public static final int REQUEST_SEARCH = 100;
	public static final String BUNDLE_LAWTYPECODE = "lawTypeCode";
	public static final String BUNDLE_LAWLEVELCODE = "lawLevelCode";
	public static final String BUNDLE_LAWNAME = "lawName";
	//设置标志文本
	public static final String BUNDLE_ONLY_FILELAWS = "onlyfilelaws";
	
	private Button btn_search;
	//下拉刷新列表
	private PullToRefreshListView mPull_refresh_list;
	private LawAdapter mAdapter;
	private ProgressDialog mDialog;
	private PageUtils pageUtils;
	
	/**
	 * These three go into the request as empty strings, not null, until a search result replaces
	 * them.
	 */
	private String mLawName = "";
	private String mLawTypeCode = "";
	private String mLawLevelCode = "";
	//设置过滤文件判断
	private boolean onlyFileLaws = false;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_list);
		setTitle(R.string.law_list_title);
		// initView must come first because getList hands the adapter, pager and list view to
		// AsyncCommonList. initBundle must run before initData so the first request already
		// honours onlyFileLaws.
		initView();
		initBundle();
		initData();
	}
	
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			onlyFileLaws = bundle.getBoolean(BUNDLE_ONLY_FILELAWS, false);
		}
	}
	
	private void Text(){
		List<LawBean> list = new ArrayList<LawBean>();
		for(int i=0;i<10;i++){
			LawBean bean = new LawBean();
			bean.setLawName("法律法规" + i);
			
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	
	private void initData(){
		// Without a network no first request is made and only a toast is shown; a later pull to
		// refresh still calls getList.
		if(NetworkUtils.checkNetState(LawListActivity.this)){ 
			// Only this first load passes a dialog; refresh, paging and search calls pass null.
			mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		}else{
			ToastUtil.makeText(LawListActivity.this, R.string.app_serviceError);
		}
	}
	
	private void getList(Dialog mDialog){
		//获取列表
		Map<String,String> params = new HashMap<String, String>();
		params.put("userUuid", Constant.User.UUID);
		params.put("lawName", mLawName);
		params.put("lawTypeCode", mLawTypeCode);
		params.put("lawLevelCode", mLawLevelCode);
		// LawNameListActivity calls the same endpoint. The request differs in isitem, "0" here and
		// "1" there, and in hasFile, "1" here when the caller asked for laws with files only.
		params.put("hasFile", onlyFileLaws ? "1" : "");
		/*
		 * 描述：设置前后台是否传递明细
		 */
		params.put("isitem", "0");
		// Each call builds a new task from the current filter fields and the shared pager, so
		// filters set by a search stay in force for later refreshes and pages.
		AsyncCommonList asyncCommonList = new AsyncCommonList(LawListActivity.this,
				mDialog,
				pageUtils, 
				mAdapter, 
				"/gov/other/law/list.action", 
				params, 
				LawBean.class, 
				mPull_refresh_list);
		asyncCommonList.execute();
	}
	
	private void initView(){
		mPull_refresh_list = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		btn_search = (Button) findViewById(R.id.btn_search);
		//分页实例化
		pageUtils = new PageUtils();
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setOnItemClickListener(LawListActivity.this);
		mAdapter = new LawAdapter(LawListActivity.this);
		actualListView.setAdapter(mAdapter);
		
		btn_search.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LawBean bean = mAdapter.getItem((int)id);
		// The bean's remark1 and fileId are handed to FileCommon.multiFilesOpenS, which opens the
		// law's files from this list.
		FileCommon.multiFilesOpenS(this, bean.getRemark1(), bean.getFileId());
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_search:
				IntentUtils.startActivityForResult(LawListActivity.this, LawSearchActivity.class, REQUEST_SEARCH);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case REQUEST_SEARCH:
				if(resultCode == RESULT_OK){
					if(data != null){
						// These keys match LawSearchActivity's constants by value, and its
						// onFinishClick always puts all three, at least as empty strings; the
						// defaults here only cover a bundle that lacks them.
						Bundle bundle = data.getExtras();
						mLawName = bundle.getString(BUNDLE_LAWNAME, "");
						mLawLevelCode = bundle.getString(BUNDLE_LAWLEVELCODE, "");
						mLawTypeCode = bundle.getString(BUNDLE_LAWTYPECODE, "");
						// A new filter restarts paging at page 1 before the request, so results
						// don't continue from the page reached under the previous filter.
						pageUtils.setToPage(1);
						getList(null);
					}
				}
				break;
		}
	}
	
	/**
	 * 描述：刷新接口
	 */
	private final class PullOnRefreshListener implements OnRefreshListener<ListView>{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			//设置第一页的页码
			pageUtils.setToPage(1);
			getList(null);
		}
	}
	
	/**
	 * 描述：上拉滚动事件接口
	 */
	private final class PullOnLastItemVisibleListener implements OnLastItemVisibleListener{
		@Override
		public void onLastItemVisible() {
			 // Moves the shared pager forward before requesting, so each time the last row comes
			 // into view the following page is asked for with the current filters.
			 pageUtils.moveToNextPage();
			 getList(null);
		}
	}
}
