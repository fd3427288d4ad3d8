/*
 * Lists construction records by type, paged and filtered by enterprise name, record name and
 * number, into a pull-to-refresh list. The request goes to a path under Constant.HOST and carries
 * the user UUID, the three filters and the page number from PageUtils. On the UI thread the dialog
 * and refresh indicator stop first. The reply is then parsed into ConstructBean items, and the
 * shared PageUtils decides whether they replace the adapter's rows on page 1 or are appended on
 * later pages.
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
import com.zensalio.safetygovhn.adapter.ConstructListAdapter;
import com.zensalio.safetygovhn.bean.ConstructBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncConstructTypeList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	/**
	 * Owned by the caller, who moves it between pages. It is read before the request and again
	 * after the reply.
	 */
	private PageUtils mPageUtils;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private ConstructListAdapter mAdapter;
	/**
	 * Search filters posted under the names entName, conNo and conName.
	 */
	private String entName;
	private String conNo;
	private String conName;

	/**
	 * Parameters run entName, conName, conNo, so a caller passing them in field-declaration order
	 * would swap the name and number filters.
	 */
	public AsyncConstructTypeList(PageUtils pageUtils, Context context, PullToRefreshListView listview,
			Dialog dialog, ConstructListAdapter adapter , String entName, String conName, String conNo) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		this.entName = entName;
		this.conName = conName;
		this.conNo = conNo;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/construct/typelist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", entName);
		map.put("conName", conName);
		map.put("conNo", conNo);
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mDialog) {
			mDialog.dismiss();
		}
		// Placed before the checks so that no outcome leaves the refresh indicator running.
		mListView.onRefreshComplete();
		if (null != result) {
			List<ConstructBean> list = JSONUtils.parseArray(result, ConstructBean.class, mPageUtils);
			if (null != list) {
				// For example, toPage 1 swaps in this page alone, while toPage 5 adds its rows
				// after pages 1 to 4.
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			// A null reply is treated as a failed call, and the adapter is left unchanged.
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}

	}
}
