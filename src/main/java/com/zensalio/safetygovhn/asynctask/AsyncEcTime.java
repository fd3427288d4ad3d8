/*
 * Posts a caller-supplied form map to a caller-supplied path off the UI thread and hands the reply
 * string to the handler under mRequest. Both the fields and the endpoint are chosen by the caller,
 * so the same task can serve any such check.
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

import java.util.Map;

/**
 * 上报前检查突发事件是否超过规定上报时限：mMap 原样提交到 Constant.HOST + mUrl，
 * 回复（countnum 为是否迟报）原样交给 Handler。
 */
public class AsyncEcTime extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Handler mHandler;
	private Dialog mDialog;
	private int mRequest;
	/**
	 * Stored by reference, not copied, so the caller should leave it unchanged until the task
	 * finishes.
	 */
	private Map<String, String> mMap;
	/**
	 * Appended directly to Constant.HOST with no separator, so it must carry whatever leading
	 * slash the host lacks.
	 */
	private String mUrl;

	public AsyncEcTime(Context context, Handler handler, Dialog dialog, int request,
			Map<String, String> map, String url) {
		this.mContext = context;
		this.mHandler = handler;
		this.mDialog = dialog;
		this.mRequest = request;
		this.mMap = map;
		this.mUrl = url;
	}

	@Override
	protected String doInBackground(String... params) {
		// Unlike the other tasks, no user id is added here; the caller's map must already contain
		// every field the server expects.
		return HttpUtil.sendPOSTRequest(Constant.HOST + mUrl, mMap);
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// A null reply shows the service-error dialog and sends nothing to the handler.
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
