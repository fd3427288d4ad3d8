/*
 * Shows the approval steps of a license application under a title row. onCreate builds the layout
 * in code from an inflated header and a ListViewUtil list backed by a ProcessNodeAdapter. It then
 * reads the bean from the arguments and runs AsyncLicenseApproveListView with the adapter and
 * bean. getLastBean lets callers read one entry of that adapter once it has loaded.
 */
package com.zensalio.safetygovhn.ui.license;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ProcessNodeAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncLicenseApproveListView;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.ui.license.util.ListViewUtil;

public class ApproveListFragment extends Fragment{
	private View rootView;
	private ListView listView;
	private ProcessNodeAdapter itemAdapter;
	private LicenseBean mBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initBundle();
		initData();
	}

	private void initView() {
		// Layout is built in code rather than inflated, stacking the header above the list.
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		
		View v_title = (View) LayoutInflater.from(getActivity()).inflate(R.layout.process_node_head, null);
		TextView tv = (TextView)v_title.findViewById(R.id.tv_name);
		tv.setText(R.string.license_approvelist_title);

		listView = new ListViewUtil(getActivity());
		// A transparent, zero-height divider and a transparent selector leave rows with no
		// separators or press highlight.
		listView.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(
				android.R.color.transparent));
		
		ll.addView(v_title);
		ll.addView(listView);
		
		// rootView is set here, so initView must run before onCreateView.
		rootView = ll;
		
		itemAdapter = new ProcessNodeAdapter(getActivity());

		listView.setAdapter(itemAdapter);
	}
	
	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mBean = (LicenseBean) bundle.getSerializable("license_bean");
		} else {
			// 停止运行
			getActivity().finish();
		}
	}
	
	private void initData() {
		// Connectivity is checked here and again in getList, each failure with its own toast.
		if (NetworkUtils.checkNetState(getActivity())) {
			getList();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	
	private void getList() {
		if (NetworkUtils.checkNetState(getActivity())) {
			// The task gets the adapter itself and the bean, so the results go into the adapter
			// this fragment holds.
			AsyncLicenseApproveListView asyncLicenseApproveListView = new AsyncLicenseApproveListView(getActivity(), itemAdapter, mBean);
			asyncLicenseApproveListView.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }
    
    /**
     * 获取第2条记录 客户端与省工审核 （县级受理之后的第一条记录）
     * @return
     */
    public ApprovedBean getLastBean(){
    	// Takes index 1, the second record. With fewer than two entries, for example before the
    	// task fills the adapter or when it holds one step, the result is null.
    	ApprovedBean rs = null;
    	if(itemAdapter.getList() != null && itemAdapter.getList().size()>1){
    		rs = (ApprovedBean) itemAdapter.getList().get(1);
    	}
    	return rs;
    }
}
