/*
 * Posts the user, task, level code and object id to the shrdealview action on a background thread.
 * Then, on the main thread, it closes the optional progress dialog and hands the raw response
 * string to the caller's Handler as a message whose what is the request code. A null response
 * shows a service-error dialog instead.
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

public class AsyncTaskView extends AsyncTask<String, Integer, String> {
	
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private String mTaskId;
	private String mLevelCode;
	private String mObjectId;
	public AsyncTaskView(Context context, Handler handler, int request, Dialog dialog,
						  String taskId, String levelCode, String objectId) {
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
		String path = Constant.HOST + "/gov/undonetask/shrdealview.action";
		Map<String, String> map = new HashMap<String,String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("taskId", mTaskId);
		map.put("levelCode", mLevelCode);
		map.put("objectId", mObjectId);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		// The dialog is closed before either branch, so it goes away whether or not a response
		// came back.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			// The request code lets one Handler tell this reply apart from others; the response is
			// passed unparsed, so the receiver must decode it.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
