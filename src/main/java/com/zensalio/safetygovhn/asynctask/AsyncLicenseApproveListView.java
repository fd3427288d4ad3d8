/*
 * Loads the approval records of one license application and shows them through a
 * ProcessNodeAdapter. No progress dialog or pull-to-refresh view is involved, so the UI shows
 * nothing while the request is running. Each successful load replaces the adapter's contents.
 */
package com.zensalio.safetygovhn.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ProcessNodeAdapter;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncLicenseApproveListView extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private LicenseBean mBean;
	
	private ProcessNodeAdapter mAdapter;

	public AsyncLicenseApproveListView(Context context, ProcessNodeAdapter adapter, LicenseBean bean) {
		mContext = context;
		mAdapter = adapter;
		mBean = bean;
	}

	@Override
	protected String doInBackground(String... params) {
		// This endpoint is on HOST_UPDATE, not the HOST used by the list tasks above.
		String path = Constant.HOST_UPDATE + "/gov/license/approve/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("licApplyUuid", mBean.getLicApplyUuid());
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			// This parseArray call takes no PageUtils because the records are not paged, and a
			// null return shows app_serviceReturnError.
			List<ApprovedBean> list = JSONUtils.parseArray(result, ApprovedBean.class);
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
