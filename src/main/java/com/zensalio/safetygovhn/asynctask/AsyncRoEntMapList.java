/*
 * POSTs the user UUID, an enterprise name, a district code, a business type code and the current
 * latitude and longitude to the double entlist endpoint. The raw reply goes back to the caller's
 * Handler under the caller's request code. No parsing is done here. If the reply is null, a
 * service error dialog is shown and no message is sent.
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

/***
 * 随机推数据
 *
 */
public class AsyncRoEntMapList  extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private Handler mHandler;
    private int mRequest ;
    private String mEntName ;
    private String mEntLat;
    private String mEntLon;
    /**
     * The only constructor always assigns these two fields, so the empty-string starting values
     * are always replaced by the arguments.
     */
    private String mBusiDistId = "" ;
    private String mBusiTypeCode = "";

    public AsyncRoEntMapList(Context context, Dialog dialog, Handler handler, int request,
                             String entname, String lat, String lon, String business_dist_id, String business_type_code ){
        this.mContext = context;
        this.mDialog = dialog;
        this.mHandler = handler;
        this.mRequest = request;
        this.mEntName = entname;
        this.mEntLat = lat;
        this.mEntLon = lon;
        this.mBusiDistId = business_dist_id;
        this.mBusiTypeCode = business_type_code;
    }

    @Override
    protected String doInBackground(String... args) {
    	String url = Constant.HOST + "/gov/double/entlist.action";
        //参数
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userUuid", Constant.User.UUID);
        paramsMap.put("entName", mEntName);  //企业名
        paramsMap.put("busiDistId", mBusiDistId); //所属区县CODE
        paramsMap.put("busiTypeCode", mBusiTypeCode);
        // Latitude and longitude are sent as strings, exactly as the caller gave them; nothing
        // here formats or checks them.
        paramsMap.put("lat", mEntLat);  //当前的纬度
        paramsMap.put("lon", mEntLon);  //当前的经度
        String result = HttpUtil.sendPOSTRequest(url, paramsMap) ;
        return result ;
    }

    @Override
    protected void onPostExecute(String result) {
    	if(mDialog != null )
            mDialog.dismiss();
        if(result != null){
            // obtainMessage sets what to the request code, and msg.obj carries the reply string
            // for the Handler to parse.
            Message msg = mHandler.obtainMessage(mRequest);
            msg.obj = result;
            mHandler.sendMessage(msg);
        } else {
            // On this path the Handler gets no message, so a screen that waits for the reply must
            // not depend on receiving one.
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
