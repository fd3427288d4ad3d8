/*
 * Loads the hazard records of one check from the ckhdlist action and shows them in a
 * pull-to-refresh list. The caller passes the list view, its adapter, an optional loading dialog
 * and the check uuid, then executes the task. doInBackground posts the user and check ids off the
 * UI thread. onPostExecute parses the reply into HdangerBean rows that replace the adapter's data.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckHdListAdapter;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：执法隐患列表数据查询
 */
public class AsyncCheckCkhdlist extends
		AsyncTask<String, Integer, String> {
	
	public AsyncCheckCkhdlist(Context context,PullToRefreshListView listview,
			Dialog dialog,CheckHdListAdapter adapter,String checkuuid) {
		// Field initializers run before this body whatever their position in the class, so these
		// values replace the null and empty defaults declared below.
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mCheckUuid = checkuuid;
	}
	private PullToRefreshListView mListView = null;
	private CheckHdListAdapter mAdapter = null;
	private Context mContext = null;
	private Dialog mDialog = null;
	private String mCheckUuid = "";
	/**
	 * 后台运行的方法，可以运行非UI线程， 可以调用publishProgress方法执行onProgressUpdate
	 */
	@Override
	protected String doInBackground(String... params) {
		//1.请求参数设置
		String path = Constant.HOST + "/gov/check/ckhdlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mCheckUuid);
		//2.返回http请求的结果
		return HttpUtil.sendPOSTRequest(path, map);
	}

	/**
	 * Runs on the UI thread; the dialog and the refresh indicator close before the result is
	 * checked, so they also close when the request fails.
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
			List<HdangerBean> list = JSONUtils.parseArray(result, HdangerBean.class);
			//5.如果转换后集合对象不为空
			if (list != null) {
				mAdapter.refreshData(list);
			} else {
				// The body arrived but did not parse into rows, so the adapter keeps its old data.
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}	
	}
}
