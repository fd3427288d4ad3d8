/*
 * Searches law entries by title and shows one page of them in a pull-to-refresh list. The title is
 * fixed per task, and the page number comes from the shared PageUtils. Page 1 replaces the list
 * and later pages are appended.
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
import com.zensalio.safetygovhn.adapter.LawListAdapter;
import com.zensalio.safetygovhn.bean.LawBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncLawList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private PullToRefreshListView mListView;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private String mTitle;
	
	private LawListAdapter mAdapter;

	public AsyncLawList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, LawListAdapter adapter, String title) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		// Each search needs a new task, because an AsyncTask instance can be executed only once.
		mTitle = title;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/other/law/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// The title is sent unchanged, so any matching rules belong to the endpoint.
		map.put("title", mTitle);
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// This runs before the result is checked, so the pull-to-refresh indicator stops on
		// success and on failure alike.
		mListView.onRefreshComplete();

		if (result != null) {
			// A reply that cannot be parsed yields null and shows app_serviceReturnError; a
			// missing reply shows app_serviceError.
			List<LawBean> list = JSONUtils.parseArray(result, LawBean.class, mPageUtils);
			if (list != null) {
				// For example, the first search loads page 1 and replaces the list, and scrolling
				// on to page 2 appends those rows beneath it.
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
