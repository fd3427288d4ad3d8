/*
 * Posts a document built from a DocumentBean to the scedocupdate action. On the main thread it
 * then dismisses the dialog and passes the raw response to a Handler under the request code, or
 * shows a service-error dialog when the response is null. Beyond the common document fields it
 * sends illActAndHd, legalProvision and fieldExecutions, and only a review deadline.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncTdcheckScedocUpdate extends AsyncTask<String, Integer, String> {
	
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private DocumentBean mBean;
	
	public AsyncTdcheckScedocUpdate(Context context, Dialog dialog, Handler handler, int request, DocumentBean bean){
		this.mContext = context;
		this.mDialog = dialog;
		this.mHandler = handler;
		this.mRequest = request;
		this.mBean = bean;
	}

	@Override
	protected String doInBackground(String... ps) {
		String path = Constant.HOST + "/gov/tdcheck/scedocupdate.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID);
		map.put("checkUuid",mBean.getCheckUuid());
		// Generated per execution, so each run sends a different docUuid even for the same bean.
		map.put("docUuid",UUIDGenerator.create());
		map.put("docNo",mBean.getDocNo());
		map.put("remark1",mBean.getRemark1());
		map.put("docFullNo",mBean.getDocFullNo());
		map.put("reviewDeadline",mBean.getReviewDeadline());
		map.put("illActAndHd",mBean.getIllActAndHd());
		map.put("legalProvision",mBean.getLegalProvision());
		map.put("fieldExecutions",mBean.getFieldExecutions());
		map.put("docTypeCode",mBean.getDocTypeCode());
		// The bean's remark fields are reused: remark3 supplies hdUuid here and remark2 supplies
		// needReview, while remark1 goes through under its own name.
		map.put("hdUuid",mBean.getRemark3());
		map.put("issuedDate",mBean.getIssuedDate());
		map.put("entUuid",mBean.getEntUuid());
		map.put("needReview",mBean.getRemark2());
		// userName is the login name constant, not a bean value.
		map.put("userName",Constant.User.LOGINNAME);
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
