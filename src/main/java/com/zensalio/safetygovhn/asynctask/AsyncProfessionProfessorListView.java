/*
 * Loads the expert list for one activity and replaces the adapter's contents with it. The id
 * passed to the constructor is posted together with the user's UUID, and the reply is parsed into
 * ProfessorBean items on the UI thread. There is no paging or loading dialog, and a failed request
 * and an unparseable reply each show their own error dialog.
 */
package com.zensalio.safetygovhn.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ProfessorListAdapter;
import com.zensalio.safetygovhn.bean.ProfessorBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功                       能：专家列表异步加载  
 */
public class AsyncProfessionProfessorListView extends AsyncTask<String, Integer, String> {

	private Context mContext;	
	private ProfessorListAdapter mAdapter;
	private String applyUuid;
	
	public AsyncProfessionProfessorListView(Context context,ProfessorListAdapter adapter,String applyuuid){
		this.mContext = context;
		this.mAdapter = adapter;
		this.applyUuid = applyuuid;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/profession/professor/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// The constructor's applyuuid value is sent under the field name activeId.
		map.put("activeId", applyUuid);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		
		if (result != null) {
			List<ProfessorBean> list = JSONUtils.parseArray(result, ProfessorBean.class);
			// A null list means the reply arrived but could not be parsed, so the bad-return
			// dialog is shown rather than the service-error one.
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
