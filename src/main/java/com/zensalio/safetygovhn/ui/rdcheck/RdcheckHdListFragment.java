/*
 * Lists the hazard (HdangerBean) rows of one check, with pull-to-refresh and load-more, and opens
 * a row's detail tabs on tap. onCreate inflates the layout once, reads the check id, wires the
 * list and adapter, and starts AsyncCheckCkhdlist behind a progress dialog if the network is up.
 * Pull-to-refresh resets the page counter to 1, and reaching the last row advances it. Both then
 * start a new task without a dialog and without a network check. The task is given the pull list,
 * dialog, adapter and check id.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckHdListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCheckCkhdlist;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.ui.hd.HdViewTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  隐患列表
 *   
 */
public class RdcheckHdListFragment extends Fragment implements
AdapterView.OnItemClickListener{

	
	/**
	 * Inflated once in onCreate and returned by every onCreateView, so the list and adapter
	 * outlive view recreation.
	 */
	private View rootView;
	private PageUtils mPageUtils; // 页码工具
	private CheckHdListAdapter mAdapter; // 适配器
	private PullToRefreshListView mPull_refresh_list; // 刷新视图
	/**
	 * Null when there are no arguments, and empty when "checkuuid" is absent.
	 */
	private String mCheckUuid;
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rdcheck_hd_list, null);
		// initBundle and initView must precede initData, which hands mCheckUuid and mAdapter to
		// the task.
		initBundle();
		initView();
		initData();
	}
	
	private void initBundle(){
    	Bundle bundle = getArguments();
    	if(bundle!=null){
    		mCheckUuid = bundle.getString("checkuuid", "");
    	}
	}
	
	/**
	 * Fills the adapter with ten sample rows, numbered by i in the company name, the description
	 * and the check date text.
	 */
	private void initTest(){
		List<HdangerBean> list = new ArrayList<HdangerBean>();
		for(int i=0;i<10;i++){
			HdangerBean bean = new HdangerBean();
			bean.setEntName("某某示例企业"+i);
			bean.setHdDesc("计算机危化行业测试"+i);
			bean.setRectTypeName("限期整改");
			bean.setCheckDate("2017060"+i);
			bean.setCheckerName("张三");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter = new CheckHdListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		// The context menu and the click listener go on the inner ListView, not on the pull
		// wrapper.
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(getActivity(),R.string.app_netnotexist);
		}
	}

	/**
	 * dialog is null for refresh and paging loads, so those loads show no progress dialog.
	 */
	private void getList(Dialog dialog) {
		AsyncCheckCkhdlist asyncCheckCkhdlist = new AsyncCheckCkhdlist(
				getActivity(),mPull_refresh_list,dialog, mAdapter,mCheckUuid);
		asyncCheckCkhdlist.execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		// Uses the row id argument, cast to int, as the adapter index, not the position argument.
		HdangerBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		// Only the hazard id is forwarded to the detail tabs.
		bundle.putString("hduuid", bean.getHdUuid());
		IntentUtils.startActivity(getActivity(),HdViewTabActivity.class,bundle);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The cached rootView must leave its old parent before it is returned again;
		// only rootView is removed from that parent.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null)
			perentView.removeView(rootView);
		return rootView;
	}
	
	// 下拉刷新监听器
	private final class PullOnRefreshListener implements
	PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Page 1 restarts the list from its first page before the reload.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	// 列表滚动加载监听器
	private final class PullOnLastItemVisibleListener implements
	PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Advances one page, then loads again without a dialog.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
