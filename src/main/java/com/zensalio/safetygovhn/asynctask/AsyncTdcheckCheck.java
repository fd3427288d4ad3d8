/*
 * Posts a check uuid and document type code to the check action in the background, then on the
 * main thread dismisses the optional dialog and forwards the outcome to a Handler. The response
 * travels in a Bundle together with the two inputs, so the receiver learns which check and
 * document type the reply belongs to without keeping its own state. A null response shows a
 * service-error dialog and sends no message.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncTdcheckCheck extends AsyncTask<String, Integer, String> {
	
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private String mCheckUuid;
	private String mDocTypeCode;
	
	public AsyncTdcheckCheck(Context context, Handler handler,
			Dialog dialog, int requestcode, String checkuuid, String doctypecode) {
		this.mContext = context;
		this.mHandler = handler;
		this.mDialog = dialog;
		this.mRequest = requestcode;
		this.mCheckUuid = checkuuid;
		this.mDocTypeCode = doctypecode;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/tdcheck/check.action";
		Map<String, String> map = new HashMap<String,String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mCheckUuid);
		map.put("docTypeCode", mDocTypeCode);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			// The keys are result, checkuuid and docTypeCode; their casing is mixed, and the
			// receiving Handler must match it exactly.
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			bundle.putString("checkuuid", mCheckUuid);
			bundle.putString("docTypeCode", mDocTypeCode);
			msg.obj = bundle;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
