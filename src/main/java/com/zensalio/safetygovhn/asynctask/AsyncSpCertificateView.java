/*
 * Looks up certificate records by ID number and person name and passes the raw reply to a Handler
 * supplied by the caller. doInBackground posts the user UUID, idnumber and name off the UI thread.
 * onPostExecute dismisses the dialog and, when a reply arrived, sends it as a Message whose what
 * is the request code given to the constructor, so one Handler can tell several requests apart.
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
 * 按证件号和姓名查询证书信息
 * 
 */
public class AsyncSpCertificateView extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private String idnumber;
	private String name;

	public AsyncSpCertificateView(Context context, Dialog dialog,
			Handler handler, int request, String idnumber, String name) {
		this.mContext = context;
		this.mDialog = dialog;
		this.mHandler = handler;
		this.mRequest = request;
		this.idnumber = idnumber;
		this.name = name;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST_UPDATE + "/web/spcerti/list.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("idNumber", idnumber);
		map.put("studentName", name);

		String result = HttpUtil.sendPOSTRequest(path, map);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}

		if (result != null) {
			// No parsing happens here; the caller's Handler receives the unparsed reply text in
			// obj and must parse it itself.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			// A null reply sends no message, so the Handler is never notified of the failure; only
			// the dialog appears.
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
