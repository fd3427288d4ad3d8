/*
 * Loads one page of the personnel directory, filtered by user name and company name, into a
 * ContactListAdapter shown in a pull-to-refresh list. It posts to the same person-list endpoint as
 * the node lookup, but it sends a page number instead of a node UUID and stores nothing in
 * ContactService. The shared PageUtils decides the page, both for the request and for whether the
 * reply replaces or extends the rows. The caller must set the page before execute() and keep it
 * until the reply is handled.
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
import com.zensalio.safetygovhn.adapter.ContactListAdapter;
import com.zensalio.safetygovhn.bean.ContactBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *人员通讯录列表
 *
 */
public class AsyncContactPersonList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private ContactListAdapter mAdapter;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	/**
	 * Both are sent as-is; a null filter is still placed in the map as a null value.
	 */
	private String userName,companyName;//查询条件
	public AsyncContactPersonList(PageUtils mPageUtils,Context mContext,PullToRefreshListView mListView,Dialog mDialog,ContactListAdapter adapter,String userName,String companyName) {
		super();
		this.mAdapter = adapter;
		this.mContext = mContext;
		this.mDialog = mDialog;
		this.mListView = mListView;
		this.mPageUtils = mPageUtils;
		this.userName = userName;
		this.companyName = companyName;
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		   String path = Constant.HOST + "/gov/contact/person/list.action";
		   Map<String,String> map = new HashMap<String, String>();
		   map.put("userUuid", Constant.User.UUID);
		   map.put("userName", userName);
		   map.put("companyName", companyName);
		   // Turned into text by string concatenation, so page 4 becomes "4".
		   map.put("page", mPageUtils.getToPage()+"");
		   String result = HttpUtil.sendPOSTRequest(path, map);
		   return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null) mDialog.dismiss();
		// Runs whether or not a reply arrived, so the pull-to-refresh spinner never stays active
		// after this task.
		mListView.onRefreshComplete();
		if(result != null){
			List<ContactBean> list = JSONUtils.parseArray(result, ContactBean.class, mPageUtils);
			if(list != null){
				// Example: with toPage 1 the adapter is reset to this page; with toPage 2 the new
				// rows follow page 1's.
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
