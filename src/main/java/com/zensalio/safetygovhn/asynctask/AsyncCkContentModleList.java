/*
 * Fetches the content entries that match a check type and item for one check and shows them
 * through an adapter. Four form fields are posted on a worker thread. On the UI thread the dialog
 * is closed, and the JSON reply is parsed into CkContentBean items that replace the adapter's
 * data. No list view is held here, so there is no refresh indicator to stop.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CkContentModleListAdapter;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncCkContentModleList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	/**
	 * checkType and checkItem narrow which entries the server returns. Both go into the form
	 * unchanged, null included.
	 */
	private String mCheckType;
	private String mCheckItem;
	private String mCheckUuid;
	private Dialog mDialog;
	private CkContentModleListAdapter mAdapter;

	public AsyncCkContentModleList(Context context, Dialog dialog,
			CkContentModleListAdapter adapter, String checktype, String checkitem, String checkuuid) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mCheckType = checktype;
		mCheckItem = checkitem;
		mCheckUuid = checkuuid;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/check/contentmoldelist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mCheckUuid);
		map.put("checkType", mCheckType);
		map.put("checkItem", mCheckItem);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mDialog) {
			mDialog.dismiss();
		}
		if (null != result) {
			// A null list means the reply could not be read as an array. That case gets its own
			// message, separate from the no-reply case below.
			List<CkContentBean> list = JSONUtils.parseArray(result, CkContentBean.class);
			if (null != list) {
				// The adapter's rows are replaced, not extended, since no paging is involved.
				mAdapter.refreshData(list);
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}

	}
}
