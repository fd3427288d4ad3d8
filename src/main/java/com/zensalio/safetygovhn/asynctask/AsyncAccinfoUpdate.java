/*
 * Submits an edited accident report to HOST_UPDATE off the UI thread and hands the raw response to
 * a Handler. doInBackground copies every editable field of the bean, keyed by accinfoId, into a
 * form map along with the user UUID and POSTs it. onPostExecute dismisses the optional dialog,
 * then forwards a non-null response as a message whose what is the request code, or shows a
 * service-error dialog on null.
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
import com.zensalio.safetygovhn.bean.AccinfoStaBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 事故简报修改提交
 */
public class AsyncAccinfoUpdate extends AsyncTask<String, Integer, String> {

	/** context */
	private Context mContext;

	/** handler处理异步回调 */
	private Handler mHandler;

	/** 标识 */
	private int mRequest;

	/** 提示框 */
	private Dialog mDialog;

	private AccinfoStaBean mBean;

	/**
	 * Parameter order is context, handler, dialog, request code, bean. The bean must be non-null
	 * because doInBackground reads it without a check.
	 */
	public AsyncAccinfoUpdate(Context context, Handler handler, Dialog dialog, int requestcode, AccinfoStaBean bean) {
		this.mContext = context;
		this.mHandler = handler;
		this.mRequest = requestcode;
		this.mDialog = dialog;
		this.mBean = bean;
	};

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST_UPDATE + "/gov/accinfo/edit.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		// accinfoId picks the record to change. The remaining entries, including the three
		// casualty counts, are sent as the bean's string values without validation.
		map.put("accinfoId", mBean.getAccinfoId());
		map.put("accEnterprise", mBean.getAccEnterprise());
		map.put("happenTime", mBean.getHappenTime());
		map.put("accDistrictId", mBean.getAccDistrictId());
		map.put("accLocus", mBean.getAccLocus());
		map.put("deathsNum", mBean.getDeathsNum());
		map.put("injuredNum", mBean.getInjuredNum());
		map.put("seriousInjuredNum", mBean.getSeriousInjuredNum());
		map.put("accType", mBean.getAccType());
		map.put("accManageKind", mBean.getAccManageKind());
		map.put("accDesc", mBean.getAccDesc());

		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			// The reply is sent unparsed in obj. Interpreting success or failure is left to the
			// Handler registered under this request code.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
