/*
 * Requests one page of already-handled check items from the rwckitemlist endpoint, using a
 * caller-built field map. doInBackground adds the page number to that map and posts it.
 * onPostExecute closes the dialog, ends the list refresh, and loads CheckTabReviewBean rows into
 * the adapter. For page 1 the adapter is reset; for later pages the rows are appended.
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
import com.zensalio.safetygovhn.adapter.RwitemListAdapter;
import com.zensalio.safetygovhn.bean.CheckTabReviewBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.List;
import java.util.Map;

/**
 * 已处理选检查项
 */
public class AsyncRwitemList extends AsyncTask<String, Integer, String>{

	private RwitemListAdapter mAdapter;
	private Context mContext;
	private Dialog  mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	
	/**
	 * The caller owns this map and builds every field except page; this task writes page into the
	 * same instance.
	 */
	private Map<String, String> mMap;
	
	public AsyncRwitemList(PageUtils pageUtils,Context context,PullToRefreshListView listView,Dialog dialog,RwitemListAdapter adapter,Map<String, String> map) {
		mPageUtils = pageUtils;
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listView;
		mMap = map;
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		
		String path = Constant.HOST+"/gov/rwitem/rwckitemlist.action";
		
		// The map is changed in place, so a map reused for the next request keeps the last page
		// written here until it is overwritten.
		mMap.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, mMap);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		if(mDialog != null){
			mDialog.dismiss();
		}
		mListView.onRefreshComplete();
		
		if(result != null){
			
			// The three-argument parse also receives mPageUtils, so the paging state reaches the
			// parser along with the body.
			List<CheckTabReviewBean> list = JSONUtils.parseArray(result, CheckTabReviewBean.class,mPageUtils);
			
			if(list != null){
				// Page 1 replaces the rows; page 2 and above extend the existing rows.
				if(mPageUtils.getToPage() == 1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
			}else{
				// A null parse result keeps the current rows and shows app_serviceReturnError.
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
			
		}else{
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}   

}
