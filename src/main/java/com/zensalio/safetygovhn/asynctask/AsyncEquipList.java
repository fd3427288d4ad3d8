/*
 * Searches emergency equipment by source, name, second-level type code, owning team and area, and
 * shows one page of results in a pull-to-refresh list. doInBackground builds the form on a worker
 * thread, taking the page from the shared PageUtils. onPostExecute then closes the dialog and
 * spinner on the UI thread, parses the reply into EquipmentBean items, and replaces or extends the
 * adapter's rows. PageUtils must hold the wanted page before execute, because the request and the
 * merge decision both read it.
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
import com.zensalio.safetygovhn.adapter.AccrescueEquipListAdapter;
import com.zensalio.safetygovhn.bean.EquipmentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据查询条件获得应急设备列表
 * 
 */
public class AsyncEquipList extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private AccrescueEquipListAdapter mAdapter;
    private PullToRefreshListView mListView;
    private PageUtils mPageUtils;
    private String mEquipName;
    private String mEquipTypeCode2;
	private String mOwnTeam;
	private String mBusiDistId;
	private String mSource;
	
    public AsyncEquipList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, AccrescueEquipListAdapter adapter,
    		String source, String equipName, String equipTypeCode2, String ownTeam, String busiDistId) {
        mAdapter = adapter;
        mContext = context;
        mDialog = dialog;
        mListView = listview;
        mPageUtils = pageUtils;
        mSource = source;
        mEquipName = equipName;
        mEquipTypeCode2 = equipTypeCode2;
        mOwnTeam = ownTeam;
        mBusiDistId = busiDistId;
    }

    @Override
    protected String doInBackground(String... params) {
    	
    	String path = Constant.HOST + "/gov/accrescue/equiplist.action";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("source", mSource);
		map.put("equipName", mEquipName);
		map.put("equipTypeCode2", mEquipTypeCode2);
		map.put("ownTeam", mOwnTeam);
    	// An empty area filter means the logged-in user's own area. Only the exact empty string
    	// triggers this fallback.
    	if("".equals(mBusiDistId)){
			map.put("busiDistId", Constant.User.AREA_ID);
    	}else{
    		map.put("busiDistId", mBusiDistId);
    	}
		// The page is read again here rather than cached, and onPostExecute reads it once more.
		// Changing PageUtils while the task runs would make the request and the merge disagree.
		map.put("page", mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
    }

    @Override
    protected void onPostExecute(String result) {
    	
        if (mDialog != null) {
        	mDialog.dismiss();
        }
        // The spinner is stopped first, so it does not keep spinning after an error dialog.
        mListView.onRefreshComplete();
        
        if (result != null) {

            List<EquipmentBean> list = JSONUtils.parseArray(result, EquipmentBean.class, mPageUtils);
            if (list != null) {
            	// For example, a request for page 1 clears the list and shows the new rows, while
            	// page 2 appends them to the tail.
            	if(mPageUtils.getToPage() == 1){
            		//第1页，不追加
            		mAdapter.refreshData(list);
            	}else{
            		//第n页，追加到尾部
            		mAdapter.appendToList(list);
            	}
            } 
            else {//json解析错误
            	// A reply arrived but was not a parsable list, so a service-return error is shown
            	// instead of the network error.
            	DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {//访问http错误
        	DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
