/*
 * Sends a case-closing request for one emergency record to the ecclcase endpoint in the
 * background. It carries the record id, the result code, a description and the isHx value. On the
 * UI thread it closes the optional wait dialog. It then forwards the raw response to the handler
 * tagged with the request code, or shows a service-error dialog if the response is null.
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

public class AsyncEcHx extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private String mDealResultCode,mDealDesc,mEcUuid,mIsHx;
	
	public AsyncEcHx(Context context, Dialog dialog, Handler handler,int request,
			String dealResultCode,String dealDesc,String ecUuid,String isHx) {
		this.mContext 		= context;
		this.mDialog		= dialog;
		this.mHandler 		= handler;
		this.mRequest 		= request;
		this.mDealResultCode= dealResultCode;
		this.mDealDesc		= dealDesc;
		this.mEcUuid		= ecUuid;
		this.mIsHx			= isHx;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/emergency/ecclcase.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("ecUuid"		,mEcUuid);
		// The server receives mIsHx under the form key "type", not under its own field name.
		map.put("type"			,mIsHx);
		map.put("dealResultCode",mDealResultCode);
		map.put("dealDesc"		,mDealDesc);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		//隐藏等待
		if (mDialog != null) {mDialog.dismiss();}
		
		//成功，发给处理handler
		if (result != null) {
						
			// Only the dialog is null-checked, so mHandler must be non-null here.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
		
		else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
		
	}
}
