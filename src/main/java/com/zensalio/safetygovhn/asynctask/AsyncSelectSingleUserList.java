/*
 * Fetches one page of people for a single-person picker from the server and shows them in a
 * pull-to-refresh list. The constructor captures every request input. doInBackground runs off the
 * UI thread and posts the current user's UUID, the name filter and the target page, which it reads
 * from a PageUtils shared with the caller. onPostExecute runs on the UI thread, parses the reply
 * into UserBean items, and either replaces or extends the adapter's rows depending on whether page
 * 1 was requested.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.commons.select.adapter.SelectMultiUserAdapter;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取人员列表
 * 
 */
public class AsyncSelectSingleUserList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private SelectMultiUserAdapter mAdapter;
	private PageUtils mPageUtils;
	private String mUserCName;
	private boolean isSelectCard;
	private String type = "";

	public AsyncSelectSingleUserList(Context context,
			PullToRefreshListView listview, Dialog dialog,
			SelectMultiUserAdapter adapter, PageUtils pageUtils,
			String userCName, boolean isselectcard, boolean allOrCurorg) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = pageUtils;
		this.mUserCName = userCName;
		this.isSelectCard = isselectcard;
		// allOrCurorg true becomes "1" and false becomes "0".
		this.type = allOrCurorg ? "1" : "0";
	}

	@Override
	protected String doInBackground(String... params) {

		String path = Constant.HOST + "/gov/check/selectpsnsingle.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("userName", mUserCName);
		// The page number is read from the shared PageUtils when the request is built, so the
		// caller must set the target page before calling execute.
		map.put("page", mPageUtils.getToPage() + "");

		String result = HttpUtil.sendPOSTRequest(path, map);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The progress dialog and the refresh indicator are stopped before the result is checked,
		// so they end on every outcome, success or error.
		mListView.onRefreshComplete();

		if (result != null) {
			List<UserBean> list = JSONUtils.parseArray(result, UserBean.class,
					mPageUtils);
			if (list != null) {
				// Page 1 replaces the rows, as after a new search or a pull-down. Any later page
				// is appended, so toPage 3 adds its rows below those from pages 1 and 2.
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
