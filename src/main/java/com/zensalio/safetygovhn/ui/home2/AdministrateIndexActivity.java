/*
 * Builds the home screen for administrative users: a grid of feature tiles trimmed by permissions,
 * five summary panels that open detail lists, and statistic counts loaded in the background.
 * onCreate first rewrites the tile arrays in initPermission, then creates the handler, builds the
 * views and the tile list, and only then starts loading. Each background task is given mHandler
 * and its own message code, and handleMessage parses the String in each message as JSON. The
 * parsed data fills either the statistic text fields or the pending-task count on the tile tagged
 * index2_gridview_my. Without the SOURCE_LANGCHAO flag that count comes from the launching intent
 * instead, and every tile or panel tap starts one activity.
 */
package com.zensalio.safetygovhn.ui.home2;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridView;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncCheckStatisk;
import com.zensalio.safetygovhn.asynctask.AsyncHomeStati;
import com.zensalio.safetygovhn.bean.StatiCkBean;
import com.zensalio.safetygovhn.bean.TaskStatiBean;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.check.CheckSelectEntActivity;
import com.zensalio.safetygovhn.ui.checkplan.CheckplanListActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckSelectEntActivity;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckListTabActivity;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocListTabActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemRwcktabTabActivity;
import com.zensalio.safetygovhn.ui.stati.StatiCheckTabActicity;
import com.zensalio.safetygovhn.ui.task.UndoneTaskTabListActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdCkschemaUnListActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdEntListActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdHdListActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdRwdocRwdocListActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政部门主页面
 * Administrate
 *
 */
public class AdministrateIndexActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 下拉刷新标准
     */
    private static final boolean ENABLE_PULL_REFRESH = false;
    /**
     * Handed to both background tasks as well as set up here; pulling is switched off in initView
     * while ENABLE_PULL_REFRESH is false.
     */
    private PullToRefreshScrollView pull_view;
    private IndexGridView gridview;
    private TextView tv_checkent, tv_entNum, tv_entcount, tv_hd, tv_hdcount, tv_hdrectrate, tv_reviewdoc;
    private LinearLayout ll_check, ll_checkent, ll_ckschem, ll_reviewdoc, ll_hd;
    private IndexGridViewAdapter adapter;
    /**
     * Tiles built in initView, one GridViewBean per array index. initBundle and the
     * MESSAGE_INDEX_TWO branch search this list for the index2_gridview_my tile to set its count.
     */
    public ArrayList<GridViewBean> list;
    // 安全生产综合查询统计数据
    private int[] gridStrings = {R.string.index2_gridview_my, R.string.administrateindex_gridview_check,
            R.string.administrateindex_gridview_itemcheck,
            R.string.administrateindex_gridview_docreview, R.string.administrateindex_gridview_itemreview,
            R.string.administrateindex_gridview_checkrecord,
            R.string.administrateindex_gridview_stati, R.string.administrateindex_gridview_checkplan};
    // 安全生产综合查询数据图片
    private int[] gridImages = {R.drawable.index2_gridview_my, R.drawable.administrateindex_gridview_check,
            R.drawable.administrateindex_gridview_check,
            R.drawable.administrateindex_gridview_docreview, R.drawable.administrateindex_gridview_docreview,
            R.drawable.administrateindex_gridview_checkrecord,
            R.drawable.administrateindex_gridview_stati, R.drawable.index2_gridview_areastati};
    /**
     * Progress dialog opened only when a network is present. It goes to AsyncCheckStatisk, while
     * the second task gets null instead.
     */
    private Dialog mDialog;
    private Handler mHandler;

    /**
     * The two codes tell the background replies apart on the shared handler: MESSAGE_INDEX carries
     * the statistics JSON and MESSAGE_INDEX_TWO the task-count JSON.
     */
    private static final int MESSAGE_INDEX = 100;// 首页数据
    private static final int MESSAGE_INDEX_TWO = 101;// 首页数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and so before any view exists; initView later builds the
        // tiles from whatever arrays this leaves.
        initPermission();
        super.onCreate(savedInstanceState);
        setTitle(R.string.administrateindex_title);
        setContentView(R.layout.activity_administrate_index);

        // Order matters: mHandler must exist and initView must have set pull_view before initData
        // hands them to the tasks, and initBundle needs list and adapter from initView.
        initHandler();
        initView();
        initData();
    }

    /**
     * With USE_PERMISSION, the grid holds only the entries the user is permitted to see. Otherwise
     * the eight default arrays above stay as they are.
     */
    private void initPermission() {
        if (Constant.USE_PERMISSION) {
            List<Integer> gridStringsList = new ArrayList<Integer>();
            List<Integer> gridImagesList = new ArrayList<Integer>();
            // Each granted permission appends its tiles in grid order. CHECK and DOCREVIEW each
            // add two tiles that share one icon.
            if (Permission.hasPermission(this, R.string.permission_L3_GOV_UNDOTASK)) {
                gridStringsList.add(R.string.index2_gridview_my);
                gridImagesList.add(R.drawable.index2_gridview_my);
            }
            if (Permission.hasPermission(this, R.string.permission_L3_GOV_CHECK)) {
                gridStringsList.add(R.string.administrateindex_gridview_check);
                gridImagesList.add(R.drawable.administrateindex_gridview_check);
                gridStringsList.add(R.string.administrateindex_gridview_itemcheck);
                gridImagesList.add(R.drawable.administrateindex_gridview_check);
            }
            if (Permission.hasPermission(this, R.string.permission_L3_GOV_DOCREVIEW)) {
                gridStringsList.add(R.string.administrateindex_gridview_docreview);
                gridImagesList.add(R.drawable.administrateindex_gridview_docreview);
                gridStringsList.add(R.string.administrateindex_gridview_itemreview);
                gridImagesList.add(R.drawable.administrateindex_gridview_docreview);
            }
            if (Permission.hasPermission(this, R.string.permission_L3_GOV_CHECKRECORD)) {
                gridStringsList.add(R.string.administrateindex_gridview_checkrecord);
                gridImagesList.add(R.drawable.administrateindex_gridview_checkrecord);
            }
            if (Permission.hasPermission(this, R.string.permission_L3_GOV_STATI)) {
                gridStringsList.add(R.string.administrateindex_gridview_stati);
                gridImagesList.add(R.drawable.administrateindex_gridview_stati);
            }
            // The check-plan tile is added with no permission test, so the list always has at
            // least one entry and getIntArr never returns null here.
            gridStringsList.add(R.string.administrateindex_gridview_checkplan);
            gridImagesList.add(R.drawable.index2_gridview_areastati);

            // 补齐为每行4个，空位用-1占位
            int gridSize = gridStringsList.size();
            // Example: with only the STATI permission the list holds stati and checkplan, size 2,
            // remainder 2, so two -1 pairs are appended to reach 4. With every permission it holds
            // 8 and nothing is added. Both lists get the same padding, so they stay equal in
            // length.
            int remainder = gridSize % 4;
            if (remainder != 0) {
                for (int i = 0; i < (4 - remainder); i++) {
                    gridStringsList.add(-1);
                    gridImagesList.add(-1);
                }
            }
            // The arrays stay parallel: index i of gridStrings is the label and the tag for the
            // icon at index i of gridImages.
            gridStrings = getIntArr(gridStringsList.toArray());
            gridImages = getIntArr(gridImagesList.toArray());
        }
    }

    /**
     * Unboxes an Object array of Integer values into an int array. A null or empty input gives
     * null rather than an empty array.
     */
    private int[] getIntArr(Object[] integerArr) {
        int[] resultArr = null;
        if (integerArr != null && integerArr.length > 0) {
            resultArr = new int[integerArr.length];
            for (int i = 0; i < integerArr.length; i++) {
                resultArr[i] = (Integer) integerArr[i];
            }
        }
        return resultArr;
    }

    /**
     * Pending-task count shown on the index2_gridview_my tile. initBundle writes it from the
     * intent, and the MESSAGE_INDEX_TWO branch writes it from the server reply.
     */
    public int undoneTaskCountzf;

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Returns before reading the extra when there are no tiles, since there is nothing to
            // update.
            if (list == null || list.size() <= 0) {
                return;
            }
            // Bundle.getInt gives 0 when the extra is absent.
            undoneTaskCountzf = bundle.getInt("undoneTaskCountzf");
            // Only the first tile tagged index2_gridview_my gets the count. If permissions left
            // that tile out, the loop ends with no change and no refresh.
            for (int i = 0; i < list.size(); i++) {
                GridViewBean bean = list.get(i);
                if (bean.tag == R.string.index2_gridview_my) {
                    list.get(i).setCount(undoneTaskCountzf);
                    adapter.refreshData(list);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the label resource id, so a tile opens the same screen wherever permissions
        // placed it. The -1 padding tiles fall to default and do nothing.
        GridViewBean bean = adapter.getItem(position);
        switch (bean.tag) {
            case R.string.index2_gridview_my:
                IntentUtils.startActivity(this, UndoneTaskTabListActivity.class);
                break;
            case R.string.administrateindex_gridview_check:
                IntentUtils.startActivity(this, CheckSelectEntActivity.class);
                break;
            case R.string.administrateindex_gridview_itemcheck:
                IntentUtils.startActivity(this, ItemCheckSelectEntActivity.class);
                break;
            case R.string.administrateindex_gridview_docreview:
                IntentUtils.startActivity(this, RwdocListTabActivity.class);
                break;
            case R.string.administrateindex_gridview_itemreview:
                IntentUtils.startActivity(this, RwitemRwcktabTabActivity.class);
                break;
            case R.string.administrateindex_gridview_checkrecord:
                IntentUtils.startActivity(this, RdcheckListTabActivity.class);
                break;
            case R.string.administrateindex_gridview_stati:
                IntentUtils.startActivity(this, StatiCheckTabActicity.class);
                break;
            case R.string.administrateindex_gridview_checkplan:
                IntentUtils.startActivity(this, CheckplanListActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The five summary panels registered in initView each open one list screen; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.ll_ckschem:
                IntentUtils.startActivity(this, TdCkschemaUnListActivity.class);
                break;
            case R.id.ll_check:
                IntentUtils.startActivity(this, TdcheckTabActivity.class);
                break;
            case R.id.ll_checkent:
                IntentUtils.startActivity(this, TdEntListActivity.class);
                break;
            case R.id.ll_reviewdoc:
                IntentUtils.startActivity(this, TdRwdocRwdocListActivity.class);
                break;
            case R.id.ll_hd:
                IntentUtils.startActivity(this, TdHdListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新监听器
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

        /**
         * The body is empty. initView sets pull_view to Mode.DISABLED while ENABLE_PULL_REFRESH is
         * false.
         */
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        }
    }

    /**
     * Without a network, a toast is shown and, outside SOURCE_LANGCHAO, the intent count is still
     * applied. No dialog opens, and the statistic fields keep their layout values.
     */
    private void initData() {
        // With a network, the progress dialog is shown first and then passed through getData to
        // the statistics task.
        if (NetworkUtils.checkNetState(this)) {
            mDialog = ProgressDialogUtils.showProgressDialog(this,
                    getString(R.string.progress_title),
                    getString(R.string.progress_message));
            getData(mDialog);
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
            if (!Constant.SOURCE_LANGCHAO) {
                initBundle();
            }
        }
    }

    private void getData(Dialog dialog) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside the second one,
        // instead of queuing behind it on AsyncTask's default serial executor.
        AsyncCheckStatisk asynccheckstatisk = new AsyncCheckStatisk(this, mHandler, dialog, pull_view, MESSAGE_INDEX);
        asynccheckstatisk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // With SOURCE_LANGCHAO the task count is fetched from the server with no dialog of its
        // own. Otherwise it is taken from the intent at once, before the statistics reply arrives.
        if (Constant.SOURCE_LANGCHAO) {
            AsyncHomeStati asyncEntStati = new AsyncHomeStati(this, mHandler, null, pull_view,
                    MESSAGE_INDEX_TWO);
            asyncEntStati.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            initBundle();
        }
    }

    /**
     * Binds the statistic views, registers the panel clicks, then turns the tile arrays into list.
     * It must run after initPermission has settled the arrays.
     */
    private void initView() {
        gridview = (IndexGridView) findViewById(R.id.gridview);
        tv_checkent = (TextView) findViewById(R.id.tv_checkent);
        tv_entNum = (TextView) findViewById(R.id.tv_entNum);
        tv_entcount = (TextView) findViewById(R.id.tv_entcount);
        tv_hd = (TextView) findViewById(R.id.tv_hd);
        tv_hdcount = (TextView) findViewById(R.id.tv_hdcount);
        tv_hdrectrate = (TextView) findViewById(R.id.tv_hdrectrate);
        tv_reviewdoc = (TextView) findViewById(R.id.tv_reviewdoc);

        ll_check = (LinearLayout) findViewById(R.id.ll_check);
        ll_check.setOnClickListener(this);
        ll_checkent = (LinearLayout) findViewById(R.id.ll_checkent);
        ll_checkent.setOnClickListener(this);
        ll_ckschem = (LinearLayout) findViewById(R.id.ll_ckschem);
        ll_ckschem.setOnClickListener(this);
        ll_reviewdoc = (LinearLayout) findViewById(R.id.ll_reviewdoc);
        ll_reviewdoc.setOnClickListener(this);
        ll_hd = (LinearLayout) findViewById(R.id.ll_hd);
        ll_hd.setOnClickListener(this);

        adapter = new IndexGridViewAdapter(this, false);
        gridview.setAdapter(adapter);

        list = new ArrayList<GridViewBean>();
        GridViewBean bean;
        // Builds one bean per array index. The loop bound is taken from gridImages, so it relies
        // on gridStrings having the same length.
        if (gridImages != null && gridImages.length > 0) {
            for (int i = 0, len = gridImages.length; i < len; i++) {
                String s = "";
                // A tag of -1 marks a padding slot and is not a resource id, so its label stays
                // empty instead of being passed to getString.
                if (gridStrings[i] > 0) {
                    s = getString(gridStrings[i]);
                }
                bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
                list.add(bean);
            }
            adapter.refreshData(list);

            // The click listener is set only when tiles exist.
            gridview.setOnItemClickListener(this);
        }

        pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
        pull_view.setOnRefreshListener(new PullOnRefreshListener());
        //如果没有启动下拉刷新功能，就禁用下拉刷新功能
        if (!ENABLE_PULL_REFRESH) {
            pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private void initHandler() {
        // Created on the main thread during onCreate, so the no-argument Handler binds to the main
        // looper and handleMessage may touch views.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_INDEX:
                        // msg.obj is cast to String. A null parse result shows a service-error
                        // toast and leaves the statistic fields as they were.
                        String result = (String) msg.obj;
                        StatiCkBean bean = JSONUtils.parseObject(result, StatiCkBean.class);
                        if (bean != null) {
                            showData(bean);
                        } else {
                            ToastUtil.makeText(AdministrateIndexActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    case MESSAGE_INDEX_TWO:
                        String taskResult = (String) msg.obj;
                        TaskStatiBean taskBean = JSONUtils.parseObject(taskResult, TaskStatiBean.class);
                        if (taskBean != null) {
                            // An empty count string becomes 0. For example, a value of "5" puts 5
                            // on the index2_gridview_my tile.
                            if (!StringUtils.isEmpty(taskBean.getGovUndoTaskCount()))
                                undoneTaskCountzf = Integer.parseInt(taskBean.getGovUndoTaskCount());
                            else
                                undoneTaskCountzf = 0;
                            // This is the same search as in initBundle: only the first matching
                            // tile is updated, then the adapter is refreshed.
                            for (int i = 0; i < list.size(); i++) {
                                GridViewBean gvbean = list.get(i);
                                if (gvbean.tag == R.string.index2_gridview_my) {
                                    list.get(i).setCount(undoneTaskCountzf);
                                    adapter.refreshData(list);
                                    break;
                                }
                            }
                        } else {
                            ToastUtil.makeText(AdministrateIndexActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    default:
                        break;
                }
            }

        };
    }

    /**
     * Writes seven reply fields into the statistic views one to one, with no formatting; tv_entNum
     * gets getRemark1 and tv_hdrectrate gets getHdRectNum as returned.
     */
    private void showData(StatiCkBean bean) {
        tv_checkent.setText(bean.getCkQuEntNum());
        tv_entcount.setText(bean.getCkTdEntNum());
        tv_hd.setText(bean.getHdNum());
        tv_hdcount.setText(bean.getCkTdHdNum());
        tv_hdrectrate.setText(bean.getHdRectNum());
        tv_reviewdoc.setText(bean.getRwQuDocNum());
        tv_entNum.setText(bean.getRemark1());
    }
}
