/*
 * Loads one page of check tables for an enterprise into a pull-to-refresh list. The caller sets
 * toPage in the shared PageUtils and executes the task. doInBackground posts the user id,
 * enterprise uuid and page off the UI thread. onPostExecute parses CheckTabBean rows, replacing
 * the list on page 1 and appending on any other page. It shows an error dialog when the reply is
 * null or cannot be parsed.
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
import com.zensalio.safetygovhn.adapter.ItemChkTabListAdapter;
import com.zensalio.safetygovhn.bean.CheckTabBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：检查表列表数据查询
 */
public class AsyncChktabList extends
		AsyncTask<String, Integer, String> {
	
	public AsyncChktabList(PageUtils pageUtils,Context context,PullToRefreshListView listview,
			Dialog dialog,ItemChkTabListAdapter adapter,String entUuid) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		mEntUuid = entUuid;
	}
	private PullToRefreshListView mListView = null;
	private ItemChkTabListAdapter mAdapter = null;
	private Context mContext = null;
	private Dialog mDialog = null;
	/**
	 * Its toPage is read both when sending and when choosing refresh or append, so it must stay
	 * the same while the task runs.
	 */
	private PageUtils mPageUtils = null;
	private String mEntUuid="";
	/**
	 * 后台运行的方法，可以运行非UI线程， 可以调用publishProgress方法执行onProgressUpdate
	 */
	@Override
	protected String doInBackground(String... params) {
		//1.分页及请求参数设置
		String path = Constant.HOST + "/gov/itemcheck/getcktab.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntUuid);
		// getToPage is turned into text by string concatenation; for example, 2 becomes "2".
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
			List<CheckTabBean> list = JSONUtils
					.parseArray(result, CheckTabBean.class,
							mPageUtils);
			//5.如果转换后集合对象不为空，第一页刷新，其余页追加
			if (list != null) {
				// Only page 1 clears the old rows; any other page, such as 2, keeps them and adds
				// the new ones after.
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
