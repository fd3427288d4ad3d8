/*
 * Shows a paged, pull-to-refresh list of tasks whose type code comes from the subclass, filtered
 * by a task name and a date range that a search screen can set. The root view and adapter are
 * built once in onCreate and handed back by onCreateView, so the list keeps its contents when the
 * view is recreated. Every load goes through getList, which builds an AsyncTaskItemList from the
 * shared PageUtils, the adapter and the current filters. Pull-to-refresh, resume and a new search
 * reset the page to 1 first, while reaching the last item moves to the next page. Tapping a row
 * opens TaskViewActivity with the task bean and the current type code.
 */
package com.zensalio.safetygovhn.ui.task;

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
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.TaskListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncTaskItemList;
import com.zensalio.safetygovhn.bean.TaskBean;

/**
 * 任务管理基类
 */
public abstract class BaseTaskFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View rootView;
    private PullToRefreshListView mPull_refresh_list;
    private TaskListAdapter itemAdapter;
    private Button btn_search;
    private PageUtils mPageUtils;
    /**
     * Reassigned from taskTypeCode() on every getList call, so it holds the code of the latest
     * request, which onItemClick passes on.
     */
    public String typeCode;
    /**
     * The filters start empty and change only through a search result; Bundle.getString returns
     * null for a missing key, so they can become null.
     */
    public String taskName = "";
    public String proDateStart = "";
    public String proDateEnd = "";
    private String isFocus = "";
    private String checkUuid = "";

    /**
     * Request code that onActivityResult matches to recognise the search screen's result.
     */
    private static final int REQUEST_SEARCH = 100;
    /**
     * Extra key under which onItemClick passes the type code to the detail screen.
     */
    private static final String TASK_TYPE = "task_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with no parent so one view lives for the whole fragment and can be
        // attached to whatever container onCreateView later receives.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_task_list, null);
        // Must follow the inflate, because initView looks up its widgets in rootView.
        initView();
    }

    private void initView() {

        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

        // One PageUtils is shared by every load; each caller sets or advances its page before
        // calling getList.
        mPageUtils = new PageUtils();
        itemAdapter = new TaskListAdapter(getActivity());
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        this.registerForContextMenu(actualListView);
        actualListView.setAdapter(itemAdapter);
        actualListView.setOnItemClickListener(this);

        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

    }

    /**
     * 获取新数据
     */
    private void initData() {
        // With no connection only a toast is shown and the adapter is left as it was.
        if (NetworkUtils.checkNetState(getActivity())) {
            // Passes no progress dialog.
            getList(null);
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }

    /**
     * 调用异步任务：查询列表数据
     *
     * @param mDialog
     */
    private void getList(Dialog mDialog) {
        typeCode = taskTypeCode();
        // The filters are read at this moment, so a search result has to be stored in the fields
        // before getList runs.
        AsyncTaskItemList asyncTaskItemList = new AsyncTaskItemList(mPageUtils, getActivity(),
                mPull_refresh_list, mDialog, itemAdapter, typeCode, taskName, proDateStart, proDateEnd);
        asyncTaskItemList.execute();
    }

    //get taskTypeCode
    public abstract String taskTypeCode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment can be asked for its view again while the reused rootView is still attached
        // to the old container; Android throws if a view with a parent is added again, so it is
        // detached first.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, with the filters that are current at that moment.
        mPageUtils.setToPage(1);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Passing the fragment makes the search result come back to this fragment's
                // onActivityResult under REQUEST_SEARCH.
                IntentUtils.startActivityForResult(this, getActivity(), TaskSearchActivity.class, REQUEST_SEARCH);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search leaves the filters and the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH://搜索
                    Bundle bundle = data.getExtras();
                    // Only a result that carries extras replaces the three filters.
                    if (bundle != null) {
                        this.taskName = bundle.getString("bundle_taskname");
                        this.proDateStart = bundle.getString("bundle_prodatestart");
                        this.proDateEnd = bundle.getString("bundle_prodateend");
                        // The page is reset before loading so that filtered results start from the
                        // first page rather than the page reached earlier.
                        mPageUtils.setToPage(1);
                        getList(null);
                    }
                    break;

                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 事件监听 继承并重写onItemClick方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, is used as the adapter index.
        TaskBean bean = itemAdapter.getItem((int) id);
        //传递到详情页面
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_bean", bean);
        bundle.putString(TASK_TYPE, this.typeCode);
        IntentUtils.startActivity(getActivity(), TaskViewActivity.class, bundle);
    }

    /*
     * 前滚
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull restarts paging at page 1.
            mPageUtils.setToPage(1);
            getList(null);
        }

    }

    /*
     * 后略滚
     */
    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            // Each time the last row comes into view, the page advances and the next page is
            // requested with the same filters.
            mPageUtils.moveToNextPage();
            getList(null);
        }

    }
}
