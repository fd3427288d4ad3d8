/*
 * Loads the notice list page by page into a pull-to-refresh list. doInBackground posts the
 * logged-in user's UUID and the page taken from mPageUtils. onPostExecute runs on the UI thread:
 * it closes the optional progress dialog, stops the refresh indicator, and then either replaces or
 * appends the adapter's rows. A missing response and an unparseable one show different error
 * dialogs.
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
import com.zensalio.safetygovhn.adapter.NoticeAdapter;
import com.zensalio.safetygovhn.bean.NoticeBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncNotice extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mPull_refresh_list;
	private PageUtils mPageUtils;
	private NoticeAdapter mAdapter;
	
	public AsyncNotice(Context context, PullToRefreshListView Pull_refresh_list, Dialog dialog, NoticeAdapter adapter, PageUtils pageutils) {
		mContext = context;
		mPageUtils = pageutils;
		mPull_refresh_list = Pull_refresh_list;
		mDialog = dialog;
		mAdapter = adapter;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/notice/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null)
			mDialog.dismiss();

		// The dialog may be null, but the list view is always used here and must not be null.
		mPull_refresh_list.onRefreshComplete();

		if (result != null) {
			List<NoticeBean> list = JSONUtils.parseArray(result,
					NoticeBean.class, mPageUtils);
			if (list != null) {
				// On page 1 the adapter is reset, so a refresh discards earlier pages. From page 2
				// onward, the new notices are added after the existing ones.
				if(mPageUtils.getToPage()==1)
					mAdapter.refreshData(list);
				else
					mAdapter.appendToList(list);
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
