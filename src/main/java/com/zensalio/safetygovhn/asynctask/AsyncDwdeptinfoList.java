/*
 * Loads one page of DwDeptInfoBean records into a DwdeptinfoListAdapter behind a pull-to-refresh
 * list. Unlike most list tasks it builds its URL on Constant.HOST_UPDATE rather than
 * Constant.HOST. It posts a dwDeptName and a legalRepr filter with the user's UUID and the current
 * page. On the UI thread the dialog and refresh indicator are cleared first. The reply then
 * replaces the rows on page 1 or is appended on later pages, and failures show an error dialog.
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
import com.zensalio.safetygovhn.adapter.DwdeptinfoListAdapter;
import com.zensalio.safetygovhn.bean.DwDeptInfoBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncDwdeptinfoList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private DwdeptinfoListAdapter mAdapter;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	/**
	 * Both filters are sent unchanged as request parameters of the same names.
	 */
	private String dwDeptName, legalRepr;//查询条件
	public AsyncDwdeptinfoList(PageUtils mPageUtils,Context mContext,PullToRefreshListView mListView,Dialog mDialog,DwdeptinfoListAdapter adapter, String dwDeptName,String legalRepr) {
		super();
		this.mAdapter = adapter;
		this.mContext = mContext;
		this.mDialog = mDialog;
		this.mListView = mListView;
		this.mPageUtils = mPageUtils;
		this.dwDeptName = dwDeptName;
		this.legalRepr = legalRepr;
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		   // The base host differs from the other directory tasks, so server changes to HOST do
		   // not affect this request.
		   String path = Constant.HOST_UPDATE + "/gov/dwdeptinfo/list.action";
		   Map<String,String> map = new HashMap<String, String>();
		   map.put("userUuid", Constant.User.UUID);
		   map.put("dwDeptName", dwDeptName);
		   map.put("legalRepr", legalRepr);
		   map.put("page", mPageUtils.getToPage()+"");
		   String result = HttpUtil.sendPOSTRequest(path, map);
		   return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null) mDialog.dismiss();
		// Runs before the result is checked so the spinner stops on every path.
		mListView.onRefreshComplete();
		if(result != null){
			List<DwDeptInfoBean> list = JSONUtils.parseArray(result, DwDeptInfoBean.class, mPageUtils);
			if(list != null){
				// Example: toPage 1 resets the list; toPage 4 appends to pages 1–3 already shown.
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
