/*
 * Shows a pull-to-refresh list of emergency cases loaded from the server by AsyncEclList, with
 * filters chosen in EcListSearchActivity and paging kept in a shared PageUtils. The root view is
 * inflated once in onCreate and returned again by onCreateView, so the first load can start before
 * the view is attached. Every load goes through getList, which sends the current filter fields. A
 * pull resets to page 1, reaching the last item moves on one page, and a search result replaces
 * the filters and restarts at page 1. Tapping a row opens EcHxViewActivity with that row's
 * "ecuuid".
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

public class EcHxListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private EcUndealListAdapter mAdapter;
	private Button btn_search;
	private PageUtils pageUtils;
	/**
	 * Request code for the search screen, matched again in onActivityResult.
	 */
	public static final int REQUEST_LIST_SEARCH = 100;
	/**
	 * Search filters sent with every list request; they are empty until a search result sets them,
	 * and they are kept across refreshes and paging.
	 */
	private String mSendDistrictId="";
	private String mEcTitle="";
	private String mEcType="";
	private String mEcLevel="";
	private String mFlowStausCode="";
	private String mSenTimeS="";
	private String mSenTimeE="";
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent in onCreate so the same view can be returned by every later
		// onCreateView call; the lint suppression covers the null root.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_ecundeal_list, null);
		// initView must run first because initData hands the adapter, list view and page state
		// built there to the request.
		initView();
		initData();
	}

	private void initTest() {
		List<EcInfoBean> list = new ArrayList<EcInfoBean>();
		for (int i = 0; i < 10; i++) {
			EcInfoBean bean = new EcInfoBean();
			bean.setEcUuid("11111111" + i);
			bean.setIsCb("1");
			bean.setEcTtile("标题" + i);
			bean.setSendDeptName("部门" + i);
			bean.setSenTime("20170505");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initView() {
		pageUtils = new PageUtils();
		mAdapter = new EcUndealListAdapter(getActivity());
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);

		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	private void initData() {
		// Only this first load shows a progress dialog; without a network a toast is shown and no
		// request is made.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(
					getActivity(), R.string.progress_title,
					R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * Builds the request parameters from the user id and the seven filter fields, then starts
	 * AsyncEclList with the shared page state, list view, adapter and dialog; the dialog is null
	 * for refresh, paging and search reloads.
	 */
	private void getList(Dialog dialog) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("type", "0");
		map.put("sendDistrictId", mSendDistrictId);
		map.put("ecTitle", mEcTitle);
		map.put("ecType", mEcType);
		map.put("ecLevel", mEcLevel);
		map.put("flowStausCode", mFlowStausCode);
		map.put("senTimeS", mSenTimeS);
		map.put("senTimeE", mSenTimeE);
		String url = "/gov/emergency/clcaselist.action";
		AsyncEclList asyncEcUndealList = new AsyncEclList(pageUtils,
				getActivity(), mPull_refresh_list, dialog, mAdapter, map, url);
		asyncEcUndealList.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached rootView may still be attached to the container of an earlier view; it is
		// removed first because a view can have only one parent, and adding it again would throw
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
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this, getActivity(),
					EcListSearchActivity.class, REQUEST_LIST_SEARCH);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled searches and other request codes skip straight to the superclass call and
		// leave the filters as they are.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LIST_SEARCH:
				Bundle extras = data.getExtras();
				if (extras != null) {
					mEcTitle=extras.getString("ecTitle");
					mSendDistrictId=extras.getString("sendDistrictId");
					mEcType=extras.getString("ecType");
					mEcLevel=extras.getString("ecLevel");
					mFlowStausCode=extras.getString("flowStausCode");
					mSenTimeS=extras.getString("senTimeS");
					mSenTimeE=extras.getString("senTimeE");
					// A new filter set restarts at page 1, so results are not fetched from the
					// middle of the old paging.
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
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			pageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// Advances the shared page counter before the request, so getList asks for the
			// following page.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks up the bean by the row id cast to int, not by the position argument.
		EcInfoBean bean=mAdapter.getItem((int)id);
		
		Bundle bundle=new Bundle();
		bundle.putString("ecuuid", bean.getEcUuid());
		IntentUtils.startActivity(getActivity(), EcHxViewActivity.class,bundle);
	}
}
