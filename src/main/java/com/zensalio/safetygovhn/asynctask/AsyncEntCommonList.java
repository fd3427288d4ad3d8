/*
 * Loads one page of enterprises matching a name from the hd entlist endpoint in the background,
 * then fills the list adapter on the UI thread. The page number is read from the caller's
 * PageUtils, which is also passed to JSONUtils.parseArray, so the caller sets that object to the
 * wanted page before calling execute. Page 1 replaces the adapter's rows and later pages are
 * appended. A null response, or a null list from parsing, shows an error dialog instead of
 * touching the adapter.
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
import com.zensalio.safetygovhn.adapter.EntListAdapter;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncEntCommonList extends AsyncTask<String, Integer, String> {
	private EntListAdapter mAdapter;
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	/**
	 * Name filter, sent unchanged as the entName field on each request.
	 */
	private String mEntName;
	
	public AsyncEntCommonList(
			PageUtils pageUtils,
			Context context, 
			PullToRefreshListView listview, 
			Dialog dialog,
			EntListAdapter adapter,
			String entname){
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = pageUtils;
		this.mEntName=entname;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(String... params){
		// Runs off the UI thread and returns the raw response text, or null, which AsyncTask then
		// hands to onPostExecute.
		String path = Constant.HOST+"/gov/hd/entlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		map.put("page",mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String result) 
	{
		// The dialog is optional; null means the caller showed no progress dialog.
		if(mDialog!=null)
			mDialog.dismiss();
		
		// Ends the pull-to-refresh indicator on every outcome, including errors, so it is called
		// before the result is checked.
		mListView.onRefreshComplete();
		
		if(result!=null)
		{
			List<EnterpriseBean> list = JSONUtils.parseArray(result, EnterpriseBean.class, mPageUtils);
			if(list!=null)
			{
				// Example: with toPage 1 the adapter drops its rows and shows this page; with
				// toPage 3 the rows are added after pages 1 and 2.
				if(mPageUtils.getToPage()== 1)
					mAdapter.refreshData(list);
				else
					mAdapter.appendToList(list);
			}else
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);	
		}else
		{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
			
	}
}
