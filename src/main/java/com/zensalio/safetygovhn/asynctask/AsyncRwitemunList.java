/*
 * Requests one page of unhandled check items from the unrwitemlist endpoint, using a field map
 * supplied by the caller. The page number is written into that map on the background thread just
 * before the POST. The UI-thread callback dismisses the dialog, ends the refresh, and parses
 * CheckBean rows. It then either resets the adapter for page 1 or appends to it for later pages.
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
import com.zensalio.safetygovhn.adapter.RwitemunListAdapter;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.List;
import java.util.Map;

/**
 * 未处理选检查项
 */
public class AsyncRwitemunList extends AsyncTask<String, Integer, String>{

	private RwitemunListAdapter mAdapter;
	private Context mContext;
	private Dialog  mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	
	/**
	 * This is the caller's own map; only the page key is added here.
	 */
	private Map<String, String> mMap;
	

	
	public AsyncRwitemunList(PageUtils pageUtils,Context context,PullToRefreshListView listView,Dialog dialog,RwitemunListAdapter adapter,Map<String, String> map) {
		mPageUtils = pageUtils;
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listView;
		mMap = map;
		
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		
		String path = Constant.HOST+"/gov/rwitem/unrwitemlist.action";
		
		// Writing page into the caller's map means the caller sees the updated value after the
		// task runs.
		mMap.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, mMap);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		if(mDialog != null){
			mDialog.dismiss();
		}
		mListView.onRefreshComplete();
		
		if(result != null){
			
			// mPageUtils is handed to the parser too, so the parser works with the same paging
			// object used for the request.
			List<CheckBean> list = JSONUtils.parseArray(result, CheckBean.class,mPageUtils);
			
			if(list != null){
				// When toPage is 1 the adapter is refilled; any higher page is added below the
				// rows already shown.
				if(mPageUtils.getToPage() == 1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
			}else{
				// A body that yields no list leaves the adapter unchanged.
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
			
		}else{
			// No response body at all is shown as a service error.
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}   


}
