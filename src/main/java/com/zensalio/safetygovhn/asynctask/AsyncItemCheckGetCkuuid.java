/*
 * Posts the user id, an enterprise id, a latitude and a longitude to the getitemckuuid endpoint,
 * sending each value as given. The raw reply goes to the caller's handler under the request code,
 * and that handler is left to parse it. With no reply, the task shows a service error dialog
 * instead.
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

public class AsyncItemCheckGetCkuuid extends AsyncTask<String, Integer, String>{

	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;

	private String mEntUuid;
	private String mLatitude;
	private String mLongitude;


	/**
	 * The parameter order differs from AsyncItemCheckSave: the handler comes before the dialog
	 * here, and the latitude comes before the longitude.
	 */
	public AsyncItemCheckGetCkuuid(Context context, Handler handler, Dialog dialog, int request, String entuuid, String lat, String lon) {
		mContext = context;
		mHandler = handler;
		mRequest = request;
		mDialog = dialog;
		mEntUuid = entuuid;
		mLatitude = lat;
		mLongitude = lon;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/itemcheck/getitemckuuid.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntUuid);
		map.put("longitude", mLongitude);
		map.put("latitude", mLatitude);

		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		// The dialog is optional, and it is closed before either outcome is reported.
		if (mDialog != null) mDialog.dismiss();

		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
