/*
 * Fetches one page of list data from an endpoint chosen by the caller and loads it into a list
 * adapter, so one task serves any paged list. doInBackground adds the requested page number to the
 * caller's parameter map and posts it to the server. onPostExecute runs on the UI thread: it
 * closes the progress dialog, ends the pull-to-refresh state, and then either replaces or extends
 * the adapter contents. Rows are parsed into the bean class passed in, and a missing or unreadable
 * reply ends in an error dialog.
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
 * 异步任务-分页获取列表数据
 */
public class AsyncNoticeList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private AdapterBase mAdapter;
	private PullToRefreshListView mPull_refresh_list;
	/**
	 * If the caller passes a map, that same map is reused and gets a "page" entry on every run; if
	 * it is null, doInBackground creates a new one.
	 */
	Map<String, String> mMap;
	private String mUrl;
	private Class mClass;

	public AsyncNoticeList(Context context, Dialog dialog, PageUtils pageUtils,AdapterBase adapter, 
			String url,Map<String, String> map, Class cls,
			PullToRefreshListView pull_refresh_list) {
		mContext = context;
		mDialog = dialog;
		mPageUtils = pageUtils;
		mAdapter = adapter;
		mUrl = url;
		mMap = map;
		mClass = cls;
		mPull_refresh_list = pull_refresh_list;
	}

	@Override
	protected String doInBackground(String... params) {
		
		if(mMap == null){
			mMap = new HashMap<String, String>();
		}

		// onPostExecute reads getToPage() again to choose between refresh and append. For example,
		// page 1 replaces the rows and page 2 appends them, so this value must stay the same while
		// the task runs.
		mMap.put("page", mPageUtils.getToPage() + "");

		String result = HttpUtil.sendPOSTRequest(Constant.HOST+ mUrl, mMap);
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The refresh state is ended before the result is checked, so the spinner stops on success
		// and on every error path.
		mPull_refresh_list.onRefreshComplete();
		if (result != null) {
			try {
				// Any exception thrown while parsing or filling the adapter leads to the same
				// service-return error dialog as a null list.
				List list = JSONUtils
						.parseArray(result, mClass,mPageUtils);
				if (list != null) {
					// 根据页码判定是新数据还是追加数据
					if (mPageUtils.getToPage() == 1) {
						mAdapter.refreshData(list);
					} else {
						mAdapter.appendToList(list);
					}
				} else {
					// 服务器返回异常情况
					DialogUtils.showDialog(mContext,
							R.string.app_serviceReturnError);
				}
			}catch(Exception e){
				// 服务器返回异常情况
				DialogUtils.showDialog(mContext,
						R.string.app_serviceReturnError);
			}
		} else {
			// 访问服务异常
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}

	}
}
