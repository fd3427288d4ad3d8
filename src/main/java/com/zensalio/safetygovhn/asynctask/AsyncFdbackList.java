/*
 * Fetches one page of feedback records for the logged-in user and shows them in a pull-to-refresh
 * list. The POST runs on the worker thread, and the main thread then closes the optional dialog,
 * stops the refresh and fills the adapter. The shared PageUtils supplies both the page that is
 * sent and the choice between replacing and appending rows.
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
import com.zensalio.safetygovhn.adapter.AccrescueFdbackListAdapter;
import com.zensalio.safetygovhn.bean.FdBackBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncFdbackList extends AsyncTask<String, Integer, String>{

	private AccrescueFdbackListAdapter mAdapter;
	
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;

	public AsyncFdbackList(PageUtils pageUtils ,Context context, PullToRefreshListView listview, Dialog dialog, AccrescueFdbackListAdapter adapter) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/accrescue/fdbacklist.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID);
		// Every input comes from the constructor, and the arguments passed to execute are not
		// read.
		map.put("page", mPageUtils.getToPage()+"");

		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		if (mDialog != null) mDialog.dismiss();
		// This runs before the result checks, so the refresh indicator stops when a load fails as
		// well as when it succeeds.
		mListView.onRefreshComplete();
		if(result != null) {
			List<FdBackBean> list = JSONUtils.parseArray(result, FdBackBean.class,mPageUtils);
			if(list != null) {
				// Page 1 replaces the rows, so a refresh drops old data, while page 3, say, is
				// appended after the rows already shown.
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
