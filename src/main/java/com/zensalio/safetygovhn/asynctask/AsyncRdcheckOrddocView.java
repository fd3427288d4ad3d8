/*
 * Fetches the order document with the given UUID and hands the raw response string to the caller's
 * Handler. The POST carries the logged-in user's UUID and the document type code for order
 * documents. On success the result goes back as a Message whose what field is the caller's request
 * code; if there is no result, an error dialog is shown.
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
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查指令文件查看
 */
public class AsyncRdcheckOrddocView extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest ;
	
	private String mDocUuid;

	public AsyncRdcheckOrddocView(Context context, Handler handler, Dialog dialog, int request, String docuuid) {
		mContext = context;
		mHandler = handler;
		mRequest = request;
		mDialog = dialog;
		mDocUuid = docuuid;
	}

	@Override
	protected String doInBackground(String... arg) {
		String path = Constant.HOST + "/gov/rdcheck/orddocview.action";
		Map<String, String> map = new HashMap<String, String>();
		// Constant.User.UUID is read when the task runs, so a user must be logged in before
		// execute is called.
		map.put("userUuid", Constant.User.UUID);
		map.put("docUuid", mDocUuid);
		map.put("docTypeCode", SysParams.doc_ord.getCode());
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null )
			mDialog.dismiss();
		if (result != null) {
			// The request code lets one Handler tell this reply apart from replies to other tasks.
			// The body is passed on without parsing.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
