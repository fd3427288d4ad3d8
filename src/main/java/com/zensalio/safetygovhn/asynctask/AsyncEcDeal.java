/*
 * Posts a decision on one emergency record to the ecsign endpoint in the background, then reports
 * back on the UI thread. The constructor captures every form value. doInBackground builds the
 * request from them plus the logged-in user id. onPostExecute closes the optional wait dialog,
 * then either forwards the raw response text to the handler or shows a service-error dialog when
 * the response is null.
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

public class AsyncEcDeal extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	/**
	 * Becomes the Message what code, so the receiving handler can tell this reply apart from other
	 * requests' replies.
	 */
	private int mRequest;
	private String mDealResultCode,mDealDesc,mEcUuid,mEcXbUuid,mIsCb;
	
	public AsyncEcDeal(Context context, Dialog dialog, Handler handler,int request,
			String dealResultCode,String dealDesc,String ecUuid,String ecXbUuid,String isCb) {
		this.mContext 		= context;
		this.mDialog		= dialog;
		this.mHandler 		= handler;
		this.mRequest 		= request;
		this.mDealResultCode= dealResultCode;
		this.mDealDesc		= dealDesc;
		this.mEcUuid		= ecUuid;
		this.mEcXbUuid		= ecXbUuid;
		this.mIsCb			= isCb;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/emergency/ecsign.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("ecUuid"		,mEcUuid);
		map.put("ecXbUuid"		,mEcXbUuid);
		map.put("isCb"			,mIsCb);
		map.put("dealResultCode",mDealResultCode);
		map.put("dealDesc"		,mDealDesc);
		// Runs on the worker thread; a null return is what onPostExecute treats as failure.
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		//隐藏等待
		if (mDialog != null) {mDialog.dismiss();}
		
		//成功，发给处理handler
		if (result != null) {
						
			// Only the dialog is null-checked, so mHandler must be non-null whenever a response
			// arrives.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
		
		else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
		
	}
}
