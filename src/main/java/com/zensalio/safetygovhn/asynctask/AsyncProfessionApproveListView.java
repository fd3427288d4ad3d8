/*
 * Loads the approval progress nodes for one application and puts them into the adapter, replacing
 * what it showed. The request carries the user's UUID and the application id. The response is
 * parsed into ApprovedBean items on the UI thread. No dialog or paging is involved, so every call
 * reloads the whole list.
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
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功                       能：审批进度异步加载  
 */
public class AsyncProfessionApproveListView extends AsyncTask<String, Integer, String> {

	private Context mContext;	
	private ProcessNodeAdapter mAdapter;
	private String applyUuid;
	
	public AsyncProfessionApproveListView(Context context,ProcessNodeAdapter adapter,String applyuuid){
		this.mContext = context;
		this.mAdapter = adapter;
		this.applyUuid = applyuuid;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/profession/approve/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// The id from the constructor goes out under the field name proApplyUuid.
		map.put("proApplyUuid", applyUuid);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		
		if (result != null) {
			List<ApprovedBean> list = JSONUtils.parseArray(result, ApprovedBean.class);
			// A null list means the response could not be parsed and shows the bad-return dialog,
			// unlike a null response, which means the request itself failed.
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
