/*
 * Loads one page of an enterprise's standardisation records into a pull-to-refresh list.
 * doInBackground runs on a worker thread and posts the user id, the enterprise id and the page
 * number read from the shared PageUtils. onPostExecute runs on the UI thread. It closes the
 * loading dialog and the refresh spinner, parses the reply into StandBean items, and either
 * replaces or extends the adapter's rows. The caller must set the target page in PageUtils before
 * execute, because both methods read it.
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
import com.zensalio.safetygovhn.adapter.EntStandListAdapter;
import com.zensalio.safetygovhn.bean.StandBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业信息-标准化建设
 * 
 */
public class AsyncEntStandList extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private EntStandListAdapter mAdapter;
    private PullToRefreshListView mListView;
    private PageUtils mPageUtils;
    private String mEntid;
    
    public AsyncEntStandList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, EntStandListAdapter adapter,
    		String entid) {
        mAdapter = adapter;
        mContext = context;
        mDialog = dialog;
        mListView = listview;
        mPageUtils = pageUtils;
        mEntid = entid;
    }

    @Override
    protected String doInBackground(String... params) {
    	
    	String path = Constant.HOST + "/gov/ent/standlist.action";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntid);
		map.put("page", mPageUtils.getToPage()+"");
		// The reply body is returned unparsed, and onPostExecute treats a null value as a failed
		// request.
		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
    }

    @Override
    protected void onPostExecute(String result) {
    	
        if (mDialog != null) {
        	mDialog.dismiss();
        }
        // The spinner is stopped before the result is checked, so it ends on success and on both
        // error paths.
        mListView.onRefreshComplete();
        
        if (result != null) {

            List<StandBean> list = JSONUtils.parseArray(result, StandBean.class, mPageUtils);
            if (list != null) {
            	// The page number decides how rows are merged: a request for page 1 replaces
            	// everything shown, while a request for page 3 appends its rows after the earlier
            	// pages.
            	if(mPageUtils.getToPage() == 1){
            		//第1页，不追加
            		mAdapter.refreshData(list);
            	}else{
            		//第n页，追加到尾部
            		mAdapter.appendToList(list);
            	}
            } 
            else {//json解析错误
            	DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {//访问http错误
        	DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
