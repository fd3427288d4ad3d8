/*
 * Runs a filtered, paged search for emergency events on a background thread and shows the rows in
 * a pull-to-refresh list. The constructor captures the filter values and the caller's PageUtils.
 * doInBackground posts them with the user id as form fields. onPostExecute runs on the UI thread:
 * it closes the optional dialog, ends the refresh animation, then either replaces or extends the
 * adapter's rows depending on the page number. A failed request and an unparseable reply each show
 * their own error dialog.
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
import com.zensalio.safetygovhn.adapter.EmergencysearchListAdapter;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncEmergencySearchList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private EmergencysearchListAdapter mAdapter;
	private PageUtils mPageUtils;
	
	/**
	 * These empty-string defaults are always overwritten by the constructor, so a null argument
	 * goes into the request map as null.
	 */
	private String mSendDistrictId = "";
	private String mEcTitle = "";
	private String mEcType = "";
	private String mEcLevel = "" ;//事件级别
	private String mFlowStausCode = "" ;
	private String mSenTimeS = "";
	private String mSenTimeE = "";
	
	public AsyncEmergencySearchList(PageUtils pageUtils,Context context, PullToRefreshListView listview,Dialog dialog,EmergencysearchListAdapter adapter,String senddistrictid,String title,String type,String level,String statuscode,String sentimes,String sentimee){
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		mSendDistrictId = senddistrictid;
	    mEcTitle = title;
	    mEcType = type;
		mEcLevel = level;
		mFlowStausCode = statuscode;
		mSenTimeS = sentimes;
		mSenTimeE = sentimee;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/accrescue/ecsearchlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("sendDistrictId", mSendDistrictId);
		map.put("ecTitle", mEcTitle);
		map.put("ecType", mEcType);
		map.put("ecLevel", mEcLevel);
		map.put("flowStausCode", mFlowStausCode);
		map.put("senTimeS", mSenTimeS);
		map.put("senTimeE", mSenTimeE);
		// The page is sent as its decimal text, so page 2 becomes "2". The same PageUtils is read
		// again in onPostExecute to choose between refreshing and appending.
		map.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog!=null){
			mDialog.dismiss();
		}
		
		// This is called before any result check, so the pull indicator stops on success and on
		// both failure paths. The list view is used without a null check, so the caller must
		// supply one.
		mListView.onRefreshComplete();
		if (result != null) {
			List<EcInfoBean> list = JSONUtils.parseArray(result,
					EcInfoBean.class, mPageUtils);
			if (list != null) {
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
