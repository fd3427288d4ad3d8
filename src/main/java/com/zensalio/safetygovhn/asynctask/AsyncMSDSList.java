/*
 * Searches MSDS records by two name fields and shows the paged results in a pull-to-refresh list.
 * It posts to Constant.HOST rather than Constant.HOST_UPDATE. doInBackground sends the two names,
 * the user's UUID and the current page from mPageUtils. onPostExecute closes the optional dialog
 * and completes the refresh. It then replaces the list on page 1 and appends on any later page, or
 * shows a service-error or bad-reply dialog.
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
import com.zensalio.safetygovhn.adapter.MSDSListAdapter;
import com.zensalio.safetygovhn.bean.MSDSBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncMSDSList extends AsyncTask<String,Integer,String>{

	private PageUtils mPageUtils;
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private MSDSListAdapter mAdapter;
	
	/**
	 * Search terms sent unchanged under the MSDSChinaName and MSDSOtherName keys.
	 */
	private String mMSDSChinaName;
	private String mMSDSOtherName;
	


	public AsyncMSDSList(PageUtils pageUtils, Context context,
			PullToRefreshListView listview, Dialog dialog,
			MSDSListAdapter adapter,String MSDSChinaName,String MSDSOtherName) {
		
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		mMSDSChinaName = MSDSChinaName;
		mMSDSOtherName = MSDSOtherName;

	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/other/msds/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("MSDSChinaName", mMSDSChinaName);
		map.put("MSDSOtherName", mMSDSOtherName);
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
			// mPageUtils is handed to the parser along with the response, and the same object then
			// decides between replace and append.
			List<MSDSBean> list = JSONUtils.parseArray(result,
					MSDSBean.class, mPageUtils);
			if (list != null) {
				// A getToPage of 1 starts the list over; for example, 4 keeps pages 1 to 3 and
				// adds the new items after them.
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
