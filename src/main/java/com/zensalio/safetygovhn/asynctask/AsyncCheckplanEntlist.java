/*
 * Loads one page of enterprises for a check plan, filtered by enterprise name and tab type, into a
 * pull-to-refresh list. The caller sets the page wanted in the shared PageUtils before execute.
 * doInBackground sends that page as a parameter. onPostExecute parses the reply with the same
 * PageUtils, then replaces the rows for page 1 or appends them for any other page.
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
import com.zensalio.safetygovhn.adapter.CheckplanEntlistAdapter;
import com.zensalio.safetygovhn.bean.CheckPlanBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：检查计划企业列表数据查询
 */
public class AsyncCheckplanEntlist extends
		AsyncTask<String, Integer, String> {
	
	public AsyncCheckplanEntlist(PageUtils pageUtils,Context context,PullToRefreshListView listview,
			Dialog dialog,CheckplanEntlistAdapter adapter,String entName,String ckPlanUuid,String tabtype) {
		// Field initializers run before this body, so these values replace the defaults declared
		// below.
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		mEntName = entName;
		mCkPlanUuid = ckPlanUuid;
		mTabtype = tabtype;
	}
	private PullToRefreshListView mListView = null;
	private CheckplanEntlistAdapter mAdapter = null;
	private Context mContext = null;
	private Dialog mDialog = null;
	/**
	 * Read on the background thread to build the request and again on the UI thread to choose
	 * refresh or append. The caller must therefore not move it to another page while the task
	 * runs.
	 */
	private PageUtils mPageUtils = null;
	private String mEntName = "";
	private String mCkPlanUuid = "";
	private String mTabtype = "";
	/**
	 * 后台运行的方法，可以运行非UI线程， 可以调用publishProgress方法执行onProgressUpdate
	 */
	@Override
	protected String doInBackground(String... params) {
		//1.分页及请求参数设置
		String path = Constant.HOST + "/gov/checkplan/entlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		map.put("ckPlanUuid", mCkPlanUuid);
		map.put("tabtype", mTabtype);
		// The page number is turned into text by concatenation, so a toPage of 3 is posted as "3".
		map.put("page", mPageUtils.getToPage()+ "");
		//2.返回http请求的结果
		return HttpUtil.sendPOSTRequest(path, map);
	}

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
				// For example, toPage 1 replaces the list, while toPage 2 adds the second page
				// under the first.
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
