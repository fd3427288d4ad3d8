/*
 * Loads the check schemes that match a scheme name and an enterprise id and shows them in an
 * OfflineSchemaListAdapter. doInBackground posts the user id with both filters. onPostExecute runs
 * on the UI thread: it closes the dialog, then replaces the adapter contents. It shows a service
 * error for a null response and a return error when the reply parses to a null list. The list is
 * not paged, so every success replaces the full list.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.OfflineSchemaListAdapter;
import com.zensalio.safetygovhn.bean.CheckSchemBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查计划列表异步任务
 * 
 * 
 */
public class AsyncOffSchemaList extends AsyncTask<String, Integer, String> {

	private OfflineSchemaListAdapter mAdapter;
	private Context mContext;
	private Dialog mDialog ;
	private String mSchemaName;
	private String mEntId;
	
	public AsyncOffSchemaList(Context context,Dialog dialog
			, OfflineSchemaListAdapter adapter,String schemaname,String entid){
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mSchemaName = schemaname;
		this.mEntId = entid;
	}

	@Override
	protected String doInBackground(String... params) {
		
		String url = Constant.HOST +"/gov/check/selectschem.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("ckschemaName", mSchemaName);
		// Both filter values are sent exactly as given to the constructor.
		map.put("entUuid", mEntId);
		String result = HttpUtil.sendPOSTRequest(url,map);

		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null){
			mDialog.dismiss();
		}
		if(result != null)
		{
			// Parsed without page information, unlike the paged list tasks that pass a PageUtils.
			List<CheckSchemBean> list = JSONUtils.parseArray(result, CheckSchemBean.class);
			if(list != null){
				mAdapter.refreshData(list);
			}else{
				//服务器返回异常情况
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		}else{
			//访问服务异常
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
