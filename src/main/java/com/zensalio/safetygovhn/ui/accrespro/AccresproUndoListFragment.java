package com.zensalio.safetygovhn.ui.accrespro;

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
import com.zensalio.safetygovhn.adapter.AccresproUndoAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncAccresproUndoList;
import com.zensalio.safetygovhn.bean.AccresproBean;

/**
 * 预案备案-待办列表: paged list of filing applications still to be handled, with search.
 */
public class AccresproUndoListFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private PullToRefreshListView mPull_refresh_list;
	private PageUtils mPageUtils;
	private AccresproUndoAdapter adapter;
	private static final int REQUEST_SEARCH = 100;

	private View rootView;
	private Button btn_search;

	public String entName = "";
	public String accTypeCode = "";
	public String proDateStart = "";
	public String proDateEnd = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_accrespro_undo_list, null);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			mPageUtils.setToPage(1);
			
			getList(null);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		// 设置监听器
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		// 设置滚动到底部监听器
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		mPageUtils = new PageUtils();
		adapter = new AccresproUndoAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();

		registerForContextMenu(actualListView);
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 解决Fragment内容显示问题，View复用时，把View保存下来，onCreateView时先从父View里remo掉
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null)
			perentView.removeView(rootView);

		return rootView;
	}

	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	public void getList(Dialog dialog) {
		AsyncAccresproUndoList accresproUndoList = new AsyncAccresproUndoList(
				getActivity(), mPull_refresh_list, dialog, adapter,
				mPageUtils, entName, accTypeCode, proDateStart, proDateEnd);
		accresproUndoList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
		AccresproBean bean = adapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_accrespro", bean);
		bundle.putString("bundle_accuuid",
				bean.getAccUuid());
		bundle.putBoolean("isundotask", true);
		IntentUtils.startActivity(getActivity(), AccresproInfoActivity.class,
				bundle);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				Bundle extras = data.getExtras();
				if (extras != null) {
					entName = extras
							.getString("bundle_entname");
					accTypeCode = extras
							.getString("bundle_acctypecode");
					proDateStart = extras
							.getString("bundle_prodatestart");
					proDateEnd = extras
							.getString("bundle_prodateend");

					mPageUtils.setToPage(1);
					getList(null);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			Bundle bundle = new Bundle();
			bundle.putBoolean("bundle_isdo", false);
			IntentUtils.startActivityForResult(this, getActivity(),
					AccresproSearchActivity.class, REQUEST_SEARCH, bundle);
			break;
		default:
			break;
		}

	}
}
