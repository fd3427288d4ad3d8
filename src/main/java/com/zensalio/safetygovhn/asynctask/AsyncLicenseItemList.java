/*
 * Fetches one page of license records on a background thread and loads them into a pull-to-refresh
 * list. The constructor stores the filter values. doInBackground posts those values together with
 * the logged-in user's UUID and the page number taken from mPageUtils. onPostExecute runs on the
 * UI thread: it closes the optional dialog, ends the refresh animation, and then either replaces
 * or extends the adapter's rows. A null response and one that cannot be parsed each show a
 * different error dialog instead.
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
import com.zensalio.safetygovhn.adapter.LicenseListAdapter;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncLicenseItemList extends AsyncTask<String,Integer,String>{

	/**
	 * Shared paging state: its getToPage value picks which page is requested and, once the reply
	 * arrives, whether the list is replaced or appended.
	 */
	private PageUtils mPageUtils;
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private LicenseListAdapter mAdapter;
	
	private String mTypeCode;
	/**
	 * These empty defaults are always overwritten by the constructor, so the values sent are
	 * whatever the caller passes, null included.
	 */
	private String mEntName="";
	private String mLicTypeCode="";
	private String mProDateStart="";
	private String mProDateEnd="";
	private String mAccTypeCode="";

	public AsyncLicenseItemList(PageUtils pageUtils, Context context,
			PullToRefreshListView listview, Dialog dialog,
			LicenseListAdapter adapter, String typeCode,String EntName,String licTypeCode,
			String abnTypeCode,String proDateS,String proDateE) {
		
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		
		mTypeCode = typeCode;
		mEntName = EntName;
		mLicTypeCode = licTypeCode;
		// The abnTypeCode argument is stored here and later sent under the accTypeCode key.
		mAccTypeCode= abnTypeCode;
		mProDateStart = proDateS;
		mProDateEnd =proDateE;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST_UPDATE + "/gov/license/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("typeCode", mTypeCode);
		
		map.put("entName", mEntName);
		map.put("licTypeCode", mLicTypeCode);
		map.put("accTypeCode", mAccTypeCode);
		map.put("proDateStart", mProDateStart);
		map.put("proDateEnd", mProDateEnd);
		
		// The page is read when the request is built, so the caller must set the target page in
		// mPageUtils before calling execute().
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null)
			mDialog.dismiss();

		mListView.onRefreshComplete();

		if (result != null) {
			List<LicenseBean> list = JSONUtils.parseArray(result,
					LicenseBean.class, mPageUtils);
			if (list != null) {
				// Page 1 means a fresh query or a pull-down refresh, so the old rows are replaced.
				// Any other page is a load-more and is appended; for example, a getToPage of 3
				// adds the parsed items after the existing ones.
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
