/*
 * Loads one enterprise's check records page by page, filtered by check type and a start and end
 * time, into a pull-to-refresh list. The constructor stores the filters. doInBackground posts them
 * with the user id and the current page from the caller's PageUtils. onPostExecute closes the
 * optional dialog and stops the refresh animation. It then hands the parsed CheckBean rows to the
 * adapter, replacing them on page 1 and appending on later pages.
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
import com.zensalio.safetygovhn.adapter.EntCheckListAdapter;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncEntCheckList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private EntCheckListAdapter mAdapter;
	private PageUtils mPageUtils;
	
	private String mEntid = "";
	private String mCheckTypeCode = "";
	private String mStartCheckTime = "";
	private String mEndCheckTime = "";
	
	/**
	 * The enterprise id comes last in the argument list, after the check type and the two times.
	 * Callers must pass it in that position.
	 */
	public AsyncEntCheckList(PageUtils pageUtils,Context context, PullToRefreshListView listview,Dialog dialog,EntCheckListAdapter adapter
			,String checktypecode,String startchecktime,String endchecktime,String entid){
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		
		mEntid = entid;
		mCheckTypeCode = checktypecode;
		mStartCheckTime = startchecktime;
		mEndCheckTime = endchecktime;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/ent/checklist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntid);
		map.put("checkTypeCode", mCheckTypeCode);
		// The time bounds are passed through as strings with no parsing or checking here, so their
		// format is whatever the caller supplies.
		map.put("startCheckTime", mStartCheckTime);
		map.put("endCheckTime", mEndCheckTime);
		map.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog!=null){
			mDialog.dismiss();
		}
		
		// This is called unconditionally, so the pull indicator stops on every outcome. The list
		// view must therefore be non-null.
		mListView.onRefreshComplete();
		if (result != null) {
			List<CheckBean> list = JSONUtils.parseArray(result,
					CheckBean.class, mPageUtils);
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
