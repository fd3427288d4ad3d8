/*
 * Loads one page of contacts for a multi-select list from the contactlist endpoint. The search
 * text is stored at construction and posted as groupName, along with the user's id and the page
 * from PageUtils. On the UI thread the task closes the dialog, stops the refresh, and parses
 * UserBean rows. It then refreshes the adapter for page 1 or appends for later pages. Since the
 * same PageUtils is read in both phases, its page must be set before execute and left unchanged
 * until the task finishes.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.commons.select.adapter.SelectMultiContactAdapter;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选通讯录
 */
public class AsyncSelectMultiContactList extends AsyncTask<String, Integer, String>{

	private SelectMultiContactAdapter mAdapter;
	private Context mContext;
	private Dialog  mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	
	/**
	 * The search text entered by the user; it is sent under the key groupName, not a user-name
	 * key.
	 */
	private String  mUserCName;
	
	public AsyncSelectMultiContactList(Context context,PullToRefreshListView listView,Dialog dialog,SelectMultiContactAdapter adapter,PageUtils pageUtils,String userCName) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listView;
		mPageUtils = pageUtils;
		
		mUserCName = userCName;
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		
		String path = Constant.HOST+"/gov/accrescue/contactlist.action";
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("userUuid", Constant.User.UUID);
		// The same value that was stored as a user name is posted as the group name.
		map.put("groupName", mUserCName);
		// The page is taken from PageUtils when the request is built, e.g. "1" for a fresh search.
		map.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		if(mDialog != null){
			mDialog.dismiss();
		}
		// The refresh ends before parsing, so a failed load does not leave the list stuck
		// refreshing.
		mListView.onRefreshComplete();
		
		if(result != null){
			
			// PageUtils is passed so the parser receives the same paging object used for the
			// request.
			List<UserBean> list = JSONUtils.parseArray(result, UserBean.class,mPageUtils);
			
			if(list != null){
				// The first page replaces the contacts already shown; later pages extend them.
				if(mPageUtils.getToPage() == 1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
			}else{
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
			
		}else{
			// A missing response body is reported as app_serviceError.
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}   

}
