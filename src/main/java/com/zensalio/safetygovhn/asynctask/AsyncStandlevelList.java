/*
 * Loads one page of enterprise grade certificate records, filtered by enterprise name and licence
 * number, into a pull-to-refresh list. The constructor stores the filters, the adapter and a
 * PageUtils shared with the caller. doInBackground posts the filters with the target page off the
 * UI thread. onPostExecute parses the reply into StandLicenseBean items, then refreshes the
 * adapter for page 1 or appends to it for later pages.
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
import com.zensalio.safetygovhn.adapter.StandlevelListAdapter;
import com.zensalio.safetygovhn.bean.StandLicenseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取企业等级证书信息列表
 * 
 */
public class AsyncStandlevelList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private StandlevelListAdapter mAdapter;
	private PageUtils mPageUtils;
	private String entName;
	private String licenseNo;

	public AsyncStandlevelList(PageUtils mPageUtils, Context context,
			PullToRefreshListView listview, Dialog dialog,
			StandlevelListAdapter adapter, String entName, String licenseNo) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = mPageUtils;
		this.entName = entName;
		this.licenseNo = licenseNo;
	}

	@Override
	protected String doInBackground(String... params) {

		// This endpoint is built on HOST_UPDATE rather than HOST, so it goes to whichever server
		// that constant names.
		String path = Constant.HOST_UPDATE + "/gov/standlevel/list.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", entName);
		map.put("licenseNo", licenseNo);

		// The page number is read from the shared PageUtils at send time, so the caller must set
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
		// The dialog and the refresh indicator are stopped before the result checks, so they end
		// whatever the outcome.
		mListView.onRefreshComplete();

		if (result != null) {
			// A null list from parsing is reported as a bad server reply, while a null reply is
			// reported as a service error.
			List<StandLicenseBean> list = JSONUtils.parseArray(result,
					StandLicenseBean.class, mPageUtils);
			if (list != null) {
				// Page 1 replaces all rows, and a higher page adds its rows to those already
				// loaded.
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
