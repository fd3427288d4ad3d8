/*
 * Sends a hazard record to the server as a multipart POST together with the photo file the camera
 * holds, either creating the record or updating it. An empty id in the bean picks add, and any
 * other id picks update. An add writes the new id into the caller's bean itself. When a reply
 * comes, the main thread hands the raw text to the caller's handler under the request code, and
 * with no reply it shows a service error instead.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑隐患
 */
public class AsyncHdEdit extends AsyncTask<String, Integer, String>{

	private Context mContext;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	private Camera mCamera;
	private HdangerBean mBean;

	public AsyncHdEdit(Context context, Dialog dialog, Handler handler, Camera camera, int request,
			HdangerBean bean) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mCamera  = camera;
		mBean    = bean;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST;
		Map<String, String> map = new HashMap<String, String>();
		// The id is saved first so that a failed add can put the bean back to the empty id it came
		// in with.
		String oldHdUuid = mBean.getHdUuid();

		if (StringUtils.isNotEmpty(mBean.getHdUuid())) {
			path += "/gov/hd/update.action";
		} else {
			path += "/gov/hd/add.action";
			// The new id goes into the bean before sending; it is taken back out if no reply comes,
			// so the same bean goes to add again on its next run.
			String hdUuid = UUIDGenerator.create();
			mBean.setHdUuid(hdUuid);

			// An update does not send these two fields.
			map.put("checkUuid", mBean.getCheckUuid());
			map.put("entUuid", mBean.getEntId());
		}
		map.put("hdName", mBean.getHdName());
		map.put("userUuid", Constant.User.UUID);
		// This is read after the branch, so an add sends the newly made id rather than the empty
		// one.
		map.put("hdUuid", mBean.getHdUuid());
		map.put("checkDate", mBean.getCheckDate());
		map.put("checkerName", mBean.getCheckerName());
		map.put("rectTypeCode", mBean.getRectTypeCode());
		map.put("rectDeadline", mBean.getRectDeadline());
		map.put("hdTypeCode", mBean.getHdTypeCode());
		map.put("hdDesc", mBean.getHdDesc());
		// The bean's remark1 value is sent as the rectifier name.
		map.put("recterName", mBean.getRemark1());

		String result = HttpUtil.sendPostMultipartFormdataRequests(path, map, mCamera.getFormFile());
		// The reset happens here on the worker thread, before onPostExecute runs.
		if (result == null) mBean.setHdUuid(oldHdUuid);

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
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
