/*
 * Shows a paged, pull-to-refresh list of review check records and opens a detail screen for the
 * tapped row. onCreate builds the view once, wires the list, adapter and search button, then loads
 * the first page if the network is up; onCreateView only detaches and returns that same view. Each
 * network load goes through getList, which packs the current filter fields into a parameter map
 * and hands it to AsyncRwitemList together with the shared PageUtils, list view and adapter.
 * Pull-down and an accepted search reset the page to 1, while reaching the last row advances it,
 * so the page held in PageUtils decides what the task fetches.
 */
package com.zensalio.safetygovhn.ui.rwitem;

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
import com.zensalio.safetygovhn.adapter.RwitemListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncRwitemList;
import com.zensalio.safetygovhn.bean.CheckTabReviewBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 复查检查列表
 *
 */
public class RwitemRwckitemlistFragment extends Fragment implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener{

	/**搜索条件*/
	public static final int REQUEST_RDCHECK_LIST_SEARCH=100;
	/**根视图*/
	private View rootView;
	/**审核列表*/
	private RwitemListAdapter mAdapter;
	/**
	 * Pull-to-refresh wrapper; the adapter and item clicks go on the ListView inside it, not on
	 * the wrapper.
	 */
	private PullToRefreshListView mPull_refresh_list;
	/**分页工具类*/
	private PageUtils pageUtils;
	private Button btn_search;

	/**
	 * Filter fields start as empty strings, so the first load sends empty values rather than null;
	 * onActivityResult replaces them with Bundle values, which are null when a key is missing.
	 */
	private String mEntName="";
	/**检查结果代码*/
	private String mCheckRwResltCode="";
	/**检查开始时间*/
	private String mStartCheckTime="";
	/**检查结束时间*/
	private String mEndCheckTime="";
	/**检查人*/
	private String mRwPersonName="";


	/**
	 * The view is inflated here with no parent because no container exists yet, and initView must
	 * run before initData since getList needs the page helper, adapter and list that initView
	 * creates.
	 */
	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rwitem_item_list, null);
		initView();
		initData();
	}

	/**
	 * 测试使用
	 */
	private void initTest(){
		// Pushes ten identical sample rows straight into the adapter, bypassing getList, paging
		// and the network.
		List<CheckTabReviewBean> list=new ArrayList<CheckTabReviewBean>();
		for (int i = 0; i < 10; i++) {
			CheckTabReviewBean bean=new CheckTabReviewBean();
			bean.setEntName("示例企业");
			bean.setRwTime("20170505");
			bean.setRwReslt("1");
			bean.setRwPersonName("王二、麻子");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initView() {
		// This one PageUtils instance is shared by every later load and by both scroll listeners,
		// so the page number persists between calls.
		pageUtils =new PageUtils();
		mAdapter = new RwitemListAdapter(getActivity());
		mPull_refresh_list = (PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	/**
	 * 第一次执行
	 */
	private void initData() {
		// Only this first load shows a progress dialog; offline, a toast appears and the list
		// stays empty until a pull-down or search triggers another load.
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
			getList(mDialog);	
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		};
	}

	/**
	 * 按当前查询条件加载列表
	 */
	private void getList(Dialog dialog) {
		// Builds a fresh map for each call from the current filter fields; the rwPersonCode
		// parameter carries the value held in mRwPersonName.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		map.put("rwTimeS", mStartCheckTime);
		map.put("rwTimeE", mEndCheckTime);
		map.put("rwReslt", mCheckRwResltCode);
		map.put("rwPersonCode", mRwPersonName);

		// The task receives pageUtils, so it fetches whatever page was set just before the call;
		// dialog is null for refresh, next-page and search loads.
		AsyncRwitemList asyncChktaskdtlList=new AsyncRwitemList(pageUtils,getActivity(),mPull_refresh_list, dialog, mAdapter, map);
		asyncChktaskdtlList.execute();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView outlives view recreation, so it is detached from any previous parent first;
		// adding a view that still has a parent to the new container throws an
		// IllegalStateException.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:/**查询界面*/
			// The search screen's answer comes back in onActivityResult under request code 100.
			IntentUtils.startActivityForResult(this, getActivity(), RwitemListSearchActivity.class, REQUEST_RDCHECK_LIST_SEARCH);
			break;

		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search falls through here and keeps the previous filters and page.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = null;  
			switch (requestCode) {
			case REQUEST_RDCHECK_LIST_SEARCH:
				bundle = data.getExtras(); 
				if (bundle != null) { 
					// These keys must match the ones the search screen writes into its result
					// Bundle.
					mEntName = bundle.getString("entName");
					mStartCheckTime = bundle.getString("bundle_start_checktime");
					mEndCheckTime = bundle.getString("bundle_end_checktime");
					mCheckRwResltCode = bundle.getString("bundle_check_rwreslt");
					mRwPersonName = bundle.getString("bundle_check_rwpersonname");
					// A new filter always starts again from page 1, loading without a progress
					// dialog.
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
		// The row is looked up by the id argument cast to int, not by position; both uuids go to
		// the detail screen as extras under checkuuid and ckTabUuid.
		CheckTabReviewBean bean=mAdapter.getItem((int)id);
		Bundle bundle=new Bundle();
		bundle.putString("checkuuid", bean.getCheckUuid());
		bundle.putString("ckTabUuid", bean.getCkTabUuid());
		IntentUtils.startActivity(getActivity(), RwitemViewTabActivity.class, bundle);
	}

	/**==================================
	 * 1、滑动监听
	 ===================================*/
	/**-----------------------------------
	 * 下拉刷新
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down reloads from page 1 with the current filters and no dialog.
			pageUtils.setToPage(1);//修改为从第一条记录开始查
			getList(null);
		}
	}
	/**-----------------------------------
	 * 滑动到底部
	 *
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// Each time the last row becomes visible the page is advanced by one before loading,
			// so repeated triggers keep moving forward.
			pageUtils.moveToNextPage();//翻到下一页
			getList(null);
		}
	}
}
