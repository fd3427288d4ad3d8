/*
 * Posts the current user's id and a check id to the check hazard-list action on a background
 * thread. Then, on the UI thread, it closes the progress dialog and either fills the given adapter
 * with the parsed hazard list or shows an error dialog. A null response and an unparseable
 * response lead to two different error messages.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.SelectHdAdapter;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询隐患列表接口
 */
public class AsyncTdcheckSelectHdlist extends AsyncTask<String, Integer, String>{
	
	private Context mContext;
	private SelectHdAdapter mAdapter;
	private Dialog mDialog;
	private String mCheckUuid;
	/**
	 * The dialog may be null, but the adapter and context are used without a null check in
	 * onPostExecute.
	 */
	public AsyncTdcheckSelectHdlist(Context context, Dialog dialog, SelectHdAdapter adapter, String checkuuid) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		this.mCheckUuid = checkuuid;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/check/ckhdlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID);
		map.put("checkUuid",mCheckUuid);
		// The arguments passed to execute are ignored, because the request fields come only from
		// the constructor and Constant.User.
		String result= HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	
	@Override
	protected void onPostExecute(String result) {
		// 服务端返回数据后将进度对话框退
		if(mDialog!=null){
			mDialog.dismiss();
		}
		if(result!=null){
			List<HdangerBean> list=JSONUtils.parseArray(result, HdangerBean.class);
			// A null list here means the response arrived but could not be parsed, so the
			// return-error message is shown rather than the service error.
			if(list!=null){
				mAdapter.refreshData(list);
			}else{
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
		}else{
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}
	
}
