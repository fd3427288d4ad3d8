/*
 * Requests the check items of one task object in the background and passes the raw reply string to
 * a Handler. doInBackground posts the current user id with the object id given to the constructor.
 * onPostExecute runs on the UI thread: it dismisses the optional dialog, then sends a message
 * tagged with the request code or shows a service-error dialog.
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
 * 检查项列表: loads the check items of a task's check schema and passes the raw reply to the handler.
 */
public class AsyncTaskChemList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private String mObjectId;

	public AsyncTaskChemList(Context context, Dialog dialog, Handler handler, int request, String objectId) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mObjectId = objectId;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/undonetask/chemlist.action";
		Map<String, String> map = new HashMap<String, String>();
		// Constant.User.UUID is read when the task runs, not when it is built, so a change to it
		// between construction and execution is picked up.
		map.put("userUuid", Constant.User.UUID);
		map.put("objectId", mObjectId);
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
