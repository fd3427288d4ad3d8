/*
 * Fetches one standard-specification record on a background thread and hands the raw reply string
 * to the caller's Handler. doInBackground posts the current user id and the record id.
 * onPostExecute runs on the UI thread: it closes the optional progress dialog, then either sends a
 * message whose what is the caller's request code or shows a service-error dialog.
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
 * 查看一条标准规范，原样交给 Handler。
 */
public class AsyncStandSpecView extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private String mUuid;

	/**
	 * Unlike the other tasks in this package, the handler and request code come before the dialog
	 * in this constructor.
	 */
	public AsyncStandSpecView(Context context, Handler handler, int request, Dialog dialog, String uuid) {
		this.mContext = context;
		this.mHandler = handler;
		this.mRequest = request;
		this.mDialog = dialog;
		this.mUuid = uuid;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/standspec/view.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("standSpecUuid", mUuid);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
