/*
 * Fetches the departments under one node of the contact directory and shows them in a
 * ContactDeptNodeAdapter. doInBackground posts the current user's UUID, a company-name filter and
 * the node UUID off the UI thread. onPostExecute then runs on the UI thread: it closes the
 * optional dialog and, on a parseable reply, refreshes the adapter and stores the list in
 * ContactService under the same node UUID. A null reply and an unparseable reply each show their
 * own error dialog.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ContactDeptNodeAdapter;
import com.zensalio.safetygovhn.bean.ContactBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.contact.ContactService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织架构
 *
 */
public class AsyncContactDept extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private ContactDeptNodeAdapter mAdapter;
	private Dialog mDialog;
	/**
	 * Both are sent as request parameters, and mUuid is also the key the parsed list is stored
	 * under in ContactService.
	 */
	private String companyName, mUuid;//查询条件
	public AsyncContactDept(Context mContext,Dialog mDialog,ContactDeptNodeAdapter mAdapter,String companyName,String mUuid) {
		super();
		this.mContext = mContext;
		this.mDialog = mDialog;
		this.companyName = companyName;
		this.mUuid = mUuid;
		this.mAdapter = mAdapter;
	}
	
	@Override
	protected String doInBackground(String... params) {
		   String path = Constant.HOST + "/gov/contact/dept/list.action";
		   Map<String,String> map = new HashMap<String, String>();
		   map.put("userUuid", Constant.User.UUID);
		   map.put("companyName", companyName);
		   map.put("uuid", mUuid);
		   String result = HttpUtil.sendPOSTRequest(path, map);
		   return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Closed before anything else so it goes away on success and on both error paths; a null
		// dialog is skipped.
		if(mDialog != null) mDialog.dismiss();
		if(result != null){
			List<ContactBean> list = JSONUtils.parseArray(result, ContactBean.class);
			if(list != null){
				mAdapter.refreshData(list);
				// Reached only after a successful parse, so a failed request stores nothing.
				ContactService.putData(mUuid, list);
			}else{
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		}else{
			    DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
	
	
}
