/*
 * Submits an item check record to the save endpoint as a multipart POST. The check id, end time
 * and description are sent together with the photo file the camera holds. The reply is passed as
 * raw text to the caller's handler under the request code, or a service error dialog is shown when
 * no reply arrives.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncItemCheckSave extends AsyncTask<String, Integer, String>{

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private Camera mCamera;
	private CheckBean mBean;

	public AsyncItemCheckSave(Context context, Dialog dialog, Handler handler, Camera camera, int request,
							  CheckBean bean) {
		mContext = context;
		mDialog = dialog; 
		mHandler = handler;
		mRequest = request;
		mCamera  = camera;
		mBean    = bean;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/itemcheck/save.action";

		Map<String, String> map = new HashMap<String, String>();

		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mBean.getCheckUuid());
		map.put("endCheckTime", mBean.getEndCheckTime());
		map.put("checkDesc", mBean.getCheckDesc());

		// The camera's current form file is taken when the task runs, not when the task is built.
		String result = HttpUtil.sendPostMultipartFormdataRequests(path, map, mCamera.getFormFile());

		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		if (mDialog != null) mDialog.dismiss();
		// Any non-null reply counts as success here, and the handler judges what it contains.
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
