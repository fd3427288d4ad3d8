/*
 * Shows a searchable, paged list of enterprises fetched by AsyncEntCheckCommonList and passes the
 * tapped enterprise to an ItemClickListener. onCreate inflates the view once, wires the list,
 * adapter and PageUtils, then loads the first page. Search, pull-to-refresh and reaching the last
 * item all go through getList, sharing mPageUtils and mEntName: search and refresh reset to page
 * 1, and load-more advances one page. Only the first load and searches check the network and show
 * a progress dialog; refresh and load-more pass no dialog.
 */
package com.zensalio.safetygovhn.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EntListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntCheckCommonList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;

import java.util.ArrayList;
import java.util.List;

public class CommonCheckEntListFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private View rootView;

    private PullToRefreshListView mPull_refresh_list;
    private EntListAdapter mAdapter;
    /**
     * Shared page cursor handed to each async task. Search and refresh set it to 1, and load-more
     * moves it forward.
     */
    private PageUtils mPageUtils;
    
    private Button btn_search;
    private EditText et_entName;
    /**
     * Name filter sent with every request. It is updated only when the search button is pressed,
     * so text typed but not searched is ignored by refresh and load-more.
     */
    private String mEntName="";

    private ItemClickListener mItemClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this.getActivity()).inflate(
                R.layout.fragment_ent_list, null);
        // initView creates mPageUtils and mAdapter, which initData needs, so it must run first.
        initView();
        initData();
    }

    private void initTest() {
        List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();

        for (int i = 0; i < 10; i++) {
            EnterpriseBean bean = new EnterpriseBean();
            bean.setEntName("示例企业" + i);
            bean.setBusiTypeName("计算机危化行业测试" + i);
            list.add(bean);
        }
        mAdapter.refreshData(list);
    }

    public interface ItemClickListener {
        /**
         * 企业列表点击
         */
        void onItemClick(EnterpriseBean enterpriseBean);

    }

    /**
     * 添加onItemClick 接口
     */
    public void setItemClickListener(ItemClickListener l) {
        mItemClickListener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Looks up the bean by the row id and forwards it; with no listener set, the tap is
        // ignored.
        EnterpriseBean bean = mAdapter.getItem((int) id);
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(bean);
        }

    }

    /**
     * 请求列表数据
     */
    private void initData() {
        // 判断网络连接是否可用
        if (NetworkUtils.checkNetState(getActivity())) {

            // Without a network only a toast is shown and no request is made, so the list keeps
            // its current rows.
            Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),
                    R.string.progress_title, R.string.progress_message);
            getList(dialog);
        } else {
            ToastUtil.makeText(this.getActivity(),
                    R.string.app_netnotexist);
        }
    }

    private void getList(Dialog mDialog) {

        // Each call starts a new task with the current page cursor, name filter and adapter; the
        // dialog it receives may be null.
        AsyncEntCheckCommonList asyncEntCheckCommonList = new AsyncEntCheckCommonList(mPageUtils,getActivity(),
				mPull_refresh_list,mDialog,mAdapter,mEntName);
        asyncEntCheckCommonList.execute();
    }

    private void initView() {

        mPull_refresh_list = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        mPull_refresh_list
                .setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
        
        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        et_entName = (EditText) rootView.findViewById(R.id.et_entName);
        
        mPageUtils = new PageUtils();
        mAdapter = new EntListAdapter(getActivity());
        
        btn_search.setOnClickListener(this);
        // The adapter and item listener are attached to the inner ListView, not to the
        // pull-to-refresh wrapper.
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(this);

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_search:
    		ActivityUtils.hideInputMethodByEditText(getActivity(), et_entName);
        	mEntName = et_entName.getText().toString();
            // A new search restarts from page 1 and, unlike refresh, checks the network and shows
            // the progress dialog.
            mPageUtils.setToPage(1);
			initData();
            break;
        default:
            break;
        }
    }

    /**
     * 加载更多
     *
     */
    private final class PullOnLastItemVisibleListener implements
            PullToRefreshBase.OnLastItemVisibleListener {
        @Override
        public void onLastItemVisible() {
            // Advances before fetching, so each time the last row becomes visible the following
            // page is requested with the last searched name.
            mPageUtils.moveToNextPage();
            getList(null);
        }
    }

    /**
     * 刷新
     *
     */
    private final class PullOnRefreshListener implements
            PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Refresh reloads page 1 with the last searched name, without a network check or a
            // progress dialog.
            mPageUtils.setToPage(1);
            getList(null);

        }
    }

}
