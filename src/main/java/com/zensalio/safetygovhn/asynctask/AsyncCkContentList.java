/*
 * Loads the content items of one check into an adapter behind a pull-to-refresh list. The POST
 * runs off the UI thread. onPostExecute closes the dialog, stops the refresh indicator and parses
 * the JSON array into CkContentBean items. A missing reply and an unreadable reply each show their
 * own error dialog, and in both cases the adapter keeps the rows it already had.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CkContentListAdapter;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncCkContentList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	/**
	 * Sent as checkUuid and picks which check's contents come back.
	 */
	private String mCheckUuid;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private CkContentListAdapter mAdapter;

	public AsyncCkContentList(Context context,
			PullToRefreshListView listview,	Dialog dialog,
			CkContentListAdapter adapter,String checkuuid) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mCheckUuid = checkuuid;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/check/contentlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mCheckUuid);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mDialog) {
			mDialog.dismiss();
		}
		// This runs before the result checks, so the indicator stops on success and on both
		// failure paths.
		mListView.onRefreshComplete();
		if (null != result) {
			List<CkContentBean> list = JSONUtils.parseArray(result, CkContentBean.class);
			if (null != list) {
				// No page number is sent, so each run reloads the whole list and replaces the old
				// rows.
				mAdapter.refreshData(list);
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		}else{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	
	}
}
