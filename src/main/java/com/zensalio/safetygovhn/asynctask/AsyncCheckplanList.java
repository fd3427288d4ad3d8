/*
 * Loads one page of check plans, filtered by plan name, making department and a check date range,
 * into a pull-to-refresh list. PageUtils is shared with the caller. Its toPage is sent as the page
 * parameter and is passed to parseArray along with the reply. It then decides whether the parsed
 * CheckPlanBean rows replace the adapter's data or are appended to it.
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
import com.zensalio.safetygovhn.adapter.CheckplanListAdapter;
import com.zensalio.safetygovhn.bean.CheckPlanBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：检查计划列表数据查询
 */
public class AsyncCheckplanList extends
		AsyncTask<String, Integer, String> {
	
	public AsyncCheckplanList(PageUtils pageUtils,Context context,PullToRefreshListView listview,
			Dialog dialog,CheckplanListAdapter adapter,String ckPlanName,
			String madeDeptId,String staCheckDate,String endCheckDate) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		
		// The filter values are stored unchecked and posted as they are, so their format is
		// whatever the caller passes.
		mCkPlanName = ckPlanName;
		mMadeDeptId = madeDeptId;		
		mStaCheckDate = staCheckDate;
		mEndCheckDate = endCheckDate;
	}
	private PullToRefreshListView mListView = null;
	private CheckplanListAdapter mAdapter = null;
	private Context mContext = null;
	private Dialog mDialog = null;
	private PageUtils mPageUtils = null;
	private String mCkPlanName = "";
	private String mMadeDeptId = "";
	private String mStaCheckDate = "";
	private String mEndCheckDate = "";
	/**
	 * 后台运行的方法，可以运行非UI线程， 可以调用publishProgress方法执行onProgressUpdate
	 */
	@Override
	protected String doInBackground(String... params) {
		//1.分页及请求参数设置
		String path = Constant.HOST + "/gov/checkplan/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("ckPlanName", mCkPlanName);
		map.put("madeDeptId", mMadeDeptId);
		// Both dates are sent as strings exactly as supplied; nothing here enforces that the start
		// comes before the end.
		map.put("staCheckDate", mStaCheckDate);
		map.put("endCheckDate", mEndCheckDate);
		map.put("page", mPageUtils.getToPage()+ "");
		//2.返回http请求的结果
		return HttpUtil.sendPOSTRequest(path, map);
	}

	/**
	 * The dialog and refresh indicator are closed before any result check, so a failed request
	 * does not leave them showing.
	 */
	@Override
	protected void onPostExecute(String result) {
		//1.如果加载中则等待关闭
		if(mDialog != null){
			mDialog.dismiss();
		}
		//2.刷新完成
		mListView.onRefreshComplete();
		//3.判断服务器返回的数据不为空
		if (result != null) {
			//4.将字符串转换为相应的集合对象
			List<CheckPlanBean> list = JSONUtils
					.parseArray(result, CheckPlanBean.class,
							mPageUtils);
			//5.如果转换后集合对象不为空，第一页刷新，其余页追加
			if (list != null) {
				// Example: toPage 1 replaces the rows, while toPage 4 appends the fourth page
				// below the rows already shown.
				if(mPageUtils.getToPage()==1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
			} else {
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}	
	}
}
