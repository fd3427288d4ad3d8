/*
 * Asks the rwdoc getrwdocno action on HOST for a document number, sending remark1 with the user
 * id. It forwards the raw reply to the Handler as a message whose what is the request code; a null
 * reply shows the service error dialog.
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
 * 获取复查意见书文书字号
 */
public class AsyncRwdocGetrwdocno extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private String mRemark1;

	/**
	 * remark1 is stored and sent unchanged under the same key; the caller decides what it holds.
	 */
	public AsyncRwdocGetrwdocno(Context context, Dialog dialog, Handler handler, int request, String remark1) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mRemark1 = remark1;
	}

	@Override
	protected String doInBackground(String... arg) {
		String path = Constant.HOST + "/gov/rwdoc/getrwdocno.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("remark1", mRemark1);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		// Dismissed before either branch so the dialog closes on failure too.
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
