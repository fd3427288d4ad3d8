/*
 * Fetches one page of pending traffic accident cases, filtered by enterprise name, accident type
 * and a processing date range. It posts to the same action as AsyncAccresproDoList and differs
 * only by the fixed typeCode, so both tasks share one adapter type and one parse path. The page
 * number comes from the shared PageUtils, read by both methods, so it must be set before execute.
 * onPostExecute closes the dialog, ends pull-to-refresh, then routes page 1 and later pages to
 * different adapter calls or shows an error.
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
import com.zensalio.safetygovhn.adapter.AccresproUndoAdapter;
import com.zensalio.safetygovhn.bean.AccresproBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 交通事故处理-待办列表
 */
public class AsyncAccresproUndoList extends AsyncTask<String, Integer, String> {

    private AccresproUndoAdapter mAdapter;
    private Context mContext;
    private Dialog mDialog;
    private PullToRefreshListView mListView;

    private String mEntName;
    private String mAccTypeCode;
    private String mTimeStart;
    private String mTimeEnd;
    private PageUtils mPageUtils;


    public AsyncAccresproUndoList(Context context, PullToRefreshListView listview, Dialog dialog,
                                AccresproUndoAdapter adapter, PageUtils pageUtils, String entname, String acctypecode, String timestart, String timeend){
        this.mAdapter = adapter;
        this.mContext = context;
        this.mDialog = dialog;
        this.mListView = listview;
        this.mEntName = entname;
        this.mAccTypeCode = acctypecode;
        this.mTimeStart = timestart;
        this.mTimeEnd = timeend;
        this.mPageUtils = pageUtils;
    }


    @Override
    protected String doInBackground(String... params) {
        String path = Constant.HOST + "/gov/accrespro/list.action";

        Map<String, String> map = new HashMap<String, String>();
        map.put("userUuid", Constant.User.UUID);
        map.put("entName", mEntName);
        // typeCode "01" is what sets this apart from AsyncAccresproDoList, which sends "02" to the
        // same action.
        map.put("typeCode", "01");//未处理
        map.put("accTypeCode", mAccTypeCode);
        // The date strings are sent as given; no format or order check is done here.
        map.put("proDateStart", mTimeStart);
        map.put("proDateEnd", mTimeEnd);
        // The int page is turned into text by concatenation, e.g. 3 becomes "3".
        map.put("page", mPageUtils.getToPage() + "");

        String result = HttpUtil.sendPOSTRequest(path, map);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Called before the result is inspected, so the refresh indicator stops on every path.
        mListView.onRefreshComplete();
        if (result != null) {
            // PageUtils goes to the parser with the reply; a null list is reported as a return
            // error.
            List<AccresproBean> list = JSONUtils.parseArray(result, AccresproBean.class, mPageUtils);
            if (list != null) {
                // Page 1 goes to refreshData; any other value, e.g. 4, goes to appendToList.
                if(mPageUtils.getToPage()==1){
                    mAdapter.refreshData(list);
                }else{
                    mAdapter.appendToList(list);
                }
            } else {
                DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {
            // Only a null reply from HttpUtil reaches this branch.
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
