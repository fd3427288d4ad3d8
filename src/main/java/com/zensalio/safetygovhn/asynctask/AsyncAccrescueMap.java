/*
 * Loads rescue map data around a coordinate for one numeric type and returns it to a Handler in a
 * Bundle. doInBackground posts the user id, lat, lon and type. onPostExecute packs the reply
 * together with the type and a head tag, so the receiver knows which request the data belongs to.
 * A null reply shows the service-error dialog and sends nothing.
 */
package com.zensalio.safetygovhn.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 事故救援 救援地图
 */

public class AsyncAccrescueMap extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Handler mHandler;
    private int mRequest;

    private String mLat;
    private String mLon;
    private int mType;
    /**
     * Only echoed back in the Bundle; it is never sent to the server.
     */
    private String mHeadtag;


    public AsyncAccrescueMap(Context context, Handler handler, int request, int type,
                             String lat, String lon, String headtag){
        mContext = context;
        mHandler = handler;
        mRequest = request;
        mType = type;
        mLat = lat;
        mLon = lon;
        mHeadtag = headtag;
    }


    @Override
    protected String doInBackground(String... params) {
        String path = Constant.HOST + "/gov/accrescue/map.action";

        Map<String, String> map = new HashMap<String, String>();
        map.put("userUuid", Constant.User.UUID);
        map.put("lat", mLat);
        map.put("lon",mLon);
        // The int type is sent as decimal text, e.g. 2 becomes "2", and the same int is echoed in
        // the Bundle.
        map.put("type", mType + "");

        String result = HttpUtil.sendPOSTRequest(path, map);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            Message msg = mHandler.obtainMessage(mRequest);
            // A Bundle rather than a bare string lets the type and head tag travel with the
            // result; the receiver reads the keys result, type and headtag.
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            bundle.putInt("type", mType);
            bundle.putString("headtag", mHeadtag);
            msg.obj = bundle;
            mHandler.sendMessage(msg);
        }else{
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
