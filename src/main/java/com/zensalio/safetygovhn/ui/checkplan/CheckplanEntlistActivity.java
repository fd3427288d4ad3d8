/*
 * Lists the enterprises under one check plan, with paging, pull-to-refresh and search by
 * enterprise name. The plan id and a tab type come from the Intent. Every load goes through
 * getList, which hands the page counter, list view, adapter, name filter, plan id and tab type to
 * AsyncCheckplanEntlist. Search and pull-down set the shared PageUtils back to page 1, while
 * reaching the last row advances it before loading. Tapping an enterprise copies its fields into
 * an EnterpriseBean and opens EntMainActivity with it.
 */
package com.zensalio.safetygovhn.ui.checkplan;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.zensalio.safetygovhn.adapter.CheckplanEntlistAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCheckplanEntlist;
import com.zensalio.safetygovhn.bean.CheckPlanBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;

/**
 * 任务详情
 */
public class CheckplanEntlistActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private View rootView;
	
	private Button btn_search; //代表查询按钮
	private EditText et_entName;               //企业名称查询输入框
	
	private CheckplanEntlistAdapter mAdapter;
	private PullToRefreshListView mPull_refresh_list;
	
	private PageUtils mPageUtils; //用于记录当前页码
	
	/**
	 * Name filter, empty until the user searches and then kept for later pull-down and load-more
	 * calls.
	 */
	private String mEntName = "";
	
	private String ckPlanUuid = "";
	/**
	 * Read from the Intent's "remark1" value, which CheckplanListActivity fills from the chosen
	 * plan's getRemark1().
	 */
	private String mTabtype = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_checkplan_entlist, null);
		setTitle(R.string.check_plan_entlist_title);
		setContentView(rootView);
		// initData depends on both earlier steps: the adapter and page counter from initView, and
		// ckPlanUuid and mTabtype from initBundle.
		this.initView();
		this.initBundle();
		this.initData();
	}
	
	
	public void initView(){
		mPull_refresh_list = (PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		mPageUtils = new PageUtils();
		
		mAdapter = new CheckplanEntlistAdapter(this);
		
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		et_entName = (EditText) rootView.findViewById(R.id.et_entName);
		// Clicks on the name box also reach onClick but match no case there, so they do nothing.
		et_entName.setOnClickListener(this);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
	}
	
	
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		// CheckplanListActivity supplies both keys when it opens this screen.
		ckPlanUuid = bundle.getString("ckPlanUuid");
		mTabtype = bundle.getString("remark1");
	}
	
	
	/**
	 * 初始化数据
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
	
	/**
	 * 获取列表
	 */
	private void getList(Dialog dialog) {
		AsyncCheckplanEntlist task =
				new AsyncCheckplanEntlist(mPageUtils,this, mPull_refresh_list, dialog,  mAdapter, mEntName, ckPlanUuid, mTabtype);
				task.execute();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		CheckPlanBean bean = (CheckPlanBean)mAdapter.getItem(((int)id));
		
		// Only six fields of the plan row are copied. The bean is sent as a Serializable under
		// "bundle_entbean".
		EnterpriseBean entbean= new EnterpriseBean();
		entbean.setEntUuid(bean.getEntUuid());
		entbean.setEntName(bean.getEntName());
		entbean.setBusiTypeCode(bean.getBusiTypeCode());
		entbean.setBusiTypeName(bean.getBusiTypeName());
		entbean.setBusiDistName(bean.getBusiDistName());
		entbean.setProAddress(bean.getProAddress());
		
		   Bundle bundle = new Bundle(); 
           bundle.putSerializable("bundle_entbean", entbean);
		   IntentUtils.startActivity(this, EntMainActivity.class, bundle); 
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_search:
			ActivityUtils.hideInputMethodByEditText(this, et_entName);
			mEntName = et_entName.getText().toString();
			// Resetting to page 1 makes a filtered search start at the first page rather than at
			// the page reached by scrolling.
			mPageUtils.setToPage(1);
			this.initData();
			break;
		}
		
	}
	
	/**
	 * 下拉刷新
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down and load-more call getList directly, skipping the network check, and pass
			// null instead of a progress dialog.
			mPageUtils.setToPage(1);
			getList(null);
		}
		
	}
	
	/**
	 * 上拉加载更多
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener{

		@Override
		public void onLastItemVisible() {
			// For example, with page 1 loaded, reaching the last item moves the counter to the
			// next page and requests it with the same name filter and plan id.
			mPageUtils.moveToNextPage();
			getList(null);
		}
		
	}

}
