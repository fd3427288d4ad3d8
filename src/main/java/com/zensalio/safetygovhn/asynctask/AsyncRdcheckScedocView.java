/*
 * Fetches the scheme document with the given UUID and passes the unparsed response to the caller's
 * Handler under the caller's request code. The POST holds the current user's UUID, the document
 * UUID and the type code for scheme documents. If the result is null, no message is sent and a
 * service error dialog is shown.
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
 * 检查监管方案查看
 */
public class AsyncRdcheckScedocView extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest ;
	
	private String mDocUuid;
	
	public AsyncRdcheckScedocView(Context context, Handler handler, Dialog dialog, int request, String docuuid) {
		mContext = context;
		mHandler = handler;
		mRequest = request;
		mDialog = dialog;
		mDocUuid = docuuid;
	}

	@Override
	protected String doInBackground(String... arg) {
		String path = Constant.HOST + "/gov/rdcheck/scedocview.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("docUuid", mDocUuid);
		// The type code comes from SysParams.doc_sce, so the server gets the scheme document type,
		// not the order document type.
		map.put("docTypeCode", SysParams.doc_sce.getCode());
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null )
			mDialog.dismiss();
		if (result != null) {
			// This is called from onPostExecute on the UI thread, and the message is queued to the
			// Handler's own looper.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
