/*
 * Loads one page of check-schema entries for the current user into a pull-to-refresh list. The
 * request sends only the user UUID and the page number from PageUtils, and it runs on a worker
 * thread. On the UI thread the dialog and refresh indicator are stopped first. The reply is then
 * parsed into CheckSchemBean items, with the same PageUtils handed to the parser. Page 1 replaces
 * the adapter's data, and any later page is appended.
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
import com.zensalio.safetygovhn.adapter.CkchemaUnListAdapter;
import com.zensalio.safetygovhn.bean.CheckSchemBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncCkschemaunList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	/**
	 * Shared with the caller, who sets the page before each run. The same value is read again
	 * after the reply, so it must not change while the task runs.
	 */
	private PageUtils mPageUtils;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private CkchemaUnListAdapter mAdapter;

	public AsyncCkschemaunList(PageUtils pageUtils,
												Context context,
												PullToRefreshListView listview,
												Dialog dialog ,
												CkchemaUnListAdapter adapter) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/ckschema/unckentlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("page", mPageUtils.getToPage() + "");	
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mDialog) {
			mDialog.dismiss();
		}
		// This runs before any result check, so the indicator stops on every path.
		mListView.onRefreshComplete();
		if (null != result) {
			List<CheckSchemBean> list = JSONUtils.parseArray(result, CheckSchemBean.class, mPageUtils);
			if (null != list) {
				// For example, a first load with toPage 1 shows only these rows, while toPage 2
				// adds its rows below page 1.
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				// The server replied, but the reply did not parse into a list. This message is
				// distinct from the no-reply message below.
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}

	}
}
