/*
 * Lists laws by name from the same list endpoint as LawListActivity, with isitem "1", as the first
 * step of picking a law item's text. The search button reads the typed name, restarts at page 1
 * and reloads. Pull-to-refresh reloads page 1, and reaching the last row loads the next page.
 * Tapping a law opens LawItemListActivity for its items, passing on the "checkuuid" flag read at
 * creation. When that chain returns RESULT_OK with data, this screen hands the same data to its
 * own caller and finishes.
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
import android.widget.EditText;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.LawAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCommonList;
import com.zensalio.safetygovhn.bean.LawBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安全生产
 */
public class LawNameListActivity extends BaseFragmentActivity implements OnClickListener, OnItemClickListener {
	public static final int REQUEST_SEARCH = 100;
	/**
	 * Request code for LawItemListActivity; results under it are forwarded to this activity's
	 * caller.
	 */
	public static final int REQUEST_LAWLIST = 200;
	
	private Button btn_search;
	//下拉刷新列表
	private PullToRefreshListView mPull_refresh_list;
	private EditText search_lawname;
	private LawAdapter mAdapter;
	private ProgressDialog mDialog;
	private PageUtils pageUtils;
	
	private String mLawName = "";
	/**
	 * Nothing in this class assigns the type and level codes, so requests always send them as
	 * empty strings; only mLawName changes, from the search box.
	 */
	private String mLawTypeCode = "";
	private String mLawLevelCode = "";
	/**
	 * From the "checkuuid" extra; it is passed to LawItemListActivity and from there to the item
	 * view, where "1" turns on the confirm menu.
	 */
	private String isBack = "";

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawname_list);
		setTitle(R.string.law_list_title);
		// initBundle can run first here because it touches no views. initData must come last
		// because getList needs the adapter, pager and list view from initView.
		initBundle();
		initView();
		initData();
	}
	
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			isBack = bundle.getString("checkuuid", "");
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
		// Without a network only a toast is shown, and no request is made until the user refreshes
		// or searches.
		if(NetworkUtils.checkNetState(LawNameListActivity.this)){ 
			mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		}else{
			ToastUtil.makeText(LawNameListActivity.this, R.string.app_serviceError);
		}
	}
	
	private void getList(Dialog mDialog){
		//获取列表
		Map<String,String> params = new HashMap<String, String>();
		params.put("userUuid", Constant.User.UUID);
		params.put("lawName", mLawName);
		params.put("lawTypeCode", mLawTypeCode);
		params.put("lawLevelCode", mLawLevelCode);
		// An empty hasFile keeps the file-only filter off for this list.
		params.put("hasFile", "");
		/*
		 * 描述：设置前后台是否传递明细
		 */
		params.put("isitem", "1");
		AsyncCommonList asyncCommonList = new AsyncCommonList(LawNameListActivity.this,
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
		search_lawname = (EditText) findViewById(R.id.search_lawname);
		//分页实例化
		pageUtils = new PageUtils();
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setOnItemClickListener(LawNameListActivity.this);
		mAdapter = new LawAdapter(LawNameListActivity.this);
		actualListView.setAdapter(mAdapter);
		
		btn_search.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LawBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		// Only the law id travels on; LawItemListActivity sends it as lawId to fetch that law's
		// items.
		bundle.putString("bundle_lawid", bean.getLawId());
		bundle.putString("checkuuid", isBack);
		IntentUtils.startActivityForResult(LawNameListActivity.this, LawItemListActivity.class,REQUEST_LAWLIST, bundle);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case REQUEST_LAWLIST:
				if(resultCode == RESULT_OK){
					if(data != null){
						// The reply, holding the item text under
						// LawItemViewActivity.BUNDLE_LAWDESC, is returned unchanged; a cancelled
						// reply or one without data keeps this list open for another choice.
						setResult(RESULT_OK, data);
						finish();
					}
				}
				break;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_search:
				// Hides the keyboard, and the page reset must happen before getList so the new
				// name is searched from the first page; an empty box sends an empty lawName, which
				// is the unfiltered request again.
				ActivityUtils.hideInputMethodByEditText(LawNameListActivity.this, search_lawname);
				pageUtils.setToPage(1);
				mLawName = search_lawname.getText().toString();

				getList(null);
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
			 // Asks for the next page each time the last row comes into view, keeping the current
			 // name filter.
			 pageUtils.moveToNextPage();
			 getList(null);
		}
	}
}
