/*
 * Shows a paged, pull-to-refresh list of businesses in the abnormal-operation register, filtered
 * by violation date range, company name, penalty and status. Each load builds an AsyncEibadactList
 * from the shared PageUtils, list view and adapter, plus the five filter fields. The first load
 * runs from onCreate. Pulling down reloads page one, and reaching the last row loads the next
 * page. A RESULT_OK from EibadactSearchActivity replaces the filters and restarts at page one, and
 * tapping a row opens EibadactViewActivity with that row's badactId.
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
import com.zensalio.safetygovhn.adapter.EibadactListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEibadactList;
import com.zensalio.safetygovhn.bean.EiBadactBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *经营异常企业列表
 *
 */
public class EibadactListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener 
{
	
	/**
	 * Only results that carry this request code are handled in onActivityResult.
	 */
	public static final int REQUEST_SEARCH = 100;  //检索跳转标志
	
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private PageUtils mPageUtils;
	private EibadactListAdapter mAdapter;
	private Button btn_search;
	
	//查询条件
	private String illegalDateStart = "";   //违法日期
	/**
	 * All five filters start empty and change only when a search returns RESULT_OK; every load
	 * sends their current values.
	 */
	private String illegalDateEnd = "";     
	private String enterpriseName = "";     //企业名称
	private String punish = "";             //行政处罚
	private String status = "";             //状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_eibadact_list, null);
		
		setTitle(R.string.eibadact_title);
		setContentView(rootView);
		
		// initView must run first, because it creates mPageUtils, mAdapter and the list view that
		// getList hands to the task.
		initView();
		initData();
	}
	
	private void initTest()
	{
		List<EiBadactBean> list = new ArrayList<EiBadactBean>();
		for(int i = 0;i < 10;i++)
		{
			EiBadactBean dpp = new EiBadactBean();
			
			dpp.setEnterpriseName("示例企业"+i);
			dpp.setIllegalDate("20180101"+i);
			dpp.setIllegalSrc("很好"+i);
			list.add(dpp);
		}
		
		mAdapter.refreshData(list);
	}
	
	/**
	 * 列表数据查询
	 */
	private void initData()
	{
		// When offline, only a toast is shown and the list keeps whatever rows it already has.
		if(NetworkUtils.checkNetState(this))
		{
			// Only this path shows a progress dialog; the pull and scroll listeners call getList
			// with null.
			Dialog dialog=ProgressDialogUtils.showProgressDialog(this,R.string.progress_title, R.string.progress_message);
			getList(dialog);
		}
		else
		{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	/**
	 * 界面控件初始化
	 */
	public void initView()
	{
		mPull_refresh_list=(PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		// One PageUtils instance is shared: the listeners and onActivityResult move its page, and
		// each task is handed this same instance.
		mPageUtils = new PageUtils();
		mAdapter = new EibadactListAdapter(this);
		
		ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
        
        btn_search=(Button)rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
	}
	
	
	/**
	 * 根据分页查询
	 * @param dialog 弹出框为null则不显示
	 */
	private void getList(Dialog dialog)
	{
		// The filter values are read when the task is built, so a new search changes only loads
		// started after it.
		AsyncEibadactList asyncEibadactList=new AsyncEibadactList(mPageUtils, this, mPull_refresh_list, dialog,
				mAdapter, illegalDateStart, illegalDateEnd, enterpriseName, punish, status);
		asyncEibadactList.execute();
	}
	
	/**
	 * 下拉刷新列表监听
	 *
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> 
	{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) 
		{
			// Pulling down always returns to page one before loading.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
	
	/**
	 * 滑到底部加载下一页监听
	 *
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener 
	{
		@Override
		public void onLastItemVisible() 
		{
			// Each time the last row becomes visible, the page advances by one before the next
			// load.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	//列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		EiBadactBean dpp = mAdapter.getItem((int)id);
		Bundle bundle=new Bundle();
		// Stored under "badactId", the key passed on to EibadactViewActivity.
		bundle.putString("badactId", dpp.getBadactId());
		IntentUtils.startActivity(this, EibadactViewActivity.class,bundle);
	}
	//单击事件
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this, EibadactSearchActivity.class, REQUEST_SEARCH);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQUEST_SEARCH)
		{
			if (resultCode == RESULT_OK) 
			{
				//获取前面传来的值
				if(data!=null)
				{
					Bundle bundle=data.getExtras();
					// These keys must match what EibadactSearchActivity puts in its result; a
					// missing key becomes an empty filter.
					illegalDateStart=bundle.getString("illegalDateStart","");
					illegalDateEnd=bundle.getString("illegalDateEnd","");
					enterpriseName=bundle.getString("enterpriseName","");
					punish=bundle.getString("punish","");
					status=bundle.getString("status","");
				}
				// The page restarts at one even when data is null, so the list reloads with the
				// filters it already holds.
				mPageUtils.setToPage(1);
				initData();
			}
		}
	}
	
}
