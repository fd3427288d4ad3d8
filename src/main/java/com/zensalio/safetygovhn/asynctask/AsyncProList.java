/*
 * Fetches one page of the expert list on a background thread and shows it in a pull-to-refresh
 * list. doInBackground builds the POST form from the constructor's filter values plus the
 * logged-in user's UUID. onPostExecute runs on the UI thread: it closes the loading dialog, ends
 * the refresh animation, then either replaces or extends the adapter's data depending on which
 * page was requested. The PageUtils instance is shared with the caller and read in both steps, so
 * its target page must be set before execute().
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
import com.zensalio.safetygovhn.adapter.AccrescueProListAdapter;
import com.zensalio.safetygovhn.bean.AccProfessorBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功                       能：专家列表异步请求
 */
public class AsyncProList extends AsyncTask<String, Integer, String> {

	private AccrescueProListAdapter mAdapter;
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	/**
	 * Filter values sent as the name, goodProfessionCode and busiDistId form fields.
	 */
	private String mName,mGoodProfessionCode,mBusiDistId;
	
	public AsyncProList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog,
			AccrescueProListAdapter adapter, String name, String goodProfessionCode,String busiDistId) {
		super();
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = pageUtils;
		this.mName = name;
		this.mGoodProfessionCode = goodProfessionCode;
		this.mBusiDistId = busiDistId;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/accrescue/prolist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("name", mName);
		map.put("goodProfessionCode", mGoodProfessionCode);
		// An empty district id falls back to the user's own area, so "" sends
		// Constant.User.AREA_ID; a null id does not match "" and is sent as given.
		if("".equals(mBusiDistId)){
			map.put("busiDistId", Constant.User.AREA_ID);
		}else{
			map.put("busiDistId", mBusiDistId);
		}
		
		// The page number is sent as text, e.g. page 2 becomes "2".
		map.put("page", mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The refresh indicator is stopped before the result is checked, so it stops on success
		// and on both error paths.
		mListView.onRefreshComplete();
		if (result != null) {
			List<AccProfessorBean> list = JSONUtils.parseArray(result, AccProfessorBean.class, mPageUtils);
			if (list != null) {
				// Page 1 replaces the list and any later page is appended, so a request for page 3
				// adds its rows after those already shown.
				if(mPageUtils.getToPage()==1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
				
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
