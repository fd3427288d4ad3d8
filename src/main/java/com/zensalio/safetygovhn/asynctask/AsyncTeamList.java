/*
 * Searches rescue teams page by page, using filter values fixed at construction, and loads the
 * matches into a pull-to-refresh list. The background step posts the user id, source, enterprise
 * name, team name, team type code, good-deal accident type code, district and page number. The UI
 * step closes the dialog and ends the refresh state. When parsing succeeds, it replaces the rows
 * for page 1 or appends them for later pages. PageUtils is shared with the caller, who sets the
 * page before execute and passes it again to the parser.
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
import com.zensalio.safetygovhn.adapter.AccrescueTeamListAdapter;
import com.zensalio.safetygovhn.bean.TeamBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 救援队伍查询
 */
public class AsyncTeamList extends AsyncTask<String, Integer, String>{
	
	private String mSource;
	private String mEntName;
	private String mTeamName;
	private String mteamTypeCode;
	private String mGoodDealAccTypeCode;
	private String mBusiDistId;
	private Context mContext;
	private AccrescueTeamListAdapter mAdapter;
	private Dialog mDialog;
	private PageUtils mPageUtils;
	private PullToRefreshListView mListView;
	/**
	 * Unlike the other list tasks here, PageUtils comes first and the six filter strings come
	 * last, in the same order as the request fields.
	 */
	public AsyncTeamList(PageUtils pageUtils, Context context, PullToRefreshListView listview, Dialog dialog, AccrescueTeamListAdapter adapter, String source, String entName, String teamName, String teamTypeCode, String goodDealAccTypeCode, String busiDistId) {
		mAdapter = adapter;
		mContext = context;
		mDialog = dialog;
		mListView = listview;
		mPageUtils = pageUtils;
		this.mSource =source;
		this.mEntName = entName;
		this.mTeamName = teamName;
		this.mteamTypeCode = teamTypeCode;
		this.mGoodDealAccTypeCode = goodDealAccTypeCode;
		this.mBusiDistId = busiDistId;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST+"/gov/accrescue/teamlist.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid",Constant.User.UUID );
		map.put("source", mSource);
		map.put("entName", mEntName);
		map.put("teamName", mTeamName);
		map.put("teamTypeCode", mteamTypeCode);
		map.put("goodDealAccTypeCode", mGoodDealAccTypeCode);
		// An empty district falls back to the user's own area id. A null district is sent as null,
		// since "".equals(null) is false.
		if("".equals(mBusiDistId)){
			map.put("busiDistId", Constant.User.AREA_ID);
		}else{
			map.put("busiDistId", mBusiDistId);
		}
		map.put("page", ""+mPageUtils.getToPage());
		String result= HttpUtil.sendPOSTRequest(path, map);
		return result;
	}

	
	@Override
	protected void onPostExecute(String result) {
		// 服务端返回数据后将进度对话框退
		if(mDialog!=null){
			mDialog.dismiss();
		}
		// The refresh state is cleared before the result is inspected, so it also ends on error.
		mListView.onRefreshComplete();
		if(result!=null){
			List<TeamBean> list=JSONUtils.parseArray(result, TeamBean.class,mPageUtils);
			if(list!=null){
				// Page 1 starts a fresh result set for the current filters; later pages extend it.
				if(mPageUtils.getToPage()==1){
					mAdapter.refreshData(list);
				}else{
					mAdapter.appendToList(list);
				}
			}else{
				DialogUtils.showDialog(mContext,R.string.app_serviceReturnError);
			}
		}else{
			DialogUtils.showDialog(mContext,R.string.app_serviceError);
		}
	}
	
}
