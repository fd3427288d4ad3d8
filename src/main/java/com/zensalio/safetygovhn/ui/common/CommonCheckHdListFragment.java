/*
 * Lists the hazard records attached to one check and lets the user add, view, edit and delete
 * them. Arguments supply the check uuid, enterprise uuid and check start time. AsyncCheckCkhdlist
 * loads the hazards for the check uuid into CheckHdListAdapter, and pull-down is the only refresh
 * gesture. Adding and editing open editor activities with REQUEST_REFRESH, and a RESULT_OK return
 * clears and reloads the list. Deletion runs AsyncHdDelete, whose reply reaches mHandler as
 * MESSAGE_HDDELETE and triggers a reload on success. The next menu item hands the check uuid,
 * start time and the adapter's current hazards to a NextClickListener.
 */
package com.zensalio.safetygovhn.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckHdListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCheckCkhdlist;
import com.zensalio.safetygovhn.asynctask.AsyncHdDelete;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.ui.check.CheckHdFastEditActivity;
import com.zensalio.safetygovhn.ui.check.CheckHdNormalEditActivity;
import com.zensalio.safetygovhn.ui.hd.HdViewTabActivity;

import java.util.List;

public class CommonCheckHdListFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private View rootView;
    private PullToRefreshListView mPull_refresh_list;
    private CheckHdListAdapter mAdapter;
    /**
     * Created in initHandler during onCreate with no explicit looper, so it is bound to the main
     * thread's looper. It is passed to AsyncHdDelete and receives the delete reply there.
     */
    private Handler mHandler;
    /**
     * Progress dialog of the latest full load or delete; the reference is dropped in onDestroy.
     */
    private Dialog mDialog;
    private Button btn_add;
    // 检查ID
    private String mCheckUuid;
    /**
     * Enterprise uuid, forwarded unchanged to the add editors.
     */
    private String mEntUuid;
    /**
     * Check start time in yyyyMMddHHmmss form. The add editors get it reduced to a date, while the
     * next step receives it unchanged.
     */
    private String mCheckTime;

    /* 请求隐患记录更新页面 */
    private static final int REQUEST_REFRESH = 200;

    /**
     * Message code given to AsyncHdDelete and matched in the handler's switch; the two must stay
     * equal for the reply to be handled.
     */
    private static final int MESSAGE_HDDELETE = 100;
    private NextClickListener nextClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this.getActivity()).inflate(
                R.layout.fragment_common_check_hdlist, null);
        setHasOptionsMenu(true);
        // Order matters: initView creates the adapter and list, the handler must exist before any
        // delete, and initBundle sets mCheckUuid before initData requests the hazards for it.
        initView();
        initHandler();
        initBundle();
        initData();

    }

    /**
     * 下一步点击
     */
    public void setNextClickListener(NextClickListener l) {
        nextClickListener = l;
    }

    /**
     * 隐患检查记录下一步按钮点击事件监听
     *
     */
    public interface NextClickListener {
        /**
         * hdList is the adapter's list at the moment the next item is chosen, not a fresh fetch.
         */
        void onNextClick(String checkUuid, String checkTime,
                List<HdangerBean> hdList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDialog = null;
    }

    /**
     * Bundle传入数据
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Absent keys become empty strings; an empty check uuid is still sent to the list
            // request unchanged.
            mCheckUuid = bundle.getString("checkuuid", "");
            mEntUuid = bundle.getString("bundle_entuuid", "");
            mCheckTime = bundle.getString("checktime", "");
        }
    }

    private void initData() {
        // 判断网络连接是否可用
        if (NetworkUtils.checkNetState(getActivity())) {
            // Without a network only a toast is shown and no request is made, so the list keeps
            // its current rows. Called again after a successful delete, so the reload also shows a
            // progress dialog.
            mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),
                    R.string.progress_title, R.string.progress_message);
            getList(mDialog);

        } else {
            ToastUtil.makeText(this.getActivity(), R.string.app_netnotexist);
        }
    }

    /**
     * 获取隐患列表
     */
    private void getList(Dialog mDialog) {
        // Loads all hazards for the check in one request; unlike the enterprise list, no page
        // cursor is used.
        AsyncCheckCkhdlist asyncCheckCkhdlist = new AsyncCheckCkhdlist(getActivity(), mPull_refresh_list, mDialog, mAdapter,
                mCheckUuid);
        asyncCheckCkhdlist.execute();
    }

    private void initView() {

        btn_add = (Button) rootView.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        mPull_refresh_list = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        // Only pull-down refresh is enabled, so there is no load-more at the end of the list.
        mPull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAdapter = new CheckHdListAdapter(getActivity());
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
        actualListView.setOnItemLongClickListener(this);
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // 删除隐患
                case MESSAGE_HDDELETE:
                    // The delete reply is a raw JSON string. An empty reply shows a service-error
                    // toast. Otherwise the parsed JsonBean decides: on success the list is
                    // reloaded, and on failure the server's own message is shown.
                    String result = (String) msg.obj;
                    if (StringUtils.isNotEmpty(result)) {
                        JsonBean bean = JSONUtils.parseJsonBean(result);
                        if (bean.isSuccess()) {
                            ToastUtil.makeText(getActivity(),
                                    R.string.toas_delete_success);
                            initData();
                        } else {
                            ToastUtil.makeText(getActivity(),
                                    bean.getMessage());
                        }
                    } else {
                        ToastUtil
                                .makeText(getActivity(),
                                        R.string.app_serviceReturnError);
                    }
                    break;
                default:
                    break;
                }
            }

        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_next, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // 下一页
        case R.id.menu_next:
            // Without a listener set, choosing next does nothing.
            if (nextClickListener != null) {

                nextClickListener.onNextClick(mCheckUuid, mCheckTime,
                        mAdapter.getList());
            }
            break;
        default:
            break;
        }
        // Handling continues into the default menu handling even after the next item has been
        // processed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 更新列表数据
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_REFRESH) {
            // 清空list
            mAdapter.clear();
            // Reloads without a progress dialog or network check. Only editors started with
            // REQUEST_REFRESH that return RESULT_OK reach here; a cancelled edit leaves the list
            // as it was.
            getList(null);
        }
    }

    private void createHdAddDialog() {
        // Item 0 opens the fast editor and item 1 the normal one, so the order of this array must
        // match the switch below.
        final String[] items = {getString(R.string.hd_edit_fast),
                getString(R.string.hd_edit_normal)};
        final String entid = mEntUuid;
        DialogUtils.showButtonDialog(this.getActivity(), items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_entuuid", entid);
                        bundle.putString("checkuuid", mCheckUuid);
                        // The editors get the start time reduced to year, month and day: the
                        // yyyyMMddHHmmss value is reformatted as yyyyMMdd, dropping the time of
                        // day.
                        String checkTime = DateUtils.formatDate(mCheckTime,
                                "yyyyMMddHHmmss", "yyyyMMdd");
                        bundle.putString("checktime", checkTime);
                        switch (which) {

                        case 0:
                            // Started through the fragment so the result returns to this
                            // fragment's onActivityResult and refreshes the list.
                            IntentUtils.startActivityForResult(
                                    CommonCheckHdListFragment.this,
                                    getActivity(),
                                    CheckHdFastEditActivity.class,
                                    REQUEST_REFRESH, bundle);
                            break;
                        case 1:
                            IntentUtils.startActivityForResult(
                                    CommonCheckHdListFragment.this,
                                    getActivity(),
                                    CheckHdNormalEditActivity.class,
                                    REQUEST_REFRESH, bundle);
                            break;

                        default:
                            break;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_add:
            createHdAddDialog();
            break;
        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Opens HdViewTabActivity for the hazard's uuid without asking for a result, so the list
        // is not reloaded afterwards.
        HdangerBean bean = mAdapter.getItem((int) id);
        Bundle bundle = new Bundle();
        bundle.putString("hduuid", bean.getHdUuid());
        IntentUtils.startActivity(getActivity(), HdViewTabActivity.class,
                bundle);
    }

    private void createLongClickDialog(final HdangerBean bean) {
        final String[] items = {getString(R.string.hd_edit_eidt),
                getString(R.string.hd_edit_delete)};

        DialogUtils.showButtonDialog(this.getActivity(), items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                        case 0:
                            Bundle bundle = new Bundle();
                            // Edit passes only the hazard uuid, whereas add also passes the
                            // enterprise uuid, check uuid and date. Its result uses
                            // REQUEST_REFRESH, so a successful save reloads the list.
                            bundle.putString("hduuid", bean.getHdUuid());
                            IntentUtils.startActivityForResult(
                                    CommonCheckHdListFragment.this,
                                    getActivity(),
                                    CheckHdNormalEditActivity.class,
                                    REQUEST_REFRESH, bundle);

                            break;
                        case 1:
                            // 如果违规则不能删除
                            if (bean.getRemark1().equals("0")) {
                                // A remark1 of "0" shows a notice whose two buttons both do
                                // nothing, and no delete request is sent.
                                DialogUtils.showDialog(getActivity(),
                                        R.string.ckcontent_nopass_label,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        });
                                return;
                            }
                            // Stored in mDialog so onDestroy can drop the reference; the task
                            // receives it together with the handler and the message code.
                            mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),
                                    R.string.progress_title,
                                    R.string.progress_message);

                            AsyncHdDelete asyncHdDelete = new AsyncHdDelete(
                                    getActivity(), mDialog, mHandler,
                                    MESSAGE_HDDELETE, bean.getHdUuid());
                            asyncHdDelete.execute();
                            break;
                        default:
                            break;
                        }
                    }
                });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        HdangerBean bean = mAdapter.getItem((int) id);
        createLongClickDialog(bean);
        // Returning true consumes the long press so it does not also fire onItemClick.
        return true;
    }

    /**
     * 刷新
     *
     */
    private final class PullOnRefreshListener implements
            PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down reload shows no progress dialog and skips the network check done in
            // initData.
            getList(null);

        }
    }

}
