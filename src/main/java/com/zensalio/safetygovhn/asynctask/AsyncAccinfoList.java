/*
 * Loads one page of accident reports filtered by enterprise, area, type and manage kind, and feeds
 * it into the adapter. The page number comes from PageUtils.getToPage(). onPostExecute closes the
 * optional dialog and always ends the pull-to-refresh state. It then parses the JSON into
 * AccinfoStaBean items through JSONUtils.parseArray, which also receives the PageUtils. Page 1
 * replaces the adapter's data and later pages are appended. A null parse shows a return-error
 * dialog; a null response shows a service-error dialog.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.AccinfoListAdapter;
import com.zensalio.safetygovhn.bean.AccinfoStaBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 事故简报列表 */
public class AsyncAccinfoList extends AsyncTask<String, Integer, String> {

	/** context上下文 */
	private Context mContext;

	/** 分页 */
	private PageUtils mPageUtils;

	/** adapter适配器 */
	private AccinfoListAdapter mAdapter;

	/** 提示框 */
	private Dialog mDialog;

	/** 刷新控件 */
	private PullToRefreshListView mListView;

	private String entName;

	private String acctype;

	private String accmanagekind;

	private String area;

	/**
	 * In this signature area comes before acctype and accmanagekind, so positional callers must
	 * keep that order even though the fields are declared differently.
	 */
	public AsyncAccinfoList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, AccinfoListAdapter adapter,
			String entName, String area, String acctype, String accmanagekind) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = pageUtils;
		this.entName = entName;
		this.acctype = acctype;
		this.accmanagekind = accmanagekind;
		this.area = area;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST_UPDATE + "/gov/accinfo/list.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("accEnterprise", entName);
		map.put("accType", acctype);
		map.put("accManageKind", accmanagekind);
		map.put("accDistrictId", area);
		// The page goes out as a decimal string. For example, getToPage() of 3 sends "3".
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	};

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Called before any result check, so the refresh indicator stops on success, bad data and
		// network failure alike.
		mListView.onRefreshComplete();
		if (result != null) {
			List<AccinfoStaBean> list = JSONUtils.parseArray(result, AccinfoStaBean.class, mPageUtils);
			if (list != null) {
				// Worked case: toPage 1 calls refreshData and discards older rows; toPage 2 calls
				// appendToList and adds after them. The check reads toPage again after parsing, so
				// whatever parseArray does to PageUtils decides the branch.
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
