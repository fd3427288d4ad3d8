/*
 * Loads one page of the organisation directory, filtered by company name, into a
 * ContactDeptListAdapter behind a pull-to-refresh list. The page comes from the shared PageUtils.
 * It is read when the request is built and again after the reply is parsed, so the caller sets the
 * target page before execute() and leaves it alone until the task finishes. Page 1 replaces the
 * adapter's rows and any later page is appended to them. A null or unparseable reply shows an
 * error dialog and leaves the rows unchanged.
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
import com.zensalio.safetygovhn.adapter.ContactDeptListAdapter;
import com.zensalio.safetygovhn.bean.ContactBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *机构通讯录列表
 *
 */
public class AsyncContactDeptList extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private ContactDeptListAdapter mAdapter;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	private String companyName;//查询条件
	public AsyncContactDeptList(PageUtils mPageUtils,Context mContext,PullToRefreshListView mListView,Dialog mDialog,ContactDeptListAdapter adapter,String companyName) {
		super();
		this.mAdapter = adapter;
		this.mContext = mContext;
		this.mDialog = mDialog;
		this.mListView = mListView;
		this.mPageUtils = mPageUtils;
		this.companyName = companyName;
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		   String path = Constant.HOST + "/gov/contact/dept/list.action";
		   Map<String,String> map = new HashMap<String, String>();
		   map.put("userUuid", Constant.User.UUID);
		   map.put("companyName", companyName);
		   // The page number goes out as decimal text, so page 2 is sent as "2".
		   map.put("page", mPageUtils.getToPage()+"");
		   String result = HttpUtil.sendPOSTRequest(path, map);
		   return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null) mDialog.dismiss();
		// Called before the result is checked so the refresh indicator stops on failures too.
		mListView.onRefreshComplete();
		if(result != null){
			// PageUtils is handed to the parser together with the reply.
			List<ContactBean> list = JSONUtils.parseArray(result, ContactBean.class, mPageUtils);
			if(list != null){
				// For example, toPage 1 replaces every row, while toPage 3 adds its rows after
				// those already loaded from pages 1 and 2.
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
