/*
 * Fetches a list of RegmatBean records for the current user and company and shows them in a
 * pull-to-refresh list. No page number is sent, and every successful load replaces the adapter's
 * contents.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckSelectregmatListAdapter;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncItemChkmatList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private PullToRefreshListView mListView;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	
	private CheckSelectregmatListAdapter mAdapter;

	/**
	 * Unlike the other list tasks, the Context comes before PageUtils in this constructor's
	 * parameters.
	 */
	public AsyncItemChkmatList(Context context, PageUtils pageUtils, PullToRefreshListView listview, Dialog dialog, CheckSelectregmatListAdapter adapter) {
		mAdapter = adapter;
		mPageUtils = pageUtils;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/check/selectregmat.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// The request is scoped by the static company id as well as the user id, and both are read
		// when the task runs.
		map.put("companyUuid", Constant.User.COMPANY_ID);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The refresh indicator is stopped before the result is checked so it never stays spinning
		// after a failure.
		mListView.onRefreshComplete();

		if (result != null) {
			// PageUtils is still passed to the parser although no page was requested.
			List<RegmatBean> list = JSONUtils.parseArray(result, RegmatBean.class, mPageUtils);
			if (list != null) {
				// There is no page-1 test here, so a second load shows only the newest reply and
				// never appends to the first.
				mAdapter.refreshData(list);
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
