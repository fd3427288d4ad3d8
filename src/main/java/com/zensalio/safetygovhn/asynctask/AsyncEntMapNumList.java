/*
 * Posts the user id, an enterprise name and a latitude/longitude pair to the map list endpoint off
 * the UI thread. It then closes the optional dialog and passes the raw reply to the handler, or
 * shows the service-error dialog when the reply is null.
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
 * 按行政区划统计企业数量（busiDistId、busiDistName，remark1 为数量）
 *
 */
public class AsyncEntMapNumList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
    /**
     * Sent as the entName field; together with mEntLat and mEntLon it defines what this one task
     * requests.
     */
    private String mEntName;
    private Handler mHandler;
    private int mRequest;
    private String mEntLat;
    private String mEntLon;
	
	/**
	 * The name comes before the coordinates, and latitude before longitude, so swapped string
	 * arguments would compile but send wrong fields.
	 */
	public AsyncEntMapNumList(
			Context context, 
			Dialog dialog, 
			Handler handler,
			int request,
			String entname,
				String entLat,
				String entLon){
		this.mContext = context;
		this.mDialog = dialog;
		this.mHandler=handler;
		this.mEntName=entname;
		this.mRequest=request;
		this.mEntLat=entLat;
		this.mEntLon=entLon;
	}
	
	/**
	 * Nothing in this method makes an unchecked cast, so the suppression has no effect here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(String... params){
		String path = Constant.HOST+"/gov/mapentnumlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		// Coordinates are passed as strings exactly as given; any formatting must be done by the
		// caller.
		map.put("lat", mEntLat);
		map.put("lon", mEntLon);
		return HttpUtil.sendPOSTRequest(path, map);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String result) 
	{
		// There is no pull-to-refresh view here, so the dialog is the only UI to reset.
		if(mDialog!=null)
			mDialog.dismiss();
		// Only a non-null reply reaches the handler, which must not be null.
		if(result!=null)
		{
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}else
		{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
			
	}
}
