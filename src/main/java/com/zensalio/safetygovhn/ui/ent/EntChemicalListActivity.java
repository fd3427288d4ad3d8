/*
 * Lists the chemicals of one enterprise in a pull-to-refresh list. Pages are tracked by a shared
 * PageUtils, and each request runs a new AsyncEntChemicalList carrying the enterprise id plus the
 * name, CAS and importance filters. The id arrives in the intent, and the filters come back from
 * EntChemicalListSearchActivity as the chemicalname, cas and isimportant extras. An initData call
 * that finds a network restarts at page 1 with a progress dialog, while pull-down and last-row
 * gestures load with no dialog.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zensalio.safetygovhn.adapter.EntChemicalListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntChemicalList;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class EntChemicalListActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    /** 搜索 查询 */
    private Button btn_search;
    /** 化学品 list */
    private PullToRefreshListView mPull_refresh_list;
    /** PageUtils */
    private PageUtils mPageUtils;
    /** EntChemicalListAdapter */
    private EntChemicalListAdapter mAdapter;
    /** dialog */
    private Dialog mDialog;
    /** Intent */
    private String mEntid;
    /** 化学品名称 */
    private String mChemicalName = "";
    /** cas */
    private String mCas = "";
    /** 是否重要 */
    private String mIsImportant = "";
    /** request */
    public static final int REQUEST_SEARCH = 100;
    /**
     * Inflated in onCreate and used for every view lookup in initView.
     */
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_chemical_list, null);
        setTitle(R.string.ent_chemical_title);
        setContentView(rootView);
        initView();
        // initView precedes initBundle because initBundle can start a load that needs the list,
        // the adapter and PageUtils.
        initBundle();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops the reference to the last progress dialog stored by initData.
        mDialog = null;
    }

    /**
     * 初始化intent
     */
    private void initBundle() {
        Bundle bundle = EntChemicalListActivity.this.getIntent().getExtras();
        if (bundle != null) {
            // The first load needs extras; a missing bundle_entuuid key becomes an empty string.
            mEntid = bundle.getString("bundle_entuuid", "");
            initData();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        mPageUtils = new PageUtils();
        mAdapter = new EntChemicalListAdapter(this);

        btn_search.setOnClickListener(this);
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);

    }

    /**
     * 初始化网络数据
     */
    private void initData() {
        if (NetworkUtils.checkNetState(this)) {
            // Resetting here makes both the first load and every search start from page 1, so
            // onActivityResult does not reset the page itself.
            mPageUtils.setToPage(1);
            // Kept in mDialog as well as passed to the task.
            mDialog = ProgressDialogUtils
                    .showProgressDialog(this, R.string.progress_title,
                            R.string.progress_message);

            getList(mDialog);
        } else {
            // Without a network only a toast appears; filters taken from a search stay set for the
            // next load.
            ToastUtil
                    .makeText(this, R.string.app_netnotexist);
        }
    }

    /***
     * 加载列表数据
     */
    private void getList(Dialog dialog) {
        // Unlike AsyncEntCheckList, this constructor takes mEntid before the filters.
        AsyncEntChemicalList asyncEntChemicalList = new AsyncEntChemicalList(
                mPageUtils, this, mPull_refresh_list, dialog, mAdapter, mEntid,
                mChemicalName, mCas, mIsImportant);
        asyncEntChemicalList.execute();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Missing keys fall back to empty strings, the same defaults the fields
                        // start with, so an absent filter is cleared.
                        mChemicalName = bundle.getString("chemicalname", "");
                        mCas = bundle.getString("cas", "");
                        mIsImportant = bundle.getString("isimportant", "");
                        initData();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 查询
            case R.id.btn_search:
                IntentUtils.startActivityForResult(this,
                        EntChemicalListSearchActivity.class, REQUEST_SEARCH);
                break;
            default:
                break;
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

    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新 page值、下一页=1
            mPageUtils.setToPage(1);
            getList(null);
        }
    }
}
