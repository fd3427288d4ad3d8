/*
 * Loads one page of DjBadactBean records into a DjbadactListAdapter behind a pull-to-refresh list.
 * The query is a pubDateStart–pubDateEnd range plus an enterpriseName, posted with the user's UUID
 * and the current page from PageUtils. doInBackground only builds the request and returns the raw
 * reply. All UI work happens in onPostExecute: it closes the dialog, stops the refresh indicator,
 * parses the reply, then replaces or appends the rows by page number. A missing reply and an
 * unparseable reply each show a different error message.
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
import com.zensalio.safetygovhn.adapter.DjbadactListAdapter;
import com.zensalio.safetygovhn.bean.DjBadactBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncDjbadactList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private DjbadactListAdapter mAdapter;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	/**
	 * All three are passed to the server unchanged; the app does no date validation or formatting
	 * here.
	 */
	private String pubDateStart, pubDateEnd, enterpriseName;//查询条件
	public AsyncDjbadactList(PageUtils mPageUtils,Context mContext,PullToRefreshListView mListView,Dialog mDialog,DjbadactListAdapter adapter, String pubDateStart,String pubDateEnd, String enterpriseName) {
		super();
		this.mAdapter = adapter;
		this.mContext = mContext;
		this.mDialog = mDialog;
		this.mListView = mListView;
		this.mPageUtils = mPageUtils;
		this.pubDateStart = pubDateStart;
		this.pubDateEnd = pubDateEnd;
		this.enterpriseName = enterpriseName;
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		   String path = Constant.HOST + "/gov/djbadact/list.action";
		   Map<String,String> map = new HashMap<String, String>();
		   map.put("userUuid", Constant.User.UUID);
		   map.put("pubDateStart", pubDateStart);
		   map.put("pubDateEnd", pubDateEnd);
		   map.put("enterpriseName", enterpriseName);
		   // The page sent here must match the one checked after parsing, or rows could replace or
		   // append wrongly.
		   map.put("page", mPageUtils.getToPage()+"");
		   String result = HttpUtil.sendPOSTRequest(path, map);
		   return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null) mDialog.dismiss();
		// Always runs, even when result is null, so the list leaves its refreshing state.
		mListView.onRefreshComplete();
		if(result != null){
			List<DjBadactBean> list = JSONUtils.parseArray(result, DjBadactBean.class, mPageUtils);
			if(list != null){
				// Example: toPage 1 replaces all rows; toPage 2 adds its rows after page 1.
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
