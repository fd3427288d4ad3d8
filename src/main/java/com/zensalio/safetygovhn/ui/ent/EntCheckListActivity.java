/*
 * Lists the inspection records of one enterprise in a pull-to-refresh list. Each load builds a new
 * AsyncEntCheckList from the shared PageUtils, adapter, list view and the current filter fields,
 * so page and filter state live in this activity between loads. Pulling down reloads page 1, and
 * reaching the last row advances one page. The search button opens EntCheckListSearchActivity,
 * whose result replaces the three filters and restarts at page 1. Tapping a row opens
 * EntcheckItemViewTabActivity with that record's ids.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zensalio.safetygovhn.adapter.EntCheckListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntCheckList;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class EntCheckListActivity extends BaseFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /** PullToRefreshListView */
    private PullToRefreshListView mPull_refresh_list;
    /** EntCheckListAdapter */
    private EntCheckListAdapter mAdapter;
    /** 搜索 查询 */
    private Button btn_search;
    /** PageUtils */
    private PageUtils mPageUtils;
    /** intent */
    private String mEntid;
    /** 检查类型 */
    private String mCheckTypeCode = "";
    /** 检查起始时间 */
    private String mStartCheckTime = "";
    /** 检查结束时间 */
    private String mEndCheckTime = "";
    /** REQUEST */
    public static final int REQUEST_ENTCHECK_LIST_SEARCH = 100;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_check_list, null);
        setTitle(R.string.ent_checklist_title);
        setContentView(rootView);
        // initView must run before initBundle, since initBundle may call initData, which needs
        // mPageUtils, mAdapter and mPull_refresh_list.
        initView();
        initBundle();
    }

    /**
     * 初始化intent
     */
    private void initBundle() {
        // The first load starts only when the intent carries extras; with none, the list stays
        // empty until the user pulls or searches. A missing bundle_entuuid key gives an empty id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mEntid = bundle.getString("bundle_entuuid", "");
            initData();
        }
    }
    private void initTest(){
        List<CheckBean> checkBeans = new ArrayList<CheckBean>();
        for(int i = 0 ; i<10 ; i++){
            CheckBean checkBean = new CheckBean();
            checkBean.setCheckTypeName("检查类型" + i);
            checkBean.setCheckDesc("检查情况"+i);
            checkBean.setCheckTime("2017060" + i);
            checkBean.setRemark1(i+"");
            checkBean.setRemark2(i+"");
            checkBeans.add(checkBean);
        }
        mAdapter.refreshData(checkBeans);

    }

    /**
     * 初始View
     */
    private void initView() {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        mPageUtils = new PageUtils();
        mAdapter = new EntCheckListAdapter(this);

        btn_search.setOnClickListener(this);
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
    }

    /***
     * 初始数据
     */
    private void initData() {
        if (NetworkUtils.checkNetState(this)) {
            // A progress dialog is created only for the first load and for search-driven loads;
            // gesture loads pass null instead.
            Dialog mDialog = ProgressDialogUtils.showProgressDialog(this,
                    R.string.progress_title,R.string.progress_message);
            getList(mDialog);
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }

    }

    /***
     * 加载列表数据
     */
    private void getList(Dialog dialog) {
        // A new task object is built per load, so it picks up the page and filter values current
        // at that moment.
        AsyncEntCheckList asyncEntCheckList = new AsyncEntCheckList(
                mPageUtils, this, mPull_refresh_list, dialog, mAdapter,
                mCheckTypeCode, mStartCheckTime, mEndCheckTime, mEntid);
        asyncEntCheckList.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 查询
            case R.id.btn_search:
                // The request code lets onActivityResult recognise this result.
                IntentUtils.startActivityForResult(this,
                        EntCheckListSearchActivity.class,
                        REQUEST_ENTCHECK_LIST_SEARCH);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search leaves the filters and the page untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ENTCHECK_LIST_SEARCH:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The keys are the constants of EntCheckListSearchActivity. A missing key
                        // gives null rather than the empty-string defaults the fields start with.
                        mCheckTypeCode = bundle.getString(EntCheckListSearchActivity.BUNDLE_CHECK_TYPECODE);
                        mStartCheckTime = bundle.getString(EntCheckListSearchActivity.BUNDLE_START_CHECKTIME);
                        mEndCheckTime = bundle.getString(EntCheckListSearchActivity.BUNDLE_END_CHECKTIME);
                        // The filtered list starts again from its first page.
                        mPageUtils.setToPage(1);
                        initData();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新 page值、下一页=1
            mPageUtils.setToPage(1);
            // No progress dialog is passed for gesture-driven loads.
            getList(null);
        }
    }

    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            //上拉刷新，下一页
            mPageUtils.moveToNextPage();
            getList(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean is looked up by the row id. Its check uuid goes under checkuuid, the key
        // EntCheckItemViewFragment reads, and remark3 is sent as ckTabUuid.
        CheckBean checkBean = mAdapter.getItem((int)id);
        Bundle bundle = new Bundle();
        bundle.putString("checkuuid", checkBean.getCheckUuid());
        bundle.putString("ckTabUuid", checkBean.getRemark3());
        IntentUtils.startActivity(this, EntcheckItemViewTabActivity.class,bundle);
    }
}
