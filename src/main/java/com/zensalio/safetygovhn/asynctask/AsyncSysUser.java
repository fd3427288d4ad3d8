/*
 * Downloads the user list as UserBean objects and saves it through MainService. When a version
 * code was supplied, it records that code after the save. doInBackground posts to the user sync
 * endpoint without parameters and sets bool only after a non-null list has been stored.
 * onPostExecute closes the dialog and shows a toast for the result when a context exists. The
 * constructor taking a version code leaves context and dialog null.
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
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.biz.MainService;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.List;

/**
 * @ClassName AsyncSysUser
 * @Description 同步-用户数据
 */
public class AsyncSysUser extends AsyncTask<String, Integer, Boolean> {
    private Context context;
    private ProgressDialog dialog;
    private MainService service;
    private boolean bool;
    /**
     * This is null when the context-and-dialog constructor is used, so that path never updates the
     * stored version code.
     */
    private String asynccode;//同版本号

    /**
     * @param service 主服务类对象
     * @param context 上下文
     * @param dialog  加载框
     */
    public AsyncSysUser(MainService service, Context context,
                        ProgressDialog dialog) {
        this.service = service;
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * @param service
     */
    public AsyncSysUser(MainService service, String asynccode) {
        this.service = service;
        this.asynccode = asynccode;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String result = HttpUtil.sendPOSTRequest(Constant.HOST + "/gov/syncuser/list.action", null);
        if (result != null) {
            List<UserBean> list = JSONUtils.parseArray(result, UserBean.class);
            if (list != null) {
                service.saveOrUpdateUser(list);
                // The version is written only after saveOrUpdateUser has run on a parsed list. A
                // null response or a failed parse leaves the stored code unchanged.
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
        if (result) {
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
