/*
 * Loads one page of the user's undone tasks, filtered by type code, task name and a production
 * date range, into a TaskListAdapter. doInBackground posts the filters, the user id and the page
 * number from mPageUtils. onPostExecute closes the dialog and ends the pull-to-refresh state. It
 * then replaces the rows for page 1 or appends them for later pages. A null response gives a
 * service error dialog, and a parse failure gives a return error dialog.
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
import com.zensalio.safetygovhn.adapter.TaskListAdapter;
import com.zensalio.safetygovhn.bean.TaskBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncTaskItemList extends AsyncTask<String, Integer, String> {

    /**
     * The caller shares this object. It sets the page to fetch, and after parsing it decides
     * whether rows are replaced or appended.
     */
    private PageUtils mPageUtils;
    private TaskListAdapter mAdapter;
    private Context mContext;
    private Dialog mDialog;
    private PullToRefreshListView mListView;
    /**
     * mTypeCode, mTaskName, mProDateStart and mProDateEnd are passed through unchanged as the
     * typeCode, taskName, proDateStart and proDateEnd parameters.
     */
    private String mTypeCode;
    private String mTaskName;
    private String mProDateStart;
    private String mProDateEnd;

    /**
     * @param pageUtils
     * @param context
     * @param listview
     * @param dialog
     * @param adapter
     */
    public AsyncTaskItemList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, TaskListAdapter adapter, String typeCode, String taskName, String proDateStart, String proDateEnd) {
        this.mAdapter = adapter;
        this.mContext = context;
        this.mDialog = dialog;
        this.mListView = listview;
        this.mPageUtils = pageUtils;
        this.mTypeCode = typeCode;
        this.mTaskName = taskName;
        this.mProDateStart = proDateStart;
        this.mProDateEnd = proDateEnd;
    }

    @Override
    protected String doInBackground(String... params) {
        String path = Constant.HOST + "/gov/undonetask/list.action";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userUuid", Constant.User.UUID);
        map.put("typeCode", mTypeCode);
        map.put("taskName", mTaskName);
        map.put("proDateStart", mProDateStart);
        map.put("proDateEnd", mProDateEnd);
        map.put("page", mPageUtils.getToPage()+"");
        String result = HttpUtil.sendPOSTRequest(path, map);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Called before the result is checked, so the pull-to-refresh spinner stops on every
        // outcome. mListView is used without a null check.
        mListView.onRefreshComplete();
        if (result!=null) {
            //解析数据
            List<TaskBean> list = JSONUtils.parseArray(result, TaskBean.class,mPageUtils);
            if (list!=null) {
                // getToPage is read after parseArray was given mPageUtils. If it is 1, refreshData
                // swaps in the new list; if it is 2 or more, appendToList adds to the rows already
                // shown.
                if (mPageUtils.getToPage()==1) { //第一页
                    mAdapter.refreshData(list);
                }else{//翻页
                    mAdapter.appendToList(list);
                }
            }else {
                // Reached when the server replied but parseArray returned null.
                DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        }else {
            //请求没有返回数据时提示用户
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }

}
