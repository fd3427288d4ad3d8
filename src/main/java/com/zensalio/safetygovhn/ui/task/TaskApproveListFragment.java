/*
 * Shows a read-only list of ApprovedBean entries passed in the fragment arguments under "list",
 * below a header titled from license_approvelist_title. onCreate builds the view and adapter, then
 * reads the arguments, then fills the adapter. The order matters, because showData uses the
 * adapter that initView creates.
 */
package com.zensalio.safetygovhn.ui.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ProcessNodeAdapter;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.ui.license.util.ListViewUtil;

import java.util.ArrayList;

/**
 * 办理状态
 */
public class TaskApproveListFragment extends Fragment {

    private View rootView;
    private ListView listView;
    private ProcessNodeAdapter itemAdapter;
    private ArrayList<ApprovedBean> approveList;// 已送审列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initBundle();
        showData();
    }
    /**
     * 显示
     */
    private void showData() {
        if (approveList != null) {
            itemAdapter.refreshData(approveList);
        }
    }


    private void initView() {

        // The root is built in code as a vertical LinearLayout holding the header and then the
        // list.
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);

        View v_title = LayoutInflater.from(getActivity()).inflate(R.layout.process_node_head, null);
        TextView tv_name = (TextView)v_title.findViewById(R.id.tv_name);
        tv_name.setText(R.string.license_approvelist_title);

        listView = new ListViewUtil(getActivity());
        // The transparent zero-height divider and transparent selector leave rows with no
        // separator and no press highlight.
        listView.setDivider(this.getResources().getDrawable(android.R.color.transparent));
        listView.setDividerHeight(0);
        listView.setSelector(this.getResources().getDrawable(android.R.color.transparent));

        ll.addView(v_title);
        ll.addView(listView);

        rootView = ll;
        itemAdapter = new ProcessNodeAdapter(getActivity());
        listView.setAdapter(itemAdapter);

    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The result is null when the key is absent, and showData then leaves the adapter
            // empty.
            approveList = (ArrayList<ApprovedBean>) bundle.getSerializable("list");
        } else {
            // finish only closes the host activity; onCreate still calls showData afterwards.
            getActivity().finish();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the reused root view from any previous parent before returning it.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }

}
