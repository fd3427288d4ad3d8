/*
 * Sends the fields of an existing check, identified by checkUuid, to the update action as a plain
 * form POST and forwards the raw reply to a Handler. Every value except the user id comes from the
 * CheckBean. These include docNo, docFullNo, listCode, cataCode and the remote supervision and
 * visit fields; no file, end time or description is sent. onPostExecute closes the dialog, then
 * posts a message tagged with the request code or, if the reply is null, shows a service error.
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

/**
 * 描述：检查更新
 */
public class AsyncCheckUpdate extends
		AsyncTask<String, Integer, String> {
	
	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;	

	/**
	 * Read on the background thread, so changes made to it after execute may or may not be sent.
	 */
	private CheckBean mCheckBean = null;
	public AsyncCheckUpdate(Context context,Handler handler,Dialog dialog,
			int request,CheckBean bean) {
		mContext = context;
		mHandler = handler;
		mRequest = request;
		mDialog = dialog;
		mCheckBean = bean;
	}

	/**
	 * 后台运行的方法，可以运行非UI线程， 可以调用publishProgress方法执行onProgressUpdate
	 */
	@Override
	protected String doInBackground(String... params) {
		//1.请求参数设置
		String path = Constant.HOST + "/gov/check/update.action";
		// Only keys put here reach the server, so sending another bean field means adding another
		// put with the server's field name.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mCheckBean.getCheckUuid());
		map.put("ckschemaUuid", mCheckBean.getCkschemaUuid());
		map.put("docNo", mCheckBean.getDocNo());
		map.put("remark1", mCheckBean.getRemark1());
		map.put("docFullNo", mCheckBean.getDocFullNo());
		map.put("entName", mCheckBean.getEntName());
		map.put("prodAddress", mCheckBean.getProdAddress());
		map.put("legalRepr", mCheckBean.getLegalRepr());
		map.put("duty", mCheckBean.getDuty());
		map.put("contactTel", mCheckBean.getContactTel());
		map.put("checkTypeCode", mCheckBean.getCheckTypeCode());
		map.put("checkPsnId", mCheckBean.getCheckPsnId());
		map.put("checkPsnName", mCheckBean.getCheckPsnName());
		map.put("departmentId", mCheckBean.getDepartmentId());
		map.put("departmentName", mCheckBean.getDepartmentName());
		map.put("startCheckTime", mCheckBean.getStartCheckTime());
		map.put("checkLocale", mCheckBean.getCheckLocale());
		map.put("listCode", mCheckBean.getListCode());
		map.put("cataCode", mCheckBean.getCataCode());
		map.put("subName", mCheckBean.getSubName());
		map.put("isRemoteSup", mCheckBean.getIsRemoteSup());
		map.put("remoteSupDeptId", mCheckBean.getRemoteSupDeptId());
		map.put("remoteSupPsnId", mCheckBean.getRemoteSupPsnId());
		map.put("remoteSupPsnName", mCheckBean.getRemoteSupPsnName());
		map.put("isRandom", mCheckBean.getIsRandom());
		map.put("isUnaVisit", mCheckBean.getIsUnaVisit());
		map.put("visitLevel", mCheckBean.getVisitLevel());
		map.put("ckActiveName", mCheckBean.getCkActiveName());
		//2.返回http请求的结果
		return HttpUtil.sendPOSTRequest(path, map);
	}

	/**
	 * Dismissing first keeps the dialog from staying open when the request fails.
	 */
	@Override
	protected void onPostExecute(String result) {
		//1.加载中设置为消失
		if(mDialog != null){
			mDialog.dismiss();
		}
		//2.判断服务器返回的数据不为空
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);	
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}	
	}
}
