/*
 * Shows the factor entries of one record, keyed by the "od_uuid" argument, in a pull-to-refresh
 * list with pulling turned off. onCreate inflates once, binds the list and attaches a new adapter,
 * reads the key and, if the network check passes, starts AsyncOccdFactortList. The task is given
 * the page helper, the list, the dialog, the adapter and the key. Rows are delivered through the
 * adapter handed to the task; no Handler is involved here. onCreateView returns the same rootView
 * each time.
 */
package com.zensalio.safetygovhn.ui.occdh;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.OccdFactorListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncOccdFactortList;
import com.zensalio.safetygovhn.bean.OccdDiseaseBean;
import com.zensalio.safetygovhn.bean.OccdFactorBean;

import java.util.ArrayList;
import java.util.List;

public class OccdOdfactorListFragment extends Fragment {
	/**刷新ListView*/
	private PullToRefreshListView mPull_refresh_list;
	/**数据适配器*/
	private OccdFactorListAdapter mAdapter;
	/**页码工具类*/
	private PageUtils mPageUtils;
	/**根View*/
	private View rootView;
	private String mOduuid = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData because the task is given the adapter and the list
		// created there. initBundle must also run before initData so the task receives the real
		// key.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_occd_factorlist, null);
		initView();
		initBundle();
		initData();
	}
	
	/**
	 * Builds ten sample records, each holding the same two factor entries, and replaces the
	 * adapter's contents with them.
	 */
	private void initTest() {
		List<OccdDiseaseBean> list = new ArrayList<OccdDiseaseBean>();
		for (int i = 0; i < 10; i++) {
			OccdDiseaseBean bean = new OccdDiseaseBean();
			OccdFactorBean bean1 = new OccdFactorBean();
			bean1.setContactorderNum("11111");
			bean1.setOdfactorName("xx");
			OccdFactorBean bean2 = new OccdFactorBean();
			bean2.setContactorderNum("22222");
			bean2.setOdfactorName("yy");
			List<OccdFactorBean> list1 = new ArrayList<OccdFactorBean>();
			list1.add(bean1);
			list1.add(bean2);
			bean.setWorklocName("样例企业" + i);
			bean.setContactpsnNum("接触人数（不可重复）" + i);
			bean.setList(list1);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	
	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mOduuid = bundle.getString("od_uuid", "");
		}
	}
	
	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			// Uses the resource-id overload of showProgressDialog, unlike the detail fragment,
			// which passes resolved strings.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	
	/**
	 * 获取列表资源
	 * @param dialog
	 */
	private void getList(Dialog dialog) {
		// mPageUtils is created fresh in initView, so each fragment instance starts with its own
		// page state.
		AsyncOccdFactortList task = new AsyncOccdFactortList(mPageUtils, getActivity(), mPull_refresh_list, dialog, mAdapter, mOduuid);
		task.execute();
	}
	
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
		// With DISABLED mode the user can neither pull to refresh nor pull for more, so the list
		// is only loaded once, during onCreate.
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		mAdapter = new OccdFactorListAdapter(getActivity());
		mPageUtils = new PageUtils();
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		// The adapter is set on the inner ListView, which the task later fills through the same
		// adapter instance.
		actualListView.setAdapter(mAdapter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView may still be attached to an earlier container when the view is recreated, and
		// Android refuses a child that already has a parent, so it is detached first.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
