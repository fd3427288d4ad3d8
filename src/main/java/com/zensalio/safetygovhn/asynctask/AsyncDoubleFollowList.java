/*
 * Loads one page of FollowBean records into a DoubleFollowListAdapter shown in a pull-to-refresh
 * list. No search filters are used. The request carries only the current user's UUID and the page
 * number from the shared PageUtils. The reply is parsed on the UI thread. Page 1 resets the
 * adapter and any later page extends it. A null reply and an unparseable reply show separate error
 * dialogs. The caller owns PageUtils and must not change its page while the task runs.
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
import com.zensalio.safetygovhn.adapter.DoubleFollowListAdapter;
import com.zensalio.safetygovhn.bean.FollowBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *双重预防机制
 *
 */
public class AsyncDoubleFollowList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private DoubleFollowListAdapter mAdapter;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	/**
	 * The dialog may be null; the other arguments are used without null checks.
	 */
	public AsyncDoubleFollowList(PageUtils mPageUtils,Context mContext,PullToRefreshListView mListView,Dialog mDialog,DoubleFollowListAdapter adapter) {
		super();
		this.mAdapter = adapter;
		this.mContext = mContext;
		this.mDialog = mDialog;
		this.mListView = mListView;
		this.mPageUtils = mPageUtils;
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		   String path = Constant.HOST + "/gov/double/followlist.action";
		   Map<String,String> map = new HashMap<String, String>();
		   map.put("userUuid", Constant.User.UUID);
		   // Page 3, for example, is posted as the text "3".
		   map.put("page", mPageUtils.getToPage()+"");
		   String result = HttpUtil.sendPOSTRequest(path, map);
		   return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null) mDialog.dismiss();
		// Called before the result check so a failed load also ends the refresh gesture.
		mListView.onRefreshComplete();
		if(result != null){
			List<FollowBean> list = JSONUtils.parseArray(result, FollowBean.class, mPageUtils);
			if(list != null){
				// With toPage 1 the adapter drops earlier rows; with toPage 2 or higher it appends
				// after them.
				if(mPageUtils.getToPage() == 1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				} 
			}else{
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		}else{
			    DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}
	
	
}
