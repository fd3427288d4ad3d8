/*
 * Fetches an overview of limited spaces within one administrative area and forwards the raw reply.
 * The area id and user id are posted on a worker thread. On success, the UI thread closes the
 * dialog and sends the reply string to the caller's Handler under the request code. A null reply
 * shows a service error dialog instead.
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
 * 同一行政区域内的有限空间概况
 */
public class AsyncEvrTableView extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private Handler mHandler;
    private int mRequest;
    private String mBusiDistId;
    
    public AsyncEvrTableView(Context context, Dialog dialog, Handler handler, int request, String areaId) {
        mContext = context;
        mDialog = dialog;
        mHandler = handler;
        mRequest = request;
        mBusiDistId = areaId;
    }

    @Override
    protected String doInBackground(String... params) {
    	
    	String path = Constant.HOST + "/gov/accrescue/evrtable.action";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// An empty area id makes the request use the logged-in user's area. Only the exact empty
		// string is replaced.
		if("".equals(mBusiDistId)){
			map.put("busiDistId", Constant.User.AREA_ID);
    	}else{
    		map.put("busiDistId", mBusiDistId);
    	}
		String result = HttpUtil.sendPOSTRequest(path, map);
		
		return result;
    }

    @Override
    protected void onPostExecute(String result) {
    	
        if (mDialog != null) {
        	mDialog.dismiss();
        }
        
        if (result != null) {
        	// The message's what field is mRequest and its obj is the unparsed reply string, so
        	// the Handler must do the parsing.
        	Message msg = mHandler.obtainMessage(mRequest);
            msg.obj = result;
            mHandler.sendMessage(msg);
        } else {//访问http错误
        	DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
