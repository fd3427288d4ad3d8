/*
 * Shows the current user's pending emergency items as a paged, pull-to-refresh list, with optional
 * search filters. onCreate inflates the layout once, wires the list and search button, and starts
 * the first load behind a progress dialog when the network is available. getList builds the
 * request from the user id, a fixed type flag and the seven filter fields, then runs an
 * AsyncEclList with the shared pageUtils, list view and adapter. Pulling down resets to page 1,
 * reaching the last row advances the page, and a search result replaces the filters and reloads
 * page 1. Tapping a row opens EcDealViewActivity with that item's ids.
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

public class EcUndealListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code that onActivityResult matches to recognise a returning EcListSearchActivity.
	 */
	public static final int REQUEST_LIST_SEARCH = 100;// 列表搜索

	private View rootView;
	private EcUndealListAdapter mAdapter;
	private PullToRefreshListView mPull_refresh_list;// 列表控件
	private PageUtils pageUtils;
	private Button btn_search;

	/**
	 * The filter fields start empty, so the first request sends an empty string for every filter;
	 * only a search result changes them.
	 */
	private String mSendDistrictId = "";// 查询条件:辖区
	private String mEcTitle = "";// 查询条件:事故标题
	private String mEcType = "";// 查询条件:事故类型,枚举项,下拉框选择
	private String mEcLevel = "";// 查询条件:事故级别,枚举项,下拉框选择
	private String mFlowStausCode = "";// 查询条件:流程状态编码,枚举项,下拉框选择
	private String mSenTimeS = "";// 查询条件:上报开始日期
	private String mSenTimeE = "";// 查询条件:上报结束日期

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated here with no parent rather than in onCreateView, so the same view and list
		// survive view recreation. It must come before initView, which looks up children in
		// rootView.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ecundeal_list, null);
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

	/**
	 * 初始化view
	 */
	private void initView() {
		// pageUtils and mAdapter are created once and handed to every AsyncEclList, so page
		// position and list contents carry over between requests.
		pageUtils = new PageUtils();
		mAdapter = new EcUndealListAdapter(getActivity());
		// 实例化分页列表控件
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		// 上滑到底部，加载下一页
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		// The inner ListView is the one that takes the adapter and item clicks; the pull wrapper
		// only adds the refresh gestures.
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		this.registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Only this first load shows a progress dialog; refresh, paging and search reloads pass
		// null instead.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
					R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}

	}

	/**
	 * 获取事故列表
	 * 
	 * @param dialog
	 */
	private void getList(Dialog dialog) {
		// A new map is built on each call, so it always carries the filters as they stand at that
		// moment.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// 是否已办0-待办/1-已办
		map.put("type", "0");
		map.put("sendDistrictId", mSendDistrictId);
		map.put("ecTitle", mEcTitle);
		map.put("ecType", mEcType);
		map.put("ecLevel", mEcLevel);
		map.put("flowStausCode", mFlowStausCode);
		map.put("senTimeS", mSenTimeS);
		map.put("senTimeE", mSenTimeE);
		String url = "/gov/emergency/deallist.action";
		// A new task is created per request, because an AsyncTask can be executed only once.
		AsyncEclList asyncEcUndealList = new AsyncEclList(pageUtils, getActivity(), mPull_refresh_list, dialog, mAdapter, map, url);
		asyncEcUndealList.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused rootView may still be attached to its previous container. It is removed
		// from that container so it can be added again without an
		// already-has-parent error.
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
			IntentUtils.startActivityForResult(this, getActivity(), EcListSearchActivity.class, REQUEST_LIST_SEARCH);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search is ignored, which leaves both the filters and the list unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case REQUEST_LIST_SEARCH:
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Bundle.getString returns null for a missing key, so any filter absent from
					// the extras becomes null and is sent as null.
					mEcTitle = extras.getString("ecTitle");
					mSendDistrictId = extras.getString("sendDistrictId");
					mEcType = extras.getString("ecType");
					mEcLevel = extras.getString("ecLevel");
					mFlowStausCode = extras.getString("flowStausCode");
					mSenTimeS = extras.getString("senTimeS");
					mSenTimeE = extras.getString("senTimeE");

					// The page goes back to 1 before reloading, so the new filter's results start
					// at the first page.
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

	/**
	 * 列表下拉刷新监听
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling down restarts at page 1 with the current filters.
			pageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * 列表上拉加载下一页监听
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The page is advanced before the request, so the next call asks for the following
			// page.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's id, cast to int, is used as the adapter index.
		EcInfoBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		// These are the same keys that EcViewActivity.initBundle reads.
		bundle.putString("ecuuid", bean.getEcUuid());
		bundle.putString("ecxbuuid", bean.getEcXbUuid());
		bundle.putString("iscb", bean.getIsCb());
		IntentUtils.startActivity(getActivity(), EcDealViewActivity.class, bundle);
	}
}
