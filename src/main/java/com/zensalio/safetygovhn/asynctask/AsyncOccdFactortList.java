/*
 * Fetches the cause factors of one occupational disease, chosen by the id given to the
 * constructor, and shows them in an OccdFactorListAdapter. doInBackground posts the user id and
 * that disease id; the request carries no page number. onPostExecute closes the dialog, ends
 * pull-to-refresh, and on success replaces the whole adapter contents. A null response and a reply
 * that parses to a null list each show their own error dialog.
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
import com.zensalio.safetygovhn.adapter.OccdFactorListAdapter;
import com.zensalio.safetygovhn.bean.OccdDiseaseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职业病因列表异步任务
 * 
 */
public class AsyncOccdFactortList extends AsyncTask<String, Integer, String> {

	private OccdFactorListAdapter mAdapter;
	private Context mContext;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	/**
	 * Id of the disease whose factors are listed; it is sent under the key "odUuid".
	 */
	private String mOduuid = "";

	public AsyncOccdFactortList(PageUtils pageUtils, Context context,
			PullToRefreshListView listview, Dialog dialog,
			OccdFactorListAdapter adapter, String oduuid) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = pageUtils;
		this.mOduuid = oduuid;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/occdh/odfactorlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("odUuid", mOduuid);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// This runs before the result is checked, so the refresh indicator stops whatever the
		// outcome.
		mListView.onRefreshComplete();
		if (result != null) {
			List<OccdDiseaseBean> list = JSONUtils.parseArray(result,OccdDiseaseBean.class,mPageUtils);
			if (list != null) {
				// Every successful load replaces the rows, so repeated pulls do not add duplicate
				// rows.
				mAdapter.refreshData(list);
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
