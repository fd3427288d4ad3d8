/*
 * Searches the map emergency list endpoint for emergency records in the background. The filters
 * are district, title, type, level, flow status, a send-time range and a lat/lon position, plus
 * the logged-in user id. On the UI thread it dismisses the optional wait dialog. It then passes
 * the raw response text to the handler under the request code, or shows a service-error dialog
 * when no response came back.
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

public class AsyncEmergencyMapSearch extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private String mSendDistrictId,mEcTitle,mEcType,mEcLevel,mFlowStausCode,mSenTimeS,mSenTimeE,mLat,mLon;
	
	/**
	 * The last two arguments come lon first, then lat, so callers must pass them in that order
	 * even though the fields are declared lat before lon.
	 */
	public AsyncEmergencyMapSearch(Context context, Dialog dialog, Handler handler,int request,
			String sendDistrictId,String ecTitle,String ecType,String ecLevel,String flowStausCode,String senTimeS,
			String senTimeE,String lon,String lat) {
		this.mContext 		= context;
		this.mDialog		= dialog;
		this.mHandler 		= handler;
		this.mRequest 		= request;
		this.mSendDistrictId= sendDistrictId;
		this.mEcTitle		= ecTitle;
		this.mEcType		= ecType;
		this.mEcLevel		= ecLevel;
		this.mFlowStausCode	= flowStausCode;
		this.mSenTimeS		= senTimeS;
		this.mSenTimeE		= senTimeE;
		this.mLat 			= lat;
		this.mLon			= lon;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/mapemergencylist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("sendDistrictId",mSendDistrictId);
		map.put("ecTitle",mEcTitle);
		map.put("ecType",mEcType);
		map.put("ecLevel",mEcLevel);
		// The form key is taken from this exact spelling, so changing it would change the
		// parameter name sent.
		map.put("flowStausCode",mFlowStausCode);
		map.put("senTimeS",mSenTimeS);
		map.put("senTimeE",mSenTimeE);
		map.put("lat",mLat);
		map.put("lon",mLon);
		
		// A null return from this call is what onPostExecute treats as failure.
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		//隐藏等待
		if (mDialog != null) {mDialog.dismiss();}
		
		//成功，发给处理handler
		if (result != null) {
						
			// Only the dialog is null-checked, so mHandler must be non-null whenever a response
			// arrives.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
		
		else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
		
	}
}
