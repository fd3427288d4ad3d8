/*
 * Loads the current user's own dynamic checks page by page into a pull-to-refresh list. The
 * background step posts the user id and the page from the shared PageUtils to the check-list
 * action. The UI step dismisses the optional dialog, stops the refresh animation, and on a parsed
 * result replaces or appends adapter rows. The page must be set on PageUtils before execute, since
 * both the request and the replace-or-append choice read it.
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
import com.zensalio.safetygovhn.adapter.TdcheckTdlistAdapter;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的动态检查查询接口
 */
public class AsyncTdcheckTdlist extends AsyncTask<String, Integer, String>{
	
	private Context mContext;
	private TdcheckTdlistAdapter mAdapter;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	public AsyncTdcheckTdlist(Context context, PullToRefreshListView listview, Dialog dialog, TdcheckTdlistAdapter adapter, PageUtils pageutils) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageutils;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/tdcheck/tdlist.action";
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
		// Stops the pull-to-refresh state before any branch, so the list is not left spinning
		// after a null or unparseable response.
		mListView.onRefreshComplete();
		if(result!=null){
			List<CheckBean> list=JSONUtils.parseArray(result, CheckBean.class,mPageUtils);
			if(list!=null){
				// For example, a toPage of 1 resets the list to these rows, while a toPage of 2
				// adds them after the first page.
				if(mPageUtils.getToPage()==1){
					mAdapter.refreshData(list);
				}else{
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
