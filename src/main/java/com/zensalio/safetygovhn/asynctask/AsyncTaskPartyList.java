/*
 * Requests the party information for one undone task and hands the raw response to a Handler.
 * doInBackground posts the user id, task id, level code, object id and task type code.
 * onPostExecute closes the dialog. It then either sends the unparsed string to the handler under
 * the caller's request code or shows a service error dialog. Parsing is left to the handler.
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

public class AsyncTaskPartyList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Handler mHandler;
	/**
	 * This is used as the Message what value, so one handler can tell this reply apart from
	 * others.
	 */
	private int mRequest;
	private Dialog mDialog;
	private String mTaskId;
	private String mLevelCode;
	private String objectId;
	private String taskTypeCode;

	public AsyncTaskPartyList(Context context, Handler handler, int request,
			Dialog dialog, String taskId, String levelCode, String objectId,String taskTypeCode) {
		this.mContext = context;
		this.mHandler = handler;
		this.mRequest = request;
		this.mDialog = dialog;
		this.mTaskId = taskId;
		this.mLevelCode = levelCode;
		this.objectId = objectId;
		this.taskTypeCode = taskTypeCode;
	}

	@Override
	//后台操作
	protected String doInBackground(String... params) {
		final String path = Constant.HOST + "/gov/undonetask/party.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID);
		map.put("taskId",mTaskId);
		map.put("levelCode",mLevelCode);
		map.put("objectId", objectId);
		map.put("taskTypeCode",taskTypeCode);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			// obtainMessage takes the message from the handler's pool with what set to mRequest.
			// mHandler is used without a null check, so it must be non-null.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			// A null response never reaches the handler, so the handler only sees non-null
			// strings.
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
