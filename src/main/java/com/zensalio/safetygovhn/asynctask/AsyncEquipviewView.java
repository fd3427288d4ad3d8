/*
 * Looks up one emergency equipment record in the background by the stored id. On the UI thread it
 * dismisses the optional dialog and delivers the raw string to the handler tagged with the request
 * code, or shows the service-error dialog on a null reply.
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
 * 应急物资装备详情: loads one equipment store and passes the raw reply to the handler.
 */
public class AsyncEquipviewView extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private String mEquipUuid;

	/**
	 * Argument order is context, dialog, handler, request, id; the id is sent as equipUuid
	 * together with Constant.User.UUID.
	 */
	public AsyncEquipviewView(Context context, Dialog dialog, Handler handler, int request, String equipUuid) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mEquipUuid = equipUuid;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/accrescue/equipview.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("equipUuid", mEquipUuid);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The handler receives the string unparsed and must deal with any error body the server
		// returns.
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
