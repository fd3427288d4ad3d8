/*
 * Fetches one page of users for a multi-select list from the selectpsn endpoint. The constructor
 * turns two booleans into request codes: allOrCurorg becomes type "1" or "0", and isselectcard
 * picks between the yes and no codes from SysParams. doInBackground posts these with the user's
 * id, the name filter and the page. onPostExecute closes the dialog, ends the refresh, and resets
 * or extends the adapter with UserBean rows.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.commons.select.adapter.SelectMultiUserAdapter;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取多选用户
 */
public class AsyncSelectMultiUserList extends AsyncTask<String, Integer, String>{

	private SelectMultiUserAdapter mAdapter;
	private Context mContext;
	private Dialog  mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	
	private String  mUserCName;
	/**
	 * When true, the request's isSelectCard field gets SysParams.yes, otherwise SysParams.no.
	 */
	private boolean isSelectCard;
	/**
	 * Holds "1" when allOrCurorg is true and "0" when it is false; the constructor always sets it,
	 * so the empty default is never sent.
	 */
	private String type = "";
	
	public AsyncSelectMultiUserList(Context context,PullToRefreshListView listView,Dialog dialog,SelectMultiUserAdapter adapter,PageUtils pageUtils,String userCName,boolean isselectcard,boolean allOrCurorg) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listView;
		mPageUtils = pageUtils;
		
		mUserCName = userCName;
		isSelectCard = isselectcard;
		// For example, passing true for allOrCurorg sends type "1".
		type = allOrCurorg ? "1" : "0";
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		
		String path = Constant.HOST+"/gov/check/selectpsn.action";
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("userUuid", Constant.User.UUID);
		map.put("userName", mUserCName);
		map.put("type", type);
		
		// The flag is sent as a SysParams code string rather than as "true" or "false", so the
		// server gets the code each constant returns.
		if(isSelectCard)
			map.put("isSelectCard", SysParams.yes.getCode());
		else
			map.put("isSelectCard", SysParams.no.getCode());
		
		// The page from PageUtils is sent as text, e.g. "2" for the second page.
		map.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		if(mDialog != null){
			mDialog.dismiss();
		}
		mListView.onRefreshComplete();
		
		if(result != null){
			
			// The three-argument parse also receives mPageUtils along with the body.
			List<UserBean> list = JSONUtils.parseArray(result, UserBean.class,mPageUtils);
			
			if(list != null){
				// For page 1 the selection list is rebuilt; for higher pages the new users are
				// appended.
				if(mPageUtils.getToPage() == 1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
			}else{
				// A body that yields no list leaves the current users in place and shows an error.
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
			
		}else{
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}   

}
