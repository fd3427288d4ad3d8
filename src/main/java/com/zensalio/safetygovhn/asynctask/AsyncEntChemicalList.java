/*
 * Loads one enterprise's chemical records page by page into a pull-to-refresh list. The records
 * are filtered by substance name, CAS and an importance flag. doInBackground posts these filters
 * with the user id and the page held by the shared PageUtils. onPostExecute closes the optional
 * dialog and stops the refresh indicator. It then replaces the adapter's ChemicalBean rows on page
 * 1 or appends them on later pages, and shows an error dialog when the reply is null or
 * unparseable.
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
import com.zensalio.safetygovhn.adapter.EntChemicalListAdapter;
import com.zensalio.safetygovhn.bean.ChemicalBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncEntChemicalList extends AsyncTask<String, Integer, String>{
	private Context mContext;
	private Dialog mDialog;
	private PullToRefreshListView mListView;
	private EntChemicalListAdapter mAdapter;
	private PageUtils mPageUtils;
	
	private String mEntid = "";//企业id
	private String mChemicalName = "";//物质名称
	private String mCas = "";//物质CAS
	/**
	 * This value is sent as isImportant with no conversion, so whatever text the caller passes is
	 * the filter value.
	 */
	private String mIsImportant = "";
	
	public AsyncEntChemicalList(PageUtils pageUtils,Context context, PullToRefreshListView listview,Dialog dialog,EntChemicalListAdapter adapter
			,String entid,String chemicalname,String cas,String isimportant){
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
		String path = Constant.HOST+"/gov/ent/chemicallist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("entUuid", mEntid);
		map.put("chemicalName", mChemicalName);
		map.put("cas", mCas);
		map.put("isImportant", mIsImportant);
		// The page number becomes its decimal text, so page 2 is sent as "2". The same PageUtils
		// decides refresh or append once the reply arrives.
		map.put("page", mPageUtils.getToPage()+"");
		
		String result = HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog!=null){
			mDialog.dismiss();
		}
		
		mListView.onRefreshComplete();
		if (result != null) {
			List<ChemicalBean> list = JSONUtils.parseArray(result,
					ChemicalBean.class, mPageUtils);
			// A null list means the reply could not be parsed and shows the return-error dialog.
			// An empty list is a valid page and still updates the adapter.
			if (list != null) {
				if (mPageUtils.getToPage() == 1) {
					mAdapter.refreshData(list);
				} else {
					mAdapter.appendToList(list);
				}
			} else {
				DialogUtils.showDialog(mContext,
						R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
