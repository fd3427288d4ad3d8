/*
 * Fetches the contacts under one directory node and shows them in a ContactPersonNodeAdapter. The
 * background step posts the current user's UUID, a user-name filter and the node UUID to the
 * person-list endpoint. On the UI thread the result closes the optional dialog. A parseable reply
 * refreshes the adapter and is stored in ContactService under the node UUID. A null reply and an
 * unparseable reply each raise a different error dialog.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ContactPersonNodeAdapter;
import com.zensalio.safetygovhn.bean.ContactBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.contact.ContactService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人
 *
 */
public class AsyncContactPerson extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private ContactPersonNodeAdapter mAdapter;
	private Dialog mDialog;
	/**
	 * Sent as the userName and uuid parameters; mUuid also keys the stored list.
	 */
	private String userName,  mUuid;//查询条件
	public AsyncContactPerson(Context mContext,Dialog mDialog,ContactPersonNodeAdapter mAdapter,String userName,String mUuid) {
		super();
		this.mContext = mContext;
		this.mDialog = mDialog;
		this.userName = userName;
		this.mUuid = mUuid;
		this.mAdapter = mAdapter;
	}
	@Override
	protected String doInBackground(String... params) {
			String path = Constant.HOST + "/gov/contact/person/list.action";
			Map<String,String> map = new HashMap<String, String>();
			map.put("userUuid", Constant.User.UUID);
			map.put("userName", userName);
			map.put("uuid", mUuid);
			String result = HttpUtil.sendPOSTRequest(path, map);
			return result;
	}
	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null) mDialog.dismiss();
		if(result != null){
			List<ContactBean> list = JSONUtils.parseArray(result, ContactBean.class);
			if(list != null){
				mAdapter.refreshData(list);
				// Runs only when parsing succeeded, so ContactService never receives a list from a
				// failed request.
				ContactService.putData(mUuid, list);
			}else{
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		}else{
			    DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
	
	
}
