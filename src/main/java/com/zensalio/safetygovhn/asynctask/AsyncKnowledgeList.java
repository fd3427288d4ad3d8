/*
 * Searches the knowledge entries with optional publish-time bounds, a title and a file-type code,
 * and pages the matches into a pull-to-refresh list. The filter strings are fixed at construction,
 * while the page number is taken from the shared PageUtils each time the task runs. Page 1
 * replaces the adapter's rows and later pages append.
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
import com.zensalio.safetygovhn.adapter.AccrescueKnowledgeListAdapter;
import com.zensalio.safetygovhn.bean.AccKnowledgeBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncKnowledgeList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private PullToRefreshListView mListView;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	
	private String mPublishTimeStart;
	private String mPublishTimeEnd;
	private String mTitle;
	private String mFileTypeCode;
	
	private AccrescueKnowledgeListAdapter mAdapter;

	/**
	 * The parameters use the same names as the fields, which is why the body assigns them through
	 * this.
	 */
	public AsyncKnowledgeList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, AccrescueKnowledgeListAdapter adapter, String mPublishTimeStart, String mPublishTimeEnd, String mTitle, String mFileTypeCode) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		this.mPublishTimeStart = mPublishTimeStart;
		this.mPublishTimeEnd = mPublishTimeEnd;
		this.mTitle = mTitle;
		this.mFileTypeCode = mFileTypeCode;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/accrescue/knowledgelist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// Each filter is put into the map exactly as given, with no trimming or range check, so
		// the caller must format the time bounds the way the endpoint expects.
		map.put("publishTimeStart", mPublishTimeStart);
		map.put("publishTimeEnd", mPublishTimeEnd);
		map.put("title", mTitle);
		map.put("fileTypeCode", mFileTypeCode);
		// Changing the page in PageUtils before execute() selects which slice of the filtered
		// results comes back.
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The refresh indicator is cleared before any error dialog so the list does not stay in
		// its loading state.
		mListView.onRefreshComplete();

		if (result != null) {
			// A null parse result means the reply was not in the expected shape, which shows
			// app_serviceReturnError.
			List<AccKnowledgeBean> list = JSONUtils.parseArray(result, AccKnowledgeBean.class, mPageUtils);
			if (list != null) {
				// With page 1 the previous search's rows are discarded, so a new filter does not
				// mix its results with the old ones.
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
