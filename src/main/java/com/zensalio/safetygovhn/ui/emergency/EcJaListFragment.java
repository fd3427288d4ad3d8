/*
 * Shows a paged, pull-to-refresh list of emergency cases fetched from the
 * /gov/emergency/clcaselist.action endpoint, and opens EcJaViewActivity with the chosen case's
 * uuid when a row is tapped. onCreate inflates the layout once, wires the list and search button,
 * and starts the first load behind a progress dialog when the network is up. Every load goes
 * through getList, which builds the query from the current filter fields and hands it, the shared
 * PageUtils and the adapter to AsyncEclList. Pulling down resets to page 1, reaching the last item
 * advances a page, and a search result from EcListSearchActivity replaces the filters and reloads
 * page 1.
 */
package com.zensalio.safetygovhn.ui.emergency;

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
import com.zensalio.safetygovhn.adapter.EcUndealListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEclList;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcJaListFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Request code for the search screen; onActivityResult matches on it to know the returned
	 * extras are filter values.
	 */
	public static final int REQUEST_LIST_SEARCH=100;

	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private Button btn_search;

	/**
	 * Holds the current page; setToPage and moveToNextPage change it just before each getList, and
	 * AsyncEclList receives this same instance, so the page requested is whatever it holds at call
	 * time.
	 */
	private PageUtils pageUtils;
	private EcUndealListAdapter mAdapter;
	/**
	 * Search filters sent with every list request; they start empty and are replaced only by a
	 * search result.
	 */
	private String mSendDistrictId="";
	private String mEcTitle="";
	private String mEcType="";
	private String mEcLevel="";
	private String mFlowStausCode="";
	private String mSenTimeS="";
	private String mSenTimeE="";

	@SuppressLint("InflateParams") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated here rather than in onCreateView, so the view and its loaded rows outlive view
		// recreation; the null parent is why the InflateParams lint warning is suppressed.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ecundeal_list, null);
		// initView must run before initData, since getList passes the list view, adapter and
		// PageUtils created there.
		initView();
		initData();
	}
	private void initTest(){
		List<EcInfoBean> list = new ArrayList<EcInfoBean>();
		for(int i =0;i<10;i++){
			EcInfoBean bean = new EcInfoBean();
			bean.setEcUuid("11111111"+i);
			bean.setIsCb("1");
			bean.setEcTtile("标题"+i);
			bean.setSendDeptName("部门"+i);
			bean.setSenTime("20170505");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initView() {
		pageUtils = new PageUtils();
		mAdapter = new EcUndealListAdapter(getActivity());

		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		//注册上下文菜单
		this.registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		btn_search =(Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}


	private void initData() {
		// Without a network only a toast is shown and no request is made.
		if (NetworkUtils.checkNetState(getActivity())) { // 有网络
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(
					getActivity(), R.string.progress_title,
					R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}



	/**
	 * dialog is null for refresh, paging and search reloads, so only the first load shows a
	 * progress dialog.
	 */
	private void getList(Dialog dialog) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("type", "1");
		map.put("sendDistrictId", mSendDistrictId);
		map.put("ecTitle", mEcTitle);
		map.put("ecType", mEcType);
		map.put("ecLevel", mEcLevel);
		map.put("flowStausCode",mFlowStausCode);
		map.put("senTimeS", mSenTimeS);
		map.put("senTimeE", mSenTimeE);
		

		String url = "/gov/emergency/clcaselist.action";
		AsyncEclList asyncEcUndealList = new AsyncEclList(pageUtils,
				getActivity(), mPull_refresh_list, dialog, mAdapter,
				map, url);
		asyncEcUndealList.execute();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		// The same rootView is returned every time; detaching it from its old container first
		// avoids the IllegalStateException Android throws when adding a view that already has a
		// parent.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,getActivity(), EcListSearchActivity.class,REQUEST_LIST_SEARCH);
			break;

		default:
			break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search falls through to the superclass without touching the filters.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LIST_SEARCH:
				Bundle bundle = data.getExtras();
				if(bundle!=null){
					// Bundle.getString yields null for an absent key, so a missing extra replaces
					// that filter with null rather than an empty string.
					mEcTitle =bundle.getString("ecTitle");
					mSendDistrictId =bundle.getString("sendDistrictId");
					mEcType =bundle.getString("ecType");
					mEcLevel = bundle.getString("ecLevel");
					mFlowStausCode =bundle.getString("flowStausCode");
					mSenTimeS=bundle.getString("senTimeS");
					mSenTimeE=bundle.getString("senTimeE");
					// A new filter restarts paging; otherwise the request would ask for whatever
					// page the previous filter had reached.
					pageUtils.setToPage(1);
					getList(null);
				}

				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	private final class PullOnLastItemVisibleListener implements
	PullToRefreshBase.OnLastItemVisibleListener {
		public PullOnLastItemVisibleListener() {
		}

		public void onLastItemVisible() {
			// Fires each time the end of the list becomes visible, requesting the next page with
			// the current filters.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}

	private final class PullOnRefreshListener implements
	PullToRefreshBase.OnRefreshListener<ListView> {
		public PullOnRefreshListener() {
		}

		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down reloads from page 1 with the current filters.
			pageUtils.setToPage(1);
			getList(null);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EcInfoBean bean=mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("ecuuid", bean.getEcUuid());
		IntentUtils.startActivity(getActivity(), EcJaViewActivity.class, bundle);
	}

}
