/*
 * Runs a paged license-information search against the type-list endpoint, filtered by enterprise
 * name, license number and a type value. doInBackground posts these with the user's UUID and the
 * page taken from mPageUtils. onPostExecute, on the UI thread, closes the optional dialog, ends
 * the pull-to-refresh animation, and replaces or appends adapter rows. Two error dialogs tell a
 * missing response apart from one that does not parse.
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
import com.zensalio.safetygovhn.adapter.LicenseinfoListAdapter;
import com.zensalio.safetygovhn.bean.LicenseInfoBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncLicenseinfoTypeList extends AsyncTask<String,Integer,String>{

	private PageUtils mPageUtils;
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private LicenseinfoListAdapter mAdapter;
	private String entName;
	private String licenseNo;
	private String type;

	public AsyncLicenseinfoTypeList(PageUtils pageUtils, Context context,
			PullToRefreshListView listview, Dialog dialog,
			LicenseinfoListAdapter adapter, String entName, String licenseNo,String type) {
		
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		this.entName = entName;
		this.licenseNo = licenseNo;
		this.type = type;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST_UPDATE + "/gov/licenseinfo/typelist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", entName);
		map.put("licenseNo", licenseNo);
		// The type value is forwarded as given; no check is made on its content here.
		map.put("type", type);
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null)
			mDialog.dismiss();

		// The refresh indicator is stopped before the result is checked, so it also clears on
		// failure.
		mListView.onRefreshComplete();

		if (result != null) {
			List<LicenseInfoBean> list = JSONUtils.parseArray(result,
					LicenseInfoBean.class, mPageUtils);
			if (list != null) {
				// Page 1 replaces all rows, as for a new search or a refresh. For example, a
				// getToPage of 2 appends the parsed items below the existing ones.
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
