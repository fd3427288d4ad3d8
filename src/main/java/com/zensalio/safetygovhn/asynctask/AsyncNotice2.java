/*
 * Runs a notice search filtered by title and two sending-organisation values, and hands the raw
 * reply to a Handler. It always asks for the first page only, shows no dialog or list, and leaves
 * parsing to whatever handles the message.
 */
package com.zensalio.safetygovhn.asynctask;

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

public class AsyncNotice2 extends AsyncTask<String, Integer, String> {
	private int mRequest;
	private Context mContext;
	private Handler mHandler;
 
	private String mTitle;
	private String mSendOrgNameS;
	private String mSendOrgNameE;
	
	public AsyncNotice2(Context context, Handler handler, int request,String title,String sendOrgNameS,String sendOrgNameE) {
		mContext = context;
		mHandler = handler;
		mRequest = request;
		mTitle = title;
		mSendOrgNameS = sendOrgNameS;
		mSendOrgNameE = sendOrgNameE;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/notice/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("title", mTitle);
		map.put("sendOrgNameS", mSendOrgNameS);
		map.put("sendOrgNameE", mSendOrgNameE);
		// The page is fixed at 1, so this task only ever fetches the first page of matches.
		map.put("page", "1");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			// On success, the handler gets a message whose what is mRequest and whose obj is the
			// unparsed reply. On a null reply, only an error dialog is shown.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
