/*
 * Fills an adapter with the content items recorded for one check, shown in a pull-to-refresh list.
 * The request carries only the user and check UUIDs and runs on a worker thread. On the UI thread
 * the dialog closes and the refresh ends. The reply is then parsed as a CkContentBean array and
 * shown, or an error dialog explains whether the server gave no reply or a reply that could not be
 * read.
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
import com.zensalio.safetygovhn.adapter.CkContentViewListAdapter;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncCkContentViewList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	/**
	 * Sent as checkUuid and chooses whose content items are listed.
	 */
	private String mCheckUuid;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private CkContentViewListAdapter mAdapter;

	public AsyncCkContentViewList(Context context,
			PullToRefreshListView listview,	Dialog dialog,
			CkContentViewListAdapter adapter,String checkuuid) {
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
		// This comes before the null checks, so the pull-to-refresh indicator never stays spinning
		// after a failed call.
		mListView.onRefreshComplete();
		if (null != result) {
			List<CkContentBean> list = JSONUtils.parseArray(result, CkContentBean.class);
			if (null != list) {
				// The full set replaces what the adapter held, because no page number is sent.
				mAdapter.refreshData(list);
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		}else{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	
	}
}
