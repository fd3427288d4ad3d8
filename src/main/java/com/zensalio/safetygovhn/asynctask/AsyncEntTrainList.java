/*
 * Loads one page of an enterprise's safety training records, filtered by training name and a start
 * and end time, into a pull-to-refresh list. The request is posted on a worker thread, with the
 * page number taken from the shared PageUtils. On the UI thread the dialog and spinner are closed,
 * the reply is parsed into EntTrainBean items, and the adapter is refreshed or appended to. The
 * caller sets the page in PageUtils before execute.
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
import com.zensalio.safetygovhn.adapter.EntTrainListAdapter;
import com.zensalio.safetygovhn.bean.EntTrainBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安全生产教育培训情况查询
 * 
 */
public class AsyncEntTrainList extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private EntTrainListAdapter mAdapter;
    private PullToRefreshListView mListView;
    private PageUtils mPageUtils;
    private String mEntid;
    private String mTrainName;
    private String mStartTime;
	private String mEndTime;
    
    /**
     * The filter strings are stored as passed and sent unchanged in the request, so a new task is
     * needed to change a filter.
     */
    public AsyncEntTrainList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, EntTrainListAdapter adapter,
    		String entid, String trainName, String startTime, String endTime) {
        mAdapter = adapter;
        mContext = context;
        mDialog = dialog;
        mListView = listview;
        mPageUtils = pageUtils;
        mTrainName = trainName;
        mEntid = entid;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    @Override
    protected String doInBackground(String... params) {
    	
    	String path = Constant.HOST + "/gov/ent/trainlist.action";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntid);
		map.put("trainName", mTrainName);
		map.put("startTime", mStartTime);
		map.put("endTime", mEndTime);
		// The page number is sent as text, so page 2 becomes "2".
		map.put("page", mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
    }

    @Override
    protected void onPostExecute(String result) {
    	
        if (mDialog != null) {
        	mDialog.dismiss();
        }
        // The spinner is stopped before the result is checked, so it always ends, whatever the
        // outcome.
        mListView.onRefreshComplete();
        
        if (result != null) {

            List<EntTrainBean> list = JSONUtils.parseArray(result, EntTrainBean.class, mPageUtils);
            if (list != null) {
            	// Page 1 replaces the adapter's rows, and any later page, for example 4, is added
            	// after the rows already shown.
            	if(mPageUtils.getToPage() == 1){
            		//第1页，不追加
            		mAdapter.refreshData(list);
            	}else{
            		//第n页，追加到尾部
            		mAdapter.appendToList(list);
            	}
            } 
            else {//json解析错误
            	// This branch covers a reply that arrived but could not be parsed into a list. It
            	// shows a different message from the failed-request branch below.
            	DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {//访问http错误
        	DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
