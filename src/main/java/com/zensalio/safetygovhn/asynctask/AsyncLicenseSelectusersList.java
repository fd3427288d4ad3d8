/*
 * Loads the users who can be picked as approvers for a license type and status, and shows them in
 * one of two kinds of adapter. Each constructor fills exactly one of the two adapter fields.
 * onPostExecute checks mApproverAdapter first; otherwise it converts each ApproverBean into a
 * UserBean and feeds the multi-user adapter. The request carries the logged-in user's UUID and
 * department and has no page parameter, so every successful load replaces the adapter's contents.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ApproverSelectAdapter;
import com.zensalio.safetygovhn.adapter.LicenseSelectMultiUserAdapter;
import com.zensalio.safetygovhn.bean.ApproverBean;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncLicenseSelectusersList extends AsyncTask<String,Integer,String>{

	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	/**
	 * Exactly one of this field and mMultiUserAdapter is set, depending on which constructor ran;
	 * the other stays null.
	 */
	private ApproverSelectAdapter mApproverAdapter;
	private LicenseSelectMultiUserAdapter mMultiUserAdapter;

	private String mLictypeCode;
	private String mStatusCode;
	

	
	public AsyncLicenseSelectusersList(Context context,PullToRefreshListView listview,
			Dialog dialog,ApproverSelectAdapter adapter,String lictypeCode,String statusCode) {
		
		mApproverAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mLictypeCode = lictypeCode;
		mStatusCode = statusCode;
	}

	public AsyncLicenseSelectusersList(Context context,PullToRefreshListView listview,
			Dialog dialog,LicenseSelectMultiUserAdapter adapter,String lictypeCode,String statusCode) {
		
		mMultiUserAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mLictypeCode = lictypeCode;
		mStatusCode = statusCode;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST_UPDATE + "/gov/license/selectuser.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("deptId", Constant.User.DEPARTMENT_ID);
		map.put("licTpyeCode", mLictypeCode);
		map.put("statusCode", mStatusCode);
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	/**
	 * Copies the name, id, department id and department name of each approver into a new UserBean,
	 * keeping list order. A null input gives an empty list rather than null.
	 */
	private  List<UserBean> approver2user(List<ApproverBean> l){
		List<UserBean> userList = new ArrayList<UserBean>();
		if(l==null)return userList;
		for(ApproverBean b : l){
			UserBean bean = new UserBean();
			bean.setUserCName(b.getApproverName());
			bean.setUserUuid(b.getApproverId());
			bean.setDepartmentId(b.getDeptId());
			bean.setDepartmentName(b.getDeptName());
			userList.add(bean);
		}
		return userList;
	}
	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null)
			mDialog.dismiss();

		// This is called on every outcome, including errors, so the list view must not be null.
		mListView.onRefreshComplete();

		if (result != null) {
			List<ApproverBean> list = JSONUtils.parseArray(result,ApproverBean .class);
			
			if (list != null) {
				// A non-null approver adapter takes priority. Otherwise the task was built with
				// the multi-user constructor, and mMultiUserAdapter is expected to be set.
				if(mApproverAdapter!=null){
					mApproverAdapter.refreshData(list);
				}else{
					List<UserBean> userList = approver2user(list);
					mMultiUserAdapter.refreshData(userList);
				}
			} else {
				// The server answered, but parseArray gave null, so this is reported as a bad
				// reply rather than a connection failure.
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
