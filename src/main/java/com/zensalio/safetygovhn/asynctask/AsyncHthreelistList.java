/*
 * Fetches one page of OccdhThreeBean records from the hthreelist endpoint and shows them in a
 * pull-to-refresh list. The records are filtered by enterprise name, district, property and
 * status. These filters are fixed at construction and posted with the user id and the page taken
 * from the shared PageUtils. When the reply comes back on the main thread, page 1 replaces the
 * adapter's rows and any later page is appended.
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
import com.zensalio.safetygovhn.adapter.HthreelistListAdapter;
import com.zensalio.safetygovhn.bean.OccdhThreeBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncHthreelistList  extends AsyncTask<String, Integer, String>{
	
	private HthreelistListAdapter mAdapter;
	
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	private String entName;
	private String busiDistId;
	private String hthreeProp;
	private String chemthreeStatus;

	public AsyncHthreelistList(PageUtils pageUtils ,Context context, PullToRefreshListView listview, Dialog dialog, HthreelistListAdapter adapter,String entname,String busidistid,String hthreeprop,String chemthreestatus) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		this.entName=entname;
		this.busiDistId=busidistid;
		this.hthreeProp=hthreeprop;
		this.chemthreeStatus=chemthreestatus;
		
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/occdh/hthreelist.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID);
		map.put("entName",entName);
		map.put("busiDistId",busiDistId);//区域查询
		map.put("hthreeProp",hthreeProp);//性质
		map.put("chemthreeStatus",chemthreeStatus);//状态
		// The same getToPage value later decides between replacing and appending, so the request
		// and the list update stay in step.
		map.put("page", mPageUtils.getToPage()+"");

		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		if (mDialog != null) mDialog.dismiss();
		// This stops the pull-to-refresh animation before the result is checked, so a failed load
		// does not leave it spinning.
		mListView.onRefreshComplete();
		if(result != null) {
			List<OccdhThreeBean> list = JSONUtils.parseArray(result, OccdhThreeBean.class,mPageUtils);
			if(list != null) {
				if(mPageUtils.getToPage() ==1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				// A reply that parses to no list gets a different message from a reply that never
				// came.
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
	
}
