/*
 * Uploads a site check recorded offline as a single multipart request: the CheckBean's fields
 * become text parts and the Camera's form file is attached. The caller fills the bean and executes
 * the task. doInBackground builds and sends the request off the UI thread. onPostExecute closes
 * the dialog and hands the raw reply to the Handler as a message tagged with the request code. The
 * reply is not parsed here, and a null reply shows a service error and sends no message.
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
 * 描述：现场检查离线后新增
 */
public class AsyncCheckOfflineAdd extends
		AsyncTask<String, Integer, String> {
	
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;	
	/**
	 * getFormFile is called on it without a null check during doInBackground, so it must be set
	 * before execute.
	 */
	private Camera mCamera = null;
	/**
	 * Read on the background thread, so the caller should not change it after calling execute.
	 */
	private CheckBean mBean = null;

	public AsyncCheckOfflineAdd(Context context,Dialog dialog,Handler handler,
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
		String path = Constant.HOST + "/gov/check/offline/add.action";
		// Keys are the form field names the server receives, and each value is taken from the bean
		// as it stands, with no check for null or empty values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mBean.getCheckUuid());
		map.put("entUuid", mBean.getEntUuid());
		map.put("entName", mBean.getEntName());
		map.put("prodAddress", mBean.getProdAddress());
		map.put("legalRepr", mBean.getLegalRepr());
		map.put("duty", mBean.getDuty());
		map.put("contactTel", mBean.getContactTel());
		map.put("checkTypeCode", mBean.getCheckTypeCode());
		map.put("checkPsnId", mBean.getCheckPsnId());
		map.put("checkPsnName", mBean.getCheckPsnName());
		map.put("departmentId", mBean.getDepartmentId());
		map.put("departmentName", mBean.getDepartmentName());
		map.put("checkLocale", mBean.getCheckLocale());
		map.put("startCheckTime", mBean.getStartCheckTime());
		map.put("endCheckTime", mBean.getEndCheckTime());
		map.put("checkDesc", mBean.getCheckDesc());
		map.put("longitude", mBean.getLongitude());
		map.put("latitude", mBean.getLatitude());
		map.put("isRemoteSup", mBean.getIsRemoteSup());
		map.put("remoteSupDeptId", mBean.getRemoteSupDeptId());
		map.put("remoteSupPsnId", mBean.getRemoteSupPsnId());
		map.put("remoteSupPsnName", mBean.getRemoteSupPsnName());
		map.put("isRandom", mBean.getIsRandom());
		map.put("isUnaVisit", mBean.getIsUnaVisit());
		map.put("visitLevel", mBean.getVisitLevel());
		//2.返回http请求的结果
		return HttpUtil.sendPostMultipartFormdataRequests(path,
				map, mCamera.getFormFile());
	}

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
