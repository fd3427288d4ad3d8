/*
 * Submits the processing result of one task to the server and returns the raw reply to a Handler.
 * doInBackground builds the request from the current user's identity fields in Constant.User and
 * the decision fields of mBean. It posts to the PC_HOST address rather than HOST. onPostExecute
 * closes the dialog, then forwards a non-null reply under mRequest or shows a service error
 * dialog.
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
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.TaskBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncTaskUpdate extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	/**
	 * The caller fills this in before execute. It is read only in doInBackground and must be
	 * non-null.
	 */
	private TaskBean mBean;

	public AsyncTaskUpdate(Context context, Dialog dialog, Handler handler, int request, TaskBean hdbean) {
		this.mContext = context;
		this.mDialog = dialog;
		this.mHandler = handler;
		this.mRequest = request;
		this.mBean = hdbean;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.PC_HOST + "/gov/undonetask/shrdealupdate.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID);
		// The person name, department id and department name come from static user fields, so they
		// must be filled before this task runs.
		map.put("personName",Constant.User.NAME);
		map.put("deptId",Constant.User.DEPARTMENT_ID);
		map.put("deptName",Constant.User.REMARK3);
		// The bean's object id is sent as taskId, and its level code is sent further down as
		// taskNodeCode.
		map.put("taskId",mBean.getObjectId());
		// When isNotEmpty rejects the process id, an empty string is sent in its place. Every
		// other bean value is sent as returned by its getter.
		map.put("procesId",StringUtils.isNotEmpty(mBean.getProcesId()) ? mBean.getProcesId():"");
		map.put("taskType",mBean.getTaskTypeCode());
		map.put("dealResultCode",mBean.getDealResultCode());
		map.put("dealResultName",mBean.getDealResultName());
		map.put("dealOpinion",mBean.getDealOpinion());
        map.put("nextDealPerId", mBean.getNextDealPerId());
        map.put("nextDealPerName", mBean.getNextDealPerName());
		map.put("nextDeptName", mBean.getNextDeptName());
		map.put("taskNodeCode", mBean.getLevelCode());
		// The English task type name is sent as taskTypeName, alongside the task type code sent as
		// taskType.
		map.put("taskTypeName", mBean.getTaskTypeEngName());
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
