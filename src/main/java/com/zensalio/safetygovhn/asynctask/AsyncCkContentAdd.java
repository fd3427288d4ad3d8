/*
 * Posts one new check-content record to the server and passes the raw reply to the caller's
 * Handler. doInBackground runs on a worker thread and builds the form from the bean's fields, a
 * newly generated content id and the logged-in user's UUID. onPostExecute runs on the UI thread,
 * closes the progress dialog, then either forwards the reply or shows a service-error dialog.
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
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncCkContentAdd extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private CkContentBean mBean;
	private Dialog mDialog;
	/**
	 * Used as the Message what code, so one Handler can tell this reply apart from others it
	 * receives.
	 */
	private int mRequest;
	private Handler mHandler;

	public AsyncCkContentAdd(Context context,
										Dialog dialog,
										Handler handler,
										int request,
										CkContentBean bean){
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mBean = bean;
	}
	
	@Override
	protected String doInBackground(String... params) {
		Map<String, String> map = new HashMap<String, String>();
		String path = Constant.HOST + "/gov/check/ckcontentadd.action";
		// The id is created on each run and is not read from the bean.
		String ckContentId = UUIDGenerator.create();
		map.put("checkUuid", mBean.getCheckUuid());
		map.put("userUuid", Constant.User.UUID);
		map.put("ckContentId", ckContentId);
		map.put("content", mBean.getContent());
		map.put("checkRule", mBean.getCheckRule());
		map.put("checkLaw", mBean.getCheckLaw());
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mDialog) {
			mDialog.dismiss();
		}
		if (null != result) {
			// The reply travels unparsed as msg.obj, and the Handler reads it. A null reply is
			// treated as a failed request, so the Handler gets nothing in that case.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}else{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	
	}
}
