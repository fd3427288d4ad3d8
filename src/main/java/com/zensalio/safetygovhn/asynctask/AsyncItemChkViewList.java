/*
 * Requests the same itemcklist.action endpoint with the same userUuid, checkUuid and page
 * parameters as AsyncItemChkList, but feeds the items into an ItemChkViewListAdapter. A page
 * number of 1 replaces the adapter's data and any other page appends. The dialog and refresh
 * indicator are cleared before the reply is examined.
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
import com.zensalio.safetygovhn.adapter.ItemChkViewListAdapter;
import com.zensalio.safetygovhn.bean.CheckItemBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncItemChkViewList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private PullToRefreshListView mListView;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private String mCheckUuid;
	
	
	/**
	 * Only the adapter type differs from the list task above; both adapters receive the same
	 * CheckItemBean list.
	 */
	private ItemChkViewListAdapter mAdapter;

	public AsyncItemChkViewList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, ItemChkViewListAdapter adapter, String checkUuid) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		mCheckUuid = checkUuid;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/itemcheck/itemcklist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mCheckUuid);
		// The page is concatenated with "" to turn the int into its decimal string, because the
		// request map holds only strings.
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The list view is not null-checked, so callers must always pass one, unlike the optional
		// dialog.
		mListView.onRefreshComplete();

		if (result != null) {
			// parseArray also receives mPageUtils; a null return counts as a malformed reply and
			// is reported separately from a missing one.
			List<CheckItemBean> list = JSONUtils.parseArray(result, CheckItemBean.class, mPageUtils);
			if (list != null) {
				// Page 1 means a fresh load, so refreshData drops earlier rows, and page 2 or
				// later keeps them and adds the new ones at the end.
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
