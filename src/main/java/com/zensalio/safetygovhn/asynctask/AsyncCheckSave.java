/*
 * Sends the closing data of a site check as one multipart request and forwards the raw reply to a
 * Handler. That data is the end time, the description and the camera's form file. Only the check
 * uuid and those two fields come from the CheckBean; the user id and login name come from
 * Constant.User. On a null reply it shows a service error instead of sending a message.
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

/**
 * 描述：检查保存
 */
public class AsyncCheckSave extends
		AsyncTask<String, Integer, String> {
	
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;	
	private Camera mCamera = null;
	private CheckBean mBean = null;

	public AsyncCheckSave(Context context,Dialog dialog,Handler handler,
			Camera camera,int request,CheckBean bean) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mCamera = camera;
		mBean = bean;
	}

	/**
	 * 后台运行的方法，可以运行非UI线程， 可以调用publishProgress方法执行onProgressUpdate
	 */
	@Override
	protected String doInBackground(String... params) {
		//1.请求参数设置
		String path = Constant.HOST + "/gov/check/save.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mBean.getCheckUuid());
		map.put("endCheckTime", mBean.getEndCheckTime());
		map.put("checkDesc", mBean.getCheckDesc());
		// Both user values are read when doInBackground runs, not when the task is constructed.
		map.put("userName", Constant.User.LOGINNAME);
		//2.返回http请求的结果
		return HttpUtil.sendPostMultipartFormdataRequests(path,map, mCamera.getFormFile());
	}

	/**
	 * The dialog is dismissed first, so it closes whether or not a reply came back.
	 */
	@Override
	protected void onPostExecute(String result) {
		//1.如果加载中则等待关闭
		if(mDialog != null){
			mDialog.dismiss();
		}
		//2.判断服务器返回的数据不为空
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}	
	}
}
