/*
 * Fetches one page of supervision check items for a given table UUID, filtered by check content
 * and check standard, into a pull-to-refresh list. The constructor stores the filters, the
 * adapter, the dialog and a PageUtils shared with the caller. doInBackground posts them with the
 * target page to an endpoint on HOST_UPDATE, off the UI thread. onPostExecute parses the reply
 * into SupcheckItemBean items and replaces the adapter's rows for page 1 or appends them for later
 * pages.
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
import com.zensalio.safetygovhn.adapter.SupcheckItemAdapter;
import com.zensalio.safetygovhn.bean.SupcheckItemBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;

/**
 * 获取监督检查事项
 *
 */
public class AsyncSupcheckItemList extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private PageUtils mPageUtils;
    private SupcheckItemAdapter mAdapter;
    private Dialog mDialog;

    private String checkContent;
    private String checkStand;
    /**
     * Holds the table UUID, which is sent under the lower-case key tabUuid.
     */
    private String TabUuid;

    private PullToRefreshListView mPull_refresh_list;

    /**
     * 初始化
     *
     * @param mContext
     * @param mPageUtils
     * @param mAdapter
     * @param mDialog
     * @param mPull_refresh_list
     * @param TabUuid
     * @param checkContent
     * @param checkStand
     */
    public AsyncSupcheckItemList(Context mContext, PageUtils mPageUtils,
                                SupcheckItemAdapter mAdapter, Dialog mDialog,
                                PullToRefreshListView mPull_refresh_list, String TabUuid, String checkContent, String checkStand) {
        this.mContext = mContext;
        this.mPageUtils = mPageUtils;
        this.mAdapter = mAdapter;
        this.checkContent = checkContent;
        this.checkStand = checkStand;
        this.TabUuid=TabUuid;
        this.mDialog = mDialog;
        this.mPull_refresh_list = mPull_refresh_list;
    }

    @Override
    protected String doInBackground(String... arg0) {

        // Only the relative path is kept here; it is joined to HOST_UPDATE when the request is
        // sent.
        String mUrl = "/gov/supcheck/itemlist.action";
        // 创建map对象，以便封装需要的数据
        HashMap<String, String> mMap = new HashMap<String, String>();
        mMap.put("checkContent", checkContent);
        mMap.put("checkStand", checkStand);
        mMap.put("tabUuid", TabUuid);
        // The page comes from the shared PageUtils when the map is built, so the caller must set
        // the target page before execute.
        mMap.put("page", mPageUtils.getToPage() + "");
        mMap.put("userUuid", Constant.User.UUID);
        // A null result from this call is handled in onPostExecute as a service error.
        String result = HttpUtil.sendPOSTRequest(Constant.HOST_UPDATE + mUrl, mMap);
        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The dialog and the refresh indicator are stopped before the result is examined, so both
        // end even when the request or the parsing fails.
        mPull_refresh_list.onRefreshComplete();
        if (result != null) {

            // Parsing receives the shared PageUtils along with the text. A null list is reported
            // as a bad server reply, which is different from a missing reply.
            List<SupcheckItemBean> list = JSONUtils.parseArray(result, SupcheckItemBean.class, mPageUtils);
            if (list != null) {
                // Requesting page 1 clears and refills the list. Any later page appends, so
                // loading page 2 keeps the page 1 items above the new ones.
                if (mPageUtils.getToPage() == 1) {
                    mAdapter.refreshData(list);
                } else {
                    mAdapter.appendToList(list);
                }
            } else {
                DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {
            // A null reply shows the general service-error dialog, and the adapter keeps whatever
            // rows it already had.
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }

    }

}
