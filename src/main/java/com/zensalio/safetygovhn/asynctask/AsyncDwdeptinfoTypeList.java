/*
 * Loads one page of DwDeptInfoBean records filtered by a type. It uses the same HOST_UPDATE
 * server, adapter and bean as the plain department-info list but posts to the typelist endpoint.
 * Along with the user's UUID and the page from PageUtils it sends dwDeptName, legalRepr and type.
 * The UI-thread handler closes the dialog, ends the pull-to-refresh state and parses the reply. It
 * then replaces the rows for page 1 or appends them for later pages, and shows an error dialog
 * when the reply is null or unparseable.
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

public class AsyncDwdeptinfoTypeList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private DwdeptinfoListAdapter mAdapter;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	/**
	 * All three are captured at construction and posted as request parameters of the same names.
	 */
	private String dwDeptName, legalRepr, type;//查询条件
	public AsyncDwdeptinfoTypeList(PageUtils mPageUtils,Context mContext,PullToRefreshListView mListView,Dialog mDialog,DwdeptinfoListAdapter adapter, String dwDeptName,String legalRepr,String type) {
		super();
		this.mAdapter = adapter;
		this.mContext = mContext;
		this.mDialog = mDialog;
		this.mListView = mListView;
		this.mPageUtils = mPageUtils;
		this.dwDeptName = dwDeptName;
		this.legalRepr = legalRepr;
		this.type = type;
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		   String path = Constant.HOST_UPDATE + "/gov/dwdeptinfo/typelist.action";
		   Map<String,String> map = new HashMap<String, String>();
		   map.put("userUuid", Constant.User.UUID);
		   map.put("dwDeptName", dwDeptName);
		   map.put("legalRepr", legalRepr);
		   // The only parameter that sets this request apart from the plain department-info list
		   // besides the endpoint.
		   map.put("type", type);
		   map.put("page", mPageUtils.getToPage()+"");
		   String result = HttpUtil.sendPOSTRequest(path, map);
		   return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null) mDialog.dismiss();
		// Placed ahead of the result checks so an error still ends the refresh gesture.
		mListView.onRefreshComplete();
		if(result != null){
			List<DwDeptInfoBean> list = JSONUtils.parseArray(result, DwDeptInfoBean.class, mPageUtils);
			if(list != null){
				// Example: toPage 1 replaces the adapter's rows; toPage 2 appends after them, so
				// the page must match what was requested.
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
