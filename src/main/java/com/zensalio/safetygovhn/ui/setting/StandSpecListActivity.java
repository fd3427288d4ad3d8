/*
 * Shows a paged, pull-to-refresh list of standard specifications filtered by a name typed into a
 * search box, and opens a detail screen for the tapped row. onCreate builds the views and then
 * loads the first page. The search button, a pull-down refresh and reaching the last row each
 * reset or advance the shared mPageUtils and start a new AsyncStandSpecList, which gets the pager,
 * list view, adapter and current name filter. Only the first load and searches pass a progress
 * dialog; refresh and paging pass null. initView must run before initData, since getList uses
 * mPageUtils and mAdapter.
 */
package com.zensalio.safetygovhn.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.StandSpecListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncStandSpecList;
import com.zensalio.safetygovhn.bean.StandSpecBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class StandSpecListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View rootView;

    private PullToRefreshListView mPull_refresh_list;
    private StandSpecListAdapter mAdapter;
    private EditText et_StandSpecName;
    private Button btn_search;

    private PageUtils mPageUtils;

    /**
     * Name filter sent with every request. It starts empty and changes only when search is
     * pressed, so refresh and paging keep the last searched text even if the box was edited since.
     */
    private String mStandSpecName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_standspect_list, null);
        setContentView(rootView);
        setTitle(R.string.st_standspec_title);

        initView();
        initData();
    }

    private void initTest() {
        List<StandSpecBean> list = new ArrayList<StandSpecBean>();
        for (int i = 0; i < 10; i++) {
            StandSpecBean bean = new StandSpecBean();
            bean.setStandSpecName("标准规范" + i);
            bean.setStandSpecNo("标准号" + i);
            bean.setStandSpecTypeName("标准规范类型" + i);
            list.add(bean);
        }
        mAdapter.refreshData(list);
    }

    private void initView() {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

        btn_search = (Button) rootView.findViewById(R.id.btn_search);

        mPageUtils = new PageUtils();
        mAdapter = new StandSpecListAdapter(this);
        et_StandSpecName = (EditText) rootView.findViewById(R.id.et_StandSpecName);
        btn_search.setOnClickListener(this);
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
    }

    private void initData() {
        // When offline no request is made and the list keeps its current rows, though a search has
        // already reset the page to 1.
        if (NetworkUtils.checkNetState(this)) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
            getList(dialog);
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                ActivityUtils.hideInputMethodByEditText(this, et_StandSpecName);
                // The box text is read only here, so a search is the only way to change the
                // filter.
                mStandSpecName = et_StandSpecName.getText().toString();
                // A new filter restarts at the first page, so paging does not continue from the
                // old result's page count.
                mPageUtils.setToPage(1);
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new task instance, because an AsyncTask can be executed only once.
     */
    private void getList(Dialog dialog) {
        AsyncStandSpecList asyncEntList = new AsyncStandSpecList(mPageUtils, this, mPull_refresh_list, dialog, mAdapter, mStandSpecName);
        asyncEntList.execute();
    }


    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down reloads from page 1 with the current filter and shows no progress
            // dialog; the list's own refresh indicator is handed to the task instead.
            mPageUtils.setToPage(1);
            getList(null);
        }
    }

    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
        public void onLastItemVisible() {
            // The shared page counter is advanced before the task is built, so the task receives
            // the next page number.
            mPageUtils.moveToNextPage();
            getList(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, is used as the adapter index, so this relies on the adapter's
        // item ids matching item indexes.
        StandSpecBean bean = mAdapter.getItem((int) id);
        Bundle bundle = new Bundle();
        // The key "bundle_standspecuuid" must match the key StandSpecViewActivity.initBundle
        // reads.
        bundle.putString("bundle_standspecuuid", bean.getStandSpecUuid());
        IntentUtils.startActivity(this, StandSpecViewActivity.class, bundle);
    }
}
