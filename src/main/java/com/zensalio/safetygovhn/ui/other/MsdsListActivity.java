/*
 * Shows a paged, pull-to-refresh list of MSDS records fetched from the server and filtered by four
 * text criteria. onCreate wires the list and adapter in initView, then initData starts the first
 * request with a progress dialog if the network is up. Every later load adjusts the shared
 * PageUtils and calls getList without a dialog: a pull refresh, reaching the last item, or
 * returning from MsdsSearchActivity with new filters. Tapping a row opens that record's file
 * through FileCommon.
 */
package com.zensalio.safetygovhn.ui.other;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.zensalio.safetygovhn.adapter.MsdsAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCommonList;
import com.zensalio.safetygovhn.bean.MsdsBean2;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 危化品MSDS列表
 */

public class MsdsListActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Request code passed to MsdsSearchActivity and checked in onActivityResult to recognise its
	 * reply.
	 */
	public static final int REQUEST_SEARCH = 100;
	/**
	 * These key values must stay equal to the same-named constants in MsdsSearchActivity, because
	 * the result bundle is written there and read here.
	 */
	public static final String BUNDLE_MSDSCNNAME = "msdsnname";
	public static final String BUNDLE_MSDSENNAME = "msdsenname";
	public static final String BUNDLE_MSDSCHEMICALNAME = "msdschemicalname";
	public static final String BUNDLE_CASNO = "casNo";
	private PageUtils pageUtils;
	private PullToRefreshListView mPull_refresh_list;
	private MsdsAdapter mAdapter;
	private Button btn_search;
	/**
	 * Current filters sent with every request. They are empty strings until a search returns, so
	 * the first load carries no filter text.
	 */
	private String mMsdscnname = "",mMsdsenname = "",mMsdschemicalname="",mCasNo="";
	private ProgressDialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msds_list);
		setTitle(R.string.msds_list_title);
		initView();
		initData();
	}
	/**
	 * Fills the adapter with ten local rows, each with only a numbered Chinese name set, without
	 * using the network.
	 */
	private void Text(){
		List<MsdsBean2> list = new ArrayList<MsdsBean2>();
		for (int i =0 ;i<10;i++){
			MsdsBean2 bean = new MsdsBean2();
			bean.setMsdsCnName("危化品中文名"+i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	private void initData(){
		// Without a network only a toast is shown, and the list stays empty until a pull refresh.
		if(NetworkUtils.checkNetState(this)){
			mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		}else{
			ToastUtil.makeText(this, R.string.app_serviceError);
		}
	}
	/**
	 * The parameter shadows the mDialog field. Refresh and paging calls pass null, so no progress
	 * dialog is involved for them.
	 */
	private void getList(Dialog mDialog){
		Map<String,String> map = new HashMap<String,String>();
		// The user id comes from the static Constant.User.UUID, so it must be set before this
		// screen loads.
		map.put("userUuid",Constant.User.UUID);
		map.put("msdsCnName",mMsdscnname);
		map.put("msdsEnName",mMsdsenname);
		map.put("msdsChemicalName",mMsdschemicalname);
		map.put("casNo",mCasNo);
		// pageUtils is the same object the listeners move, so the page chosen just before each
		// call is what this request receives. The task is also given the endpoint path, the filter
		// map and MsdsBean2 as the row type.
		AsyncCommonList asyncCommonList = new AsyncCommonList(this, mDialog, pageUtils, mAdapter, "/gov/other/msds/list.action", map, MsdsBean2.class, mPull_refresh_list);
		asyncCommonList.execute();
	}
	private void initView(){
		mPull_refresh_list = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		btn_search = (Button) findViewById(R.id.btn_search);
		pageUtils = new PageUtils();
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setOnItemClickListener(this);
		mAdapter = new MsdsAdapter(this);
		actualListView.setAdapter(mAdapter);
		btn_search.setOnClickListener(this);
	}
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down resets to page 1, so the request reloads from the start.
			pageUtils.setToPage(1);
			getList(null);
		}
	}
	private final class PullOnLastItemVisibleListener  implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Moves forward one page before requesting, so reaching the end of the list asks for
			// the following page.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is cast to an int and used as the adapter index.
		MsdsBean2 bean = mAdapter.getItem((int)id);
		FileCommon.msdspdfViewS(this, bean.getFileId());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
				IntentUtils.startActivityForResult(this, MsdsSearchActivity.class, REQUEST_SEARCH);
				break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful search reply is applied; a cancelled search leaves the old filters and
		// list. Missing keys fall back to empty strings, and the page is reset to 1 so filtered
		// results start from the top.
		if(requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			mMsdscnname = bundle.getString(BUNDLE_MSDSCNNAME,"");
			mMsdschemicalname = bundle.getString(BUNDLE_MSDSCHEMICALNAME,"");
			mMsdsenname = bundle.getString(BUNDLE_MSDSENNAME,"");
			mCasNo = bundle.getString(BUNDLE_CASNO,"");
			pageUtils.setToPage(1);
			getList(null);
		}
	}
}
