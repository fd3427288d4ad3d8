/*
 * Posts a handling decision for a license application to the HOST_UPDATE_PC server and passes the
 * raw reply to the caller's Handler. The request combines the static user fields, the bean's
 * identifiers and status codes, and the decision strings given to the constructor. onPostExecute
 * closes the dialog and then either posts the reply under the request code or shows a
 * service-error dialog.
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
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncLicAccUpdate extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private LicenseBean mBean;
	private String resultCode;
	private String option;
	private String jsonMainuser;
	private String jsonUsers;
	private String sealRemark;
	
	/**
	 * The parameter order is sealRemark, jsonMainuser, jsonUsers, which differs from the field
	 * order, so callers must pass the arguments by position with care.
	 */
	public AsyncLicAccUpdate(Context context, Dialog dialog, Handler handler, int request, LicenseBean bean, String resultCode, String option, String sealRemark, String jsonMainuser, String jsonUsers) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mBean = bean;
		this.resultCode = resultCode;
		this.option = option;
		this.jsonMainuser = jsonMainuser;
		this.jsonUsers = jsonUsers;
		this.sealRemark = sealRemark;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST_UPDATE_PC + "/gov/undonetask/emergencomptask.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// The user's name, the REMARK3 value sent as deptName, and the login name are all read
		// from statics when the task runs.
		map.put("personName", Constant.User.NAME);
		map.put("deptName", Constant.User.REMARK3);
		map.put("userName", Constant.User.LOGINNAME);
		// busId is the license application's uuid, the key the server uses to identify which
		// application this decision applies to.
		map.put("busId", mBean.getLicApplyUuid());
		map.put("applyType", mBean.getApplyTypeCode());
		map.put("licType", mBean.getLicTpyeCode());
		map.put("licStatus", mBean.getStatusCode());
		map.put("processId", mBean.getInstanceId());
		map.put("audprocId", mBean.getProcessCode());
		map.put("dealResultCode", resultCode);
		map.put("dealOpinion", option);
		// nextDealPerId is filled from jsonUsers and nextDealPerName from jsonMainuser, each sent
		// as a string with no parsing here.
		map.put("nextDealPerId", jsonUsers);
		map.put("nextDealPerName", jsonMainuser);
		map.put("sealRemark", sealRemark);
		
		String result = HttpUtil.sendPOSTRequest(path, map);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		
		// Any non-null reply, including one that reports a rejection, goes to the handler, so it
		// must inspect the content itself.
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
