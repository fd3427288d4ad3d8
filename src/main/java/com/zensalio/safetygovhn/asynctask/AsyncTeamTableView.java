/*
 * Requests the rescue-team table for a district and source, and hands the raw response string to a
 * Handler instead of parsing it. The message's what code is the request value given at
 * construction, so one handler can tell the replies of several tasks apart.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询救援队伍列表接口
 */
public class AsyncTeamTableView extends AsyncTask<String, Integer, String>{
	
	private Context mContext;
	private String mBusiDistId;
	private String mSource;
	private Dialog mDialog;
	private Handler mHandler;
	private int mRequest;
	public AsyncTeamTableView(Context context, Dialog dialog, Handler handler,int request,String busiDistId, String source) {
		mContext = context;
		mDialog = dialog;
		mHandler = handler;
		mRequest = request;
		mBusiDistId = busiDistId;					
		mSource = source;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/accrescue/teamtable.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID );
		// An empty district means the user's own area id, while a null district passes through
		// unchanged.
		if("".equals(mBusiDistId)){
			map.put("busiDistId", Constant.User.AREA_ID );
		}else{
			map.put("busiDistId", mBusiDistId );
		}
		map.put("source", mSource);
		String result= HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
		
	
	@Override
	protected void onPostExecute(String result) {
		// 服务端返回数据后将进度对话框退
		if(mDialog!=null){
			mDialog.dismiss();
		}
		// Only non-null responses reach the handler. A null result shows the service-error dialog
		// and sends no message.
		if(result!=null){
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}else{
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}
	
}
