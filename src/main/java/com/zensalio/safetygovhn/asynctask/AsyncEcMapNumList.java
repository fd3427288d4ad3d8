/*
 * Requests per-district counts for the map off the UI thread, sending only the user id. It then
 * closes the optional dialog and passes the raw reply to the handler, or shows the service-error
 * dialog when the reply is null.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 按行政区划统计突发事件数量（busiDistId、busiDistName，remark1 为数量），原样交给 Handler。
 */
public class AsyncEcMapNumList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	/**
	 * Copied into Message.what so the handler can route the reply.
	 */
	private int mRequest;

	public AsyncEcMapNumList(Context context, Dialog dialog, Handler handler, int request) {
		this.mContext = context;
		this.mDialog = dialog;
		this.mHandler = handler;
		this.mRequest = request;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/emergency/mapnumlist.action";
		Map<String, String> map = new HashMap<String, String>();
		// No district or area id is sent; the district list comes back in the reply itself.
		map.put("userUuid", Constant.User.UUID);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is optional, and there is no pull-to-refresh view to reset.
		if (mDialog != null)
			mDialog.dismiss();
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
