/*
 * Shows a paged, searchable list of enterprises loaded from the server and reports a tapped
 * enterprise to the ItemClickListener set by the host. Every load goes through getList, which
 * hands AsyncEntCommonList the shared PageUtils, the list view, the adapter and the current name
 * filter. A search or a pull-down resets the page to 1, while reaching the last visible row
 * advances it by one before loading. Only the first load and searches check the network and show a
 * progress dialog.
 */
package com.zensalio.safetygovhn.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EntListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntCommonList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;

import java.util.ArrayList;
import java.util.List;

public class CommonEntListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Inflated once in onCreate and reused across view creations.
	 */
	private View rootView;
	private EntListAdapter mAdapter;
	private PullToRefreshListView mPull_refresh_list;
	private Button btn_search;
	private EditText et_entName; 
	/**
	 * Shared page cursor. It is changed here before each getList call and handed to the async
	 * task.
	 */
	private PageUtils mPageUtils;
	/**
	 * Name filter sent with each request. It stays empty until a search and is then kept for later
	 * refreshes and pages.
	 */
	private String mEntName = "";
	private ItemClickListener mItemClickListener;
	
	public interface ItemClickListener{
		public void onItemClick(EnterpriseBean bean);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_ent_list, null);
		
		// initView must come first because initData passes mPageUtils, mAdapter and the list view
		// to the task.
		initView();
		initData();
		
	}
	
	private void initTest(){
		List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
		for (int i = 0; i < 10; i++) {
			EnterpriseBean bean = new EnterpriseBean();
			bean.setEntName("示例企业"+i);
			bean.setBusiTypeName("计算机危化行业测试"+i);
			
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	
	public void setItemClickListener(ItemClickListener listener){
		this.mItemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks up the bean by row id cast to int. A tap is ignored when no listener is set.
		EnterpriseBean bean = mAdapter.getItem((int) id);
		if(mItemClickListener!=null){
			mItemClickListener.onItemClick(bean);
		}
	}
	
	private void initData(){
		// Only this path, used on create and on search, shows a progress dialog, which the task
		// receives so it can close it.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),
					R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			// Without a network, no request is made and the list keeps its current rows.
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
		
		
	}

	private void getList(Dialog dialog) {
		AsyncEntCommonList asyncEntCommonList = new AsyncEntCommonList(mPageUtils,getActivity(), 
				mPull_refresh_list, dialog, mAdapter,mEntName);
		asyncEntCommonList .execute();
	}
	
	private void initView(){
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());

		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		et_entName = (EditText) rootView.findViewById(R.id.et_entName);
		
		mPageUtils = new PageUtils();
		mAdapter = new EntListAdapter(getActivity());
		
		btn_search.setOnClickListener(this);
		
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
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
			ActivityUtils.hideInputMethodByEditText(getActivity(), et_entName);
			// The text is read only when search is pressed, so typing alone does not affect later
			// refreshes or pages.
			mEntName = et_entName.getText().toString();
			// A new search starts from the first page rather than from the page reached by
			// scrolling.
			mPageUtils.setToPage(1);
			initData();
			
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * 列表下拉刷新事件监听器
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A null dialog is passed because the pull indicator already shows progress. This path
			// also skips the network check.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
	
	/**
	 * 列表翻页
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener{

		@Override
		public void onLastItemVisible() {
			// The page is advanced before the request, for example from 2 to 3, so the task asks
			// for the following page.
			mPageUtils.moveToNextPage();
			getList(null);
		}
		
	}

}
