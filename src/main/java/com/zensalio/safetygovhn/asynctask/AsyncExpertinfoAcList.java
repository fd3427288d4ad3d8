/*
 * Searches expert activities by name, type, level and a start-to-end date range, and shows one
 * page in a pull-to-refresh list. doInBackground posts the filters and the page number from the
 * shared PageUtils on a worker thread. On the UI thread, onPostExecute closes the dialog and
 * spinner and parses the reply into ActiveBean items. It then replaces the adapter's rows for the
 * first page or appends them for later pages. PageUtils must hold the wanted page before execute.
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
import com.zensalio.safetygovhn.adapter.ExpertinfoAcListAdapter;
import com.zensalio.safetygovhn.bean.ActiveBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据查询条件获得专家活动列表
 * 
 */
public class AsyncExpertinfoAcList extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private ExpertinfoAcListAdapter mAdapter;
    private PullToRefreshListView mListView;
    private PageUtils mPageUtils;
    private String mActiveName;
    private String mActiveType;
	private String mActiveLevel;
	private String mActiveDateS;
	private String mActiveDateE;
	
    /**
     * activeDateS and activeDateE are the start and end of the date filter. They are stored as
     * given and sent without any format check.
     */
    public AsyncExpertinfoAcList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, ExpertinfoAcListAdapter adapter,
    		String activeName, String activeType, String activeLevel, String activeDateS, String activeDateE) {
        mAdapter = adapter;
        mContext = context;
        mDialog = dialog;
        mListView = listview;
        mPageUtils = pageUtils;
        mActiveName = activeName;
        mActiveType = activeType;
        mActiveLevel = activeLevel;
        mActiveDateS = activeDateS;
        mActiveDateE = activeDateE;
    }

    @Override
    protected String doInBackground(String... params) {
    	
    	// This endpoint sits under /gov/other/expertinfo, unlike the enterprise and rescue tasks.
    	String path = Constant.HOST + "/gov/other/expertinfo/aclist.action";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("activeName", mActiveName);
		map.put("activeType", mActiveType);
		map.put("activeLevel", mActiveLevel);
		map.put("activeDateS", mActiveDateS);
		map.put("activeDateE", mActiveDateE);
		// The page number is sent as text, so page 5 becomes "5".
		map.put("page", mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
    }

    @Override
    protected void onPostExecute(String result) {
    	
        if (mDialog != null) {
        	mDialog.dismiss();
        }
        // The spinner is stopped before the result is checked, so it ends on every path.
        mListView.onRefreshComplete();
        
        if (result != null) {

            List<ActiveBean> list = JSONUtils.parseArray(result, ActiveBean.class, mPageUtils);
            if (list != null) {
            	// A first-page request, after a new search or a pull-down, clears the old rows.
            	// Page 2 and later are appended to the tail.
            	if(mPageUtils.getToPage() == 1){
            		//第1页，不追加
            		mAdapter.refreshData(list);
            	}else{
            		//第n页，追加到尾部
            		mAdapter.appendToList(list);
            	}
            } 
            else {//json解析错误
            	// A reply that arrived but could not be parsed shows the service-return error, not
            	// the network error below.
            	DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {//访问http错误
        	DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
