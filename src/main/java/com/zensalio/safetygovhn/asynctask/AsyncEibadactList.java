/*
 * Fetches one page of records from the eibadact list endpoint and shows them as EiBadactBean items
 * in a pull-to-refresh list. The filters are an illegal-date range, an enterprise name, and punish
 * and status values. The page number from the shared PageUtils is sent with the request. After the
 * response it selects refreshData for page 1 or appendToList for any later page. A null response
 * shows a service-error dialog, and an unparseable one shows a bad-data dialog.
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
import com.zensalio.safetygovhn.adapter.EibadactListAdapter;
import com.zensalio.safetygovhn.bean.EiBadactBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncEibadactList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	private Dialog mDialog;
	private EibadactListAdapter mAdapter;
	/**
	 * These fields have no m prefix and share their names with the constructor parameters.
	 */
	private String illegalDateStart,illegalDateEnd,enterpriseName,punish,status;
	
	public AsyncEibadactList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, EibadactListAdapter adapter, 
			String illegalDateStart,String illegalDateEnd,String enterpriseName,String punish,String status) {
		this.mAdapter 		= adapter;
		this.mContext 		= context;
		this.mDialog		= dialog;
		this.mListView 		= listview;
		this.mPageUtils 	= pageUtils;
		// Because the parameters shadow the fields, the this. prefix is what stores them; without
		// it each parameter would be assigned to itself and the fields would stay null.
		this.illegalDateStart	= illegalDateStart;
		this.illegalDateEnd	= illegalDateEnd;
		this.enterpriseName	= enterpriseName;
		this.punish	= punish;
		this.status	= status;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/eibadact/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("illegalDateStart"		,illegalDateStart);
		map.put("illegalDateEnd"		,illegalDateEnd);
		map.put("enterpriseName"		,enterpriseName);
		map.put("punish"		   ,punish);
		map.put("status"			,status);
		// The page comes from PageUtils at send time, so the caller sets the target page before
		// calling execute.
		map.put("page", String.valueOf(mPageUtils.getToPage()));
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		//隐藏等待
		if (mDialog != null) {mDialog.dismiss();}
		// Runs before the result is checked, so the refresh indicator stops even when an error
		// dialog follows.
		mListView.onRefreshComplete();
		
		//请求成功
		if (result != null) {
			List<EiBadactBean> list = JSONUtils.parseArray(result,EiBadactBean.class,mPageUtils);
			
			//有数据
			if (list != null) {
				// For example, toPage 1 calls refreshData with the parsed records and toPage 4
				// calls appendToList.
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
