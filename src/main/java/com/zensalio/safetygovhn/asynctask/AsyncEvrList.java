/*
 * Searches limited-space records by enterprise name, space name, type code and area, and loads one
 * page into a pull-to-refresh list. doInBackground posts the filters and the page number from the
 * shared PageUtils on a worker thread. onPostExecute closes the dialog and spinner, parses the
 * reply into EnvironmentBean items, and refreshes or extends the adapter. The page must be set in
 * PageUtils before execute.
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
import com.zensalio.safetygovhn.adapter.AccrescueEvrListAdapter;
import com.zensalio.safetygovhn.bean.EnvironmentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据查询条件获得有限空间列表
 * 
 */
public class AsyncEvrList extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private AccrescueEvrListAdapter mAdapter;
    private PullToRefreshListView mListView;
    private PageUtils mPageUtils;
    /**
     * These filter fields have no m prefix, while the constructor parameters do, so each parameter
     * is copied into the unprefixed field of the same name.
     */
    private String entName;
    private String evrName;
    private String evrTypeCode;
	private String busiDistId;
	
    public AsyncEvrList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, AccrescueEvrListAdapter adapter,
    		String mEntName, String mEvrName, String mEvrTypeCode, String mBusiDistId) {
        mAdapter = adapter;
        mContext = context;
        mDialog = dialog;
        mListView = listview;
        mPageUtils = pageUtils;
        entName = mEntName;
        evrName = mEvrName;
        evrTypeCode = mEvrTypeCode;
        busiDistId = mBusiDistId;
    }

    @Override
    protected String doInBackground(String... params) {
    	
    	String path = Constant.HOST + "/gov/accrescue/evrlist.action";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", entName);
		map.put("evrName", evrName);
		map.put("evrTypeCode", evrTypeCode);
    	// An empty area filter is replaced by the logged-in user's area. Any other value,
    	// including one the user picked, is sent unchanged.
    	if("".equals(busiDistId)){
			map.put("busiDistId", Constant.User.AREA_ID);
    	}else{
    		map.put("busiDistId", busiDistId);
    	}
		// The page number is sent as text, so page 3 becomes "3".
		map.put("page", mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
    }

    @Override
    protected void onPostExecute(String result) {
    	
        if (mDialog != null) {
        	mDialog.dismiss();
        }
        // The spinner is stopped before any branch, so every outcome ends the pull-to-refresh
        // state.
        mListView.onRefreshComplete();
        
        if (result != null) {

            List<EnvironmentBean> list = JSONUtils.parseArray(result, EnvironmentBean.class, mPageUtils);
            if (list != null) {
            	// Page 1 replaces the rows shown, and later pages are appended, so scrolling on
            	// builds one continuous list.
            	if(mPageUtils.getToPage() == 1){
            		//第1页，不追加
            		mAdapter.refreshData(list);
            	}else{
            		//第n页，追加到尾部
            		mAdapter.appendToList(list);
            	}
            } 
            else {//json解析错误
            	// A reply that could not be parsed into a list gets its own message, separate from
            	// a failed request.
            	DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {//访问http错误
        	DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
