/*
 * Requests the emergency dashboard counters for the user's area off the UI thread. Back on the UI
 * thread it closes the optional dialog, ends the optional pull-to-refresh, then forwards the reply
 * string to the handler or shows the service-error dialog.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 突发事件首页统计：待处理、待结案、今日报送、督办数量（EcIndexBean），原样交给 Handler。
 */
public class AsyncEmergencyindex extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Handler mHandler;
	private Dialog mDialog;
	private PullToRefreshScrollView mPullView;
	/**
	 * Used as Message.what for the reply.
	 */
	private int mRequest;

	public AsyncEmergencyindex(Context context, Handler handler, Dialog dialog,
			PullToRefreshScrollView pullView, int request) {
		this.mContext = context;
		this.mHandler = handler;
		this.mDialog = dialog;
		this.mPullView = pullView;
		this.mRequest = request;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/emergency/index/stati.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// Scopes the counts by the logged-in user's area id; both user values must be set before
		// execute.
		map.put("busiDistId", Constant.User.AREA_ID);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Ended on success and failure alike, so a failed pull still stops the spinner.
		if (mPullView != null) {
			mPullView.onRefreshComplete();
		}
		// A null reply counts as failure; only non-null text reaches the handler.
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
