/*
 * Shows a paged, pull-to-refresh list of CheckBean rows and routes row actions: open for editing,
 * pick a document type, open the document list, or delete. onCreate inflates the root view once
 * and wires the list, adapter, PageUtils and Handler, while onResume does the loading. As a
 * result, every return to the fragment reloads page 1. Row events arrive through the adapter's
 * TdcheckClickListener callbacks rather than ListView listeners. Fetching and deleting run in
 * async tasks: the fetch task shares the adapter and PageUtils, and the delete task posts its
 * result to the Handler, which reloads after success.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.TdcheckTdlistAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncTdcheckDelete;
import com.zensalio.safetygovhn.asynctask.AsyncTdcheckTdlist;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.check.CheckEditActivity;

import java.util.ArrayList;
import java.util.List;

public class TdcheckTdlistFragment extends Fragment implements TdcheckTdlistAdapter.TdcheckClickListener {
    private PullToRefreshListView mPull_refresh_list;
    /**
     * Page counter shared with every list task. initData and pull-down reset it to 1, and reaching
     * the last item advances it.
     */
    private PageUtils mPageUtils;
    private TdcheckTdlistAdapter mAdapter;
    private View rootView;
    /**
     * Reassigned by initData and by the delete action, so it refers only to the latest progress
     * dialog.
     */
    private Dialog mDialog;// 进度条对话框

    private Handler mHandler;
    private static final int MESSAGE_CHECK_DELETE = 100;
    /**
     * The remark3 value that marks a finished check. onDocClick compares against it, so any other
     * value, including null, counts as unfinished.
     */
    private static final String CHECK_FINISH = "0";     // 检查完成
    private static final String CHECK_UNFINISH = "-1";  // 检查未完成

    /**
     * Builds the view tree once and wires the list and Handler, but loads nothing. onResume does
     * the loading, and initView must run first because getList passes the fields it creates.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tdcheck_tdlist, null);
        initView();
        initHandler();
    }

    /**
     * Runs after first creation and on every return, for example from CheckEditActivity, so the
     * list is refetched from page 1 each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Fills the adapter with 20 generated beans whose remark3 alternates between "0" for even i
     * and "-1" for odd i, so both finished and unfinished rows appear without a network call.
     */
    private void initTest() {
        List<CheckBean> list = new ArrayList<CheckBean>();
        for (int i = 0; i < 20; i++) {
            CheckBean bean = new CheckBean();
            bean.setCheckUuid("checkUuid" + i);
            bean.setEntName("entName" + i);
            bean.setBusiTypeName("busiTypeName" + i);
            bean.setCheckTime("20170721");
            bean.setRemark1("" + i);
            bean.setRemark2("" + i);
            if (i % 2 == 0) {
                bean.setRemark3("0");
            } else {
                bean.setRemark3("-1");
            }
            list.add(bean);
        }
        mAdapter.refreshData(list);
    }

    /**
     * Resets the page to 1 itself, so onResume and a successful delete both restart from the first
     * page. Without a connection, only a toast is shown.
     */
    private void initData() {
        if (NetworkUtils.checkNetState(getActivity())) {
            mPageUtils.setToPage(1);
            mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
            getList(mDialog);
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }

    /**
     * The pull gestures pass null, so they show no progress dialog. A new task is built on each
     * call because an AsyncTask instance runs only once.
     */
    private void getList(final Dialog dialog) {
        AsyncTdcheckTdlist asyncTdcheckTdlist = new AsyncTdcheckTdlist(getActivity(), mPull_refresh_list, dialog, mAdapter, mPageUtils);
        asyncTdcheckTdlist.execute();
    }

    private void initView() {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // 添加下拉刷新事件
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        // 添加上拉刷新事件
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
        mPageUtils = new PageUtils();
        mAdapter = new TdcheckTdlistAdapter(getActivity());
        // Routes row taps, long presses and the doc and print actions to this fragment's
        // callbacks.
        mAdapter.setTdcheckClickListener(this);
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);
    }

    private void initHandler() {
        // Created on the main thread during onCreate, so results posted by the delete task are
        // handled where the UI can be updated.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_CHECK_DELETE:
                        // A null or empty result gets a generic error toast. Otherwise the JSON
                        // success flag chooses between a reload and showing the server's message.
                        String rs = (String) msg.obj;
                        if (StringUtils.isNotEmpty(rs)) {
                            JsonBean bean = JSONUtils.parseJsonBean(rs);
                            if (bean.isSuccess()) {
                                ToastUtil.makeText(getActivity(), R.string.toas_delete_success);
                                initData();
                            } else {
                                ToastUtil.makeText(getActivity(), bean.getMessage());
                            }
                        } else {
                            ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Ignores inflater and container and returns the view built in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused across view recreation and must be detached from its old container
        // first.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }


    /**
     * 上拉事件
     */
    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            // Fetches the next page without a progress dialog.
            mPageUtils.moveToNextPage();
            getList(null);
        }
    }

    /**
     * 下拉事件
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pulling down restarts paging from page 1.
            mPageUtils.setToPage(1);
            getList(null);
        }

    }

    @Override
    public void onItemClick(int position, CheckBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("checkuuid", bean.getCheckUuid());
        // Only the check UUID travels to CheckEditActivity, under the key checkuuid.
        IntentUtils.startActivity(getActivity(), CheckEditActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(int position, final CheckBean bean) {
        createLongClickDialog(bean);
    }

    @Override
    public void onDocClick(int position, final CheckBean bean) {
        // Documents can be chosen only for finished checks. For example, a remark3 of "0" passes,
        // while "-1" or null shows the unfinished toast and returns.
        if (!CHECK_FINISH.equals(bean.getRemark3())) {
            ToastUtil.makeText(getActivity(), R.string.tdcheck_tdlist_checkrecord_unfinish);
            return;
        }
        final String checkUuid = bean.getCheckUuid();
        final String entUuid = bean.getEntUuid();
        // Item order fixes the which index: 0 maps to doc_sce and 1 to doc_ord.
        String[] items = new String[]{SysParams.doc_sce.getName(), SysParams.doc_ord.getName()};
        DialogUtils.showButtonDialog(getActivity(), items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stays empty if which matches neither entry.
                String docType = "";
                switch (which) {
                    case 0:
                        docType = SysParams.doc_sce.getCode();
                        break;
                    case 1:
                        docType = SysParams.doc_ord.getCode();
                        break;
                }
                // The target screen receives the check UUID, the chosen doc type, the entUuid and
                // the whole bean as a Serializable extra.
                Bundle bundle = new Bundle();
                bundle.putString("checkuuid", checkUuid);
                bundle.putString("doctype", docType);
                bundle.putString("bundle_entuuid", entUuid);
                bundle.putSerializable("checkbean", bean);
                IntentUtils.startActivity(getActivity(), TdcheckSelectHdlistActivity.class, bundle);
            }
        });
    }

    @Override
    public void onPrintClick(int position, CheckBean bean) {
        // Unlike onDocClick, this path does not test remark3. It hands the UUID and bean to
        // TdcheckDoclistActivity.
        String checkUuid = bean.getCheckUuid();
        Bundle bundle = new Bundle();
        bundle.putString("checkuuid", checkUuid);
        bundle.putSerializable("checkbean", bean);
        IntentUtils.startActivity(getActivity(), TdcheckDoclistActivity.class, bundle);
    }

    /**
     * The dialog has a single entry, so which is 0 only for delete. The task receives the Handler
     * and MESSAGE_CHECK_DELETE and reports back to handleMessage, and here the check delete type
     * code is sent with the UUID rather than the item-check code.
     */
    private void createLongClickDialog(final CheckBean bean) {
        String[] items = new String[]{getString(R.string.tdcheck_delete)};
        DialogUtils.showButtonDialog(getActivity(), items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
                        AsyncTdcheckDelete asyncTdcheckDelete = new AsyncTdcheckDelete(getActivity(), mHandler, mDialog, MESSAGE_CHECK_DELETE, bean.getCheckUuid(), SysParams.deletetype_check.getCode());
                        asyncTdcheckDelete.execute();
                        break;
                }
            }
        });
    }


}
