/*
 * Loads one page of check items and puts the parsed CheckBean rows into a pull-to-refresh list.
 * doInBackground runs on the AsyncTask worker thread and POSTs the caller's parameter map with a
 * page number added. onPostExecute runs on the UI thread: it closes the optional dialog, stops the
 * refresh animation, then fills the adapter or shows an error dialog. The caller's PageUtils
 * chooses the page to request and whether the new rows replace or extend the list.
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
import com.zensalio.safetygovhn.adapter.RdcheckItemListAdapter;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.List;
import java.util.Map;

/***
 * 检查事项列表
 */
public class AsyncRdcheckItemList extends AsyncTask<String, Integer, String> {
	
	private PageUtils mPageUtils ;
	private RdcheckItemListAdapter mAdapter;
    private Context mContext;
    private Dialog mDialog;
    private PullToRefreshListView mListView;
    private Map<String, String> mMap;

    public AsyncRdcheckItemList(PageUtils pageUtils,Context context,
    		PullToRefreshListView list,Dialog dialog,RdcheckItemListAdapter adapter, Map<String, String> paramMap){
        this.mPageUtils = pageUtils;
    	this.mAdapter = adapter;
        this.mContext = context;
        this.mDialog = dialog;
        this.mListView = list;
        this.mMap = paramMap;
    }

    @Override
    protected String doInBackground(String... args) {
    	String url = Constant.HOST + "/gov/rdcheck/itemlist.action";
    	// The page key is written into the caller's own map object, so after the task runs that
    	// map still holds the last page requested.
    	mMap.put("page", mPageUtils.getToPage() + "");
        String result = HttpUtil.sendPOSTRequest(url, mMap) ;
        return result ;
    }

    @Override
    protected void onPostExecute(String result) {
    	if(mDialog != null )
            mDialog.dismiss();
    	// This runs before the result is checked, so the refresh indicator stops after a failed
    	// request as well as after a good one.
    	mListView.onRefreshComplete();
        if(result != null){
            List<CheckBean> list = JSONUtils.parseArray(result, CheckBean.class, mPageUtils) ;
            if(list != null ){
            	// If getToPage() is 1, the adapter is reset to the new rows; for 2 or higher, the
            	// rows are added after the ones already shown.
            	if(mPageUtils.getToPage() == 1){
                    mAdapter.refreshData(list);
                }else{
                    mAdapter.appendToList(list);
                }
            } else {
                DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
