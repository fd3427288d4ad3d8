/*
 * Runs one POST off the UI thread. On the UI thread it dismisses the optional dialog first, and
 * only then either messages the handler with what set to the request code and obj set to the
 * reply, or shows the service-error dialog when the reply is null.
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
 * 环境敏感点详情: loads one environment-sensitive point and passes the raw reply to the handler.
 */
public class AsyncEvrView extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private String mEvrUuid;

	public AsyncEvrView(Context context, Dialog dialog, Handler handler, int request, String evrUuid) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mEvrUuid = evrUuid;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/accrescue/evrview.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// This endpoint takes the id under the plain key uuid rather than a named key such as
		// evrUuid, unlike the sibling view tasks.
		map.put("uuid", mEvrUuid);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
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
