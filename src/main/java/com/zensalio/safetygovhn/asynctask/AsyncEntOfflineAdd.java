/*
 * Uploads an enterprise recorded in offline mode to offlineadd.action, sending every field of the
 * bean, including its registration fields and the entUuid it already holds. Unlike the add/update
 * task, it never generates or restores an id and always uses this single endpoint, so the bean
 * must have its entUuid set before execute. The raw reply goes to a Handler as a Message whose
 * what is the caller's request code and whose obj is the response text. A null reply shows a
 * service error dialog and sends no message.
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

/**离线模式添加上报企业
 *
 */
public class AsyncEntOfflineAdd extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private EnterpriseBean mBean;
	/**
	 * Request code used as the what of the reply message.
	 */
	private int mRequest;
	
	public AsyncEntOfflineAdd(Context context, Dialog dialog,Handler handler,int request,EnterpriseBean bean){
		this.mContext = context;
		this.mDialog = dialog;
		this.mHandler = handler;
		this.mRequest = request;
		this.mBean = bean;
	}
	
	@Override
	protected String doInBackground(String... params){
		String path = Constant.HOST+"/gov/ent/offlineadd.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// The id is taken from the bean as it is; this task does not check it or fill it in.
		map.put("entUuid",mBean.getEntUuid());
		map.put("entName", mBean.getEntName());
		// Registration type and number are sent here, as on an online add, because the server has
		// no prior record to fill them from.
		map.put("regTypeCode",mBean.getRegTypeCode());
		map.put("registerNo",mBean.getRegisterNo());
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
		// The bean is only read, never changed, so a failed upload leaves it exactly as the caller
		// passed it.
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		if(mDialog!=null)
			mDialog.dismiss();
		if(result!=null)
		{
			// Only a non-null reply is forwarded, and its content is not checked before the
			// handler receives it.
			Message msgAdd = mHandler.obtainMessage(mRequest);
			msgAdd.obj = result;
			mHandler.sendMessage(msgAdd);
		}else
		{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
