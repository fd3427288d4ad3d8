/*
 * Searches enterprises by name page by page through the check entlist endpoint and fills a
 * pull-to-refresh list with EnterpriseBean rows. doInBackground posts the user id, the name filter
 * and the page from the shared PageUtils. onPostExecute closes the optional dialog and stops the
 * refresh indicator. It then refreshes the adapter on page 1 or appends to it on later pages,
 * showing an error dialog when there is no reply or no parsed list.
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

public class AsyncEntCheckCommonList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private EntListAdapter mAdapter;
	private PageUtils mPageUtils;
	
	private String mEntName = "";
	
	public AsyncEntCheckCommonList(PageUtils pageUtils,Context context, PullToRefreshListView listview,Dialog dialog,EntListAdapter adapter,String entname){
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		
		mEntName = entname;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/check/entlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// The name is sent exactly as given. The empty default never survives construction, so the
		// caller decides whether a blank name is sent.
		map.put("entName", mEntName);
		map.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog!=null){
			mDialog.dismiss();
		}
		
		mListView.onRefreshComplete();
		if (result != null) {
			List<EnterpriseBean> list = JSONUtils.parseArray(result,
					EnterpriseBean.class, mPageUtils);
			if (list != null) {
				// The page is checked after parsing. Page 1 replaces the rows and any other page
				// adds to them, so PageUtils must still report the requested page here.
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
