/*
 * Sends the same filter set as AsyncEmergencyMapSearch to the emergency mapllist endpoint, but
 * without any wait dialog. In the background it posts district, title, type, level, flow status,
 * send-time range and lat/lon with the logged-in user id. On the UI thread it forwards the raw
 * response to the handler under the request code, or shows a service-error dialog when the
 * response is null.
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

public class AsyncEmergencyMapllist extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private String mSendDistrictId,mEcTitle,mEcType,mEcLevel,mFlowStausCode,mSenTimeS,mSenTimeE,mLat,mLon;
	
	/**
	 * As in the map search task, lon is passed before lat, so callers must keep that argument
	 * order.
	 */
	public AsyncEmergencyMapllist(Context context, Handler handler,int request,
			String sendDistrictId,String ecTitle,String ecType,String ecLevel,String flowStausCode,String senTimeS,
			String senTimeE,String lon,String lat) {
		this.mContext 		= context;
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
		String path = Constant.HOST+"/gov/emergency/mapllist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("sendDistrictId",mSendDistrictId);
		map.put("ecTitle",mEcTitle);
		map.put("ecType",mEcType);
		map.put("ecLevel",mEcLevel);
		map.put("flowStausCode",mFlowStausCode);
		map.put("senTimeS",mSenTimeS);
		map.put("senTimeE",mSenTimeE);
		map.put("lat",mLat);
		map.put("lon",mLon);
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	/**
	 * No dialog is held here, so nothing is dismissed; mContext is used only to show the error
	 * dialog.
	 */
	@Override
	protected void onPostExecute(String result) {
		//成功，发给处理handler
		if (result != null) {
						
			// mHandler is used without a null check, so it must be non-null before execute is
			// called.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
		
		else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
		
	}
}
