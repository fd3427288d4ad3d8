/*
 * Fetches one accident record of an enterprise in the background and hands the raw response text
 * to the caller's Handler without parsing it. The request carries the user id, the enterprise id
 * and the accident id. When it finishes, the optional dialog is closed. The result is then
 * delivered as a message whose what is the caller-chosen request code.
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

public class AsyncEntAccidentsView extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	
	private String mEntid = "";
	private String mAccidentId = "" ;
	
	public AsyncEntAccidentsView(Context context,Dialog dialog,Handler handler,int request,String entuuid,String accuuid) {
		super();
		
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		
		mEntid = entuuid;
		mAccidentId = accuuid;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/ent/accidentsview.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntid);
		map.put("acciUuid", mAccidentId);
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog!=null){
			mDialog.dismiss();
		}
		
		// On a null response no message is sent, so the Handler only hears of successes. The user
		// sees the service-error dialog instead.
		if(result!=null){
			Message objMessage = mHandler.obtainMessage(mRequest);
			objMessage.obj = result;
			mHandler.sendMessage(objMessage);
			
		}else{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
