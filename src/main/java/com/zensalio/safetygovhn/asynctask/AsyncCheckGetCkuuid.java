/*
 * Requests a site-check uuid for one enterprise at a given position and forwards the raw reply to
 * a Handler without parsing it. doInBackground posts the user id, enterprise uuid and coordinates
 * off the UI thread. onPostExecute closes the dialog and sends a message whose what is the
 * caller's request code and whose obj is the response string.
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
 * 描述：获取现场检查uuid
 */
public class AsyncCheckGetCkuuid extends
		AsyncTask<String, Integer, String> {
	
	private Context mContext;
	private Handler mHandler;
	private Dialog mDialog;
	/**
	 * Becomes Message.what, so the handler can match this reply to the request that started it.
	 */
	private int mRequest;	
	private String mEntUuid = "";
	private String mLatitude = "";
	private String mLongitude = "";
	/**
	 * Latitude comes before longitude in the parameters; passing them the other way round still
	 * compiles and sends each value under the other key.
	 */
	public AsyncCheckGetCkuuid(Context context,Handler handler,Dialog dialog,
			int request,String entuuid,String lat,String lon) {
		mContext = context;
		mHandler = handler;
		mRequest = request;
		mDialog = dialog;
		mEntUuid = entuuid;
		mLatitude = lat;
		mLongitude = lon;
	}

	/**
	 * 后台运行的方法，可以运行非UI线程， 可以调用publishProgress方法执行onProgressUpdate
	 */
	@Override
	protected String doInBackground(String... params) {
		//1.请求参数设置
		String path = Constant.HOST + "/gov/check/getckuuid.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntUuid);
		map.put("longitude", mLongitude);
		map.put("latitude", mLatitude);
		//2.返回http请求的结果
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		//1.加载中设置为消失
		if(mDialog != null){
			mDialog.dismiss();
		}
		//2.判断服务器返回的数据不为空
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);	
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			// With a null result no message is sent, so the handler never hears back about this
			// request.
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}	
	}
}
