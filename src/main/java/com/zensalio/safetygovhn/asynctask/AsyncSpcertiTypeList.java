/*
 * Loads one page of expert records filtered by name, post type, industry and an extra type value
 * into a pull-to-refresh list. The constructor stores these filters together with the adapter and
 * a PageUtils shared with the caller. doInBackground posts them to the type-list endpoint with the
 * target page off the UI thread. onPostExecute parses the reply into ExpertInfoBean items, then
 * replaces or appends adapter rows according to the requested page.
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
 * 按类型获取专家信息列表
 * 
 */
public class AsyncSpcertiTypeList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private SpcertiListAdapter mAdapter;
	private PageUtils mPageUtils;
	private String expName;
	private String postType;
	private String industry;
	private String type;

	public AsyncSpcertiTypeList(PageUtils mPageUtils, Context context,
			PullToRefreshListView listview, Dialog dialog,
			SpcertiListAdapter adapter, String expName, String postType,
			String industry, String type) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = mPageUtils;
		this.expName = expName;
		this.postType = postType;
		this.industry = industry;
		this.type = type;
	}

	@Override
	protected String doInBackground(String... params) {

		String path = Constant.HOST + "/gov/other/expertinfo/typelist.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("expName", expName);
		map.put("postType", postType);
		map.put("industry", industry);
		// type is passed through exactly as the caller gave it, alongside the same filters that
		// the plain expert list sends.
		map.put("type", type);
		// The page is read from the shared PageUtils when the request is built, so the caller sets
		// it before execute.
		map.put("page", mPageUtils.getToPage() + "");

		String result = HttpUtil.sendPOSTRequest(path, map);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The dialog and the pull-to-refresh indicator are stopped first, so they end on success,
		// on a parse failure and on a missing reply.
		mListView.onRefreshComplete();

		if (result != null) {
			// A null return from parsing is treated as an unusable server reply.
			List<ExpertInfoBean> list = JSONUtils.parseArray(result,
					ExpertInfoBean.class, mPageUtils);
			if (list != null) {
				// Page 1 replaces the list contents, while any higher page appends, which builds
				// up the list as the user scrolls.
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
