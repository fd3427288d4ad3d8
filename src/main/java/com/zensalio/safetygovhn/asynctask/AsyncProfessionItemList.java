/*
 * Fetches one page of directory entries and shows it in a pull-to-refresh list, filtered by type,
 * activity name, activity type code and a time range. The constructor holds the filters, and
 * doInBackground posts them with the page taken from the shared PageUtils. onPostExecute closes
 * the dialog, stops the refresh, then replaces the adapter data on page 1 or appends it on later
 * pages. Set the target page on PageUtils before calling execute(), since it is read on both
 * threads.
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
import com.zensalio.safetygovhn.adapter.ProfessionListAdapter;
import com.zensalio.safetygovhn.bean.ProfessionBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功                       能：名录列表异步请求
 */
public class AsyncProfessionItemList extends AsyncTask<String, Integer, String> {

	private ProfessionListAdapter mAdapter;
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
	private String mTypeCode;
	/**
	 * These default to "", but the constructor always overwrites them, so a null argument leaves
	 * the field null.
	 */
	private String actName = "", actTypeCode = "", lastProceesTimeS = "", lastProceesTimeE = "";
	
	public AsyncProfessionItemList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog,
			ProfessionListAdapter adapter, String typeCode,String actname,String acttypecode,String lastProceesTimes,String lastProceesTimee) {
		super();
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = pageUtils;
		this.mTypeCode = typeCode;
		this.actName = actname;
		this.actTypeCode = acttypecode;
		this.lastProceesTimeS = lastProceesTimes;
		this.lastProceesTimeE = lastProceesTimee;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/profession/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("typeCode", mTypeCode);
		map.put("actName", actName);
		map.put("actTypeCode", actTypeCode);
		// The two time bounds are sent as the strings given, with no format check here.
		map.put("lastProceesTimeS", lastProceesTimeS);
		map.put("lastProceesTimeE", lastProceesTimeE);
		map.put("page", mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Ends the pull-to-refresh animation on every outcome, before the result is examined.
		mListView.onRefreshComplete();
		if (result != null) {
			List<ProfessionBean> list = JSONUtils.parseArray(result, ProfessionBean.class, mPageUtils);
			if (list != null) {
				// Page 1 replaces the list, while page 2 onwards goes through appendToList, so a
				// load-more request keeps the rows already shown.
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
