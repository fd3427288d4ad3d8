/*
 * Downloads check content templates for the current user and stores them through OfflineService.
 * doInBackground posts the user id together with the check id, type and item keys, then parses the
 * reply into CkContentBean objects and saves them. onPostExecute runs on the UI thread. It closes
 * the dialog, shows a success or failure toast when a context exists, and logs failures.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName AsyncSysCkContentModleList
 * @Description 同步-检查内容
 */
public class AsyncSysCkContentModleList extends AsyncTask<String, Integer, Boolean> {

    private static final String TAG = "AsyncSysCkContentModleList";
    private Context mContext;
    private OfflineService offlineService;
    private Dialog mDialog;
    /**
     * This boxed flag starts as false, so the value returned from doInBackground is never null
     * when onPostExecute unboxes it.
     */
    private Boolean bool = false;
    public AsyncSysCkContentModleList(OfflineService offlineService, Context context, ProgressDialog dialog) {
        this.mContext = context;
        this.offlineService = offlineService;
        this.mDialog = dialog;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String path = Constant.HOST + "/gov/check/contentmoldelist.action";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userUuid", Constant.User.UUID);
        // The three filter keys are sent with empty values rather than being left out of the map.
        map.put("checkUuid", "");
        map.put("checkType", "");
        map.put("checkItem", "");
        String result = HttpUtil.sendPOSTRequest(path, map);
        if (result != null) {
            List<CkContentBean> list = JSONUtils.parseArray(result, CkContentBean.class);
            if (list != null) {
                // The flag is set only after this save returns, so a null response or a failed
                // parse reports failure and writes nothing.
                offlineService.saveOrUpdateCkContent(list);
                bool = true;
            }
        }
        return bool;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (result){
            if (mContext != null){
                ToastUtil.makeText(mContext, R.string.toas_async_success);
            }
        }else {
            if (mContext != null){
                ToastUtil.makeText(mContext,R.string.toas_async_fail);
            }
            Log.i(TAG, "同步-检查数据: 数据返回失败！");
        }
    }
}
