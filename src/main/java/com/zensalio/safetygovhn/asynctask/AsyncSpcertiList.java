/*
 * Loads one page of expert records matching a name, post type and industry filter into a
 * pull-to-refresh list. The constructor stores the filters, the adapter and a PageUtils shared
 * with the caller. doInBackground posts these with the target page off the UI thread.
 * onPostExecute parses the reply into ExpertInfoBean items, then replaces the adapter's data for
 * page 1 or appends to it for any later page.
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
import com.zensalio.safetygovhn.adapter.SpcertiListAdapter;
import com.zensalio.safetygovhn.bean.ExpertInfoBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取专家信息列表
 * 
 */
public class AsyncSpcertiList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private SpcertiListAdapter mAdapter;
	private PageUtils mPageUtils;
	private String expName;
	private String postType;
	private String industry;

	public AsyncSpcertiList(PageUtils mPageUtils, Context context,
			PullToRefreshListView listview, Dialog dialog,
			SpcertiListAdapter adapter, String expName, String postType,
			String industry) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = mPageUtils;
		this.expName = expName;
		this.postType = postType;
		this.industry = industry;
	}

	@Override
	protected String doInBackground(String... params) {

		String path = Constant.HOST + "/gov/other/expertinfo/list.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("expName", expName);
		map.put("postType", postType);
		map.put("industry", industry);
		// The page comes from the shared PageUtils at the moment the request is built, so it must
		// be set before execute.
		map.put("page", mPageUtils.getToPage() + "");

		String result = HttpUtil.sendPOSTRequest(path, map);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Stopping the dialog and the refresh animation before the result checks ensures they end
		// even when the request fails.
		mListView.onRefreshComplete();

		if (result != null) {
			// A null list from parsing counts as a bad server reply and shows a different message
			// than a missing reply does.
			List<ExpertInfoBean> list = JSONUtils.parseArray(result,
					ExpertInfoBean.class, mPageUtils);
			if (list != null) {
				// Requesting page 1 discards the old rows; page 2 or higher adds the new rows
				// below the ones already shown.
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
