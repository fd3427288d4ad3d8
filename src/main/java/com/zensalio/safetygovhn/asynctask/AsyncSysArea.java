/*
 * Downloads the administrative area list and saves it locally through MainService. doInBackground
 * posts to the area sync endpoint with no parameters, parses the reply into AreaBean objects and
 * stores them. onPostExecute closes the dialog, if one exists, and shows a success or failure
 * toast. The one-argument constructor leaves context and dialog null, so that form shows nothing;
 * on failure it only writes a log line.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AreaBean;
import com.zensalio.safetygovhn.biz.MainService;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.List;

/**
 * @ClassName AsyncSysArea
 * @Description 同步-行政区划
 */
public class AsyncSysArea extends AsyncTask<String, Integer, Boolean> {
    private static final String TAG = "AsyncSysArea";
    private Context context;                //上下文
    private ProgressDialog dialog;        //加载框
    private MainService service;
    /**
     * This starts as false. It becomes true only after the parsed list has been saved, and
     * doInBackground returns it.
     */
    private boolean bool;

    /**
     * @param service         主服务类对象
     * @param context         上下文
     * @param dialog          加载框
     */
    public AsyncSysArea(MainService service, Context context,
                        ProgressDialog dialog) {
        this.service = service;
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * @param service
     */
    public AsyncSysArea(MainService service) {
        this.service = service;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String result = HttpUtil.sendPOSTRequest(Constant.HOST + "/app/syncarea.action", null);
        if (result != null) {
            List<AreaBean> list = JSONUtils.parseArray(result, AreaBean.class);
            if (list != null) {
                service.saveOrUpdateArea(list);
                bool = true;
            }
        }
        // If the response is null, or parsing gives null, bool stays false and nothing is saved.
        return bool;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (result) {
            if (context != null) {
                ToastUtil.makeText(context, R.string.toas_async_success);
            }
        } else {
            if (context != null) {
                ToastUtil.makeText(context, R.string.toas_async_fail);
            }
            Log.i(TAG, "同步-行政区划: 数据返回失败！");
        }
    }
}
