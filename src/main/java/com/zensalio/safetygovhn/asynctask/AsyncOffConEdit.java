/*
 * Uploads one check-content item saved offline and removes the local copy once the server accepts
 * it. doInBackground posts the item's fields. It deletes the stored item through OfflineService
 * only when the reply parses and reports success. onPostExecute reports the outcome to the
 * caller's Handler as a message tagged with the request code and carrying the check id.
 */
package com.zensalio.safetygovhn.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步任务-上传离线检查内容项
 */
public class AsyncOffConEdit extends AsyncTask<String, Integer, Boolean> {
	private Context mContext;
	private Handler mHandler;
	/**
	 * Copied into msg.what so the handler can tell this reply apart from other messages.
	 */
	private int mRequest;
	private CkContentBean mBean;

	private OfflineService offlineService;

	public AsyncOffConEdit(Context context, Handler handler,int request, 
			OfflineService offlineService, CkContentBean bean) {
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
		String path = Constant.HOST + "/gov/check/ckcontentitemadd.action";
		map.put("checkUuid", mBean.getCheckUuid());
		map.put("userUuid", mBean.getUserUuid());
		map.put("ckContentId", mBean.getCkContentId());
		map.put("checkResult", mBean.getCheckResult());
		// A null or empty hazard id is sent as "", so the "hdUuid" key is always present in the
		// form.
		if (StringUtils.isNotEmpty(mBean.getHdUuid()))
			map.put("hdUuid", mBean.getHdUuid());
		else
			map.put("hdUuid", "");

		map.put("content", mBean.getContent());
		map.put("checkRule", mBean.getCheckRule());
		map.put("checkLaw", mBean.getCheckLaw());
		String jsondata = HttpUtil.sendPOSTRequest(path, map);
		if (jsondata != null) {
			JsonBean bean = JSONUtils.parseJsonBean(jsondata);
			// A null response or a reply that fails to parse leaves result false, and the local
			// item is kept.
			if (bean != null) {
				if(bean.isSuccess()){
					//执行成功 删除离线数据

					offlineService.deleteCkItem(mBean.getCkContentId());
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
		// arg1 carries the outcome and obj carries the check id in both cases. For example, a
		// successful upload gives what=mRequest, obj=checkUuid and arg1=1, and a failure gives
		// arg1=0.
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
