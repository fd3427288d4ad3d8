/*
 * Shows a paged, pull-to-refresh list of CheckBean rows and lets the user open one for editing or
 * delete it. onCreate inflates a root view once, then wires the list, adapter and PageUtils, sets
 * up the delete-result Handler, and fetches the first page. onCreateView only hands that same view
 * back. Every fetch goes through getList, which gives the list view, an optional progress dialog,
 * the adapter and the shared PageUtils to an AsyncTdcheckTditemlist task. The page counter is
 * therefore the state that pull-down, scroll-to-end and post-delete reloads all steer.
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
import android.widget.AdapterView;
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
import com.zensalio.safetygovhn.adapter.TdcheckTditemlistAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncTdcheckDelete;
import com.zensalio.safetygovhn.asynctask.AsyncTdcheckTditemlist;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckEditActivity;

import java.util.ArrayList;
import java.util.List;

public class TdcheckTditemlistFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private PullToRefreshListView mPull_refresh_list;
    /**
     * Page counter shared with every list task. Pull-down and a successful delete reset it to 1,
     * and reaching the last item advances it.
     */
    private PageUtils mPageUtils;
    private TdcheckTditemlistAdapter mAdapter;
    private View rootView;
    /**
     * Reassigned by initData and by the delete action, so it refers only to the most recently
     * shown progress dialog.
     */
    private Dialog mDialog;// 进度条对话框

    private Handler mHandler;
    /**
     * Code handed to AsyncTdcheckDelete and matched in handleMessage. The Handler acts on no other
     * code.
     */
    private static final int MESSAGE_CHECK_DELETE = 100;

    /**
     * Inflating here with a null parent keeps one view tree, adapter and set of loaded rows across
     * view recreation. initView must run before initData, because getList passes the fields
     * initView creates.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tdcheck_tdlist, null);
        initView();
        initHandler();
        initData();
    }

    /**
     * Fills the adapter with 20 generated beans (checkUuid0 to checkUuid19, all dated 20170721)
     * without any network call.
     */
    private void initTest() {
        List<CheckBean> list = new ArrayList<CheckBean>();
        for (int i = 0; i < 20; i++) {
            CheckBean bean = new CheckBean();
            bean.setCheckUuid("checkUuid"+i);
            bean.setEntName("entName"+i);
            bean.setCheckTime("20170721");
            bean.setRemark1(""+i);
            bean.setRemark2(""+i);
            bean.setRemark3(""+i);
            list.add(bean);
        }
        mAdapter.refreshData(list);
    }

    /**
     * Without a connection, only a toast is shown and no task starts. This path does not touch the
     * page counter, so a caller wanting the first page resets it first, as the delete handler
     * does.
     */
    private void initData() {
        if (NetworkUtils.checkNetState(getActivity())) {
            mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
            getList(mDialog);
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }

    /**
     * The pull gestures pass null, so they show no progress dialog. A new task is built on each
     * call because an AsyncTask instance can be executed only once.
     */
    private void getList(final Dialog dialog) {
        AsyncTdcheckTditemlist asyncTdcheckTditemlist = new AsyncTdcheckTditemlist(getActivity(), mPull_refresh_list, dialog, mAdapter, mPageUtils);
        asyncTdcheckTditemlist.execute();
    }

    private void initView() {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // 添加下拉刷新事件
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        // 添加上拉刷新事件
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
        mPageUtils = new PageUtils();
        mAdapter = new TdcheckTditemlistAdapter(getActivity());
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(this);
        actualListView.setOnItemLongClickListener(this);
    }

    private void initHandler() {
        // Created on the thread running onCreate, the main thread, so the delete task's result is
        // handled where toasts and reloads may touch the UI.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_CHECK_DELETE:
                        // A null or empty result gets a generic error toast. Otherwise the JSON
                        // success flag chooses between reloading page 1 and showing the server's
                        // message.
                        String rs = (String) msg.obj;
                        if (StringUtils.isNotEmpty(rs)) {
                            JsonBean bean = JSONUtils.parseJsonBean(rs);
                            if (bean.isSuccess()) {
                                ToastUtil.makeText(getActivity(), R.string.toas_delete_success);
                                mPageUtils.setToPage(1);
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
        // A View can have only one parent. Detach the reused rootView from its previous container
        // first.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long position) {
        CheckBean bean = mAdapter.getItem((int)position);
        Bundle bundle  = new Bundle();
        bundle.putString("checkuuid",bean.getCheckUuid());
        // Only the check UUID travels to the edit screen, under the key checkuuid.
        IntentUtils.startActivity(getActivity(), ItemCheckEditActivity.class, bundle);
    }

    /**
     * 上拉事件
     *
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
     *
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            mPageUtils.setToPage(1);
            getList(null);
        }

    }

    /**
     * The dialog has a single entry, so which is 0 only for delete. The task receives the Handler
     * and MESSAGE_CHECK_DELETE and reports back to handleMessage, and the item-check delete type
     * code is sent along with the UUID.
     */
    private void createLongClickDialog(final CheckBean bean){
        String[] items = new String[]{getString(R.string.tdcheck_delete)};
        DialogUtils.showButtonDialog(getActivity(), items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
                        AsyncTdcheckDelete asyncTdcheckDelete = new AsyncTdcheckDelete(getActivity(),mHandler,mDialog,MESSAGE_CHECK_DELETE,bean.getCheckUuid(), SysParams.deletetype_itemcheck.getCode());
                        asyncTdcheckDelete.execute();
                        break;
                }
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long position) {
        CheckBean bean = mAdapter.getItem((int)position);
        createLongClickDialog(bean);
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }
}
