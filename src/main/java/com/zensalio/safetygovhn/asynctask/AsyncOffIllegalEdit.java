/*
 * Uploads one illegal-act record saved offline and deletes the local copy after the server accepts
 * it. doInBackground posts the record's fields. When the reply parses and reports success, it
 * removes the stored record through OfflineService using the record's illegal id. onPostExecute
 * then sends the caller's Handler a message with the request code, the check id and a success
 * flag.
 */
package com.zensalio.safetygovhn.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步任务-上传离线违法行为
 */
public class AsyncOffIllegalEdit extends AsyncTask<String, Integer, Boolean> {
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private IllegalBean mBean;

	private OfflineService offlineService;

	public AsyncOffIllegalEdit(Context context, Handler handler,int request, 
			OfflineService offlineService, IllegalBean bean) {
		mContext = context;
		mHandler = handler;
		mRequest = request;
		mBean = bean;

		this.offlineService = offlineService;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean result = false;

		Map<String, String> map = new HashMap<String, String>();
		String path = Constant.HOST + "/gov/check/illegalladd.action";
		map.put("checkUuid", mBean.getCheckUuid());
		map.put("userUuid", mBean.getUserUuid());
		// The bean's illegal id is sent under the key "illegallId" and is also the key used below
		// to delete the local copy.
		map.put("illegallId", mBean.getIllegalUuid());
		map.put("illegalDesc", mBean.getIllegalDesc());
		map.put("checkRule", mBean.getCheckRule());
		// The bean's remark1 value is sent as the "fieldTreatment" parameter.
		map.put("fieldTreatment", mBean.getRemark1());
		String jsondata = HttpUtil.sendPOSTRequest(path, map);
		if (jsondata != null) {
			JsonBean bean = JSONUtils.parseJsonBean(jsondata);
			// A null response or a reply that fails to parse leaves result false, and the local
			// record stays in storage.
			if (bean != null) {
				
				if(bean.isSuccess()){
					//执行成功 删除离线数据
					
					offlineService.deleteIllegaLByIllegalUuid(mBean.getIllegalUuid());
					result = true;
				}else{
					result = false;
				}
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(Boolean value) {
		Message msg = mHandler.obtainMessage();
		msg.what = mRequest;
		// arg1 is 1 on success and 0 on failure; obj is the check id either way, so the handler
		// can match the outcome to its check.
		if (value) {
			msg.obj = mBean.getCheckUuid();
			msg.arg1 = 1;
		}
		else{
			msg.obj = mBean.getCheckUuid();
			msg.arg1 = 0;
		}

		mHandler.sendMessage(msg);
	}
}
