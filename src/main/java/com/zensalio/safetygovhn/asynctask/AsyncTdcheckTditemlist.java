/*
 * Fetches one page of the dynamic-check item list for the current user and shows it in a
 * pull-to-refresh list. doInBackground posts the user id and the page number held in the shared
 * PageUtils. onPostExecute closes the dialog, ends the list's refresh state, then replaces or
 * extends the adapter's rows depending on whether page 1 was requested. The caller sets the target
 * page on PageUtils before execute, and the same object is handed to the parser.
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
import com.zensalio.safetygovhn.adapter.TdcheckTditemlistAdapter;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询动态检查检查项目
 */
public class AsyncTdcheckTditemlist extends AsyncTask<String, Integer, String>{
	
	private Context mContext;
	private TdcheckTditemlistAdapter mAdapter;
	private Dialog mDialog;
	private	PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	public AsyncTdcheckTditemlist(Context context, PullToRefreshListView listview, Dialog dialog, TdcheckTditemlistAdapter adapter, PageUtils pageutils) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageutils;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/tdcheck/tditemlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID );
		map.put("page", ""+mPageUtils.getToPage());
		String result= HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	
	@Override
	protected void onPostExecute(String result) {
		// 服务端返回数据后将进度对话框退
		if(mDialog!=null){
			mDialog.dismiss();
		}
		// Runs before the result is checked, so the refresh indicator also stops when the request
		// or parsing fails.
		mListView.onRefreshComplete();
		if(result!=null){
			List<CheckBean> list=JSONUtils.parseArray(result, CheckBean.class,mPageUtils);
			if(list!=null){
				// Page 1 replaces the rows, as after a pull-down refresh; any later page, such as
				// 3, is appended below the rows already shown.
				if(mPageUtils.getToPage()==1){
					mAdapter.refreshData(list);
				}else {
					mAdapter.appendToList(list);
				}
			}else{
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
		}else{
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}
	
}
