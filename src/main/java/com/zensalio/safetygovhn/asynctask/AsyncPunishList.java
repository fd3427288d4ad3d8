/*
 * Requests one page of law-enforcement punishment rules matching a law name and a violation name,
 * and shows it in a pull-to-refresh list. Unlike the other list requests here, it posts to
 * Constant.HOST_UPDATE. onPostExecute dismisses the dialog and ends the refresh, then replaces the
 * adapter data on page 1 or appends it on later pages. The private getTestData helper builds ten
 * sample entries and loads them with the same page rule, without any request.
 */
package com.zensalio.safetygovhn.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.PunishListAdapter;
import com.zensalio.safetygovhn.bean.LawPunishBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *功       能：移动执法列表请求
 */
public class AsyncPunishList extends AsyncTask<String, Integer, String> {
	
	private Context mContext;
	private PageUtils mPageUtils;
	private PunishListAdapter mAdapter;
	private String lawName;
	private String violateName;
	private Dialog mDialog;
	private PullToRefreshListView mPull_refresh_list;
	/**
	 * Parameters are stored as given, and the caller's PageUtils is kept by reference, so its
	 * target page at execute time decides which page is fetched.
	 */
	public AsyncPunishList(Context mContext, PageUtils mPageUtils,PunishListAdapter madapter,
			     Dialog mDialog, PullToRefreshListView mPull_refresh_list,String lawName,String violateName) {
		super();
		this.mContext = mContext;
		this.mPageUtils = mPageUtils;
		this.mAdapter = madapter;
		this.lawName = lawName;
		this.violateName = violateName;
		this.mDialog = mDialog;
		this.mPull_refresh_list = mPull_refresh_list;
	}


	@Override
	protected String doInBackground(String... arg0) {
		String mUrl = "/gov/other/law/punishlist.action";
		HashMap<String, String> mMap = new HashMap<String , String>();
		mMap.put("lawName", this.lawName);
		mMap.put("violateName", this.violateName);
		mMap.put("page", this.mPageUtils.getToPage()+"");
		mMap.put("userUuid", Constant.User.UUID);
		// The full URL is HOST_UPDATE followed by the punishlist path.
		String result = HttpUtil.sendPOSTRequest(Constant.HOST_UPDATE+mUrl, mMap);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Runs before the result check, so the pull-to-refresh animation ends whether the request
		// succeeded or not.
		mPull_refresh_list.onRefreshComplete();//数据返回刷新完刷新设置
		if(result != null){
			List<LawPunishBean> list = JSONUtils.parseArray(result, LawPunishBean.class, mPageUtils);
			if(list != null){
				// Page 1 resets the list, and later pages extend it.
				if(mPageUtils.getToPage() == 1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
			}else{
				DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
			}
		}else{
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}


	/**
	 * Builds entries 0 to 9, each text prefixed with its index, so the fourth entry's law number
	 * starts with "3".
	 */
	private void getTestData(PunishListAdapter adapter){
		Log.d("--------------->", "请求虚假数据");
		List<LawPunishBean> list = new ArrayList<LawPunishBean>();
		for (int i = 0; i < 10; i++) {
			LawPunishBean bean = new LawPunishBean();
			bean.setViolateName(i+"矿山、建筑施工单位和危险物品的生产矿山、建筑施工单位和危险物品的生产");
			bean.setLawNo(i+"安全生产法 第十九条");
			bean.setPunishLawNo(i+"安全生产法  第四十条");
			bean.setPunish(i+"责令限期改正;逾期未改正：停产停业");
			
			list.add(bean);
		}
		// Same page rule as onPostExecute: on page 1 the ten samples replace the list, and on any
		// other page they are added after it.
		if(mPageUtils.getToPage() == 1){
			mAdapter.refreshData(list);
		}else{
			mAdapter.appendToList(list);
		}
		
	}

}
