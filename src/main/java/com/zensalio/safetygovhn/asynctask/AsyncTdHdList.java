/*
 * Requests one page of records from the quhdlist action, filtered by enterprise name, a check
 * start and end date and a rectification status code, and shows them as HdangerBean rows in a
 * pull-to-refresh list. PageUtils both picks the page to request and goes to the parser along with
 * the response. Page 1 replaces the adapter contents and any later page appends. A null response
 * and a null parse result both end in an error dialog, each with a different message.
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
import com.zensalio.safetygovhn.adapter.HdListAdapter;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncTdHdList extends AsyncTask<String, Integer, String> {
	private PullToRefreshListView mListView;
	private Context mContext;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private HdListAdapter mAdapter;
	private String mEntName;
	private String mCheckDateS;
	private String mCheckDateE;
	private String mRectStatusCode;

	public AsyncTdHdList(PageUtils pageUtils,Context context, PullToRefreshListView listview,
						  Dialog dialog, HdListAdapter adapter,String entname,String checkdates,String checkdatee,String rectstatuscode) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = pageUtils;
		this.mEntName = entname;
		this.mCheckDateS = checkdates;
		this.mCheckDateE = checkdatee;
		this.mRectStatusCode = rectstatuscode;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/tdcheck/quhdlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		map.put("checkDateS", mCheckDateS);
		// The date bounds are passed through as given; no format or ordering between start and end
		// is checked here.
		map.put("checkDateE", mCheckDateE);
		map.put("rectStatusCode", mRectStatusCode);
		map.put("page", mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Called on every outcome, so the list's refresh spinner stops even on failure.
		mListView.onRefreshComplete();
		if (result != null) {
			List<HdangerBean> list = JSONUtils.parseArray(result,
					HdangerBean.class, mPageUtils);
			if (list != null) {
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				// A response that came back but did not parse into a list gets the return-error
				// message, distinct from the no-response message below.
				DialogUtils.showDialog(mContext,
						R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
