/*
 * Loads the list of documents tied to one check record and replaces the adapter's contents with
 * it. The id given to the constructor is posted with the user's UUID. The reply is parsed into
 * DocumentBean items on the UI thread after the loading dialog is closed. A failed request and an
 * unparseable reply each show a different error dialog, and the adapter is left unchanged in both
 * cases.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.RdcheckDoclistAdapter;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功                       能：企业隐患台账确认异步获取隐患文书清单
 */
public class AsyncRdcheckDoclist extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private RdcheckDoclistAdapter mAdapter;
	private String mCheckUuid;
	
	
	/**
	 * The covId argument becomes mCheckUuid and is sent as checkUuid.
	 */
	public AsyncRdcheckDoclist(Context context, Dialog dialog,
			RdcheckDoclistAdapter adapter, String covId) {
		super();
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mCheckUuid = covId;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST
				+ "/gov/rdcheck/doclist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mCheckUuid);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Closing the dialog comes first, so it goes away on every outcome.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		
		if (result != null) {
			List<DocumentBean> list = JSONUtils.parseArray(result, DocumentBean.class);
			if (list != null) {
				mAdapter.refreshData(list);
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
