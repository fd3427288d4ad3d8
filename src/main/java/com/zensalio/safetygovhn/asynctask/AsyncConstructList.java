/*
 * Searches construction records one page at a time by enterprise name, record name and number, and
 * shows them in a pull-to-refresh list. doInBackground posts the three filters, the user UUID and
 * the current page to a path under Constant.HOST_UPDATE. onPostExecute closes the dialog and stops
 * the refresh. It then parses the reply into ConstructBean items, with the shared PageUtils handed
 * to the parser. Page 1 replaces the adapter's rows, and later pages are appended. A missing or
 * unreadable reply shows its own error dialog.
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

public class AsyncConstructList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	/**
	 * Set by the caller before each run, then read once for the request and again when choosing to
	 * replace or append.
	 */
	private PageUtils mPageUtils;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private ConstructListAdapter mAdapter;
	/**
	 * The three search filters, each posted under a field name matching the variable.
	 */
	private String entName;
	private String conNo;
	private String conName;

	/**
	 * Filter parameters come in the order entName, conName, conNo, which differs from the field
	 * order above. Callers must follow this signature.
	 */
	public AsyncConstructList(PageUtils pageUtils, Context context, PullToRefreshListView listview,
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
		String path = Constant.HOST_UPDATE + "/gov/construct/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", entName);
		map.put("conName", conName);
		map.put("conNo", conNo);
		// The page number goes as text. The same value decides below whether the rows start over.
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mDialog) {
			mDialog.dismiss();
		}
		mListView.onRefreshComplete();
		if (null != result) {
			List<ConstructBean> list = JSONUtils.parseArray(result, ConstructBean.class, mPageUtils);
			if (null != list) {
				// For example, a search run with toPage 1 shows only its own results, while toPage
				// 2 continues the list below page 1's rows.
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				// A reply that arrives but cannot be read as an array gets this message. No reply
				// at all gets the one below.
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}

	}
}
