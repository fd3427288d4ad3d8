/*
 * Fetches the document list of a single check, keyed by check uuid, from the doclist action and
 * shows it through the adapter. Everything loads in one request with no paging, so each successful
 * parse replaces the adapter's rows.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.TdcheckDoclistAdapter;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncTdcheckDoclist extends AsyncTask<String, Integer, String> {
	
	private Context mContext;
	private Dialog mDialog;
	private TdcheckDoclistAdapter mAdapter;
	private String mCheckUuid;
	
	public AsyncTdcheckDoclist(Context context,
			Dialog dialog, TdcheckDoclistAdapter adapter, String checkuuid) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mCheckUuid = checkuuid;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/rdcheck/doclist.action";
		Map<String, String> map = new HashMap<String,String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mCheckUuid);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			List<DocumentBean> list = JSONUtils.parseArray(result,
					DocumentBean.class);
			if (list != null) {
				// With no page state, a parsed list always replaces the current rows rather than
				// appending.
				mAdapter.refreshData(list);
			} else {
				// Reached when a response arrived but could not be parsed into DocumentBean items;
				// the list keeps its old rows.
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
