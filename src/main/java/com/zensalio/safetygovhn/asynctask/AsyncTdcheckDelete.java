/*
 * Sends a delete request for a check uuid and a type value to the delete action off the main
 * thread. It then closes the optional progress dialog and passes the raw response string to a
 * Handler under the given request code. When the response is null no message is sent, and a
 * service-error dialog appears instead.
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

public class AsyncTdcheckDelete extends AsyncTask<String, Integer, String> {
	
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private String mCheckUuid;
	private String mType;
	
	public AsyncTdcheckDelete(Context context, Handler handler,
			Dialog dialog, int requestcode, String checkuuid, String type) {
		this.mContext = context;
		this.mHandler = handler;
		this.mDialog = dialog;
		this.mRequest = requestcode;
		this.mCheckUuid = checkuuid;
		this.mType = type;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/tdcheck/delete.action";
		Map<String, String> map = new HashMap<String,String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mCheckUuid);
		map.put("type", mType);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			// obtainMessage sets what to the request code so the Handler can route this reply; the
			// body is left as the unparsed string.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
