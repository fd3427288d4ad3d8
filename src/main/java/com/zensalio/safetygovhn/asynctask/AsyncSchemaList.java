/*
 * Fetches the list of check schemes matching a scheme name for one company from the selectschem
 * endpoint and shows it through an adapter. The request carries the user's id, scheme name and
 * company id, and has no page field. The callback dismisses the optional dialog and replaces the
 * adapter's data with the parsed CheckSchemBean rows. No list view is held, so there is no refresh
 * state to end.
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
 * 查看方案列表
 */
public class AsyncSchemaList extends AsyncTask<String, Integer, String>{

	private OfflineSchemaListAdapter mAdapter;
	private Context mContext;
	private Dialog  mDialog;
	/**
	 * The scheme name is sent as ckschemaName, so a caller can narrow the results by name.
	 */
	private String  mSchemaName;
	/**
	 * The company id is sent as entUuid.
	 */
	private String  mEntId;
	
	public AsyncSchemaList(Context context,Dialog dialog,OfflineSchemaListAdapter adapter,String schemaname,String entid) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		
		mSchemaName = schemaname;
		mEntId = entid;
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		
		String path = Constant.HOST+"/gov/check/selectschem.action";
		Map<String, String> map = new HashMap<String, String>();
		 
		map.put("userUuid", Constant.User.UUID);
		
		map.put("ckschemaName", mSchemaName);
		// No page number is added, so every request returns a single, unpaged result.
		map.put("entUuid", mEntId);
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		// No refresh call follows, unlike the paged tasks, because this task holds no
		// pull-to-refresh list.
		if(mDialog != null){
			mDialog.dismiss();
		}
		
		if(result != null){
			
			List<CheckSchemBean> list = JSONUtils.parseArray(result, CheckSchemBean.class);
			
			if(list != null){
				
				// The adapter's data is always replaced, since there are no later pages to append.
				mAdapter.refreshData(list);
				
			}else{
				// A null parse result keeps the previous rows and shows the return-error message.
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
			
		}else{
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}   

}
