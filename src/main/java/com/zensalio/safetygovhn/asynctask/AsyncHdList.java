/*
 * Fetches one page of hazard records that match the caller's filters and shows them in a
 * pull-to-refresh list. Source, enterprise name, check-date range and rectification status are
 * fixed at construction. They are sent with the user id and with the page taken from the shared
 * PageUtils. The worker thread does the POST, and the main thread closes the optional dialog,
 * stops the refresh and either replaces or extends the adapter's rows.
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
import com.zensalio.safetygovhn.adapter.HdListAdapter;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncHdList extends AsyncTask<String, Integer, String>{

	private HdListAdapter mAdapter;
	
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	private String mHdSource;
	private String mEntName;
	
	private String mCheckDateS;
	private String mCheckDateE;
	
	private String mRectStatusCode;

	public AsyncHdList(PageUtils pageUtils ,Context context, PullToRefreshListView listview, Dialog dialog, HdListAdapter adapter,String hdsource,String entname,String checkdates,String checkdatee,String rectstatuscode) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		mHdSource  = hdsource;
		mEntName   = entname;
		mCheckDateS = checkdates;
		mCheckDateE = checkdatee;
		mRectStatusCode = rectstatuscode;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/hd/list.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID);
		map.put("hdSourceCode", mHdSource);
		map.put("entName", mEntName);
		map.put("checkDateS", mCheckDateS);
		map.put("checkDateE", mCheckDateE);
		map.put("rectStatusCode", mRectStatusCode);
		// The page number is sent as decimal text, and the execute arguments are not read.
		map.put("page", mPageUtils.getToPage()+"");

		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		if (mDialog != null) mDialog.dismiss();
		// This is called before the result checks, so the refresh stops whether or not data came
		// back.
		mListView.onRefreshComplete();
		if(result != null) {
			List<HdangerBean> list = JSONUtils.parseArray(result, HdangerBean.class,mPageUtils);
			if(list != null) {
				// Page 1 resets the list, and page 2 or later adds to the end, so a change of
				// filters needs a page-1 load to clear the old rows.
				if(mPageUtils.getToPage() ==1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
	
}
