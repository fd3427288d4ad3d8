/*
 * Shows a paged, pull-to-refresh list of CheckBean records that AsyncRwitemunList loads using the
 * current user's UUID and four filter strings held in fields. The root view is inflated once in
 * onCreate and returned again by each onCreateView call. The search button opens a search screen
 * for a result, and the returned filters restart paging at page 1 and reload the list. Pulling
 * down resets paging to page 1, and reaching the last row advances a page; pageUtils carries that
 * position to each load. Tapping a row opens the detail tabs for that record's check UUID.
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
import com.zensalio.safetygovhn.adapter.RwitemunListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncRwitemunList;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未选查询的整改(item项)
 * 
 */
public class RwitemUnrwitemlistFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Inflated once in onCreate and handed back by every onCreateView, so the list and its adapter
	 * outlive re-creation of the fragment's view.
	 */
	private View					rootView;
	private Button                  btn_search;
	private PullToRefreshListView	mPull_refresh_list;
	/**
	 * Page cursor shared with every AsyncRwitemunList; listeners set it to page 1 or advance it
	 * before each load starts.
	 */
	private PageUtils				pageUtils;
	private RwitemunListAdapter 	mAdapter;
	/**
	 * Request code that onActivityResult matches to recognise the search screen's result.
	 */
	public static final int			REQUEST_RDCHECK_LIST_SEARCH	= 100;

	/**
	 * Filter values sent with every list request; they start empty and change only when a search
	 * returns RESULT_OK with extras.
	 */
	private String					mEntName				    = "";
	private String                  mCheckPsnName               = "";
	private String                  mStartCheckTime             = "";
	private String                  mEndCheckTime               = "";
	
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent because no container exists yet in onCreate, which is why
		// onCreateView must detach it from any earlier parent.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rwitemun_list, null);
		// initView has to run first, because getList hands the adapter, list widget and pageUtils
		// it creates to the async task.
		initView();
		initData();
	}

	private void initTest() {
		List<CheckBean> list = new ArrayList<CheckBean>();
		for (int i = 0; i < 10; i++) {
			CheckBean bean = new CheckBean();
			bean.setCheckUuid("asd4a6sd4a6sd" + i);
			bean.setEntName("示例企业");
			bean.setCheckTime("20170505");
			bean.setRemark1("55");
			bean.setRemark2("10");
			bean.setRemark3("25");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initView() {
		pageUtils = new PageUtils();
		mAdapter = new RwitemunListAdapter(getActivity());
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		// The pull-to-refresh widget wraps a plain ListView, and the adapter and row-click
		// listener go on that inner view.
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
	}

	private void initData() {
		// Only this first load shows a progress dialog; without a network, a toast appears and no
		// request is made.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
					R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * Each call builds a new parameter map and a new task from the current filters and page, so
	 * later loads pick up changed filters. The dialog is null for refresh, paging and search
	 * reloads.
	 */
	private void getList(Dialog dialog) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",   Constant.User.UUID);
		map.put("entName",mEntName);
		map.put("checkPsnName",mCheckPsnName);
		map.put("checkTimeS",mStartCheckTime);
		map.put("checkTimeE",mEndCheckTime);
		AsyncRwitemunList asyncChktaskdtlList = new AsyncRwitemunList(pageUtils, getActivity(), mPull_refresh_list, dialog,mAdapter,map);
		asyncChktaskdtlList.execute();
}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The same rootView is returned each time; a view that still has a parent cannot be added
		// to a new container, so it is removed from its old one first.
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
			    // The result comes back to this fragment's onActivityResult under
			    // REQUEST_RDCHECK_LIST_SEARCH.
			    IntentUtils.startActivityForResult(this,getActivity(), RwitemUnListSearchActivity.class,REQUEST_RDCHECK_LIST_SEARCH);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search or another request code leaves the filters and the list as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_RDCHECK_LIST_SEARCH: {
				Bundle extras = data.getExtras();
				if (null != extras) {
					mEntName = extras.getString("entName");
					mCheckPsnName = extras.getString("checkPsnName");
					mStartCheckTime = extras.getString("bundle_start_checktime");
					mEndCheckTime   = extras.getString("bundle_end_checktime");
					// New filters start again from page 1 before reloading, so earlier pages from
					// the old filter are not appended to.
					pageUtils.setToPage(1);
					getList(null);
				}
				break;
			}
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 下拉刷新
	 * 
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Refresh restarts at page 1 with the current filters and no progress dialog.
			pageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * 上拉获取下一页
	 * 
	 * 
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// Each time the last row becomes visible, the counter moves one page forward and that
			// page is requested with the same filters.
			pageUtils.moveToNextPage();
			getList(null);
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, cast to int, is used as the adapter index, and that record's check UUID goes
		// to the detail screen under "checkuuid".
		CheckBean bean = (CheckBean) mAdapter.getItem((int) id);
		Bundle bundle  = new Bundle();
		bundle.putString("checkuuid",bean.getCheckUuid());
		IntentUtils.startActivity(getActivity(),  RwitemUnViewTabActivity.class, bundle);
	}

}
