/*
 * Requests per-district counts for the patrol map from the roundmapentnumlist action on HOST,
 * posting entName, lat and lon with the user id. After the optional dialog is dismissed, the
 * unparsed reply from the background call goes to the Handler under the request code. A null reply
 * shows the service error dialog.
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
 * 巡查地图区县统计: per district, the count of enterprises (remark1), risk points (remark2) and hazards (remark3).
 */
public class AsyncRoEntMapNumList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private String mEntName;
	private String mEntLat;
	private String mEntLon;

	/**
	 * lat and lon arrive as strings and are sent as given, with no numeric check or formatting, so
	 * the caller decides their format and precision.
	 */
	public AsyncRoEntMapNumList(Context context, Dialog dialog, Handler handler, int request, String entname, String lat, String lon) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mEntName = entname;
		mEntLat = lat;
		mEntLon = lon;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/roundmapentnumlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		map.put("lat", mEntLat);
		map.put("lon", mEntLon);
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
