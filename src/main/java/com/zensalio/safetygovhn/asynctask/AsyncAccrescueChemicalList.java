/*
 * Fetches one page of chemicals for an enterprise from HOST, filtered by name, CAS and an
 * importance flag, and shows them in a pull-to-refresh list. The page comes from
 * PageUtils.getToPage(). After the POST, onPostExecute dismisses the optional dialog and always
 * ends the refresh. It then parses ChemicalBean items with JSONUtils.parseArray. Page 1 replaces
 * the adapter contents and later pages are appended. Unparseable data shows a return-error dialog;
 * a null response shows a service-error dialog.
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
import com.zensalio.safetygovhn.adapter.AccrescueChemicallistAdapter;
import com.zensalio.safetygovhn.bean.ChemicalBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**应急救援 化学品列表*/
public class AsyncAccrescueChemicalList extends AsyncTask<String, Integer, String> {

	 /** chemicalName*/
	private String mChemicalName="";
	
	 /** cas*/
	private String mCas="";
	
	 /** isImportant*/
	private String mIsImportant="";
	
	/** context */
	private Context mContext;

	/** pagutils */
	private PageUtils mPageUtils;

	/** 提示框 */
	private Dialog mDialog;

	/** 适配器 */
	private AccrescueChemicallistAdapter mAdapter;

	/** 控件 */
	private PullToRefreshListView mListView;

	/** 企业id */
	private String mEntid;

	/**
	 * The three filter fields start as empty strings, but these assignments always overwrite them.
	 * A caller passing null therefore sends null rather than "".
	 */
	public AsyncAccrescueChemicalList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog,
			AccrescueChemicallistAdapter adapter, String entid, String chemicalname ,String cas,String isimportant) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		mEntid = entid;
		mChemicalName = chemicalname;
		mCas = cas;
		mIsImportant = isimportant;
	}

	@Override
	protected String doInBackground(String... params) {

		String path = Constant.HOST + "/gov/ent/chemicallist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntid);
		map.put("chemicalName", mChemicalName);
		map.put("cas", mCas);
		map.put("isImportant", mIsImportant);
		// The page number is sent as a string. For example, getToPage() of 2 sends "2", and the
		// reply is later appended rather than replacing the list.
		map.put("page", mPageUtils.getToPage() + "");
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Runs before checking the response, so the list leaves its refreshing state even when the
		// request failed.
		mListView.onRefreshComplete();
		if (result != null) {
			// PageUtils goes into the parser alongside the JSON. A null list means the body was
			// not in the expected form and leads to the return-error dialog below.
			List<ChemicalBean> list = JSONUtils.parseArray(result, ChemicalBean.class, mPageUtils);
			if (list != null) {
				if (mPageUtils.getToPage() == 1) {// 当是第一页数据的时候刷新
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
