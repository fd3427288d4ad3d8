/*
 * Requests overall inspection statistics for a district and a time range and passes the raw reply
 * to a Handler supplied by the caller. doInBackground builds the request off the UI thread and
 * uses the user's own area when no district is chosen. onPostExecute dismisses the dialog and
 * sends the reply as a Message tagged with the request code. This lets one Handler tell this
 * result apart from others.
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
 * 获取检查统计信息查看
 * 
 */
public class AsyncStatiCheckView extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private String mBusiDistId;
	private String mCkTime;
	private String mCkTimeEnd;

	public AsyncStatiCheckView(Context context, Dialog dialog,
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
		String path = Constant.HOST + "/gov/stati/zffltable.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		
		// 未选区域时使用当前用户所属区域
		if("".equals(mBusiDistId)){
			map.put("busiDistId", Constant.User.AREA_ID);
		}else{
			// Any non-empty id passes through unchanged. A null id is also sent as is, since
			// "".equals(null) is false.
			map.put("busiDistId", mBusiDistId);
		}
		
		// The start and end times are forwarded without checks or reformatting.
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
			// The Message's what is the constructor's request code, and obj holds the reply text
			// still unparsed.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			// When the reply is null, no message goes to the Handler; only the service-error
			// dialog is shown.
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
