/*
 * Loads one page of the supervision check ledger for a table name into a SupcheckAdapter.
 * doInBackground runs on a worker thread and posts the table name, the page from mPageUtils and
 * the user id. onPostExecute runs on the UI thread: it closes the dialog, ends the pull-to-refresh
 * state, then replaces or extends the adapter rows. If the response is null, or cannot be parsed,
 * it shows a dialog instead.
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
import com.zensalio.safetygovhn.adapter.SupcheckAdapter;
import com.zensalio.safetygovhn.bean.CheckTabBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;

/**
 * 异步访问督察单检查台账
 *
 */
public class AsyncSupcheckList extends AsyncTask<String, Integer, String> {

	/**
	 * The caller shares this object. Its getToPage value picks the page to request, and it also
	 * decides how the rows are applied.
	 */
	private PageUtils mPageUtils;
	private SupcheckAdapter mAdapter;
	private Context mContext;
	private String tabName;
	private Dialog mDialog;
	private PullToRefreshListView mPull_refresh_list;

	/**
	 * @param mContext
	 * @param mPageUtils
	 * @param mAdapter
	 */
	public AsyncSupcheckList(Context mContext, PageUtils mPageUtils, SupcheckAdapter mAdapter, Dialog dialog,
							 PullToRefreshListView pull_refresh_list, String mLawName) {
		this.mContext = mContext;
		this.mPageUtils = mPageUtils;
		this.mAdapter = mAdapter;
		// The mLawName argument is what gets sent as the tabName parameter.
		this.tabName = mLawName;
		this.mDialog = dialog;
		this.mPull_refresh_list = pull_refresh_list;
	}


	@Override
	protected String doInBackground(String... params) {
		String mUrl = "/gov/supcheck/tablist.action";
		HashMap<String, String> mMap = new HashMap<String, String>();
		mMap.put("tabName", tabName);
		mMap.put("page", mPageUtils.getToPage()+"");
		mMap.put("userUuid", Constant.User.UUID);
		String result = HttpUtil.sendPOSTRequest(Constant.HOST_UPDATE+mUrl, mMap);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) mDialog.dismiss();
		// This runs before the result is checked, so the spinner stops after both success and
		// failure. The list view has no null check, so it must be non-null.
		mPull_refresh_list.onRefreshComplete();
		if (result!=null) {
			//解析数据
			List<CheckTabBean> list = JSONUtils.parseArray(result, CheckTabBean.class, mPageUtils);
			if (list!=null) {
				// This is read after parseArray has been handed mPageUtils. A value of 1 replaces
				// all rows; any other value, such as 3, appends to them.
				if (mPageUtils.getToPage()==1) { //第一页
					mAdapter.refreshData(list);
				}else{//翻页
					mAdapter.appendToList(list);
				}
			}else {
				// A response arrived but parsing gave null, so a server-return error is shown
				// rather than a connection error.
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		}else {
			//请求没有返回数据时提示用户
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
