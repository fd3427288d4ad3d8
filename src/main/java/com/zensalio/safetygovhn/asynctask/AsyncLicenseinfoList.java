/*
 * Searches license information by enterprise name and license number, one page at a time, and
 * fills a pull-to-refresh list with the results. doInBackground builds the POST body from the two
 * search terms, the logged-in user's UUID and the page from mPageUtils. onPostExecute runs on the
 * UI thread: it dismisses the optional dialog, stops the refresh indicator, then replaces the
 * adapter's rows for page 1 or appends them for later pages.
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
import com.zensalio.safetygovhn.adapter.LicenseinfoListAdapter;
import com.zensalio.safetygovhn.bean.LicenseInfoBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncLicenseinfoList extends AsyncTask<String,Integer,String>{

	private PageUtils mPageUtils;
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private LicenseinfoListAdapter mAdapter;
	private String entName;
	private String licenseNo;

	public AsyncLicenseinfoList(PageUtils pageUtils, Context context,
			PullToRefreshListView listview, Dialog dialog,
			LicenseinfoListAdapter adapter, String entName, String licenseNo) {
		
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		this.entName = entName;
		this.licenseNo = licenseNo;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST_UPDATE + "/gov/licenseinfo/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", entName);
		map.put("licenseNo", licenseNo);
		// The page is read at request time, so the caller must set the target page before
		// execute().
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null)
			mDialog.dismiss();

		mListView.onRefreshComplete();

		// A null result is treated as a service failure. A non-null result that parseArray cannot
		// turn into a list is reported as a bad server reply.
		if (result != null) {
			List<LicenseInfoBean> list = JSONUtils.parseArray(result,
					LicenseInfoBean.class, mPageUtils);
			if (list != null) {
				// For example, a getToPage of 1 discards the previous rows, while 2 keeps them and
				// adds the new page below.
				if (mPageUtils.getToPage() == 1)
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
