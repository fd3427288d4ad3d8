/*
 * Submits an enterprise's name and registration fields to the check endpoint and forwards the raw
 * reply to the caller's Handler. The fields are read from the EnterpriseBean on the worker thread
 * when the task runs, not in the constructor. Any edits made to the bean before then are what get
 * sent.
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
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncEntCheck extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	
	private EnterpriseBean mBean;
	
	public AsyncEntCheck(Context context,Dialog dialog,Handler handler,int request,EnterpriseBean bean) {
		super();
		
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		
		mBean = bean;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/ent/check.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// mBean is dereferenced without a check, so the constructor must receive a non-null bean.
		map.put("entName", mBean.getEntName());
		map.put("regTypeCode", mBean.getRegTypeCode());
		map.put("registerNo", mBean.getRegisterNo());
		map.put("regTypeName", mBean.getRegTypeName());
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog!=null){
			mDialog.dismiss();
		}
		
		if(result!=null){
			// The message's what is the request code given to the constructor, which lets one
			// Handler tell this reply from others. obj is the unparsed response string.
			Message objMessage = mHandler.obtainMessage(mRequest);
			objMessage.obj = result;
			mHandler.sendMessage(objMessage);
			
		}else{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
