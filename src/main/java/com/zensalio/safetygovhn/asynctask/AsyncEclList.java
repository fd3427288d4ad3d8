/*
 * Loads one page of emergency records from an endpoint the caller chooses, using filters the
 * caller supplies, and shows them in a pull-to-refresh list. The current page number from the
 * shared PageUtils is added to the filter map before the POST. It is checked again after parsing
 * to choose refreshData for page 1 or appendToList for later pages. A null response and a response
 * that does not parse into a list each end in a different error dialog.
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
import com.zensalio.safetygovhn.adapter.EcUndealListAdapter;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.List;
import java.util.Map;

public class AsyncEclList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	private Dialog mDialog;
	private EcUndealListAdapter mAdapter;
	/**
	 * Held by reference and written to in doInBackground, so the caller's own map is changed.
	 */
	private Map<String, String> mMap;
	private String mUrl;
	
	public AsyncEclList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog,
			EcUndealListAdapter adapter,Map<String, String> map, String url) {
		this.mPageUtils 	= pageUtils;
		this.mAdapter 		= adapter;
		this.mContext 		= context;
		this.mDialog		= dialog;
		this.mListView 		= listview;
		this.mMap 			= map;
		this.mUrl 			= url;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+mUrl;
		// After each run the caller's map holds the page key, overwritten with the latest page
		// number; this write happens on the worker thread.
		mMap.put("page", String.valueOf(mPageUtils.getToPage()) );
		String result = HttpUtil.sendPOSTRequest(path, mMap);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		//隐藏等待
		if (mDialog != null) {mDialog.dismiss();}
		// Stopping the refresh before inspecting the result keeps the indicator from spinning
		// after either kind of failure.
		mListView.onRefreshComplete();
		
		//请求成功
		if (result != null) {
			List<EcInfoBean> list = JSONUtils.parseArray(result,EcInfoBean.class,mPageUtils);
			
			//有数据
			if (list != null) {
				// For example, toPage 1 hands the parsed records to refreshData, and toPage 2
				// hands them to appendToList.
				if (mPageUtils.getToPage()==1) {
					mAdapter.refreshData(list);
				}else {
					mAdapter.appendToList(list);
				}
				
			}
			
			//异常数据
			else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
			
		}
		else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
		
	}
}
