/*
 * Fetches one page of hazard records from the jdlist endpoint and shows them in a pull-to-refresh
 * list. The records are filtered by enterprise name, gpLevel, check-date range, rectification
 * status and type. The filters are fixed in the constructor, so a new set of filters means a new
 * task. The POST runs on the worker thread. On the main thread the optional dialog is closed, the
 * refresh is stopped, and the parsed rows replace or extend the adapter's data, depending on the
 * page in the shared PageUtils.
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
import com.zensalio.safetygovhn.adapter.AccrescueHdJdListAdapter;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncHdjbList extends AsyncTask<String, Integer, String>{

	private AccrescueHdJdListAdapter mAdapter;

	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;

	private String mEntName;
	private String mGpLevel;
	private String mCheckDateS;
	private String mCheckDateE;
	private String mRectStatusCode;
	private String type;

	public AsyncHdjbList(PageUtils pageUtils ,Context context, PullToRefreshListView listview, Dialog dialog,
							AccrescueHdJdListAdapter adapter, String entName, String gpLevel, String checkDateS, String checkDateE, String rectStatusCode,String type) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		mEntName   = entName;
		mGpLevel   = gpLevel;
		mCheckDateS = checkDateS;
		mCheckDateE = checkDateE;
		mRectStatusCode = rectStatusCode;
		this.type=type;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/hd/jdlist.action";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID);
		map.put("entName", mEntName);
		map.put("gpLevel", mGpLevel);
		map.put("checkDateS", mCheckDateS);
		map.put("checkDateE", mCheckDateE);
		map.put("rectStatusCode", mRectStatusCode);
		// The type value is passed through exactly as given, with no default.
		map.put("type",type);
		// The page is read when the request is sent and read again when the reply arrives.
		map.put("page", mPageUtils.getToPage()+"");

		String result = HttpUtil.sendPOSTRequest(path, map);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		if (mDialog != null) mDialog.dismiss();
		// Stopping the refresh comes first, so the indicator clears on every outcome.
		mListView.onRefreshComplete();
		if(result != null) {
			List<HdangerBean> list = JSONUtils.parseArray(result, HdangerBean.class,mPageUtils);
			if(list != null) {
				if(mPageUtils.getToPage() ==1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				// This message is shown when a reply arrived but parsing gave no list, and a
				// missing reply gets the separate service error below.
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
