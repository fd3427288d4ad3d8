/*
 * Submits a decision on a qualification licence application and passes the raw reply to the
 * caller's Handler. doInBackground combines three things into one POST form: the logged-in user's
 * details, the fields of the LicenseBean being decided, and the decision values from the
 * constructor. onPostExecute closes the dialog and posts the response text as a Message whose what
 * is the request code. A null reply shows the service-error dialog and sends nothing to the
 * Handler.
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

/**
 * 功                       能：资质许可审批
 */
public class AsyncQualdealUpdate extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private LicenseBean mBean;
	/**
	 * The decision result code, the opinion text, the next handlers' data and the meeting flag,
	 * all sent as given.
	 */
	private String resultCode, option,jsonMainuser,jsonUsers,isRemind;
	
	public AsyncQualdealUpdate(Context context, Dialog dialog,
			Handler handler, int request, LicenseBean bean, 
			String resultcode,String option,String jsonmainuser,String jsonusers,String isremind) {
		super();
		this.mContext = context;
		this.mDialog = dialog;
		this.mHandler = handler;
		this.mRequest = request;
		this.mBean = bean;
		this.resultCode = resultcode;
		this.option = option;
		this.jsonMainuser = jsonmainuser;
		this.jsonUsers = jsonusers;
		this.isRemind = isremind;
	}

	@Override
	protected String doInBackground(String... params) {
		// Posts to HOST_UPDATE_PC rather than HOST.
		String path = Constant.HOST_UPDATE_PC + "/gov/undonetask/qualapplydeal.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("personName", Constant.User.NAME);
		map.put("deptName", Constant.User.REMARK3);
		map.put("userName", Constant.User.LOGINNAME);
		map.put("busId", mBean.getLicApplyUuid());
		map.put("applyType", mBean.getApplyTypeCode());
		map.put("licType", mBean.getLicTpyeCode());
		map.put("licStatus", mBean.getStatusCode());
		map.put("processId", mBean.getInstanceId());
		map.put("audprocId", mBean.getProcessCode());
		map.put("dealResultCode", resultCode);
		map.put("dealOpinion", option);
		// jsonUsers goes out as nextDealPerId and jsonMainuser as nextDealPerName, so callers must
		// pass them in that constructor order.
		map.put("nextDealPerId", jsonUsers);
		map.put("nextDealPerName", jsonMainuser);
		map.put("flowName", mBean.getRemark2());
		// The isremind argument is sent as holdMeeting.
		map.put("holdMeeting", isRemind);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Only a non-null reply reaches the Handler; the caller must read the outcome from
		// msg.obj, because nothing is parsed here.
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
