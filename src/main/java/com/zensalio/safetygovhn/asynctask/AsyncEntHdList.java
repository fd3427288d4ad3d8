/*
 * Fetches one page of HdangerBean records from hdlist.action, filtered by hd source, enterprise
 * id, a check date range and rectStatusCode, and shows them in a pull-to-refresh list. The filters
 * are fixed when the task is built, while the page number is read from the shared PageUtils when
 * the request is sent. On the UI thread the reply is parsed with the same PageUtils; page 1
 * replaces the adapter's rows and any later page is appended. A null response shows a service
 * error, and a null parsed list shows a service return error.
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
import com.zensalio.safetygovhn.adapter.EntHdListAdapter;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncEntHdList extends AsyncTask<String, Integer, String> {
	private EntHdListAdapter mAdapter;
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private PageUtils mPageUtils;
    private String mHdSource;
    private String mEntid;
    private String mCheckDateS;
    private String mCheckDateE;
    /**
     * These five filters are stored as given and sent unchanged as request fields; checkDateS and
     * checkDateE hold the two ends of the date range.
     */
    private String mRectStatusCode;
	
	public AsyncEntHdList(
			PageUtils pageUtils,
			Context context, 
			PullToRefreshListView listview, 
			Dialog dialog,
			EntHdListAdapter adapter,
			String hdsource,
			String entid,
			String checkdates,
			String checkdatee,
			String rectstatuscode){
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = pageUtils;
		this.mHdSource=hdsource;
		this.mEntid=entid;
		this.mCheckDateS=checkdates;
		this.mCheckDateE=checkdatee;
		this.mRectStatusCode=rectstatuscode;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(String... params){
		String path = Constant.HOST+"/gov/ent/hdlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("hdSource", mHdSource);
		map.put("entUuid", mEntid);
		map.put("checkDateS", mCheckDateS);
		map.put("checkDateE", mCheckDateE);
		map.put("rectStatusCode", mRectStatusCode);
		// The page is read when the request is sent, so PageUtils must be set before execute is
		// called.
		map.put("page",mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String result) 
	{
		if(mDialog!=null)
			mDialog.dismiss();
		
		// Called before any result check, so the refresh indicator stops even when an error dialog
		// follows.
		mListView.onRefreshComplete();
		
		if(result!=null)
		{
			// Two failures are told apart: a null response means the request failed
			// (app_serviceError), while a null list means the reply could not be parsed into
			// records (app_serviceReturnError).
			List<HdangerBean> list = JSONUtils.parseArray(result, HdangerBean.class, mPageUtils);
			if(list!=null)
			{
				// Example: toPage 1 replaces all rows; toPage 2 appends its records after page 1.
				if(mPageUtils.getToPage()== 1)
					mAdapter.refreshData(list);
				else
					mAdapter.appendToList(list);
			}else
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);	
		}else
		{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
			
	}
}
