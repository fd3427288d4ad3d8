/*
 * Fetches a summary table of enterprise information for one administrative area and hands the raw
 * reply to the caller. doInBackground posts the user id and area id off the UI thread. On success,
 * onPostExecute closes the dialog and sends the reply string to the given Handler as a Message
 * whose what field is the request code. One Handler can therefore tell several tasks apart, and it
 * is left to do all parsing.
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
 * 企业-同一类型企业的基本信息、组织机构代码证与营业执照汇总情况、重大危险源、
 * 有限空间作业、相关人员汇总情况、历年来安全生产大检查自查情况、危化品生产与经营情况
 */
public class AsyncEntTableView extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private Handler mHandler;
    private int mRequest;
    private String mBusiDistId;
    
    public AsyncEntTableView(Context context, Dialog dialog, Handler handler, int request, String areaId) {
        mContext = context;
        mDialog = dialog;
        mHandler = handler;
        mRequest = request;
        mBusiDistId = areaId;
    }

    @Override
    protected String doInBackground(String... params) {
    	
    	String path = Constant.HOST + "/gov/ent/table.action";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// An empty area id falls back to the logged-in user's area. Only the empty string triggers
		// this; any other value is sent as given.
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
        	// obtainMessage takes a Message from the pool with its what field set to mRequest, so
        	// the Handler can route it.
        	Message msg = mHandler.obtainMessage(mRequest);
            msg.obj = result;
            mHandler.sendMessage(msg);
        } else {//访问http错误
        	DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
