/*
 * Requests the agency application details of one license application from the inview action on
 * HOST_UPDATE, keyed by licApplyUuid and the user id, off the UI thread. The reply string is not
 * parsed here. Any non-null reply, even an empty one, reaches the Handler under the request code,
 * and only null triggers the service error dialog.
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
 * 机构申请信息: loads the agency (qualification/health) application details and passes the raw reply to the handler.
 */
public class AsyncLicenseInView extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private String mLicApplyUuid;

	public AsyncLicenseInView(Context context, Handler handler, int request, Dialog dialog, String licApplyUuid) {
		mContext = context;
		mHandler = handler;
		mRequest = request;
		mDialog = dialog;
		mLicApplyUuid = licApplyUuid;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST_UPDATE + "/gov/license/inview.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("licApplyUuid", mLicApplyUuid);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		// Dismissing before the branch means the progress dialog closes whether the request
		// succeeded or failed.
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
