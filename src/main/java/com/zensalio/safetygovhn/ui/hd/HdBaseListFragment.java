/*
 * An abstract fragment that lists hazard records page by page. Each subclass supplies only the
 * source code used as a filter. The view is inflated once in onCreate and reused by onCreateView.
 * Every load goes through getList, which starts an AsyncHdList with the shared PageUtils, the
 * adapter and the current filters. Pull-to-refresh resets to page 1, reaching the last row
 * advances one page, and returning with RESULT_OK from the search or edit screen resets to page 1
 * and reloads with a progress dialog.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.HdListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncHdList;
import com.zensalio.safetygovhn.bean.HdangerBean;

import java.util.ArrayList;
import java.util.List;

public abstract class HdBaseListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	/**
	 * These request codes are how onActivityResult tells a search result from an edit result, so
	 * the two must differ.
	 */
	private static final int REQUEST_SEARCH = 200;
	private static final int REQUEST_UPDATE = 201;
	/**
	 * Re-read from getSourceCode on every getList call, so this initial value is never sent.
	 */
	private String mHdSource = "";
	/**
	 * The search filters are empty until a search returns. They persist across paging and
	 * refreshes until the next search result overwrites them.
	 */
	private String mEntName = "";
	private String mCheckDateS = "";
	private String mCheckDateE = "";
	private String mRectStatusCode = "";

	private PullToRefreshListView mPull_refresh_list;
	private Button btn_search;
	private PageUtils mPageUtils;
	
	private HdListAdapter mAdapter;
	private View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated once and kept, so onCreateView returns the same view and the first
		// load starts before any view is shown.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hd_baselist, null);
		initView();
		initData();
	}
	
	private void initTest(){
		List<HdangerBean> list = new ArrayList<HdangerBean>();
		for(int i = 0; i < 10; i++){
			HdangerBean bean = new HdangerBean();
			bean.setEntName("图讯科技技术股份有限公司"+i);
			bean.setHdDesc("计算机危化行业测试"+i);
			bean.setCheckDate("2017060" + i);
			bean.setRectStatusName("已整改");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	/**
	 * Only these full loads show a progress dialog. Paging and pull refreshes pass null instead.
	 */
	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog=ProgressDialogUtils.showProgressDialog(getActivity(), 
													   R.string.progress_title,
													   R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * The page number is taken from mPageUtils as it stands, so callers set or advance the page
	 * before calling this.
	 */
	private void getList(Dialog dialog) {
		mHdSource = getSourceCode();
		AsyncHdList asyncHdList=new AsyncHdList(mPageUtils, 
												getActivity(),
												mPull_refresh_list,
												dialog,
												mAdapter,
												mHdSource,
												mEntName,
												mCheckDateS,
												mCheckDateE,
												mRectStatusCode);
		asyncHdList.execute();
	}
	
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		
		mPageUtils = new PageUtils();
		
		mAdapter = new HdListAdapter(getActivity());
		
		btn_search.setOnClickListener(this);
		
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		actualListView.setOnItemLongClickListener(this);
	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {			
			// The page is advanced before the load, so each time the last row becomes visible the
			// next page is requested without a dialog.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Reloads from page 1 with the current filters and no progress dialog.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, cast to int, is used as the adapter index.
		HdangerBean bean=mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("hduuid", bean.getHdUuid());
		IntentUtils.startActivity(getActivity(),HdViewTabActivity.class,bundle);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		HdangerBean bean=mAdapter.getItem((int) id);
		showBuilder(bean);
		// Returning true consumes the long press, so a plain item click is not also delivered.
		return true;
	}

	private void showBuilder(HdangerBean bean) {
		String[] items = new String[] { getString(R.string.ent_list_update)};
		// The ids are captured as finals so the dialog callback can put them into the edit
		// screen's bundle.
		final String hduuid = bean.getHdUuid();
		final String entid = bean.getEntId();
		final String checkid = bean.getCheckUuid();
		DialogUtils.showButtonDialog(getActivity(), items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle = new Bundle();
				bundle.putString("hduuid", hduuid);
				bundle.putString("bundle_entuuid", entid);
				bundle.putString("checkuuid", checkid);
				// The dialog offers a single item, so which is 0 for the edit action.
				switch (which) {
				case 0:	//修改隐患
					IntentUtils.startActivityForResult(HdBaseListFragment.this,getActivity(),HdNormalUpdateActivity.class,REQUEST_UPDATE,bundle);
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
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,getActivity(),HdBaseListSearchActivity.class,REQUEST_SEARCH);
			break;
		}
	}

	/**
	 * Subclasses return the hazard source filter sent to AsyncHdList. It is read on every load, so
	 * its value may change between loads.
	 */
	public abstract String getSourceCode();
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(Activity.RESULT_OK == resultCode){
			switch (requestCode) {
			case REQUEST_SEARCH:
				// Extras are read with empty-string defaults, so a missing key clears that filter
				// rather than keeping its old value.
				if(data != null){
					Bundle bundle = data.getExtras();
					mEntName = bundle.getString("entName", "");
					mCheckDateS = bundle.getString("checkdates", "");
					mCheckDateE = bundle.getString("checkdatee", "");
					mRectStatusCode = bundle.getString("rectStatus", "");
					mPageUtils.setToPage(1);	//设为第1页
									
					initData();
				}
				break;
			case REQUEST_UPDATE:
				// After an edit the list reloads with the current filters from the first page.
				mPageUtils.setToPage(1);
				initData();
				break;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView outlives each view hierarchy, and a view may have only one parent, so it is
		// detached from any earlier parent before being returned.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
		return rootView;
	}
}
