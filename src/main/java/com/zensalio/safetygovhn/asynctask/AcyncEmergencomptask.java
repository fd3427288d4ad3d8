/*
 * Sends an emergency-handling decision to the server off the UI thread and passes the raw response
 * to a Handler. The constructor captures every input. doInBackground builds a form map from the
 * logged-in user fields in Constant.User, the bean, and the given opinion, result code and two
 * JSON strings, then POSTs it to PC_HOST. onPostExecute runs on the UI thread: it dismisses the
 * optional dialog, then either forwards the response or shows a service-error dialog. Any
 * arguments given to execute() are ignored.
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
import com.zensalio.safetygovhn.bean.AccresproBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 应急事故处理提交
 */
public class AcyncEmergencomptask extends AsyncTask<String, Integer, String> {

	/** context */
	private Context mContext;

	/** handler处理异步回调 */
	private Handler mHandler;

	/** 标识 */
	private int mRequest;

	/** 提示框 */
	private Dialog mDialog;

	private AccresproBean mBean;
	/** resultcode */
	private String resultCode;
	/** 意见 */
	private String option;

	private String nextHandlerPsnJson;

	private String planRegInfoJson;

	/**
	 * The dialog may be null. The handler must be non-null whenever a response arrives. The two
	 * JSON arguments are sent as they are, without parsing.
	 */
	public AcyncEmergencomptask(Context context, Dialog dialog, Handler handler, int requestcode,
			AccresproBean bean, String code, String option, String nextjson, String planjson) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = requestcode;
		mBean = bean;
		this.resultCode = code;
		this.option = option;
		nextHandlerPsnJson = nextjson;
		planRegInfoJson = planjson;
	}

	@Override
	protected String doInBackground(String... params) {

		String path = Constant.PC_HOST + "/gov/undonetask/emergencomptask.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("personName", Constant.User.NAME);
		map.put("deptName", Constant.User.REMARK3);
		map.put("userName", Constant.User.LOGINNAME);
		map.put("planId", mBean.getAccUuid());
		map.put("dealOpinion", option);
		map.put("dealResult", resultCode);
		map.put("processCode", mBean.getProcessCode());
		map.put("nextHandlerPsn", nextHandlerPsnJson);
		map.put("planRegInfo", planRegInfoJson);

		// The response string is returned unparsed. A null here is what onPostExecute treats as a
		// service failure.
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			// The request code becomes the message's what field, so one Handler can tell this
			// reply apart from replies to other tasks. The response string rides in obj.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
