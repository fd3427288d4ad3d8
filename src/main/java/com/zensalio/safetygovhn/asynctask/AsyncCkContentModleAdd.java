/*
 * Asks the server to attach chosen content entries to a check, with the POST on a worker thread.
 * The reply is not parsed here. onPostExecute closes the dialog and forwards the raw string to the
 * caller's Handler under the request code. When no reply came back, it shows a service-error
 * dialog instead.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncCkContentModleAdd extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private String mCheckUuid;
	/**
	 * Sent as ckContentIds exactly as given, so the caller must put any list of ids into this
	 * single string.
	 */
	private String mCkContentId;
	private Dialog mDialog;
	private int mRequest;
	private Handler mHandler;

	public AsyncCkContentModleAdd(Context context,
										Dialog dialog,
										Handler handler,
										int request,
										String ckuuid,String ckcontentid){
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mCheckUuid = ckuuid;
		mCkContentId = ckcontentid;
	}
	
	@Override
	protected String doInBackground(String... params) {
		Map<String, String> map = new HashMap<String, String>();
		String path = Constant.HOST + "/gov/check/ckitemadd.action";
		UUIDGenerator.create();
		map.put("checkUuid", mCheckUuid);
		map.put("userUuid", Constant.User.UUID);
		map.put("ckContentIds", mCkContentId);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mDialog) {
			mDialog.dismiss();
		}
		if (null != result) {
			// msg.what carries the request code, and the Handler decides how to read msg.obj.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}else{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	
	}
}
