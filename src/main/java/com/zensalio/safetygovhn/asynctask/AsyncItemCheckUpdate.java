/*
 * Loads the fields of one check record from a CheckBean, sends them to the server in one POST, and
 * passes the raw reply to the caller's Handler. The constructor only stores references.
 * doInBackground runs on AsyncTask's worker thread and reads the bean and the shared user id
 * there. onPostExecute runs on the UI thread: it closes the progress dialog, then either posts the
 * reply or shows a service-error dialog.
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
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncItemCheckUpdate extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private CheckBean mCheckBean;
	
	/**
	 * The dialog may be null because onPostExecute checks it, but the handler is used without a
	 * check whenever a reply arrives, so it must be non-null.
	 */
	public AsyncItemCheckUpdate(Context context, Handler handler, Dialog dialog, int request, CheckBean bean) {
		mContext = context;
		mHandler = handler;
		mRequest = request;
		mDialog = dialog;
		mCheckBean = bean;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/itemcheck/itemckupdate.action";
		Map<String, String> map = new HashMap<String, String>();
		// Constant.User.UUID is read when the task runs, not when it is built, so the request
		// carries whatever value that static holds at that moment.
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mCheckBean.getCheckUuid());
		map.put("entName", mCheckBean.getEntName());
		map.put("ckschemaUuid", mCheckBean.getCkschemaUuid());
		map.put("prodAddress", mCheckBean.getProdAddress());
		map.put("legalRepr", mCheckBean.getLegalRepr());
		map.put("duty", mCheckBean.getDuty());
		map.put("contactTel", mCheckBean.getContactTel());
		map.put("checkTypeCode", mCheckBean.getCheckTypeCode());
		map.put("checkPsnId", mCheckBean.getCheckPsnId());
		map.put("checkPsnName", mCheckBean.getCheckPsnName());
		map.put("startCheckTime", mCheckBean.getStartCheckTime());
		map.put("checkLocale", mCheckBean.getCheckLocale());
		// The server key is checkTabUuid while the bean getter is getChktabUuid; the key string is
		// what the endpoint receives.
		map.put("checkTabUuid", mCheckBean.getChktabUuid());
		map.put("departmentId", mCheckBean.getDepartmentId());
		map.put("departmentName", mCheckBean.getDepartmentName());
		map.put("listCode", mCheckBean.getListCode());
		map.put("cataCode", mCheckBean.getCataCode());
		map.put("subName", mCheckBean.getSubName());
		map.put("isRemoteSup", mCheckBean.getIsRemoteSup());
		map.put("remoteSupDeptId", mCheckBean.getRemoteSupDeptId());
		map.put("remoteSupPsnId", mCheckBean.getRemoteSupPsnId());
		map.put("remoteSupPsnName", mCheckBean.getRemoteSupPsnName());
		
		// Only a null reply is treated as failure below; any other string, including an error
		// body, goes to the handler unparsed.
		String result = HttpUtil.sendPOSTRequest(path, map);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		
		if (result != null) {
			// The message's what is the caller's request code, so one Handler can tell this reply
			// apart from others it receives.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
