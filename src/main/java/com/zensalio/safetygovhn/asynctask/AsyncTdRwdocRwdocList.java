/*
 * Queries one page of DocReviewBean records from the qudoclist action and binds them to a
 * pull-to-refresh list. It filters on document number, enterprise, review time range, conclusion
 * code and officer name. The requested page comes from PageUtils; page 1 refreshes the adapter and
 * later pages append.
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
import com.zensalio.safetygovhn.adapter.RwdocRwdoclistAdapter;
import com.zensalio.safetygovhn.bean.DocReviewBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncTdRwdocRwdocList extends AsyncTask<String, Integer, String> {
	private PullToRefreshListView mListView;
	private Context mContext;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private RwdocRwdoclistAdapter mAdapter;
	private String mDocFullNo = "";//文书编号
	private String mEntName = "";//企业
	private String mRwTimeS = "";//复查开始时间
	private String mRwTimeE = "";//复查结束时间
	private String mRwReslt = "";//复查结论
	private String mRwPersonName = "";//执法人员
	
	/**
	 * Argument order differs from the other list tasks: context and list view come first and
	 * PageUtils third, so callers must pass them in this order.
	 */
	public AsyncTdRwdocRwdocList(Context context,PullToRefreshListView listview,
								  PageUtils page,Dialog dialog,RwdocRwdoclistAdapter adapter,String docfullno,
								  String entName,String rwtimes,String rwtimee,String rwreslt,
								  String rwpersonname) {
		this.mAdapter = adapter;
		this.mContext = context;
		this.mDialog = dialog;
		this.mListView = listview;
		this.mPageUtils = page;
		this.mDocFullNo = docfullno;
		this.mEntName = entName;
		this.mRwTimeS = rwtimes;
		this.mRwTimeE = rwtimee;
		this.mRwReslt = rwreslt;
		this.mRwPersonName = rwpersonname;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/gov/tdcheck/qudoclist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("docFullNo", mDocFullNo);
		map.put("entName", mEntName);
		map.put("rwTimeS", mRwTimeS);
		map.put("rwTimeE", mRwTimeE);
		// The conclusion filter is sent under the key rwResltCode, not under the field's own name.
		map.put("rwResltCode", mRwReslt);
		map.put("rwPersonName", mRwPersonName);
		map.put("page", mPageUtils.getToPage()+"");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Refresh state ends before the result is checked, so a failed request still stops the
		// spinner.
		mListView.onRefreshComplete();
		if (result != null) {
			List<DocReviewBean> list = JSONUtils.parseArray(result,
					 DocReviewBean.class);
			if (list != null) {
				// The same getToPage() value that set the page parameter decides here: 1 clears
				// and reloads the rows, while e.g. 2 appends them.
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
