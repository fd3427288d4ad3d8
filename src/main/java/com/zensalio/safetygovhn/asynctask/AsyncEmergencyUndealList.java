/*
 * Fetches the current user's undealt emergency events in one unpaged request and shows them in a
 * plain ListView. doInBackground sends only the user id. onPostExecute runs on the UI thread: it
 * dismisses the optional dialog, then either loads the parsed rows into the adapter or shows an
 * error dialog.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EmergencyIndexlistAdapter;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncEmergencyUndealList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private ListView mListView;
	private EmergencyIndexlistAdapter mAdapter;
	
	public AsyncEmergencyUndealList(Context context, ListView listview,Dialog dialog,EmergencyIndexlistAdapter adapter){
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/emergency/index/undeallist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog!=null){
			mDialog.dismiss();
		}
		
		// A null response means the request itself failed and shows the service-error dialog. A
		// response that parses to a null list shows the separate return-error dialog. An empty
		// list is still handed to the adapter.
		if (result != null) {
			List<EcInfoBean> list = JSONUtils.parseArray(result,
					EcInfoBean.class);
			if (list != null) {
				// The rows replace whatever the adapter already holds.
				mAdapter.refreshData(list);
			} else {
				DialogUtils.showDialog(mContext,
						R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
