/*
 * Loads one page of documents awaiting review from the unrwdoclist endpoint into a pull-to-refresh
 * list. The document number, company name and a review-deadline range are stored at construction
 * and posted by doInBackground together with the user's id and the page from PageUtils.
 * onPostExecute dismisses the optional dialog and stops the refresh. It then parses DocumentBean
 * rows, resetting the adapter for the first page and appending for later pages. PageUtils must
 * hold the wanted page before execute, since it is read again when choosing between reset and
 * append.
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
import com.zensalio.safetygovhn.adapter.RwdocUnrwdoclistAdapter;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 复查报告
 */
public class AsyncRwdocUnrwdocList extends AsyncTask<String, Integer, String>{

	private RwdocUnrwdoclistAdapter mAdapter;
	private Context mContext;
	private Dialog  mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	
	/**
	 * Unlike the sibling task, these filters have no default, so they hold exactly what the
	 * constructor received.
	 */
	private String mDocFullNo;
	private String mEntName;
	/**
	 * The start and end of the deadline range are sent as separate fields; the code does not check
	 * that the start comes before the end.
	 */
	private String mReviewDeadlineS;
	private String mReviewDeadlineE;
	
	public AsyncRwdocUnrwdocList(Context context,PullToRefreshListView listView,PageUtils pageUtils,
			Dialog dialog,RwdocUnrwdoclistAdapter adapter,
			String docFullNo,String entName,String reviewDeadlineS,String reviewDeadlineE) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listView;
		mPageUtils = pageUtils;
		
		mDocFullNo = docFullNo;
		mEntName = entName;
		mReviewDeadlineS = reviewDeadlineS;
		mReviewDeadlineE = reviewDeadlineE;
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		
		
		String path = Constant.HOST+"/gov/rwdoc/unrwdoclist.action";
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("userUuid", Constant.User.UUID);
		map.put("docFullNo", mDocFullNo);
		map.put("entName", mEntName);
		map.put("reviewDeadlineS", mReviewDeadlineS);
		map.put("reviewDeadlineE", mReviewDeadlineE);
		// The page number is converted to text, so page 1 is sent as "1".
		map.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		if(mDialog != null){
			mDialog.dismiss();
		}
		// This runs before any branch, so the pull-to-refresh state is cleared even when an error
		// dialog follows.
		mListView.onRefreshComplete();
		
		if(result != null){
			
			List<DocumentBean> list = JSONUtils.parseArray(result, DocumentBean.class);
			
			if(list != null){
				// The same PageUtils value chosen for the request also decides here whether to
				// reset or append, so it must not change while the task runs.
				if(mPageUtils.getToPage() == 1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
			}else{
				// Reached when the body arrived but did not yield a list.
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
			
		}else{
			// Reached when the POST returned no body at all.
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}   

}
