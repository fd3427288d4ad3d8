/*
 * Requests one page of supervision check records from the rdcheck list endpoint and shows the
 * CheckBean rows in a pull-to-refresh list. The caller builds the filter map and the PageUtils,
 * and the task adds the page number to that map. On the UI thread the result does one of three
 * things: it reloads the adapter, it adds rows to the adapter, or it opens one of two error
 * dialogs.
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
import com.zensalio.safetygovhn.adapter.RdcheckListAdapter;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.List;
import java.util.Map;

/***
 * 监管事项记录列表
 */
public class AsyncRdcheckList  extends AsyncTask<String, Integer, String> {
	
	private PageUtils mPageUtils ;
	private RdcheckListAdapter mAdapter;
    private Context mContext;
    private Dialog mDialog;
    private PullToRefreshListView mListView;
    private Map<String, String> mMap;
    
    public AsyncRdcheckList(PageUtils pageUtils, Context context, 
    		PullToRefreshListView listview, Dialog dialog, RdcheckListAdapter adapter, Map<String, String> paramMap){
        this.mPageUtils = pageUtils;
    	this.mAdapter = adapter;
        this.mContext = context;
        this.mDialog = dialog;
        this.mListView = listview;
        this.mMap =  paramMap;
    }

    @Override
    protected String doInBackground(String... args) {
    	String url = Constant.HOST + "/gov/rdcheck/list.action";
    	// This changes the map the caller passed in, so two tasks that share one map would write
    	// over each other's page value.
    	mMap.put("page", mPageUtils.getToPage()+"") ;
        String result = HttpUtil.sendPOSTRequest(url, mMap) ;
        return result ;
    }

    @Override
    protected void onPostExecute(String result) {
    	if(mDialog != null )
            mDialog.dismiss();

    	mListView.onRefreshComplete();
        if(result != null){
            List<CheckBean> list = JSONUtils.parseArray(result, CheckBean.class, mPageUtils) ;
            if(list != null ){
            	// For example, getToPage() of 1 replaces every row in the adapter, while 3 keeps
            	// pages 1 and 2 and adds the new rows under them.
            	if(mPageUtils.getToPage() == 1){
                    mAdapter.refreshData(list);
                }else{
                    mAdapter.appendToList(list);
                }
            } else {
                // The server replied, but parseArray gave back null, so a different message is
                // shown than for a missing reply.
                DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
