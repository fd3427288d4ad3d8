/*
 * Requests day-by-day inspection statistics for a district and a time range and passes the raw
 * reply to a Handler supplied by the caller. doInBackground builds the request off the UI thread,
 * filling in the district from the user's area when none is given. onPostExecute dismisses the
 * dialog and sends the reply as a Message tagged with the request code, so a single Handler can
 * route several requests.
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
 * 获取按日检查统计信息
 * 
 */
public class AsyncStatiCheckDayView extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private String mBusiDistId;
	private String mCkTime;
	private String mCkTimeEnd;

	public AsyncStatiCheckDayView(Context context, Dialog dialog,
			Handler handler, int request, String BusiDistId, String CkTime, String CkTimeEnd) {
		this.mContext = context;
		this.mDialog = dialog;
		this.mHandler = handler;
		this.mRequest = request;
		this.mCkTime = CkTime;
		this.mCkTimeEnd = CkTimeEnd;
		this.mBusiDistId = BusiDistId;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/stati/zffltable/day.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// 未选区域时使用当前用户所属区域
		if("".equals(mBusiDistId)){
			map.put("busiDistId", Constant.User.AREA_ID);
		}else{
			// Any non-empty id is sent as given. A null id is also sent unchanged, because
			// "".equals(null) is false.
			map.put("busiDistId", mBusiDistId);
		}
		
		// The start and end times are forwarded unchanged, so their format is whatever the caller
		// supplies.
		map.put("ckTime", mCkTime);
		map.put("ckTimeEnd", mCkTimeEnd);
		String result = HttpUtil.sendPOSTRequest(path, map);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}

		if (result != null) {
			// what is set to the request code given to the constructor, and obj carries the
			// unparsed reply for the Handler to parse.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			// A null reply sends no message, so the Handler is not told of the failure; only the
			// error dialog appears.
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
