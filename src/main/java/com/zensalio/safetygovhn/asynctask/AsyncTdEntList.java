/*
 * Fetches one page of enterprises from the quentlist action, filtered by name, district id and
 * business type code, and fills a pull-to-refresh list with them. The shared PageUtils supplies
 * the page number for the request and is also passed to the JSON parser. The first page replaces
 * the adapter's rows, while later pages append to them. A null response or an unparseable one
 * shows an error dialog and leaves the list unchanged.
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
import com.zensalio.safetygovhn.adapter.EntListAdapter;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncTdEntList extends AsyncTask<String, Integer, String> {
	private PullToRefreshListView mListView;
	private Context mContext;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private EntListAdapter mAdapter;
	private String mEntName;
	private String mBusiDistId;
	private String mBusiTypeCode;

	public AsyncTdEntList(PageUtils pageUtils,Context context, PullToRefreshListView listview,
						  Dialog dialog, EntListAdapter adapter,String entname,String busidistid,String busitypecode) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = pageUtils;
		this.mEntName = entname;
		this.mBusiDistId = busidistid;
		this.mBusiTypeCode = busitypecode;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/tdcheck/quentlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		map.put("busiDistId", mBusiDistId);
		map.put("busiTypeCode", mBusiTypeCode);
		// The page number is sent as a decimal string, e.g. getToPage() of 3 becomes "3".
		map.put("page", mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The pull-to-refresh indicator is stopped before the result is checked, so it ends even
		// when the request fails.
		mListView.onRefreshComplete();
		if (result != null) {
			List<EnterpriseBean> list = JSONUtils.parseArray(result,
					EnterpriseBean.class, mPageUtils);
			if (list != null) {
				// Page 1 means a fresh load, so existing rows are replaced; for page 2 onward the
				// new rows go after those already shown.
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				DialogUtils.showDialog(mContext,
						R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
