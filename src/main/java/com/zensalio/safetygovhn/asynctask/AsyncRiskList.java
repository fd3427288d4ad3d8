/*
 * Pages through risk records that match an enterprise name, district, risk level and risk type,
 * and shows the RiskBean rows in a pull-to-refresh list. The filter values are fixed in the
 * constructor and sent with the user UUID on every request. Only the page number, taken from the
 * shared PageUtils, changes between calls. onPostExecute stops the refresh, closes the dialog, and
 * then either reloads the adapter, appends to it, or opens an error dialog.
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
import com.zensalio.safetygovhn.adapter.RiskListAdapter;
import com.zensalio.safetygovhn.bean.RiskBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 风险内容列表
 */
public class AsyncRiskList  extends AsyncTask<String, Integer, String> {

    private PageUtils mPageUtils ;
	private RiskListAdapter mAdapter;
    private Context mContext;
    private Dialog mDialog;
    private PullToRefreshListView mListView;
    /**
     * Each task instance keeps these four filter values, so new filters need a new task; an
     * AsyncTask instance can be executed only once.
     */
    private String mEntName ;
    private String mBusiDistId ;
    private String mRiskLevel;
    private String mRiskType;
    
    /**构造函数**/
    public AsyncRiskList(PageUtils pageUtils, 
    		Context context, PullToRefreshListView listview, Dialog dialog, 
			RiskListAdapter adapter,
			String entname, String busidistid, String riskLevel, String riskType){
        this.mAdapter = adapter;
        this.mContext = context;
        this.mDialog = dialog;
        this.mListView = listview;
        this.mPageUtils = pageUtils;
        this.mEntName = entname;
        this.mBusiDistId = busidistid;
        this.mRiskLevel = riskLevel;
        this.mRiskType = riskType;
    }

    @Override
    protected String doInBackground(String... args) {
        String url = Constant.HOST + "/gov/risk/list.action";
        //参数
        Map<String, String> paramsMap = new HashMap<String, String>();
        // A new map is built for each request, so nothing from the caller's maps ends up in it.
        paramsMap.put("userUuid", Constant.User.UUID);
        paramsMap.put("entName", mEntName);  //企业名
        paramsMap.put("busiDistId", mBusiDistId);//所属区县
        paramsMap.put("riskLevel", mRiskLevel);  //风险级别
        paramsMap.put("riskType", mRiskType);  //风险事类
        // The page value is read from PageUtils in the background, when the request is sent, not
        // when the task is created.
        paramsMap.put("page", mPageUtils.getToPage() + "");
        String result = HttpUtil.sendPOSTRequest(url, paramsMap);
        return result ;
    }

    @Override
    protected void onPostExecute(String result) {
    	if(mDialog != null )
            mDialog.dismiss();
		// The refresh indicator is stopped first, before anything is checked, so it never keeps
		// spinning after a failure.
		mListView.onRefreshComplete();
        if(result != null){
            List<RiskBean> list = JSONUtils.parseArray(result, RiskBean.class, mPageUtils) ;
            if(list != null ){
            	// Page 1 reloads the list from scratch; any later page, such as 2, adds its rows
            	// to the end.
            	if(mPageUtils.getToPage() == 1){
                    mAdapter.refreshData(list);
                }else{
                    mAdapter.appendToList(list);
                }
            } else {
                // A reply that parseArray cannot turn into a list gets the return-error message,
                // not the no-service message.
                DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
