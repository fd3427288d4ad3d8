/*
 * Loads one page of occupational-disease records that match a filter and shows them in an
 * OccdDiseasetListAdapter. The constructor keeps the filter values: enterprise name, district id,
 * report type and a report date range. doInBackground sends these with the logged-in user's id and
 * the current page number as a POST form. onPostExecute runs on the UI thread. It closes the
 * dialog and ends pull-to-refresh, then replaces the adapter data for page 1 or appends it for any
 * later page. A null response shows a service error dialog, and a reply that parses to a null list
 * shows a return error dialog.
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
import com.zensalio.safetygovhn.adapter.OccdDiseasetListAdapter;
import com.zensalio.safetygovhn.bean.OccdDiseaseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职业病信息列表异步任务
 * 
 */
public class AsyncOccdDiseasetList extends AsyncTask<String, Integer, String> {

	private OccdDiseasetListAdapter mAdapter;
	private Context mContext;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	/**
	 * The constructor always overwrites these "" defaults, so a null argument is stored as null
	 * rather than as an empty string.
	 */
	private String mEntName = "";
	private String mBusiDistId = "";
	private String mReportType = "";
	private String mReportDateS = "";
	private String mReportDateE = "";

	public AsyncOccdDiseasetList(PageUtils pageUtils, Context context,
			PullToRefreshListView listview, Dialog dialog,
			OccdDiseasetListAdapter adapter,
			String entname, String busidistid, String reportType, String reportDateS, String reportDateE) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = pageUtils;
		this.mEntName = entname;
		this.mBusiDistId = busidistid;
		this.mReportType = reportType;
		this.mReportDateS = reportDateS;
		this.mReportDateE = reportDateE;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/occdh/diseasetlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		map.put("busiDistId", mBusiDistId);
		map.put("reportType", mReportType);
		map.put("reportDateS", mReportDateS);
		map.put("reportDateE", mReportDateE);
		// The page number is sent as decimal text. For example, getToPage() returning 3 is sent as
		// "3", and because 3 is not 1 the parsed rows are appended later.
		map.put("page", mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// This runs before the result is checked, so the refresh indicator stops on both the
		// success and the error paths.
		mListView.onRefreshComplete();
		if (result != null) {
			// A null list from parsing counts as a malformed server reply and is not treated as an
			// empty page.
			List<OccdDiseaseBean> list = JSONUtils.parseArray(result,OccdDiseaseBean.class,mPageUtils);
			if (list != null) {
				// 根据页码判定是新数据还是追加数据
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				// 服务器返回异常情况
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			// 访问服务异常
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
}
