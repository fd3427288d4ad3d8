/*
 * Submits an expert's decision on a workflow step for an expert-request application and forwards
 * the server's reply. doInBackground gathers the logged-in user's identity, the step identifiers
 * and decision, and the application details from the ProfessionBean. It also adds the chosen
 * candidate's details, then posts them all on a worker thread. onPostExecute closes the dialog
 * and, on success, sends the reply to the caller's Handler under the request code; a null reply
 * shows a service error.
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
import com.zensalio.safetygovhn.bean.PersonBean;
import com.zensalio.safetygovhn.bean.ProfessionBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 流程流转
 * 
 */
public class AsyncExpertWorkFlow extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private ProfessionBean mBean;
	private String resultCode;
	private String option;
	private PersonBean mainUserBean;
	
	/**
	 * The result and mOption parameters are stored as resultCode and option and are sent as the
	 * step's processResult and signInfo.
	 */
	public AsyncExpertWorkFlow(Context context, Dialog dialog, Handler handler, int request, ProfessionBean bean,
			String result, String mOption, PersonBean mainUser) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mBean = bean;
		resultCode = result;
		option = mOption;
		mainUserBean = mainUser;
	}

	@Override
	protected String doInBackground(String... params) {
		
		// Unlike the list and table tasks, this request goes to Constant.PC_HOST rather than
		// Constant.HOST.
		String path = Constant.PC_HOST+ "/gov/undonetask/expertworkflow.action";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("personId", Constant.User.UUID);
		map.put("personName", Constant.User.NAME);
		map.put("deptName", Constant.User.REMARK3);
		map.put("userName", Constant.User.LOGINNAME);
        // The bean's apply uuid, active id and process code are sent under the server's key names
        // applyId, activeId and audprocId.
        map.put("applyId", mBean.getProApplyUuid());
        map.put("activeId", mBean.getActiveId());
        map.put("audprocId", mBean.getProcessCode());
        map.put("processResult", resultCode);
        map.put("signInfo", option);
		
		//提交所需的其它附加信息
		map.put("specialExpertNum", mBean.getSpecialExpertNum());
		// mainUserBean and mBean must both be non-null, because their getters are called here
		// without checks.
		map.put("candidateId", mainUserBean.getPersonId());
		map.put("candidateName", mainUserBean.getPersonName());
		map.put("candidateDeptName", mainUserBean.getDeptName());
		map.put("inviteDeptName", mBean.getInviteDeptName());
		map.put("workContent", mBean.getWorkContent());
		map.put("activeStartDate", mBean.getActTimeStart());
		map.put("activeEndDate", mBean.getActTimeEnd());
		map.put("workPlace", mBean.getWorkPlace());
		map.put("haveExpertNum", mBean.getHaveExpertNum());
		map.put("major", mBean.getMajor());
		map.put("expertAccord", mBean.getExpertAccord());
		map.put("randomExpertNum", mBean.getRandomExpertNum());
		map.put("appointExpertNum", mBean.getAppointExpertNum());
		map.put("specialReason", mBean.getSpecialReason());
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
	    	
	        if (mDialog != null) {
	        	mDialog.dismiss();
	        }
	        
	        if (result != null) {
	        	// The reply is forwarded unparsed, with mRequest as the Message's what field. The
	        	// Handler decides whether the submission succeeded.
	        	Message msg = mHandler.obtainMessage(mRequest);
	            msg.obj = result;
	            mHandler.sendMessage(msg);
	        } else {//访问http错误
	        	DialogUtils.showDialog(mContext, R.string.app_serviceError);
	        }
	    }
}
