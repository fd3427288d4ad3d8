/*
 * Gets the risk point counters for the current user from the risk stati action on HOST, sending
 * only userUuid. When the request ends it dismisses the optional progress dialog and completes the
 * optional pull-to-refresh. It then forwards a non-null reply to the Handler under the request
 * code, or shows the service error dialog.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 风险统计: the risk point counters of the user's area by level (red, orange, yellow, blue).
 */
public class AsyncRiskStati extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private PullToRefreshScrollView mPullView;

	/**
	 * Same argument order as the license counters task: context, handler, dialog, pullView,
	 * request. dialog and pullView may each be null.
	 */
	public AsyncRiskStati(Context context, Handler handler, Dialog dialog, PullToRefreshScrollView pullView, int request) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mPullView = pullView;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/risk/stati.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The pull-to-refresh indicator is stopped on failure too.
		if (mPullView != null) {
			mPullView.onRefreshComplete();
		}

		// Checked after the UI cleanup, so both indicators stop whatever the outcome.
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
