/*
 * Lets the user pick one person from a paged, pull-to-refresh list, then returns that person's id,
 * name and department to the caller as the activity result. The level code and task type code come
 * from the intent extras and go, with the shared PageUtils and adapter, into every
 * AsyncSelectDealPersonList request built by getList. The first load shows a progress dialog;
 * pull-to-refresh restarts at page 1 and reaching the last row advances a page, both without a
 * dialog.
 */
package com.zensalio.safetygovhn.ui.task;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ApproverSelectAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncSelectDealPersonList;
import com.zensalio.safetygovhn.bean.ApproverBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 选择下一环节处理人
 */
public class SelectPersonActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private View rootView;
    private PullToRefreshListView mPull_refresh_list;
    private ApproverSelectAdapter adapter;
    private PageUtils pageUtils;
    /**
     * Empty by default; getString with a default keeps them empty when a key is missing.
     */
    public String levelCode = "";
    public String taskTypeCode = "";
    public static final String LEVELCODE = "levelCode";
    public static final String TASKTYPECODE = "taskTypeCode";
    public static final int MESSAGE_SELECTPERSON = 100;

    /**
     * Result extra keys; the calling screen reads the chosen person with these same constants.
     */
    public static final String SELECTPERSON_IDS = "selectperson_ids";
    public static final String SELECTPERSON_NAMES = "selectperson_names";
    public static final String SELECTPERSON_DEPTNAMES = "selectperson_deptnames";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_approval_title);
        rootView = LayoutInflater.from(this).inflate(R.layout.fragment_common_list, null);
        setContentView(rootView);
        // Runs before initView and initData so the codes are set when the first request is built.
        initBundle();
        initView();
        initData();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            levelCode = bundle.getString(LEVELCODE,"");
            taskTypeCode = bundle.getString(TASKTYPECODE,"");
        } else {
            // finish does not stop onCreate, which still runs initView and initData with the empty
            // codes.
            finish();
        }
    }

    private void initView() {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

        pageUtils = new PageUtils(1,40);
        adapter = new ApproverSelectAdapter(this);
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(adapter);
        actualListView.setOnItemClickListener(this);
    }


    /**
     * 获取新数据
     */
    private void initData() {
        if (NetworkUtils.checkNetState(this)) {
            // A progress dialog is shown only on this first load; later loads pass null.
            Dialog mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
            getList(mDialog);

        } else {
            // Without a network, only a toast is shown and no request is made.
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }

    /**
     * 调用异步任务：查询列表数据
     *
     * @param mDialog
     */
    private void getList(Dialog mDialog) {
        AsyncSelectDealPersonList asyncSelectDealPersonList = new AsyncSelectDealPersonList(pageUtils, this,
                mPull_refresh_list, mDialog, adapter, levelCode, taskTypeCode);
        asyncSelectDealPersonList.execute();
    }

    /**
     * 事件监听 继承并重写onItemClick方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, is used as the adapter index.
        ApproverBean bean = adapter.getItem((int) id);
        //选择人
        Bundle bundle = new Bundle();
        Intent data = new Intent();
        bundle.putString(SELECTPERSON_IDS,bean.getApproverId());
        bundle.putString(SELECTPERSON_NAMES,bean.getApproverName());
        bundle.putString(SELECTPERSON_DEPTNAMES,bean.getDeptName());
        data.putExtras(bundle);
        // RESULT_OK together with the three extras is what the caller's onActivityResult receives;
        // finish then closes the picker after one choice.
        setResult(RESULT_OK, data);
        finish();
    }


    /*
     * 前滚
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull restarts paging at page 1.
            pageUtils.setToPage(1);
            getList(null);
        }

    }

    /*
     * 后略滚
     */
    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            // Each time the last row comes into view, the page advances and one more page is
            // requested.
            pageUtils.moveToNextPage();
            getList(null);
        }

    }
}
