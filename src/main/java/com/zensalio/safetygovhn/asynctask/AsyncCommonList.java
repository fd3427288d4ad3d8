/*
 * Runs any paged list request. The caller supplies the path, extra form fields, the bean class to
 * parse into and the adapter to fill. The page number is added to the field map, and the path is
 * joined to Constant.HOST_UPDATE. The reply is parsed with the same PageUtils object, and the
 * adapter rows are then replaced on page 1 or appended on later pages. A missing or unreadable
 * reply shows an error dialog and leaves the rows as they were.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用异步请求
 */
public class AsyncCommonList extends AsyncTask<String, Integer, String>{

	private Context mContext;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private AdapterBase mAdapter;
	private String mUrl;
	private Map<String, String> mMap;
	/**
	 * A raw Class, so the list parsed from it is unchecked, and the adapter receives items of
	 * exactly this type.
	 */
	private Class mClazz;
	private PullToRefreshListView mPull_refresh_list;

	public AsyncCommonList( Context mContext,
											Dialog mDialog,
											PageUtils pageUtils, 
											AdapterBase adapterBase,
											String url,
											Map<String, String> map,
											Class clazz,
											PullToRefreshListView pull_refresh_list) {
		this.mContext = mContext;
		this.mDialog = mDialog;
		this.mPageUtils = pageUtils;
		this.mAdapter = adapterBase;
		mUrl = url;
		// The caller's map object is stored as given, so the "page" entry written later also
		// appears in the caller's own map.
		mMap = map;
		mClazz = clazz;
		mPull_refresh_list = pull_refresh_list;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// With no map given, only the page number is sent.
		if (mMap == null) {
			mMap = new HashMap<String, String>();
		}
		mMap.put("page", mPageUtils.getToPage() + "");
		// mUrl is joined to the host with no separator added, so it needs its own leading slash.
		String result = HttpUtil.sendPOSTRequest(Constant.HOST_UPDATE + mUrl, mMap);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (null != mDialog) {
			mDialog.dismiss();
		}
		mPull_refresh_list.onRefreshComplete();
		if (null != result) {
			List list = JSONUtils.parseArray(result, mClazz, mPageUtils);
			if (null != list) {
				// For example, toPage 1 clears old rows and shows this page, while toPage 4
				// appends its rows to those already shown.
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			}else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		}else{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
	
	

}
