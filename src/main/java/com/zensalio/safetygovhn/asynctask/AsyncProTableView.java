/*
 * Asks the server for a district's expert count table and hands the raw response text to the
 * caller's Handler instead of parsing it here. The message's what is the request code passed in,
 * so one Handler can tell this reply apart from others. A null response shows the service-error
 * dialog instead, and no message is sent.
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
 * 功                       能：专家数量异步请求
 */
public class AsyncProTableView extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	/**
	 * Used as Message.what so the receiving Handler can identify this reply.
	 */
	private int mRequest;
	private String mBusiDistId, mSource;
	
	public AsyncProTableView(Context context, Dialog dialog,
			Handler handler, int request, String busiDistId,String source) {
		super();
		this.mContext = context;
		this.mDialog = dialog;
		this.mHandler = handler;
		this.mRequest = request;
		this.mBusiDistId = busiDistId;
		this.mSource = source;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/accrescue/protable.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// Same fallback as the expert list request: an empty district id becomes the user's area
		// id, while a null id is sent unchanged.
		if("".equals(mBusiDistId)){
			map.put("busiDistId", Constant.User.AREA_ID);
		}else{
			map.put("busiDistId", mBusiDistId);
		}
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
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
