/*
 * Fetches one rescue expert by proUuid from the accrescue proview action on HOST in the
 * background. Back on the UI thread, it closes the optional dialog before forwarding the raw reply
 * to the Handler under the request code. A null reply shows the service error dialog.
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
 * 救援专家详情: loads one rescue expert and passes the raw reply to the handler.
 */
public class AsyncProView extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private String mProUuid;

	public AsyncProView(Context context, Dialog dialog, Handler handler, int request, String proUuid) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mProUuid = proUuid;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/accrescue/proview.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("proUuid", mProUuid);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		// Null when the caller shows no progress dialog.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			// Because the message comes from the Handler's obtainMessage, sendMessage delivers it
			// on that Handler's own thread.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
