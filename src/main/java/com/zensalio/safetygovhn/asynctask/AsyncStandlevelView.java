/*
 * Loads one standardization grade record in the background and forwards the raw reply to a
 * Handler. The constructor stores the context, optional dialog, handler, request code and record
 * id. doInBackground posts the record id with the current user id, and onPostExecute dismisses the
 * dialog and then sends the reply or shows a service-error dialog.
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
 * 标准化等级查看: loads one standardization grade record by slUuid. Like the list, it goes to HOST_UPDATE.
 */
public class AsyncStandlevelView extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private String mSlUuid;

	public AsyncStandlevelView(Context context, Dialog dialog, Handler handler, int request, String slUuid) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mSlUuid = slUuid;
	}

	@Override
	protected String doInBackground(String... params) {
		// This request goes to HOST_UPDATE, unlike the sibling view and list tasks here, which
		// post to HOST.
		String path = Constant.HOST_UPDATE + "/gov/standlevel/view.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("slUuid", mSlUuid);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}

		// Only a null reply is treated as a failed request; an empty string still goes to the
		// handler unparsed.
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
