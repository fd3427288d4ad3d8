/*
 * Shows an approval history list for one record. onCreate builds the whole view in code, reads the
 * uuid from the arguments and, when it is non-empty and the network check passes, starts
 * AsyncAccresproApproveList with the adapter the list displays. onCreateView only hands back the
 * view built in onCreate, so the init calls must stay in onCreate and in their order. getLastBean
 * reads that same adapter, so its answer depends on what the adapter holds when it is called.
 */
package com.zensalio.safetygovhn.ui.accrespro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.AccresproProcessNodeAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncAccresproApproveList;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.ui.license.util.ListViewUtil;

public class AccresproApproveListFragment extends Fragment {

	private ListView listView;
	private AccresproProcessNodeAdapter itemAdapter;
	private String mAccUuid;
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first because getList passes itemAdapter to the task, and it would
		// still be null if initData ran before it; initBundle must precede initData so mAccUuid is
		// set.
		initView();
		initBundle();
		initData();
	}

	private void initView() {
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);

		View v_title = LayoutInflater.from(getActivity()).inflate(
				R.layout.process_node_head, null);
		((TextView)v_title.findViewById(R.id.tv_name)).setText(R.string.accrespro_approvelist_title);

		// A ListViewUtil is used as the ListView; the transparent zero-height divider and
		// transparent selector leave no lines between rows and no press highlight.
		listView = new ListViewUtil(getActivity());
		listView.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(
				android.R.color.transparent));

		ll.addView(v_title);
		ll.addView(listView);
		
		rootView = ll;

		itemAdapter = new AccresproProcessNodeAdapter(getActivity());
		listView.setAdapter(itemAdapter);
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// When getArguments() returns null this block is skipped and mAccUuid is left null.
			LicenseBean bean = (LicenseBean) bundle
					.getSerializable("license_bean");
			// AccresproInfoActivity hands the uuid as "bundle_accuuid" instead of a LicenseBean.
			mAccUuid = bean != null ? bean.getLicApplyUuid() : bundle.getString("bundle_accuuid", "");
		}
	}

	private void initData() {

		if (StringUtils.isNotEmpty(mAccUuid)) {
			getList();
		} else {
			// Without a uuid nothing is requested, and the user sees only the service-error toast,
			// the same one getList shows when offline.
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}

	private void getList() {
		if (NetworkUtils.checkNetState(getActivity())) {
			AsyncAccresproApproveList accresproApproveList = new AsyncAccresproApproveList(
					getActivity(), itemAdapter, mAccUuid);
			accresproApproveList.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 解决Fragment内容显示问题，View复用时，把View保存下来，onCreateView时先从父View里remo掉
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		// A View can have only one parent, so the cached rootView is detached from the container
		// it joined last time before being returned again; adding it to a new container while it
		// still has a parent would throw.
		if (perentView != null)
			perentView.removeView(rootView);

		return rootView;
	}
	
	/**
	 * Returns the second record; null when the adapter has no list or fewer than two records.
	 */
	public ApprovedBean getLastBean() {
		ApprovedBean rs = null;
		// Example: with three records the element at index 1, the middle one, is returned; with
		// exactly one record the result is null.
		if (itemAdapter.getList()!=null && itemAdapter.getList().size()>1) {
			rs = (ApprovedBean) itemAdapter.getList().get(1);
		}
		return rs;
	}
}
