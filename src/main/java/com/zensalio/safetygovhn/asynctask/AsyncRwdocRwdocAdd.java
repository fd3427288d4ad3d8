/*
 * Sends a new review document to the rwdocadd endpoint by copying the fields of a DocReviewBean,
 * along with the current user's UUID and login name, into a POST. The raw server reply goes to the
 * caller's Handler as a Message with the caller's request code. If there is no reply, an error
 * dialog is shown. Checking the reply's content is left to the Handler.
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
import com.zensalio.safetygovhn.bean.DocReviewBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * http新增复查文件
 * 
 */
public class AsyncRwdocRwdocAdd extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;

	/**
	 * Its getters are read only in doInBackground, so changes made to the bean after execute may
	 * or may not be sent.
	 */
	private DocReviewBean mBean;

	public AsyncRwdocRwdocAdd(Context context, Dialog dialog, Handler handler, int request, DocReviewBean bean) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mBean = bean;
	}

	@Override
	protected String doInBackground(String... arg) {
		String path = Constant.HOST + "/gov/rwdoc/rwdocadd.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// Each bean getter maps to a form field of the same name, so a renamed server field means
		// changing its key here.
		map.put("reviewUuid", mBean.getReviewUuid());
		map.put("docUuid", mBean.getDocUuid());
		map.put("docNo", mBean.getDocNo());
		map.put("remark1", mBean.getRemark1());
		map.put("docFullNo", mBean.getDocFullNo());
		map.put("rwTime", mBean.getRwTime());
		map.put("rwResltCode", mBean.getRwResltCode());
		map.put("rwPersonCode", mBean.getRwPersonCode());
		map.put("rwPersonName", mBean.getRwPersonName());
		map.put("rwDesc", mBean.getRwDesc());
		map.put("docTypeCode", mBean.getDocTypeCode()); // 文书类型
		// The login name comes from Constant.User and not from the bean, so it always reflects the
		// user logged in when the task runs.
		map.put("userName", Constant.User.LOGINNAME); 
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null )
			mDialog.dismiss();
		if (result != null) {
			// The Handler gets the unparsed reply in msg.obj and must decide for itself whether
			// the save worked.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
