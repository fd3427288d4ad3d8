/*
 * Shows a paged, pull-to-refresh list of people filtered by user name and company name. The search
 * button opens ContactSearchActivity for a result; when it returns OK, both filters are read from
 * its extras, the page resets to 1 and the list reloads with the network check and progress
 * dialog. The layout is inflated once in onCreate and reused by onCreateView. Every load builds a
 * new AsyncContactPersonList from the shared mPageUtils and the two current filter strings;
 * refresh resets to page 1, and reaching the last row advances one page.
 */
package com.zensalio.safetygovhn.ui.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.zensalio.safetygovhn.adapter.ContactListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncContactPersonList;
import com.zensalio.safetygovhn.bean.ContactBean;

public class ContactPersonListFragment extends Fragment  implements AdapterView.OnItemClickListener ,View.OnClickListener{

	private View rootView;
	private PageUtils mPageUtils;
	private PullToRefreshListView mPull_refresh_list;
	private ContactListAdapter mAdapter;
	private Button btn_search;
	private String userName="";
	/**
	 * Both filters start empty and change only when the search screen returns a result with data.
	 */
	private String companyName="";
	
	/** 启动条件活动请求码 */
	public static final int REQUEST_SEARCH = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Inflated once here so loaded rows survive view recreation.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_ent_dangersource_list, null);
		initView();
		initData();
	}
	
	private void initView(){
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());   
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter = new ContactListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}
	
	private void initData() {
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
			getList(dialog);
		}else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	
	private void getList(Dialog dialog){
		// Both filters are passed as they stand at this call; the dialog may be null.
		AsyncContactPersonList asyncEntAccidentList = new AsyncContactPersonList(mPageUtils, getActivity(), mPull_refresh_list,
				dialog, mAdapter,userName,companyName);
		asyncEntAccidentList.execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is looked up by the row id passed in, not by position.
		ContactBean bean = mAdapter.getItem((int)id);
		Intent dialIntent =new Intent("android.intent.action.DIAL",Uri.parse("tel:"+bean.getPhone()));
		startActivity(dialIntent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Both this fragment and its activity are passed, so the result is expected back in
			// this fragment's onActivityResult.
			IntentUtils.startActivityForResult(this, getActivity(), ContactSearchActivity.class, REQUEST_SEARCH);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search or another request code leaves the filters and the list untouched.
		if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK) {
			// With OK but no data, the old filters are kept and the list still reloads from page
			// 1.
			if(data!=null){
				Bundle bundle = data.getExtras();
				// A missing key falls back to "", the same as no filter.
				userName = bundle.getString(ContactSearchActivity.BUNDLE_USERNAME, "");
				companyName= bundle.getString(ContactSearchActivity.BUNDLE_COMPANYNAME, "");
			}
			// The page is reset before initData, so a new filter starts from the first page.
			mPageUtils.setToPage(1);
			initData();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view that still has a parent cannot be added again, so rootView is detached from any
		// old container first.
		ViewGroup perentView = (ViewGroup)rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}


	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Advances the shared page counter before loading, so the task asks for the next page.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
			// Pull-down always reloads from page 1 with the current filters.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
}
