/*
 * Saves an enterprise record to the server, choosing add.action or update.action by whether the
 * bean already has an entUuid, and forwards the raw response to a Handler. The bean is the
 * caller's own object and is changed in place: on an add, the new UUID written into it stays there
 * once a non-null response arrives. The reply reaches the caller as a Message whose what is the
 * request code and whose obj is the response text. A null response sends no message and shows a
 * service error dialog instead.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改添加企业信息
 *
 */
public class AsyncEntEdit extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private EnterpriseBean mBean;
	/**
	 * Request code used as the what of the reply message, so one Handler can tell this reply apart
	 * from others.
	 */
	private int mRequest;
	
	public AsyncEntEdit(Context context, Dialog dialog,Handler handler,int request,EnterpriseBean bean){
		this.mContext = context;
		this.mDialog = dialog;
		this.mHandler = handler;
		this.mRequest = request;
		this.mBean = bean;
	}
	
	@Override
	protected String doInBackground(String... params){
		String path = Constant.HOST;
		Map<String, String> map = new HashMap<String, String>();
		// Kept so the bean's id can be restored below if the request returns null.
		String oldUuid = mBean.getEntUuid();
		// An empty entUuid means a new enterprise. It gets a UUID and goes to add.action, and only
		// adds send name, registration type and register number. If the request fails the old
		// entUuid is put back, so sending the same bean again goes to add.action.
		if(StringUtils.isEmpty(mBean.getEntUuid()))
		{
			mBean.setEntUuid(UUIDGenerator.create());
			path = path+"/gov/ent/add.action";
			map.put("entName", mBean.getEntName());
			map.put("regTypeCode",mBean.getRegTypeCode());
			map.put("registerNo",mBean.getRegisterNo());
		}else
			path = path+"/gov/ent/update.action";
		// Update and add share every field from here on; on an add, entUuid is the UUID just
		// generated.
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mBean.getEntUuid());
		map.put("supLevelCode",mBean.getSupLevelCode());
		map.put("legalPsnName",mBean.getLegalPsnName());
		map.put("legalPsnTel",mBean.getLegalPsnTel());
		map.put("busiTypeCode",mBean.getBusiTypeCode());
		map.put("scaleCode", mBean.getScaleCode());
		map.put("manmsituCode",mBean.getManmsituCode());
		map.put("busiDistId",mBean.getBusiDistId());
		map.put("proAddress",mBean.getProAddress());
		map.put("safetyDirector",mBean.getSafetyDirector());
		map.put("safetyDirectorMphone",mBean.getSafetyDirectorMphone());
		map.put("longitude",mBean.getLongitude());
		map.put("latitude",mBean.getLatitude());
		// Runs on the background thread, so the bean is read and changed off the UI thread while
		// this task runs.
		String result = HttpUtil.sendPOSTRequest(path, map);
		if(result==null)
			mBean.setEntUuid(oldUuid);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		if(mDialog!=null)
			mDialog.dismiss();
		// Only a non-null response is forwarded; the handler must parse and check the text itself.
		if(result!=null)
		{
			// obtainMessage(mRequest) sets what to the request code; obj carries the unparsed
			// response.
			Message msgAdd = mHandler.obtainMessage(mRequest);
			msgAdd.obj = result;
			mHandler.sendMessage(msgAdd);
		}else
		{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
