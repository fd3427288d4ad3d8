/*
 * Submits the user's decision on a pending license application task and passes the raw server
 * reply to a Handler under the caller's request code. doInBackground merges the logged-in user's
 * fields from Constant.User, the application's ids and status from the LicenseBean, and the
 * decision inputs given to the constructor into one POST form. Unlike the other tasks here, it
 * posts to Constant.HOST_UPDATE_PC rather than Constant.HOST. onPostExecute closes the optional
 * dialog and either forwards the reply or shows the service-error dialog.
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
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * service 业务事项办理反馈
 */
public class AsyncApplydealUpdate extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private Dialog mDialog;
    private Handler mHandler;
    private int mRequest;

    private LicenseBean mBean;
    private String resultCode;//处理结果
    private String option;//办理意见
    private String jsonMainuser;//主办人
    private String jsonUsers;//用户信息列表
    private String sealRemark;//作废原因
    private String isRemind;//是否提醒


    /**
     * sealRemark comes before jsonMainuser and jsonUsers in this signature, which differs from the
     * field order, so callers must follow the parameter list.
     */
    public AsyncApplydealUpdate(Context context, Dialog dialog, Handler handler, int request, LicenseBean bean, String resultCode, String option,
                                String sealRemark, String jsonMainuser, String jsonUsers, String isRemind){
        mContext = context;
        mDialog = dialog;
        mHandler = handler;
        mRequest = request;
        mBean = bean;
        this.resultCode = resultCode;
        this.option = option;
        this.jsonMainuser = jsonMainuser;
        this.jsonUsers = jsonUsers;
        this.sealRemark = sealRemark;
        this.isRemind = isRemind;

    }


    @Override
    protected String doInBackground(String... params) {
        String path = Constant.HOST_UPDATE_PC + "/gov/undonetask/applydealupdate.action";

        Map<String, String> map = new HashMap<String, String>();
        // User fields are read from the static Constant.User when the task runs, so they must be
        // filled by then.
        map.put("userUuid", Constant.User.UUID);
        map.put("personName", Constant.User.NAME);
        map.put("deptName", Constant.User.REMARK3);//用户的部门

        map.put("userName", Constant.User.LOGINNAME);
        // mBean must be non-null; each getter feeds one form field, e.g. getLicApplyUuid becomes
        // busId and getInstanceId becomes processId.
        map.put("busId", mBean.getLicApplyUuid());
        map.put("applyType", mBean.getApplyTypeCode());
        map.put("licType", mBean.getLicTpyeCode());
        map.put("licStatus", mBean.getStatusCode());
        map.put("processId", mBean.getInstanceId());
        map.put("audprocId", mBean.getProcessCode());
        map.put("dealResultCode", resultCode);
        map.put("dealOpinion", option);
        // jsonUsers is sent under nextDealPerId and jsonMainuser under nextDealPerName.
        map.put("nextDealPerId", jsonUsers);
        map.put("nextDealPerName", jsonMainuser);
        map.put("sealRemark", sealRemark);
        map.put("flowName", mBean.getRemark2());
        // The isRemind flag is sent under the key holdMeeting.
        map.put("holdMeeting", isRemind);

        String result = HttpUtil.sendPOSTRequest(path, map);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The reply is forwarded unparsed; reading its content is left to the receiving Handler.
        if (result != null) {
            Message msg = mHandler.obtainMessage(mRequest);
            msg.obj = result;
            mHandler.sendMessage(msg);
        }else{
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
