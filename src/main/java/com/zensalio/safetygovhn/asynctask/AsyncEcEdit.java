/*
 * Uploads a form map plus the camera's captured file as a multipart POST to an endpoint the caller
 * chooses. On the UI thread it closes the optional dialog, then hands the response text to the
 * handler under the request code, or shows a service-error dialog when no response came back.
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
import com.zensalio.safetygovhn.constant.Constant;

import java.util.Map;

public class AsyncEcEdit extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Camera mCamera; 
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;
	private Map<String, String> mMap;
	private String mUrl;
	
	public AsyncEcEdit(Context context, Handler handler, Dialog dialog,
			Camera camera, int request, Map<String, String> map, String url) {
		this.mContext = context;
		this.mCamera = camera;
		this.mHandler = handler;
		this.mRequest = request;
		this.mDialog  = dialog;
		this.mMap  = map;
		this.mUrl  = url;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// mUrl is appended to Constant.HOST exactly as given, so the caller supplies the whole
		// path that follows the host.
		String path = Constant.HOST + mUrl;
		
		String result = HttpUtil.sendPostMultipartFormdataRequests(
				path, mMap, mCamera.getFormFile());
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		//隐藏等待
		if (mDialog != null) {mDialog.dismiss();}
		
		//成功，发给处理handler
		if (result != null) {
						
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
		
		else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
