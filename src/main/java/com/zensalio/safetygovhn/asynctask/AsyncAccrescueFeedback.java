/*
 * Uploads rescue feedback fields together with the camera's file as a multipart form POST and
 * passes the raw reply to a Handler under the caller's request code. The caller builds the whole
 * form map, and this task adds nothing to it, not even the user id. The optional progress dialog
 * is closed before the result is checked, and a null reply shows the service-error dialog instead
 * of sending a message.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.Map;

/** 事故救援 回传反馈信息和附件
 */
public class AsyncAccrescueFeedback extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private Handler mHandler;
    private int mRequest;

    private Map<String, String> mMap;
    private Camera mCamera;

    public AsyncAccrescueFeedback(Context context, Dialog dialog, Handler handler, Camera camera, int request, Map<String, String> map){
        mContext = context;
        mDialog = dialog;
        mHandler = handler;
        mRequest = request;
        mMap = map;
        mCamera = camera;
    }


    @Override
    protected String doInBackground(String... params) {
        String path = Constant.HOST + "/gov/accrescue/feedback.action";

        // mCamera must be non-null, since getFormFile is called on it unconditionally; the map
        // goes out as the form's text fields.
        String result = HttpUtil.sendPostMultipartFormdataRequests(path, mMap, mCamera.getFormFile());
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // Closing the dialog first means it disappears whether the upload returned a reply or not.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (result != null) {
            Message msg = mHandler.obtainMessage(mRequest);
            msg.obj = result;
            mHandler.sendMessage(msg);
        }else{
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
