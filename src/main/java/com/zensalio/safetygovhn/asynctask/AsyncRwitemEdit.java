/*
 * Saves a special inspection review by posting a caller-built parameter map to the rwitemadd
 * action on HOST. It then forwards the server's raw reply to the Handler under the request code,
 * or shows the service error dialog if the reply is null.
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

import java.util.Map;

/**
 * 专项检查复查保存
 */
public class AsyncRwitemEdit extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private Map<String, String> mParams;

	public AsyncRwitemEdit(Context context, Dialog dialog, Handler handler, int request, Map<String, String> params) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mParams = params;
	}

	@Override
	protected String doInBackground(String... arg) {
		String path = Constant.HOST + "/gov/rwitem/rwitemadd.action";
		// The map is the whole request body: no userUuid is added here, unlike the view tasks. The
		// field holds the caller's map, so any changes made to it before this runs are sent.
		return HttpUtil.sendPOSTRequest(path, mParams);
	}

	@Override
	protected void onPostExecute(String result) {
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
