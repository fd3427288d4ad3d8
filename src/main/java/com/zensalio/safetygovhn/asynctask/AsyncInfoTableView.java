/*
 * Requests data from the handstati endpoint for a district and a check-time range. It then passes
 * the raw reply to the caller's handler under the request code, or shows a service error if no
 * reply came. The POST runs on the worker thread, and the dialog and handler are used on the main
 * thread.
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

public class AsyncInfoTableView extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	
	private String mBusiDistId;
	private String mCkTime;
	private String ckTimeEnd;

	public AsyncInfoTableView(Context context, Dialog dialog, Handler handler, int request, String BusiDistId, String ckTime, String mCkTimeEnd) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mBusiDistId=BusiDistId;
		mCkTime=ckTime;
		ckTimeEnd=mCkTimeEnd;
	}

	@Override
	protected String doInBackground(String... params) {

		String path = Constant.HOST + "/gov/licenseinfo/handstati.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// no district chosen: fall back to the user's own area
		if("".equals(mBusiDistId)) {
			map.put("busiDistId", Constant.User.AREA_ID);
		}else {
			map.put("busiDistId", mBusiDistId);
		}
				
		map.put("ckTime", mCkTime);
		// Both ends of the range are sent as given, with no check that either one is set.
		map.put("ckTimeEnd", ckTimeEnd);
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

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
