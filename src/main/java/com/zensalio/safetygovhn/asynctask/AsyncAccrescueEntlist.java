/*
 * Queries the enterprise list for accident rescue by name and coordinates and hands the raw reply
 * back to a Handler. The POST runs in doInBackground. onPostExecute, on the UI thread, wraps a
 * non-null reply in a Message whose what is the caller's request code, so one Handler can tell
 * this reply apart from others. A null reply shows the service-error dialog and sends no message.
 */
package com.zensalio.safetygovhn.asynctask;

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

/** 事故救援 企业列表
 */
public class AsyncAccrescueEntlist extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Handler mHandler;
    /**
     * Request code copied into Message.what, letting the receiving Handler route the reply.
     */
    private int mRequest;

    private String mEntName;
    private String mLat;
    private String mLon;

    public AsyncAccrescueEntlist(Context context, Handler handler, int request,
                                 String entname, String lat, String lon){
        mContext = context;
        mHandler = handler;
        mRequest = request;
        mEntName = entname;
        mLat = lat;
        mLon = lon;
    }


    @Override
    protected String doInBackground(String... params) {
        String path = Constant.HOST + "/gov/accrescue/entlist.action";

        Map<String, String> map = new HashMap<String, String>();
        map.put("userUuid", Constant.User.UUID);
        // Latitude and longitude are sent as the strings the caller gave, with no parsing or range
        // check here.
        map.put("lat", mLat);
        map.put("lon",mLon);
        map.put("entName", mEntName);

        String result = HttpUtil.sendPOSTRequest(path, map);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            Message msg = mHandler.obtainMessage(mRequest);
            msg.obj = result;
            mHandler.sendMessage(msg);
        }else{
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
