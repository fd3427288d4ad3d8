/*
 * Shows the emergency events that are waiting to be dealt with as a paged pull-to-refresh list.
 * onCreate inflates the view and starts the first load. Every load goes through getList, which
 * builds the query from the user UUID, a fixed type and seven filter fields, and then runs
 * AsyncEclList with the shared pageUtils, adapter and list view. Pulling down resets to page one,
 * reaching the last row moves to the next page, and a RESULT_OK return from the search screen
 * replaces the filters and reloads from page one. Tapping a row opens EcSendViewActivity with that
 * event's identifiers.
 */
package com.zensalio.safetygovhn.ui.emergency;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment itself is the click listener for the search button and for the list rows.
 */
public class EcDealListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** 查询页面代码 */
    public static final int REQUEST_LIST_SEARCH = 100;

    private PullToRefreshListView mPull_refresh_list;

    private View rootView;

    private EcUndealListAdapter mAdapter;

    /**
     * Paging state is shared by getList, both list listeners and the search result; AsyncEclList
     * receives the same instance.
     */
    private PageUtils pageUtils;

    private Button btn_search;

    /** 发送区域代码 */
    private String mSendDistrictId = "";
    /** 标题 */
    private String mEcTitle = "";
    /** 应急事件类型代码 */
    private String mEcType = "";
    /** 紧急级别代码 */
    private String mEcLevel = "";
    /** 流程状态代码 */
    private String mFlowStausCode = "";
    /** 开始时间 */
    private String mSenTimeS = "";
    /** 结束时间 */
    private String mSenTimeE = "";

    /**
     * Inflating without a parent is deliberate, so the lint warning is suppressed.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated once here and not in onCreateView, so the same view and adapter
        // contents are reused whenever the fragment view is recreated.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ecundeal_list, null);

        // 初始化组件
        initView();
        // 初始化列表数据
        initData();
    }

    /**
     * 填充测试数据
     */
    private void initTest() {
        List<EcInfoBean> mList = new ArrayList<>();
        for (int i=0; i<10; i++){
            EcInfoBean ecInfoBean = new EcInfoBean();
            ecInfoBean.setEcUuid("11111111" + i);
            ecInfoBean.setIsCb("1");
            ecInfoBean.setEcTtile("标题"+i);
            ecInfoBean.setSendDeptName("部门"+i);
            ecInfoBean.setSenTime("20170505141320");

            mList.add(ecInfoBean);
        }
        mAdapter.refreshData(mList);
    }

    /**
     * 初始化组件信息
     */
    private void initView() {

        // Must exist before the refresh listeners are attached, because they call it.
        pageUtils = new PageUtils();

        // 初始化数据列表
        mAdapter = new EcUndealListAdapter(getActivity());
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // A pull-down refresh and reaching the end of the list both lead to getList.
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        this.registerForContextMenu(actualListView);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);

        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

    }

    /**
     * 初始化加载数据
     */
    private void initData() {
        // The network is checked and a dialog shown only on this first load, and the later loads
        // skip both.
        if (NetworkUtils.checkNetState(getActivity())) {
            Dialog mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);

            // Later calls pass null, so refreshes, paging and searches show no progress dialog
            // from this class.
            getList(mDialog);
        } else
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
    }

    /**
     * 获取新条目数据信息(参数+异步+解析adapter填充)
     *
     * @param dialog
     */
    private void getList(Dialog dialog) {
        // A fresh map is built on each call, and any filter not yet set is sent as "".
        Map<String, String> pramaList = new HashMap<String, String>();

        pramaList.put("userUuid", Constant.User.UUID);
        pramaList.put("type", "1");

        // 其他查询条件
        pramaList.put("sendDistrictId", mSendDistrictId);
        pramaList.put("ecTitle", mEcTitle);
        pramaList.put("ecType", mEcType);
        pramaList.put("ecLevel", mEcLevel);
        pramaList.put("flowStausCode", mFlowStausCode);
        pramaList.put("senTimeS", mSenTimeS);
        pramaList.put("senTimeE", mSenTimeE);

        final String url = "/gov/emergency/deallist.action";
        // The task is given pageUtils, so the current page is whatever the caller set just before
        // this call.
        AsyncEclList asyncEcUndealList = new AsyncEclList(pageUtils, getActivity(), mPull_refresh_list, dialog, mAdapter,
                pramaList, url);
        asyncEcUndealList.execute();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the fragment view, so it may still be attached to the old container,
        // and adding a view that already has a parent throws IllegalStateException.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search: // 打开查询界面
                IntentUtils.startActivityForResult(this, getActivity(), EcListSearchActivity.class, REQUEST_LIST_SEARCH);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled search leaves the old filters and list untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LIST_SEARCH: // 查询页面
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // getString without a default returns null for a missing key, so an absent
                        // filter becomes null, not "".
                        mEcTitle = bundle.getString("ecTitle");
                        ;
                        mSendDistrictId = bundle.getString("sendDistrictId");
                        mEcType = bundle.getString("ecType");
                        ;
                        mEcLevel = bundle.getString("ecLevel");
                        ;
                        mFlowStausCode = bundle.getString("flowStausCode");
                        ;
                        mSenTimeS = bundle.getString("senTimeS");
                        ;
                        mSenTimeE = bundle.getString("senTimeE");
                        ;

                        // 重新查询
                        pageUtils.setToPage(1);
                        // The page is reset first so the filtered results start at page one, not
                        // at the page reached while scrolling.
                        getList(null);
                    }

                    break;
            }
        }

        // The superclass receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the adapter index, which holds only when the adapter's getItemId
        // returns the item's position in its data.
        EcInfoBean ecInfoBean = mAdapter.getItem((int)id);
        Bundle bundle = new Bundle();
        // Uses the same extra keys that EcDealActivity reads: "ecuuid", "ecxbuuid" and "iscb".
        bundle.putString("ecuuid", ecInfoBean.getEcUuid());
        bundle.putString("ecxbuuid", ecInfoBean.getEcXbUuid());
        bundle.putString("iscb", ecInfoBean.getIsCb());

        IntentUtils.startActivity(getActivity(), EcSendViewActivity.class, bundle);
    }

    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
        @Override
        public void onLastItemVisible() {
            // The page counter is advanced before the request, so each time the last row becomes
            // visible the next page is requested.
            pageUtils.moveToNextPage();
            getList(null);
        }
    }

    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Resetting to page one makes a pull-down request the first page again with the
            // current filters.
            pageUtils.setToPage(1);
            getList(null);
        }
    }

}
