/*
 * Downloads the department list, saves it through MainService and, if a sync version code was
 * given, records that code afterwards. doInBackground posts to the department sync endpoint
 * without parameters. It sets bool only after it has saved a non-null parsed list. onPostExecute
 * closes the dialog and shows a toast for the outcome when a context exists. One constructor takes
 * a version code and gives a silent run; the other takes a context and dialog but no code.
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
import com.zensalio.safetygovhn.bean.DepartMentBean;
import com.zensalio.safetygovhn.biz.MainService;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.List;

/**
 * @ClassName AsyncSysDept
 * @Description 同步-部门数据
 */
public class AsyncSysDept extends AsyncTask<String, Integer, Boolean> {
    private Context context;
    private ProgressDialog dialog;
    private MainService service;
    private boolean bool;
    /**
     * Only the two-argument constructor sets this. The other constructor leaves it null, so no
     * version code is written.
     */
    private String asynccode;//同版本号

    public AsyncSysDept(MainService service, String asynccode) {
        this.service = service;
        this.asynccode = asynccode;
    }

    /**
     * @param service         主服务类对象
     * @param context         上下文
     * @param dialog          加载框
     */
    public AsyncSysDept(MainService service, Context context,
                        ProgressDialog dialog) {
        this.service = service;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String result = HttpUtil.sendPOSTRequest(Constant.HOST + "/app/syncregdept/list.action", null);
        if (result != null) {
            List<DepartMentBean> list = JSONUtils.parseArray(result, DepartMentBean.class);
            if (list != null) {
                service.saveOrUpdateDept(list);
                // The code is stored after saveOrUpdateDept has run, so a null response or a
                // failed parse never records a version for data that was not saved.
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
