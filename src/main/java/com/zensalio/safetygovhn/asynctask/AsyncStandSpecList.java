/*
 * Fetches one page of standards and specifications matching a name into a pull-to-refresh list.
 * The constructor keeps the name filter, the adapter and a PageUtils shared with the caller.
 * doInBackground posts the user UUID, the name and the target page off the UI thread.
 * onPostExecute parses the reply into StandSpecBean items and replaces the adapter's rows for page
 * 1 or appends them for later pages.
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
import com.zensalio.safetygovhn.adapter.StandSpecListAdapter;
import com.zensalio.safetygovhn.bean.StandSpecBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取标准规范列表
 * 
 */
public class AsyncStandSpecList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private StandSpecListAdapter mAdapter;
	private PageUtils mPageUtils;
	private String mStandSpecName;

	public AsyncStandSpecList(PageUtils mPageUtils, Context context,
			PullToRefreshListView listview, Dialog dialog,
			StandSpecListAdapter adapter, String StandSpecName) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = mPageUtils;
		this.mStandSpecName = StandSpecName;
	}

	@Override
	protected String doInBackground(String... params) {

		String path = Constant.HOST + "/gov/standspec/list.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// The parameter key is capitalised exactly as written here, unlike the other keys;
		// changing the spelling changes what the server receives.
		map.put("StandSpecName", mStandSpecName);
		// The page is taken from the shared PageUtils when the request is built, so it must be set
		// before execute.
		map.put("page", mPageUtils.getToPage() + "");

		String result = HttpUtil.sendPOSTRequest(path, map);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Ending the dialog and the refresh animation before any checks means neither stays
		// visible after an error.
		mListView.onRefreshComplete();

		if (result != null) {
			// A null list means the reply could not be turned into items and shows the
			// service-return error message.
			List<StandSpecBean> list = JSONUtils.parseArray(result,
					StandSpecBean.class, mPageUtils);
			if (list != null) {
				// Page 1 resets the adapter, and pages 2 and up are added after the existing rows.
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
