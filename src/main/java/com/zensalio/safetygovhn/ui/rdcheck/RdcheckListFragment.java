/*
 * Shows a paged, filterable list of check records (CheckBean) fetched by AsyncRdcheckList.
 * onCreate inflates the root view once, wires the pull-to-refresh list and adapter in initView,
 * then makes the first request in initData. getList builds the request from the current user and
 * the four filter fields, and hands pageUtils, the list view, an optional dialog and the adapter
 * to the task. The search button opens RdcheckListSearchActivity; its result replaces the filters,
 * resets to page 1 and reloads. Pulling down also resets to page 1, and reaching the last row
 * advances one page.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zensalio.safetygovhn.adapter.RdcheckListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncRdcheckList;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随机执法-检查任务主表记录列表
 * @Title:RdcheckListFragment.java
 * @Package: com.zensalio.safetygovhn.ui.rdcheck
 */
public class RdcheckListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult to recognise
	 * the search screen's reply.
	 */
	public static final int REQUEST_RDCHECK_LIST_SEARCH=100;//随机执法列表查询
	private View rootView;
	private Button btn_search; //搜索按钮
	
	private PullToRefreshListView mPull_refresh_list;
	private RdcheckListAdapter mAdapter;
	/**
	 * Page cursor shared with every AsyncRdcheckList that getList starts. Refresh and a new search
	 * set it to 1 and scrolling to the end advances it, so each request uses the page it holds at
	 * that moment.
	 */
	private PageUtils pageUtils;
	/**
	 * The four filters start as empty strings, so the first request still sends every filter key.
	 * onActivityResult overwrites them.
	 */
	private String mEntName="";//企业名称
	private String mCheckTypeCode="";//检查类型
	private String mStartCheckTime="";//开始时间
	private String mEndCheckTime="";//结束时间
	
    @Override
    @SuppressLint("InflateParams") 
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The root view is inflated here rather than in onCreateView, so the list, adapter and
    	// loaded rows live as long as the fragment. initView and initData both need it, so it must
    	// come first.
    	rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rdcheck_list, null);
        initView();
        // Loading starts in onCreate, so it runs once per fragment instance, not each time the
        // view is rebuilt.
        initData();
    }
    
    private void initTest() {
    	List<CheckBean> mList = new ArrayList<CheckBean>();
		for (int i = 0; i < 10; i++) {
			CheckBean bean = new CheckBean();
			bean.setEntName("示例单位");
			bean.setBusiTypeName("计算机科技");
			bean.setCheckTime("20170505");
			bean.setRemark1("5");
			bean.setRemark2("10");
			mList.add(bean);
		}
		mAdapter.refreshData(mList);
	}

	private void initView() {
		pageUtils = new PageUtils();//分页公共类
    	/*初始化列表*/
		mAdapter = new RdcheckListAdapter(getActivity());
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		final ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		// Row taps go to onItemClick, which opens the detail screen.
		actualListView.setOnItemClickListener(this);
		/*初始化查询条件*/
		btn_search=(Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}
  
    /**
	 * 请求获取列表
	 */
	private void initData() {
		//网络判断
		if(NetworkUtils.checkNetState(getActivity())){
			//进度条显示
			Dialog mDialog=ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
					R.string.progress_message);
			// Only this first load passes a progress dialog. Loads from search, refresh and paging
			// pass null instead.
			getList(mDialog);
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
    
    /**
     * 获取随机执法列表并显示
     * @param dialog
     */
    private void getList(Dialog dialog) {
    	// Request parameters are the logged-in user's UUID from Constant.User plus the current
    	// filters. The page is not in this map; it travels in pageUtils, which is given to the
    	// task.
    	Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		map.put("checkTypeCode", mCheckTypeCode);
		map.put("startCheckTime", mStartCheckTime);
		map.put("endCheckTime", mEndCheckTime);
		// 创建异步获取检查任务主表记录列表
		AsyncRdcheckList asyncChktaskdtlList = new AsyncRdcheckList(pageUtils, getActivity(), mPull_refresh_list, dialog, mAdapter,
				map);
		asyncChktaskdtlList.execute();//执行异步
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView outlives the fragment's view, so it can still be attached to the old container
        // when the view is rebuilt. Adding a view that already has a parent throws, so it is
        // removed from the old parent first.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
        	perentView.removeView(rootView);
        }
        return rootView;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search://查询
			//跳到搜索页
			IntentUtils.startActivityForResult(this, getActivity(), RdcheckListSearchActivity.class, REQUEST_RDCHECK_LIST_SEARCH);
			break;

		default:
			break;
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only RESULT_OK is handled, so leaving the search screen without submitting keeps the
    	// current filters and list.
    	if(resultCode == Activity.RESULT_OK){
	    	switch (requestCode) {
			case REQUEST_RDCHECK_LIST_SEARCH://查询后的返回,刷新列表
				Bundle bundle = data.getExtras();
				if(bundle != null){
					mEntName=bundle.getString(RdcheckListSearchActivity.BUNDLE_ENTNAME);
					mCheckTypeCode=bundle.getString(RdcheckListSearchActivity.BUNDLE_CHECK_TYPECODE);
					mStartCheckTime=bundle.getString(RdcheckListSearchActivity.BUNDLE_START_CHECKTIME);
					mEndCheckTime=bundle.getString(RdcheckListSearchActivity.BUNDLE_END_CHECKTIME);
					// A new filter restarts at page 1 before reloading, so results are not
					// requested from the page the previous filter had reached.
					pageUtils.setToPage(1);
					getList(null);
				}
				break;

			default:
				break;
			}
    	}

    	super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The record's checkUuid is passed under the key "checkuuid" to
		// RdcheckCheckViewTabActivity, so that key must match what the detail screen reads.
		CheckBean item = mAdapter.getItem((int) id);
		// 传递参数
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", item.getCheckUuid());
		// 跳转到详情
		IntentUtils.startActivity(getActivity(), RdcheckCheckViewTabActivity.class,
				bundle);
	}
	
	/**
	 * 列表拉到底部，上拉加载更多
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Each time the last row becomes visible, the page moves forward by one and that page
			// is requested with the same filters.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}
	
	/**
	 * 下拉刷新
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling down goes back to page 1 with the current filters and requests again.
			pageUtils.setToPage(1);
			getList(null);
		}
	}
}
