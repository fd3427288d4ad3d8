/*
 * Fetches one page of current accident records, filtered by enterprise name, accident time range
 * and a mock flag, and feeds them into a pull-to-refresh list. doInBackground builds the POST form
 * from these filter fields and the page number held by the shared PageUtils, off the UI thread.
 * onPostExecute then closes the optional dialog, ends the list's refresh state, and either passes
 * the parsed list to the adapter or shows an error dialog. Both methods read PageUtils.getToPage,
 * so the target page must be set before execute.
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
import com.zensalio.safetygovhn.adapter.AccrescueCurrentListAdapter;
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前事故查询列表
 */
public class AsyncAccrescueCurrentList extends AsyncTask<String, Integer, String> {

    private AccrescueCurrentListAdapter mAdapter;
    private Context mContext;
    private Dialog mDialog;
    private PullToRefreshListView mListView;
    private PageUtils mPageUtils;

    private String mEntName;
    private String mAccTimeStart;
    private String mAccTimeEnd;
    private String mIsMock;


    public AsyncAccrescueCurrentList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog,
                                    AccrescueCurrentListAdapter adapter, String entname, String accTimeStart,
                                     String accTimeEnd, String isMock) {
        this.mAdapter = adapter;
        this.mContext = context;
        this.mDialog = dialog;
        this.mListView = listview;
        this.mPageUtils = pageUtils;
        this.mEntName = entname;
        this.mAccTimeStart = accTimeStart;
        this.mAccTimeEnd = accTimeEnd;
        this.mIsMock = isMock;
    }

    @Override
    protected String doInBackground(String... params) {
        String path = Constant.HOST + "/gov/accrescue/currentlist.action";

        Map<String, String> map = new HashMap<String, String>();
        map.put("userUuid", Constant.User.UUID);
        map.put("entName", mEntName);
        map.put("accTimeStart", mAccTimeStart);
        map.put("accTimeEnd", mAccTimeEnd);
        map.put("isMock", mIsMock);
        // The page comes from the shared PageUtils and is turned into text by concatenation, e.g.
        // 2 becomes "2".
        map.put("page", mPageUtils.getToPage() + "");

        String result = HttpUtil.sendPOSTRequest(path, map);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is optional; a null one is skipped, so the task can run without a progress
        // dialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Refresh is ended before the result is checked, so the pull indicator stops on success
        // and on both error paths.
        mListView.onRefreshComplete();
        if (result != null) {
            // The PageUtils is handed to the parser along with the raw reply; a null list is
            // treated as a reply that could not be read.
            List<AccidentsBean> list = JSONUtils.parseArray(result, AccidentsBean.class, mPageUtils);
            if (list != null) {
                // Page 1 goes to refreshData and any other page, e.g. 3, goes to appendToList, so
                // a first query and a later page are handled differently.
                if(mPageUtils.getToPage()==1){
                    mAdapter.refreshData(list);
                }else{
                    mAdapter.appendToList(list);
                }
            } else {
                DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {
            // A null reply from HttpUtil lands here and gets the general service error rather than
            // the return-format error.
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
