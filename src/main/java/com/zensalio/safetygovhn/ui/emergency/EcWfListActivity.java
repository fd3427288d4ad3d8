/*
 * Shows a paged, pull-to-refresh list of records loaded from the wflist endpoint, filtered by
 * seven criteria held in string fields. onCreate inflates the layout, wires the list and search
 * button, then runs the first load behind a network check and progress dialog. Later loads come
 * from pulling down (page reset to 1), reaching the last row (next page) or a returned search,
 * which replaces the criteria and resets to page 1. Each load builds a fresh request in getList
 * and hands it to AsyncEclList with the shared PageUtils and adapter. Tapping a row opens one of
 * two edit screens chosen by the record's isCb flag.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.zensalio.safetygovhn.adapter.EcUndealListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEclList;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcWfListActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code for the search screen; onActivityResult matches it to know that the returned
	 * extras hold new filter criteria.
	 */
	public static final int REQUEST_LIST_SEARCH = 100;
	private View rootView;

	private PullToRefreshListView mPull_refresh_list;
	private EcUndealListAdapter mAdapter;
	private Button btn_search;

	/**
	 * Page state shared by the refresh, load-more and search paths; each of them changes it just
	 * before calling getList.
	 */
	private PageUtils pageUtils;

	/**
	 * Filter criteria sent with every request; they stay empty strings until a search returns,
	 * then hold whatever its extras contained.
	 */
	private String mSendDistrictId = "";
	private String mEcTitle = "";
	private String mEcType = "";
	private String mEcLevel = "";
	private String mFlowStausCode = "";
	private String mSenTimeS = "";
	private String mSenTimeE = "";

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.fragment_ecundeal_list, null);
		setTitle(R.string.ec_wflist_title);
		setContentView(rootView);
		// initView must run before initData, because getList passes along the adapter, list view
		// and PageUtils that initView creates.
		initView();
		initData();
	}

	private void initTest() {
		List<EcInfoBean> list = new ArrayList<EcInfoBean>();
		EcInfoBean bean;
		for (int i = 0; i < 10; i++) {
			bean = new EcInfoBean();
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
		mAdapter = new EcUndealListAdapter(this);
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		// Pulling down reloads from page 1, while reaching the last visible row loads the next
		// page.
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

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Only this first load checks connectivity and shows a progress dialog; refresh, paging
		// and search call getList with a null dialog and no network check.
		if (NetworkUtils.checkNetState(this)) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	/**
	 * 获取列表数据
	 */
	private void getList(Dialog dialog) {
		// The map is rebuilt on each call from the current fields, so criteria changed by a search
		// apply to the very next request.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("sendDistrictId", mSendDistrictId);
		map.put("ecTitle", mEcTitle);
		map.put("ecType", mEcType);
		map.put("ecLevel", mEcLevel);
		map.put("flowStausCode", mFlowStausCode);
		map.put("senTimeS", mSenTimeS);
		map.put("senTimeE", mSenTimeE);
		String url = "/gov/emergency/wflist.action";
		// The task receives the shared PageUtils, list view, optional dialog and adapter, so the
		// shown rows are updated by it rather than here.
		AsyncEclList asyncEcUndealList = new AsyncEclList(pageUtils, this,
				mPull_refresh_list, dialog, mAdapter, map, url);
		asyncEcUndealList.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(EcWfListActivity.this,
					EcListSearchActivity.class, REQUEST_LIST_SEARCH);

			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as leaving the search screen with back, keeps the old criteria
		// and page.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LIST_SEARCH:
				// 搜索
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Bundle.getString returns null for an absent key, so a field can become null
					// and is then put into the request map as null.
					mEcTitle = extras.getString("ecTitle");
					mSendDistrictId = extras.getString("sendDistrictId");
					mEcType = extras.getString("ecType");
					mEcLevel = extras.getString("ecLevel");
					mFlowStausCode = extras.getString("flowStausCode");
					mSenTimeS = extras.getString("senTimeS");
					mSenTimeE = extras.getString("senTimeE");
					// Resetting to page 1 before fetching makes a new search start at the first
					// page instead of continuing the old paging.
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
			// Fires each time the last row comes into view and advances one page per call, e.g.
			// from page 1 to page 2, before the request is built.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The record is looked up by the row id the ListView reports, not by position.
		EcInfoBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		String isCb = bean.getIsCb();
		bundle.putString("ecuuid", bean.getEcUuid());
		bundle.putString("ecxbuuid", bean.getEcXbUuid());
		bundle.putString("iscb", bean.getIsCb());
		bundle.putInt("title", R.string.ec_edit_edit_title);
		// A record whose isCb equals the SysParams yes code opens EcEditActivity; any other value,
		// including null, opens EcXbEditActivity with the same bundle.
		if (SysParams.yes.getCode().equals(isCb)) {
			IntentUtils.startActivity(this, EcEditActivity.class, bundle);
		} else {
			IntentUtils.startActivity(this, EcXbEditActivity.class, bundle);
		}
	}
}
