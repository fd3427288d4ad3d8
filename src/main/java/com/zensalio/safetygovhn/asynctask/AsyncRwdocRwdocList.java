/*
 * Fetches one page of review tasks from the rwdoclist endpoint and shows them in a pull-to-refresh
 * list. The constructor stores the UI helpers and six filter strings. doInBackground runs off the
 * UI thread and posts those filters with the current user's id and the target page. onPostExecute
 * runs on the UI thread: it closes the dialog, ends the refresh, and then either replaces or
 * extends the adapter's rows. The caller sets the target page in PageUtils before calling execute,
 * because both methods read it.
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
import com.zensalio.safetygovhn.adapter.RwdocRwdoclistAdapter;
import com.zensalio.safetygovhn.bean.DocReviewBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取复查任务列表
 */
public class AsyncRwdocRwdocList extends AsyncTask<String, Integer, String>{

	/**
	 * Receives the parsed rows: page 1 replaces its contents and every later page is appended.
	 */
	private RwdocRwdoclistAdapter mAdapter;
	private Context mContext;
	private Dialog  mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	
	/**
	 * The constructor overwrites these empty defaults with whatever is passed, null included, so
	 * the defaults only hold if no constructor ran.
	 */
	private String mDocFullNo = "";
	private String mEntName = "";
	private String mRwTimeS = "";
	private String mRwTimeE = "";
	private String mRwReslt = "";
	private String mRwPersonName = "";
	
	public AsyncRwdocRwdocList(Context context,PullToRefreshListView listView,PageUtils pageUtils,
			Dialog dialog,RwdocRwdoclistAdapter adapter,
			String docFullNo,String entName,String rwTimeS,String rwTimeE,String rwReslt,String rwPersonName) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listView;
		mPageUtils = pageUtils;
		
		mDocFullNo = docFullNo;
		mEntName = entName;
		mRwTimeS = rwTimeS;
		mRwTimeE = rwTimeE;
		mRwReslt = rwReslt;
		mRwPersonName = rwPersonName;
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		
		
		// The endpoint path is appended to the shared host constant, so changing the host moves
		// every task at once.
		String path = Constant.HOST+"/gov/rwdoc/rwdoclist.action";
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("userUuid", Constant.User.UUID);
		map.put("docFullNo", mDocFullNo);
		map.put("entName", mEntName);
		map.put("rwTimeS", mRwTimeS);
		map.put("rwTimeE", mRwTimeE);
		// The result filter goes out under the key rwResltCode, not rwReslt, so the server sees
		// only that key.
		map.put("rwResltCode", mRwReslt);
		map.put("rwPersonName", mRwPersonName);
		// The page goes out as decimal text, so getToPage() returning 2 sends "2".
		map.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		// The dialog is optional; a null one is skipped here.
		if(mDialog != null){
			mDialog.dismiss();
		}
		// The refresh is ended before the result is checked, so the spinner stops on failure as
		// well as on success.
		mListView.onRefreshComplete();
		
		if(result != null){
			
			List<DocReviewBean> list = JSONUtils.parseArray(result, DocReviewBean.class);
			
			// The code treats a null list as a reply it could not use and reports
			// app_serviceReturnError instead of touching the adapter.
			if(list != null){
				// With toPage 1 the list is reset; with toPage 3 the rows are added after the
				// pages already shown.
				if(mPageUtils.getToPage() == 1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
			}else{
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
			
		}else{
			// A null response means the request produced no body and is reported as a service
			// error.
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}   

}
