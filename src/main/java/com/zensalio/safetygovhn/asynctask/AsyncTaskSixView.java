/*
 * Requests the schema view of one undone task and passes the raw response string to a Handler.
 * doInBackground posts the user id, task id, level code and object id. onPostExecute closes the
 * dialog. It then sends the string as msg.obj with what set to mRequest, or shows a service error
 * dialog when the response is null.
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

public class AsyncTaskSixView extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private String mTaskId;
	private String mLevelCode;
	/**
	 * mTaskId, mLevelCode and mObjectId are sent as taskId, levelCode and objectId without any
	 * check or conversion.
	 */
	private String mObjectId;

	public AsyncTaskSixView(Context context, Handler handler, int request,
			Dialog dialog, String taskId, String levelCode, String objectId) {
		this.mContext = context;
		this.mHandler = handler;
		this.mRequest = request;
		this.mDialog = dialog;
		this.mTaskId = taskId;
		this.mLevelCode = levelCode;
		this.mObjectId = objectId;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/undonetask/schemaview.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID);
		map.put("taskId", mTaskId);
		map.put("levelCode", mLevelCode);
		map.put("objectId", mObjectId);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			// The response is not parsed here; the handler registered under mRequest receives the
			// whole string. mHandler must be non-null.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
