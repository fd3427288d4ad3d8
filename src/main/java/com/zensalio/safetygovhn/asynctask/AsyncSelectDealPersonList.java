/*
 * Fetches one page of people who can handle a task from the selectsprdatebase endpoint and shows
 * them in a selectable list. The request carries the user's id, the user's company id as deptId,
 * the page number, a level code and a task type code. The callback closes the dialog, ends the
 * refresh and parses ApproverBean rows. Page 1 resets the adapter and later pages are appended.
 */
package com.zensalio.safetygovhn.asynctask;

import android.R;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.adapter.ApproverSelectAdapter;
import com.zensalio.safetygovhn.bean.ApproverBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取办理人员列表
 */
public class AsyncSelectDealPersonList extends AsyncTask<String, R.integer, String>{

	private ApproverSelectAdapter mAdapter;
	private Context mContext;
	private Dialog  mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	
	/**
	 * The level code is sent unchanged as levelCode.
	 */
	private String mLevelCode;//表级 
	/**
	 * The task type code is sent unchanged as taskTypeCode.
	 */
	private String mTaskTypeCode;//任务种类
	
	public AsyncSelectDealPersonList(PageUtils pageUtils,Context context,PullToRefreshListView listView,Dialog dialog,ApproverSelectAdapter adapter,
			String levelCode,String taskTypeCode) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listView;
		mPageUtils = pageUtils;
		
		mLevelCode = levelCode;//表级 
		mTaskTypeCode = taskTypeCode;//任务种类
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		
		String path = Constant.HOST+"/gov/undonetask/selectsprdatebase.action";
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("userUuid", Constant.User.UUID);
		// deptId comes from the logged-in user's company id rather than from a constructor
		// argument, so results are tied to that user's company.
		map.put("deptId",Constant.User.COMPANY_ID);
		// The page is put before the filters; a HashMap does not keep insertion order, so this
		// order has no effect on the request.
		map.put("page", mPageUtils.getToPage()+"");
		map.put("levelCode", mLevelCode);
		map.put("taskTypeCode", mTaskTypeCode);
		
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
			
			// Passing mPageUtils gives the parser the same paging object that supplied the
			// requested page.
			List<ApproverBean> list = JSONUtils.parseArray(result, ApproverBean.class,mPageUtils);
			
			if(list != null){
				// Example: toPage 1 clears and refills the list, while toPage 2 adds its rows
				// after page 1.
				if(mPageUtils.getToPage() == 1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
			}else{
				// The fully qualified R points to the app's own strings, not to android.R.
				DialogUtils.showDialog(mContext,com.zensalio.safetygovhn.R.string.app_serviceReturnError);
			}
			
		}else{
			DialogUtils.showDialog(mContext,com.zensalio.safetygovhn.R.string.app_serviceError);
		}
	}   

}
