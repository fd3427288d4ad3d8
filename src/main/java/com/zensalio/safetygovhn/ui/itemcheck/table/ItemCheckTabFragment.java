/*
 * Shows a paged, pull-to-refresh list of check tables for one enterprise and returns the one the
 * user taps. The root view is inflated once in onCreate and handed back by every onCreateView, so
 * its state survives view recreation. onCreate must run initBundle, initView and initData in that
 * order, because getList passes mEntUuid, pageUtils, the list and the adapter to AsyncChktabList,
 * which does the loading. Pulling down resets the shared PageUtils to page 1 and reaching the last
 * row advances it; both reload without a progress dialog.
 */
package com.zensalio.safetygovhn.ui.itemcheck.table;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ItemChkTabListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncChktabList;
import com.zensalio.safetygovhn.bean.CheckTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 检查表列表
 */
public class ItemCheckTabFragment extends Fragment implements
        AdapterView.OnItemClickListener {

    public final static String MSG_ENT_UUID = "msg_ent_uuid";

    // 企业id
    private String mEntUuid = "";

    // 根视图
    private View rootView;
    // 检查表值列表控件
    private PullToRefreshListView mPull_refresh_list;
    // 检查表值列表Adapter
    private ItemChkTabListAdapter mAdapter;
    // 分页工具类
    private PageUtils pageUtils;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so it is not attached anywhere yet; onCreateView detaches it
        // from any previous container before returning it again.
        this.rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_chktab_list, null);

        // 初始化传入值
        initBundle();
        // 初始化试图
        initView();
        // 初始化数据
        initData();
    }

    /**
     * @Description 初始化传入值
     */
    private void initBundle() {

        // 取得传入参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to "" when the key is missing; with no arguments at all, the field keeps
            // its initial "" as well.
            mEntUuid = bundle.getString("bundle_entuuid", "");
        }
    }

    /**
     * @Description 初始化List测试数据
     */
    private void initTest() {

        List<CheckTabBean> list = new ArrayList<CheckTabBean>();
        for (int i = 0; i < 10; i++) {
            CheckTabBean bean = new CheckTabBean();
            bean.setTabUuid("aaa46546" + i);
            bean.setTabName("日常生产检查表" + i);
            list.add(bean);
        }
        mAdapter.appendToList(list);
    }

    /**
     * @Description 初始化数据
     */
    private void initData() {

        // 判断网络是否可用
        if (NetworkUtils.checkNetState(getActivity())) {
            // 数据加载时显示
            Dialog mDialog = ProgressDialogUtils.showProgressDialog(
                    getActivity(), R.string.progress_title,
                    R.string.progress_message);
            // 获取List数据
            this.getList(mDialog);
        } else {
            // Without a network no request is made, and the list stays empty until the user pulls
            // to refresh.
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }

    /**
     * @Description 获取List列表
     */
    private void getList(Dialog dialog) {
        // 异步读取检查表列表
        AsyncChktabList asyncChktaskList = new AsyncChktabList(pageUtils,
                getActivity(), mPull_refresh_list, dialog, mAdapter, mEntUuid);
        // The task is given the shared PageUtils, so it fetches whatever page was set just before
        // this call; dialog is null for refresh and load-more calls.
        asyncChktaskList.execute();
    }

    /**
     * @Description 初始化试图
     */
    private void initView() {

        // 加载页工具样例
        pageUtils = new PageUtils();
        // 加载检查表列表Adapter
        mAdapter = new ItemChkTabListAdapter(getActivity());
        // Adapter, list and PageUtils must exist here before initData, since getList hands all
        // three to the task.
        mPull_refresh_list = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);

        // 添加下拉事件--刷新
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        // 上拉刷新事件
        mPull_refresh_list
                .setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
        // The adapter and click listener go on the inner ListView, not on the pull-to-refresh
        // wrapper.
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        // 注册上下文菜单
        registerForContextMenu(actualListView);
        // 载入Adapter
        actualListView.setAdapter(mAdapter);
        // 列表项添加事件
        actualListView.setOnItemClickListener(this);
    }

    /**
     * @Description 创建View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // 检查该View是否已经被add过某个父View容器中。如果已经存在则将该View移除。
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            // Only rootView leaves the old parent; its other children stay.
            perentView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id, cast to int, is used as the adapter index, so this relies on the adapter
        // giving each item an id equal to its index in the data.
        CheckTabBean bean = mAdapter.getItem((int) id);
        Intent intent = new Intent();
        intent.putExtra("check_tab_uuid", bean.getTabUuid());
        intent.putExtra("check_tab_name", bean.getTabName());
        // The uuid and name become the host activity's result for whoever started it, and finish
        // closes the picker.
        this.getActivity().setResult(Activity.RESULT_OK, intent);
        this.getActivity().finish();
    }

    /**
     * @Description 自定义 下拉刷新事件
     */
    private final class PullOnRefreshListener implements
            PullToRefreshBase.OnRefreshListener<ListView> {

        /**
         * Restarts paging from page 1 before reloading; getList(null) reloads without a progress
         * dialog.
         */
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 设置页码为第1页
            ItemCheckTabFragment.this.pageUtils.setToPage(1);
            // 再次获取列表数据
            ItemCheckTabFragment.this.getList(null);
        }
    }

    /**
     * @Description 自定义 上拉刷新事件
     */
    private final class PullOnLastItemVisibleListener implements
            com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener {

        /**
         * Advances the page each time the last row comes into view, then fetches that page.
         */
        @Override
        public void onLastItemVisible() {
            // 设置页码为下1页
            ItemCheckTabFragment.this.pageUtils.moveToNextPage();
            // 再次获取列表数据
            ItemCheckTabFragment.this.getList(null);
        }
    }
}
