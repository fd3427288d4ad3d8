/*
 * Loads one page of enterprise danger sources into a DangersourceListAdapter under a
 * pull-to-refresh list. Four filters are posted with the user's UUID and the page number taken
 * from the shared PageUtils: enterprise name, source name, area and level. On the UI thread the
 * reply is parsed into DangerSourceBean rows. Page 1 replaces the list and any later page is
 * appended. A null reply or a failed parse shows an error dialog instead.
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
import com.zensalio.safetygovhn.adapter.DangersourceListAdapter;
import com.zensalio.safetygovhn.bean.DangerSourceBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *企业危险源列表
 *
 */
public class AsyncDangersourceList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private DangersourceListAdapter mAdapter;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	/**
	 * Filters captured once at construction; changing the screen's fields later does not affect a
	 * running task.
	 */
	private String entName, dsName , area, dsLevel;//查询条件
	public AsyncDangersourceList(PageUtils mPageUtils,Context mContext,PullToRefreshListView mListView,Dialog mDialog,DangersourceListAdapter adapter,String entName,String dsName,String area, String dsLevel) {
		super();
		this.mAdapter = adapter;
		this.mContext = mContext;
		this.mDialog = mDialog;
		this.mListView = mListView;
		this.mPageUtils = mPageUtils;
		this.entName = entName;
		this.dsName = dsName;
		this.area = area;
		this.dsLevel = dsLevel;
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		   String path = Constant.HOST + "/gov/dangersource/list.action";
		   Map<String,String> map = new HashMap<String, String>();
		   map.put("userUuid", Constant.User.UUID);
		   map.put("entName", entName);
		   map.put("dsName", dsName);
		   // The server names these fields differently: area goes out as busiDistName and dsLevel
		   // as dangerLevel.
		   map.put("busiDistName", area);
		   map.put("dangerLevel", dsLevel);
		   // The same getToPage() value is read again in onPostExecute, so it must not change
		   // while the request is in flight.
		   map.put("page", mPageUtils.getToPage()+"");
		   String result = HttpUtil.sendPOSTRequest(path, map);
		   return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null) mDialog.dismiss();
		// Stops the refresh animation before the result is judged, covering both error dialogs.
		mListView.onRefreshComplete();
		if(result != null){
			List<DangerSourceBean> list = JSONUtils.parseArray(result, DangerSourceBean.class, mPageUtils);
			if(list != null){
				// For instance, a pull-down that set toPage to 1 resets the rows, while a scroll
				// that set it to 5 appends page 5.
				if(mPageUtils.getToPage() == 1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				} 
			}else{
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		}else{
			    DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
	
	
}
