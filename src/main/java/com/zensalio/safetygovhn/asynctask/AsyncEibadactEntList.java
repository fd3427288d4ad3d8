/*
 * Fetches one page of enterprise credit entries from the eibadact entlist endpoint and loads them
 * into a pull-to-refresh list. The filters are enterprise name, district, a pair of
 * assessment-date values and a credit level. The shared PageUtils supplies the page number sent
 * with the request. After the response it decides whether the adapter is refreshed for page 1 or
 * appended to for a later page. One dialog reports a missing response, and another reports a
 * response that does not parse into CredBean items.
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
import com.zensalio.safetygovhn.adapter.EibadactEntListAdapter;
import com.zensalio.safetygovhn.bean.CredBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncEibadactEntList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	private Dialog mDialog;
	private EibadactEntListAdapter mAdapter;
	private String mEntName,mBusiDistId,mAssessDateS,mAssessDateE,mCredLevel;
	
	public AsyncEibadactEntList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, EibadactEntListAdapter adapter, 
			String entname,String busidistid,String assessdates,String assessdatee,String credlevel) {
		this.mAdapter 		= adapter;
		this.mContext 		= context;
		this.mDialog		= dialog;
		this.mListView 		= listview;
		this.mPageUtils 	= pageUtils;
		this.mEntName 		= entname;
		this.mBusiDistId	= busidistid;
		this.mAssessDateS	= assessdates;
		this.mAssessDateE   = assessdatee;
		this.mCredLevel     = credlevel;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/eibadact/entlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName"		,mEntName);
		map.put("busiDistId"	,mBusiDistId);
		map.put("assessDateS"	,mAssessDateS);
		map.put("assessDateE"	,mAssessDateE);
		map.put("credLevel"	    ,mCredLevel);
		// The page is read at send time, so whatever page the caller set on PageUtils before
		// execute is the one requested.
		map.put("page", String.valueOf(mPageUtils.getToPage()));
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		//隐藏等待
		if (mDialog != null) {mDialog.dismiss();}
		// Called first so the pull-to-refresh indicator ends whatever the outcome.
		mListView.onRefreshComplete();
		
		//请求成功
		if (result != null) {
			// mPageUtils is handed to the parser together with the item class; a null list falls
			// through to the bad-data dialog.
			List<CredBean> list = JSONUtils.parseArray(result,CredBean.class,mPageUtils);
			
			//有数据
			if (list != null) {
				// A first load with toPage 1 calls refreshData; moving on to toPage 2 calls
				// appendToList with that page's items.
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
