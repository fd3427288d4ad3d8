package com.zensalio.safetygovhn.ui.profession;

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
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ProfessionListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncProfessionItemList;
import com.zensalio.safetygovhn.bean.ProfessionBean;

/**
 * 专家参与申请 待办/已办列表
 */
public abstract class BaseProfessionListFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private static final int REQUEST_SEARCH = 100;
	private PageUtils mPageUtils;
	private PullToRefreshListView mPull_refresh_list;
	private ProfessionListAdapter itemAdapter;
	private View rootView;
	private Button btn_search;

	/** 查询条件 */
	public String typeCode, actName = "", actTypeCode = "", lastProceesTimeS = "", lastProceesTimeE = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_license_list, null);
		initView();
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		itemAdapter = new ProfessionListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(itemAdapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			getList(null);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void getList(Dialog dialog) {
		typeCode = ProfessionTypeCode();
		AsyncProfessionItemList itemList = new AsyncProfessionItemList(mPageUtils, getActivity(), mPull_refresh_list,
				dialog, itemAdapter, typeCode, actName, actTypeCode, lastProceesTimeS, lastProceesTimeE);
		itemList.execute();
	}

	/**
	 * 获取标识 (待办/已办)
	 */
	public abstract String ProfessionTypeCode();

	/**
	 * 点击列表项
	 */
	public abstract void dealItemClick(ProfessionBean bean);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this, getActivity(), ProfessionSearchActivity.class, REQUEST_SEARCH);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCH) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				actName = bundle.getString(ProfessionSearchActivity.BUNDLE_ACTNAME);
				actTypeCode = bundle.getString(ProfessionSearchActivity.BUNDLE_ACTTYPECODE);
				lastProceesTimeS = bundle.getString(ProfessionSearchActivity.BUNDLE_LASTPROCEESTIMES);
				lastProceesTimeE = bundle.getString(ProfessionSearchActivity.BUNDLE_LASTPROCEESTIMEE);
				mPageUtils.setToPage(1);
				getList(null);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProfessionBean bean = itemAdapter.getItem((int) id);
		dealItemClick(bean);
	}
}
