/*
 * Downloads the list of supervision matters for one company and replaces the copy stored offline
 * through OfflineService. doInBackground POSTs the user and company UUIDs and parses the result
 * into RegmatBean objects. Only when parsing succeeds does it delete the stored matters and save
 * the new ones. onPostExecute then closes the dialog and shows a success or failure toast if a
 * context was given.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监管事项
 *
 */
public class AsyncRegmat extends AsyncTask<String, Integer, Boolean> {
	private static final String TAG = "AsyncRegmat";
	private Context context;
	private OfflineService service;
	private ProgressDialog dialog;
	private String companyUuid;
	/**
	 * Starts as false and is set true only after the stored data is replaced, so any failed
	 * request or failed parse returns false.
	 */
	private boolean bool;
	
	/**
	 * With this constructor, context and dialog stay null, so the task updates storage with no
	 * dialog or toast.
	 */
	public AsyncRegmat(OfflineService service,String companyUuid){
		this.service = service;
		this.companyUuid = companyUuid;
	}
	
	public AsyncRegmat(OfflineService service,Context context,ProgressDialog dialog,String companyUuid){
		this.service = service;
		this.context = context;
		this.dialog = dialog;
		this.companyUuid = companyUuid;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		String urlStr =  Constant.HOST + "/gov/check/selectregmat.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("companyUuid", this.companyUuid);
		String result = HttpUtil.sendPOSTRequest(urlStr, map);
		if(result != null){
			List<RegmatBean> list = JSONUtils.parseArray(result, RegmatBean.class);
			if(list != null){
				// The old records are deleted only after the new list has parsed. A failed
				// download therefore leaves the earlier stored data in place. saveRegmatList gets
				// both the raw JSON and the parsed list.
				service.deleteRegmatAll();
				service.saveRegmatList(result, list);
				bool = true;
			}
		}
		return bool;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		if(dialog != null)
			dialog.dismiss();
		if(result){
			if(context != null)
				ToastUtil.makeText(context, R.string.toas_async_success);
		}else{
			if(context != null)
				ToastUtil.makeText(context, R.string.toas_async_fail);
			// The failure is logged at info level even when there is no context, so it is still
			// recorded when no toast can be shown.
			Log.i(TAG, "监管事项: 数据返回失败！");
		}
	}
	
}
