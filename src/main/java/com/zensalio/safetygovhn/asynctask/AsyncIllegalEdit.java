/*
 * Posts an IllegalBean record for the user, adding it when the bean has no id and updating it
 * otherwise. An add generates an id and writes it into the caller's bean before sending. The
 * fields mAdding and mPrevUuid remember this, so the main thread can undo it if no reply comes. A
 * reply is passed as raw text to the caller's handler under the request code.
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
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class AsyncIllegalEdit extends AsyncTask<String, Integer, String>{

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private IllegalBean mBean;
	/**
	 * This flag is set only on the add path, so a failed update never touches the bean's id.
	 */
	private boolean mAdding;
	private String mPrevUuid;

	public AsyncIllegalEdit(Context context, Dialog dialog, Handler handler, int request, IllegalBean bean) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mBean = bean;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST;
		Map<String, String> map = new HashMap<String, String>();

		if (StringUtils.isNotEmpty(mBean.getIllegalUuid())) {
			path += "/gov/check/illegallupdate.action";
		}else{
			path += "/gov/check/illegalladd.action";

			String illegalUuid = UUIDGenerator.create();
			// The id is stored in the bean before the request; it is reset if no reply arrives.
			mAdding = true;
			mPrevUuid = mBean.getIllegalUuid();
			mBean.setIllegalUuid(illegalUuid);

			map.put("checkUuid", mBean.getCheckUuid());
		}

		map.put("userUuid", Constant.User.UUID);
		// This is read after the branch, so an add sends the new id under the illegallId key.
		map.put("illegallId", mBean.getIllegalUuid());
		map.put("illegalDesc", mBean.getIllegalDesc());
		map.put("checkRule", mBean.getCheckRule());
		map.put("fieldTreatment", mBean.getRemark1());

		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		if (mDialog != null) mDialog.dismiss();
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			// This restores the empty id the bean came in with, so the next attempt takes the add
			// path again.
			if (mAdding) mBean.setIllegalUuid(mPrevUuid);
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
