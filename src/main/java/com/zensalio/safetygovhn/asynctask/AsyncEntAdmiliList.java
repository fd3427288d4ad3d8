/*
 * Loads one enterprise's records from the admililist endpoint page by page and parses them as
 * AdmilicenfoBean rows for a pull-to-refresh list. The worker thread posts the user id, the
 * enterprise id and the current page from the shared PageUtils. Back on the UI thread, the
 * optional dialog is closed and the refresh indicator stopped. The rows then either replace the
 * adapter's data on page 1 or are appended on later pages.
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
import com.zensalio.safetygovhn.adapter.EntAdmiliListAdapter;
import com.zensalio.safetygovhn.bean.AdmilicenfoBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncEntAdmiliList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private EntAdmiliListAdapter mAdapter;
	private PageUtils mPageUtils;
	
	private String mEntid = "";
	
	public AsyncEntAdmiliList(PageUtils pageUtils,Context context, PullToRefreshListView listview,Dialog dialog,EntAdmiliListAdapter adapter,String entid){
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		
		mEntid = entid;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/ent/admililist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntid);
		// The page is read when the task runs, not when it is built, so the caller sets PageUtils
		// first. For example, page 4 is sent as "4".
		map.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog!=null){
			mDialog.dismiss();
		}
		
		// This runs before the null checks, so the pull-to-refresh indicator ends even when the
		// request fails or the reply can't be parsed.
		mListView.onRefreshComplete();
		if (result != null) {
			List<AdmilicenfoBean> list = JSONUtils.parseArray(result,
					AdmilicenfoBean.class, mPageUtils);
			if (list != null) {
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
