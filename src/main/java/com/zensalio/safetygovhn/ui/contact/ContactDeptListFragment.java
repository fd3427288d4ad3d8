/*
 * Shows a paged, pull-to-refresh list of units that can be filtered by company name; tapping a row
 * opens the phone dialer with that unit's number. The layout is inflated once in onCreate and
 * handed back from onCreateView, so the list and adapter outlive view recreation. Every load
 * builds a new AsyncContactDeptList from the shared mPageUtils position and the current
 * companyName. Search and pull-down reset to page 1, reaching the last row advances one page, and
 * only the first load checks the network and shows a progress dialog.
 */
package com.zensalio.safetygovhn.ui.contact;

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
import com.zensalio.safetygovhn.adapter.ContactDeptListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncContactDeptList;
import com.zensalio.safetygovhn.bean.ContactBean;

public class ContactDeptListFragment extends Fragment  implements AdapterView.OnItemClickListener ,View.OnClickListener{

	private View rootView;
	private PageUtils mPageUtils;
	private PullToRefreshListView mPull_refresh_list;
	private ContactDeptListAdapter mAdapter;
	private Button btn_search;
	private EditText et_companyName;
	/**
	 * Starts empty and is replaced only by a search click, so refresh and paging keep using the
	 * last searched name.
	 */
	private String companyName="";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Inflating here rather than in onCreateView keeps one view tree and its loaded rows for
		// the fragment's whole life.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_contact_dept, null);
		initView();
		// initView must run first because initData hands mPull_refresh_list and mAdapter to the
		// task.
		initData();
	}

	private void initView(){
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());   
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter = new ContactDeptListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		et_companyName = (EditText) rootView.findViewById(R.id.et_companyName);

	}
	
	private void initData() {
		// Only this first load checks connectivity and shows a dialog; search, refresh and paging
		// call getList with a null dialog and no check.
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
			getList(dialog);
		}else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	
	/**
	 * The dialog may be null; the task receives the page object itself plus the companyName value
	 * at this moment.
	 */
	private void getList(Dialog dialog){
		AsyncContactDeptList asyncEntAccidentList = new AsyncContactDeptList(mPageUtils, getActivity(), mPull_refresh_list,
				dialog, mAdapter,companyName);
		asyncEntAccidentList.execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is looked up by the row id passed in, not by position.
		ContactBean bean = mAdapter.getItem((int)id);
		// ACTION_DIAL only fills in the dialer, so the user still confirms the call and no call
		// permission is needed.
		Intent dialIntent =new Intent("android.intent.action.DIAL",Uri.parse("tel:"+bean.getPhone()));
		startActivity(dialIntent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			ActivityUtils.hideInputMethodByEditText(getActivity(), et_companyName);
			// Page goes back to 1 before the new name is read, so a new filter always starts from
			// the first page; an empty box gives "", the same as the initial value.
			mPageUtils.setToPage(1);
			companyName = et_companyName.getText().toString();
			getList(null);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the fragment's view is recreated, rootView may still sit in the old container, and
		// adding a view that already has a parent throws, so it is detached first.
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
			// Pull-down always reloads from page 1 with the current filter.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
}
