/*
 * Fetches the users who can be chosen as approvers and fills the approver selection list with
 * them. The request sends the user's UUID and a fixed department id, so every call asks for the
 * same department whoever makes it. onPostExecute closes the dialog, stops the pull-to-refresh and
 * replaces the adapter's data. There is no paging, so each refresh reloads the whole list.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ApproverSelectAdapter;
import com.zensalio.safetygovhn.bean.ApproverBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功                       能：选择用户列表异步请求
 */
public class AsyncProfessionSelectusersList extends AsyncTask<String, android.R.integer, String> {
	private Context mContext;
	private Dialog mDialog;
    private ApproverSelectAdapter mApproverAdapter;
    private PullToRefreshListView mListView;
    public AsyncProfessionSelectusersList(Context context, PullToRefreshListView listview,Dialog dialog,
			ApproverSelectAdapter adapter){
		this.mApproverAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
    }
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/procession/selectuser.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// The department id is a constant here, not taken from the constructor or from the
		// logged-in user.
		map.put("deptId", "DEPT0000000000000000000000900004");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Stops the refresh animation before checking the result, so it ends on every path.
		mListView.onRefreshComplete();
		if (result != null) {
			List<ApproverBean> list = JSONUtils.parseArray(result, ApproverBean.class);
			if (list != null) {
				// Replaces rather than appends, since no page number is sent and each reply stands
				// for the full list.
				mApproverAdapter.refreshData(list);
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
