/*
 * Fetches the accident rescue message template list and adds the parsed entries to a
 * pull-to-refresh list adapter. The request carries only the current user's id, with no paging or
 * filter, and the PageUtils passed in is stored but neither method reads it. onPostExecute closes
 * the optional dialog, ends the refresh state, then appends the parsed list or shows an error
 * dialog.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.AccrescueMsgmodellistAdapter;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事故救援 消息模版列表
 */
public class AsyncAccrescueMsgmodellist extends AsyncTask<String, Integer, String> {

    private AccrescueMsgmodellistAdapter mAdapter;
    private Context mContext;
    private Dialog mDialog;
    private PullToRefreshListView mListView;
    private PageUtils mPageUtils;



    public AsyncAccrescueMsgmodellist(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog,
                                    AccrescueMsgmodellistAdapter adapter) {
        this.mAdapter = adapter;
        this.mContext = context;
        this.mDialog = dialog;
        this.mListView = listview;
        this.mPageUtils = pageUtils;
    }

    @Override
    protected String doInBackground(String... params) {
        String path = Constant.HOST + "/gov/accrescue/msgmodellist.action";

        Map<String, String> map = new HashMap<String, String>();
        // No page number or filter is sent, unlike the paged list tasks in this package, so every
        // run makes the same request for this user.
        map.put("userUuid", Constant.User.UUID);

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
            // Parsed without PageUtils; a null list means the reply could not be read as
            // SysParamsBean entries.
            List<SysParamsBean> list = JSONUtils.parseArray(result, SysParamsBean.class);
            if (list != null) {
                // Entries always go to appendToList; there is no page-1 branch to refreshData as
                // in the paged tasks.
                mAdapter.appendToList(list);
            } else {
                DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
