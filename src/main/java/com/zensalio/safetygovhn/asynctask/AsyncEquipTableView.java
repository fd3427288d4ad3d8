/*
 * Fetches emergency-equipment totals, such as per-type management and team figures, for one area
 * and source, and forwards the raw reply. The request is posted on a worker thread. On success,
 * the UI thread closes the dialog and passes the reply string to the given Handler under the
 * request code. Parsing is done by the Handler, so this task only distinguishes a missing reply
 * from a present one.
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
 * 应急设备-各类设备管理情况、队伍情况、应急设备总量
 */
public class AsyncEquipTableView extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private Handler mHandler;
    private int mRequest;
    private String mBusiDistId;
    private String mSource;
    
    public AsyncEquipTableView(Context context, Dialog dialog, Handler handler, int request, String areaId, String source) {
        mContext = context;
        mDialog = dialog;
        mHandler = handler;
        mRequest = request;
        mBusiDistId = areaId;
        mSource = source;
    }

    @Override
    protected String doInBackground(String... params) {
    	
    	String path = Constant.HOST + "/gov/accrescue/equiptable.action";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// If the area id is the empty string, the logged-in user's area is sent instead.
		if("".equals(mBusiDistId)){
			map.put("busiDistId", Constant.User.AREA_ID);
    	}else{
    		map.put("busiDistId", mBusiDistId);
    	}
		// The source is sent exactly as given, without the empty-string fallback used for the
		// area.
		map.put("source", mSource);
		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
    }

    @Override
    protected void onPostExecute(String result) {
    	
        if (mDialog != null) {
        	mDialog.dismiss();
        }
        
        if (result != null) {
        	// The Message's what field carries mRequest and its obj carries the reply string, so
        	// the receiving Handler can match the result to this request.
        	Message msg = mHandler.obtainMessage(mRequest);
            msg.obj = result;
            mHandler.sendMessage(msg);
        } else {//访问http错误
        	DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
