package com.zensalio.safetygovhn.ui.profession;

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
import com.zensalio.safetygovhn.asynctask.AsyncProfessionApproveListView;
import com.zensalio.safetygovhn.bean.ProfessionBean;
import com.zensalio.safetygovhn.ui.license.util.ListViewUtil;

/**
 * 专家参与申请的审批记录
 */
public class ApproveListFragment extends Fragment{
	private View rootView;
	private ListView listView;
	private ProcessNodeAdapter itemAdapter;
	private ProfessionBean mBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initBundle();
		initData();
	}

	private void initView() {
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		
		View v_title = LayoutInflater.from(getActivity()).inflate(R.layout.process_node_head, null);
		TextView tv = (TextView)v_title.findViewById(R.id.tv_name);
		tv.setText(R.string.profesapprove_approvelist_title);

		listView = new ListViewUtil(getActivity());
		listView.setDivider(getResources().getDrawable(
				android.R.color.transparent));
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(
				android.R.color.transparent));
		
		ll.addView(v_title);
		ll.addView(listView);
		
		rootView = ll;
		
		itemAdapter = new ProcessNodeAdapter(getActivity());

		listView.setAdapter(itemAdapter);
	}
	
	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mBean = (ProfessionBean) bundle.getSerializable("profession_bean");
		} else {
			getActivity().finish();
		}
	}
	
	private void initData() {
		if (mBean == null) {
			return;
		}
		if (NetworkUtils.checkNetState(getActivity())) {
			getList();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	
	private void getList() {
		if (NetworkUtils.checkNetState(getActivity())) {
			AsyncProfessionApproveListView asyncProfessionApproveListView = new AsyncProfessionApproveListView(getActivity(), itemAdapter, mBean.getProApplyUuid());
			asyncProfessionApproveListView.execute();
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

}
