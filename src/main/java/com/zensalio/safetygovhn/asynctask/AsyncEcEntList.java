/*
 * Fetches one page of enterprises filtered by name, district and business type from the emergency
 * entlist endpoint and loads them into a pull-to-refresh list. The shared PageUtils supplies the
 * page number sent with the request. After the response, that same page number decides whether the
 * adapter is refreshed or appended to. A null response means the service could not be reached. A
 * response that does not parse into a list means the service returned bad data. Each case shows
 * its own dialog.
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

public class AsyncEcEntList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	private Dialog mDialog;
	private EntListAdapter mAdapter;
	private String mEntName,mBusiDistId,mBusiTypeCode;
	
	public AsyncEcEntList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, EntListAdapter adapter, 
			String entname,String busidistid,String busitypecode) {
		this.mAdapter 		= adapter;
		this.mContext 		= context;
		this.mDialog		= dialog;
		this.mListView 		= listview;
		this.mPageUtils 	= pageUtils;
		this.mEntName 		= entname;
		this.mBusiDistId	= busidistid;
		this.mBusiTypeCode	= busitypecode;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/emergency/entlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName"		,mEntName);
		map.put("busiDistId"	,mBusiDistId);
		map.put("busiTypeCode"	,mBusiTypeCode);
		// The page is read from PageUtils when the request is built, so the caller must set the
		// target page before calling execute.
		map.put("page", String.valueOf(mPageUtils.getToPage()));
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		//隐藏等待
		if (mDialog != null) {mDialog.dismiss();}
		// Runs before the result is checked, so the refresh indicator stops on success and on both
		// failure paths alike.
		mListView.onRefreshComplete();
		
		//请求成功
		if (result != null) {
			// mPageUtils is passed to the parser along with the target class; a null list is
			// handled below as bad data.
			List<EnterpriseBean> list = JSONUtils.parseArray(result,EnterpriseBean.class,mPageUtils);
			
			//有数据
			if (list != null) {
				// A first load with toPage 1 goes to refreshData; a later page, such as toPage 3,
				// goes to appendToList after the rows already shown.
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
