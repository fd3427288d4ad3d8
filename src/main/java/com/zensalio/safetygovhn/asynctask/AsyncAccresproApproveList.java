/*
 * Loads the approval records of one traffic accident case, picked by its uuid, and shows them
 * through the process node adapter. There is no dialog or list view here, so onPostExecute only
 * parses the reply and either passes the list to refreshData or shows an error dialog. A null
 * reply and an unparsable one get different error strings.
 */
package com.zensalio.safetygovhn.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.AccresproProcessNodeAdapter;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 交通事故处理-审批记录列表
 */
public class AsyncAccresproApproveList extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private AccresproProcessNodeAdapter mAdapter;

    private String mAccUuid;

    public AsyncAccresproApproveList(Context context, AccresproProcessNodeAdapter adapter, String accuuid){
        this.mContext = context;
        this.mAdapter = adapter;
        this.mAccUuid = accuuid;
    }


    @Override
    protected String doInBackground(String... params) {
        String path = Constant.HOST + "/gov/accrespro/approve/list.action";

        Map<String, String> map = new HashMap<String, String>();
        map.put("userUuid", Constant.User.UUID);
        // mAccUuid picks the case whose approval records are asked for; it is sent as given, null
        // included.
        map.put("accUuid", mAccUuid);

        String result = HttpUtil.sendPOSTRequest(path, map);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        // A null reply means the request itself failed and gets app_serviceError; a reply that
        // parses to null gets app_serviceReturnError.
        if (result != null) {
            List<ApprovedBean> list = JSONUtils.parseArray(result, ApprovedBean.class);
            if (list != null) {
                // refreshData is used for every good reply, since this list has no paging.
                mAdapter.refreshData(list);
            } else {
                DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
