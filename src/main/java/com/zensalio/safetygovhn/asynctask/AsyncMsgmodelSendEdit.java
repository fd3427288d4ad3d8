/*
 * Sends a message text to one chosen user through the emergency-message endpoint and passes the
 * raw server reply to a Handler. The recipient UUID comes from the UserBean, the text from the
 * SysParamsBean's remark1, and the sender name from the logged-in user's login name.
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
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncMsgmodelSendEdit extends AsyncTask<String, Integer, String> {
	private int mRequest;
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;

	private UserBean uBean;
	private SysParamsBean sBean;
	
	public AsyncMsgmodelSendEdit(Context context, Dialog dialog, Handler handler, int request,UserBean ubean,SysParamsBean sbean) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		uBean = ubean;
		sBean = sbean;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.PC_HOST + "/gov/undonetask/emergencysendmsg.action";
		Map<String, String> map = new HashMap<String, String>();
		
		// This is the target user's UUID, not the logged-in user's UUID as in the other requests.
		map.put("userUuid", uBean.getUserUuid());
		map.put("content", sBean.getRemark1());
		map.put("userName", Constant.User.LOGINNAME);
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null)
			mDialog.dismiss();

		if (result != null) {
			// The reply is not parsed here. The handler receives it as msg.obj with what set to
			// mRequest, so the caller decides what counts as success.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			// Only a null reply shows an error, and the handler is not notified in that case.
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
