/*
 * Loads the list of candidate next handlers for a workflow step and returns the one the user taps.
 * onCreate reads the type filter from the extras, sets up a non-refreshing list with
 * ApproverSelectAdapter, and then, if the network is available, starts AsyncAccresproSelectUser
 * with a progress dialog to fill that adapter. A tap finishes with RESULT_OK and the chosen
 * handler's id, name and department.
 */
package com.zensalio.safetygovhn.ui.accrespro;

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
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ApproverSelectAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncAccresproSelectUser;
import com.zensalio.safetygovhn.bean.ApproverBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * <p/>
 * 下一步流程 选择下级处理人
 */
public class AccresproSelectNextUserActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    public static final int MESSAGE_SELECTPERSON = 100;//反馈消息编号
    /**
     * Result keys for the chosen handler; each holds one value, not a list.
     */
    public static final String BUNDLE_SELECTPERSON_IDS = "selectperson_ids";
    public static final String BUNDLE_SELECTPERSON_NAMES = "selectperson_names";
    public static final String BUNDLE_SELECTPERSON_DEPTNAMES = "selectperson_deptnames";

    /**
     * Extras key for the type string forwarded to the loader task.
     */
    public static final String BUNDLE_TYPE = "type";

    private View rootView;
    private PullToRefreshListView mPull_refresh_list;
    private ApproverSelectAdapter adapter;

    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.licensemainuser_title);
        rootView = LayoutInflater.from(this).inflate(R.layout.fragment_common_list, null);
        setContentView(rootView);
        initBundle();
        initView();
        initData();

    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing type becomes "", so the loader always gets a non-null string.
            mType = bundle.getString(BUNDLE_TYPE, "");
        } else {
            // finish() does not end onCreate, so initView and initData still run after it.
            finish();
        }
    }

    private void initView() {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // Pull gestures are disabled, so the list loads only once, in initData.
        mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);// 禁止上拉下拉刷新
        adapter = new ApproverSelectAdapter(this);
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(adapter);
        actualListView.setOnItemClickListener(this);
    }

    private void initData() {
        boolean netWorkIsOK = NetworkUtils.checkNetState(this);
        // Without a network connection only a toast appears and the list stays empty; nothing
        // retries.
        if (netWorkIsOK) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
            getList(dialog);
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }

    /**
     * 获取列表
     */
    private void getList(Dialog dialog) {
        // The task gets the list, the dialog, the adapter and the type, so loading and filling the
        // adapter both happen inside it.
        AsyncAccresproSelectUser accresproSelectUser = new AsyncAccresproSelectUser(this, mPull_refresh_list, dialog, adapter, mType);
        accresproSelectUser.execute(new String[0]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the adapter index to find the tapped handler.
        ApproverBean bean = adapter.getItem((int) id);
        //选择完人，返回给流程信息处理页面
        Bundle bundle = new Bundle();
        Intent data = new Intent();

        bundle.putString(BUNDLE_SELECTPERSON_IDS, bean.getApproverId());
        bundle.putString(BUNDLE_SELECTPERSON_NAMES, bean.getApproverName());
        bundle.putString(BUNDLE_SELECTPERSON_DEPTNAMES, bean.getDeptName());
        data.putExtras(bundle);
        // The calling workflow screen reads these three values from the result extras.
        setResult(RESULT_OK, data);
        finish();
    }


}
