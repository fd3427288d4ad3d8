/*
 * Lists the hazard records stored offline for one check, identified by the "checkuuid" argument,
 * and lets the user add, open or delete them. OfflineService is the data source. initData reloads
 * the hazard list into the adapter and the check record into checkBean. It runs on every onResume,
 * after a pull-to-refresh and after a delete. Adding goes through a two-choice dialog that starts
 * the fast or normal offline editor for a result, and tapping a row opens the normal editor with
 * that hazard's uuid. The next menu item hands the check uuid, start time and current adapter list
 * to the NextClickListener set by the host.
 */
package com.zensalio.safetygovhn.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckHdListAdapter;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.ui.check.CheckHdFastEditOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckHdNormalEditOfflineActivity;

import java.util.List;

public class CommonCheckHdListOfflineFragment  extends Fragment implements
	View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	private static final int MESSAGE_HDDELETE = 100;
	private static final int REQUEST_REFRESH = 200;
	
	/**
	 * Inflated once in onCreate and reused, so every onCreateView returns the same view tree with
	 * its adapter and listeners already attached.
	 */
	private View rootView;
	private CheckHdListAdapter mAdapter;
	private PullToRefreshListView mPull_refresh_list;
	private Dialog mDialog;
	private Button btn_add;
	/**
	 * Optional; while it is null the next menu item does nothing.
	 */
	private NextClickListener nextClickListener;
	private OfflineService offlineService;
	private String mCheckUuid;
	/**
	 * Set by initData. The menu item, the add dialog and the row click read the enterprise uuid
	 * and times from it, so they rely on a load having run in onResume.
	 */
	private CheckBean checkBean;
	private List<HdangerBean> list;
	
	/**
	 * Implemented by the host to leave the hazard list; hdList is whatever the adapter currently
	 * holds.
	 */
	public interface NextClickListener{
		public void onNextClick(String checkUuid, String startCheckTime,List<HdangerBean> hdList);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_common_check_hdlist, null);
		
		// Required for onCreateOptionsMenu to be called, so the next item appears.
		setHasOptionsMenu(true);
		// initView runs before the first onResume because it creates mAdapter and offlineService,
		// which initData uses. initBundle only sets mCheckUuid.
		initView();
		initBundle();
		
	}

	public void setNextClickListener(NextClickListener nextClickListener) {
		this.nextClickListener = nextClickListener;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDialog = null;
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key leaves an empty uuid, which is passed to OfflineService as it is.
			mCheckUuid = bundle.getString("checkuuid","");
		}
	}
	
	private void initData() {
		list = offlineService.getHdListByCheckuuid(mCheckUuid);
		mAdapter.refreshData(list);
		checkBean = offlineService.getCheckRecordByCheckuuid(mCheckUuid);
	}

	private void initView() {
		btn_add = (Button) rootView.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The load runs synchronously on the main thread, so the refresh indicator can be
				// closed right after it returns.
				initData();
				mPull_refresh_list.onRefreshComplete();
			}
		});
		mAdapter = new CheckHdListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		actualListView.setOnItemLongClickListener(this);
		offlineService = new OfflineService(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On a later view creation, rootView may still be attached to the old container. A View
		// can have only one parent, so it is detached before being returned again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_next, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_next:
			if(nextClickListener!=null){
				nextClickListener.onNextClick(mCheckUuid,checkBean.getStartCheckTime(),mAdapter.getList());
			}
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void createHdAddDialog(){
		String[] items = {
				getString(R.string.hd_edit_fast),
				getString(R.string.hd_edit_normal)
				};
		DialogUtils.showButtonDialog(getActivity(), items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				Bundle bundle = new Bundle();
				bundle.putString("bundle_entuuid",checkBean.getEntUuid());
				bundle.putString("checkuuid",mCheckUuid);
				// The stored check time carries seconds (yyyyMMddHHmmss), and the editors receive
				// only its yyyyMMdd date part.
				String checkTime = DateUtils.formatDate(checkBean.getCheckTime(), "yyyyMMddHHmmss","yyyyMMdd");
				bundle.putString("checktime",checkTime);
				// which 0 and 1 match the two entries of items, fast editor first.
				switch (which) {
				case 0:
					IntentUtils.startActivityForResult(CommonCheckHdListOfflineFragment.this, getActivity(), CheckHdFastEditOfflineActivity.class, REQUEST_REFRESH,bundle);
					break;
				case 1:
					IntentUtils.startActivityForResult(CommonCheckHdListOfflineFragment.this, getActivity(), CheckHdNormalEditOfflineActivity.class, REQUEST_REFRESH,bundle);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			createHdAddDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Looks the bean up by the row id reported by the ListView, cast to int.
		HdangerBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("hduuid",bean.getHdUuid());
		bundle.putString("bundle_entuuid",checkBean.getEntUuid());
		bundle.putString("checkuuid",mCheckUuid);
		// The row path formats the start check time, while the add dialog uses the check time.
		String checkTime = DateUtils.formatDate(checkBean.getStartCheckTime(), "yyyyMMddHHmmss","yyyyMMdd");
		bundle.putString("checktime",checkTime);
		// REQUEST_REFRESH has no result handler here; the list is reloaded by onResume when the
		// editor closes.
		IntentUtils.startActivityForResult(this, getActivity(), CheckHdNormalEditOfflineActivity.class, REQUEST_REFRESH,bundle);
	}
	
	private void createLongClickDialog(final HdangerBean bean){
		String[] items = {
				getString(R.string.hd_edit_delete)};
		DialogUtils.showButtonDialog(getActivity(), items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					offlineService.deleteHdByHduuid(bean.getHdUuid());
					// Reload after deleting so the removed row disappears at once.
					initData();
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		HdangerBean bean = mAdapter.getItem((int) id);
		createLongClickDialog(bean);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
	
	@Override
	public void onResume() {
		// The reload runs on every return to the fragment, including the first show and each
		// return from an editor.
		initData();
		super.onResume();
	}
}
