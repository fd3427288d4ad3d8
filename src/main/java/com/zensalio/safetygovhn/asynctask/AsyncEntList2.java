/*
 * Runs a one-off enterprise name search against the same list.action used by the paged enterprise
 * list, with no adapter or PageUtils involved. On the UI thread the raw reply is forwarded to a
 * Handler under the caller's request code, and the handler parses it. A null reply shows a service
 * error dialog and sends no message.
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
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**企业名称搜索
 *
 */
public class AsyncEntList2 extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private Dialog mDialog;
    private String mEntName;
	private int mRequest;
    private Handler mHandler;
	
	public AsyncEntList2(
			Context context, 
			Dialog dialog,
			Handler handler,
			int request,
			String entName){
		this.mContext = context;
		this.mDialog = dialog;
		this.mEntName=entName;
		this.mHandler = handler;
		this.mRequest = request;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(String... params){
		String path = Constant.HOST+"/gov/ent/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entName", mEntName);
		// District and type filters are sent as empty strings, and the page is fixed at 1, so only
		// the first page of matches is ever fetched.
		map.put("busiDistId", "");
		map.put("busiTypeCode", "");
		map.put("page","1");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String result) 
	{
		if(mDialog!=null)
			mDialog.dismiss();
		// The handler receives the unparsed text and must check its contents itself.
		if(result!=null)
		{
			// obtainMessage(mRequest) sets what to the request code so the handler can route this
			// reply; obj holds the response text.
			Message msgAdd = mHandler.obtainMessage(mRequest);
			msgAdd.obj = result;
			mHandler.sendMessage(msgAdd);
		}else
		{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
			
	}
}
