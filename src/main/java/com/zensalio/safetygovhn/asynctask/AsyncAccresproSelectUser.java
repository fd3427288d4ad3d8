/*
 * Loads the users who can approve the next step of a traffic accident case for a given type and
 * puts them in the approver selection adapter. doInBackground posts the user id and the type.
 * onPostExecute closes the optional dialog, ends pull-to-refresh, and either passes the parsed
 * list to refreshData or shows an error dialog, with a null reply and an unparsable one reported
 * by different strings.
 */
package com.zensalio.safetygovhn.asynctask;

import android.R;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.adapter.ApproverSelectAdapter;
import com.zensalio.safetygovhn.bean.ApproverBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交警处理-下一节点审批人列表
 */
public class AsyncAccresproSelectUser extends AsyncTask<String, R.integer, String> {

    private ApproverSelectAdapter mApproverAdapter;
    private Context mContext;
    private Dialog mDialog;
    private PullToRefreshListView mListView;

    private String mType;

    public AsyncAccresproSelectUser(Context context, PullToRefreshListView listview, Dialog dialog,
                                    ApproverSelectAdapter adapter, String type){
        this.mApproverAdapter = adapter;
        this.mContext = context;
        this.mDialog = dialog;
        this.mListView = listview;
        this.mType = type;
    }


    @Override
    protected String doInBackground(String... params) {
        String path = Constant.HOST + "/gov/accrespro/selectuser.action";

        Map<String, String> map = new HashMap<String, String>();
        map.put("userUuid", Constant.User.UUID);

        // The type string is sent unchanged and is the only filter; there is no paging.
        map.put("type", mType);

        String result = HttpUtil.sendPOSTRequest(path, map);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Ending refresh before checking the result stops the pull indicator on every path.
        mListView.onRefreshComplete();
        if (result != null) {
            List<ApproverBean> list = JSONUtils.parseArray(result, ApproverBean.class);
            if (list != null) {
                // refreshData is called for every good reply, since the list is fetched in one
                // request.
                mApproverAdapter.refreshData(list);
            } else {
                DialogUtils.showDialog(mContext, com.zensalio.safetygovhn.R.string.app_serviceReturnError);
            }
        } else {
            DialogUtils.showDialog(mContext, com.zensalio.safetygovhn.R.string.app_serviceError);
        }
    }
}
