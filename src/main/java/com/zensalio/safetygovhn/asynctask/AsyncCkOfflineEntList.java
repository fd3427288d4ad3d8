/*
 * Fetches one page of enterprises, filtered by name, for a pull-to-refresh list. The PageUtils
 * object is shared state. The caller sets the page to fetch, and doInBackground sends it.
 * parseArray receives the same object, and onPostExecute reads it again to decide whether to
 * replace or extend the adapter's rows. Errors leave the rows untouched and show a dialog that
 * tells a missing reply apart from one that could not be read.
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

public class AsyncCkOfflineEntList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private PageUtils mPageUtils;
	/**
	 * Name filter sent as entName, passed through unchanged.
	 */
	private String mEntName;
	
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private EntListAdapter mAdapter;

	public AsyncCkOfflineEntList(PageUtils pageUtils, Context context, PullToRefreshListView listview,
			Dialog dialog, EntListAdapter adapter,String entname) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		mEntName = entname;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/check/entlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		// Appending "" turns the page number into text for the form map.
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mDialog) {
			mDialog.dismiss();
		}
		mListView.onRefreshComplete();
		if (null != result) {
			// The page helper is passed to the parser together with the reply.
			List<EnterpriseBean> list = JSONUtils.parseArray(result, EnterpriseBean.class, mPageUtils);
			if (null != list) {
				// Page 1 is a fresh load. For example, with toPage 1 the adapter shows only this
				// reply's rows, while with toPage 3 the new rows go after those already shown.
				if (mPageUtils.getToPage() == 1) {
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
