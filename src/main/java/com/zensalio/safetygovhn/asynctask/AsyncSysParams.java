/*
 * Downloads system parameters as SysParamsBean objects and saves them through MainService. If a
 * version code was supplied, it is stored after the save. doInBackground posts without parameters
 * and sets bool only once a non-null list has been saved. onPostExecute closes any dialog and
 * shows a success or failure toast if a context was given. The version-code constructor has no
 * context, so that form runs silently.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.biz.MainService;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.List;

/**
 * @ClassName AsyncSysParams
 * @Description 同步-系统参数
 */
public class AsyncSysParams extends AsyncTask<String, Integer, Boolean> {
    private Context context;
    private ProgressDialog dialog;
    private MainService service;
    private boolean bool;
    /**
     * This stays null when the context-and-dialog constructor is used, and the isNotEmpty check
     * then skips the version write.
     */
    private String asynccode;//同版本号

    public AsyncSysParams(MainService service, String asynccode) {
        this.service = service;
        this.asynccode = asynccode;
    }

    public AsyncSysParams(MainService service, Context context, ProgressDialog dialog) {
        this.service = service;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String result = HttpUtil.sendPOSTRequest(Constant.HOST + "/app/sysparams/list.action", null);
        if (result != null) {
            List<SysParamsBean> list = JSONUtils.parseArray(result, SysParamsBean.class);
            if (list != null) {
                service.saveOrUpdateSysParams(list);
                if (StringUtils.isNotEmpty(asynccode)) {
                    service.setAsyncCodeSharedPreferences(asynccode);
                }
                bool = true;
            }
        }
        return bool;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // This reads the bool field instead of the result argument. The two hold the same value,
        // because doInBackground returns bool.
        if (bool) {
            if (context != null) {
                ToastUtil.makeText(context, R.string.toas_async_success);
            }
        } else {
            if (context != null) {
                ToastUtil.makeText(context, R.string.toas_async_fail);
            }
        }
    }
}
