/*
 * Loads one enterprise's accident records page by page into a pull-to-refresh list. The task posts
 * the user id, the enterprise id and the page held by the caller's PageUtils. On the UI thread it
 * closes the optional dialog and stops the refresh indicator. It then sends the parsed rows to the
 * adapter, refreshing on page 1 and appending on any other page.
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
import com.zensalio.safetygovhn.adapter.EntAccidentsListAdapter;
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncEntAccidentsList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private EntAccidentsListAdapter mAdapter;
	private PageUtils mPageUtils;
	
	private String mEntid = "";
	
	public AsyncEntAccidentsList(PageUtils pageUtils,Context context, PullToRefreshListView listview,Dialog dialog,EntAccidentsListAdapter adapter,String entid){
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		
		mEntid = entid;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/ent/accidentslist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntid);
		// The page comes from the caller-owned PageUtils, so it must hold the wanted page before
		// execute() is called. For example, a getToPage() of 3 is sent as "3".
		map.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog!=null){
			mDialog.dismiss();
		}
		
		mListView.onRefreshComplete();
		if (result != null) {
			List<AccidentsBean> list = JSONUtils.parseArray(result,
					AccidentsBean.class, mPageUtils);
			if (list != null) {
				// Page 1 is treated as a fresh load and every later page as a continuation. An
				// empty but non-null list still takes one of these branches rather than the error
				// dialog.
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				DialogUtils.showDialog(mContext,
						R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
