/*
 * Gets one page of risk type entries from the typelist endpoint and shows them as RiskBean rows
 * through RiskTypeListAdapter. The filters (enterprise name, district, risk level and risk type)
 * are fixed when the task is built and sent with the user UUID and the current page from the
 * caller's PageUtils. After the request, the UI-thread callback closes the dialog, stops the
 * refresh, and then reloads or extends the adapter or opens an error dialog.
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
import com.zensalio.safetygovhn.adapter.RiskTypeListAdapter;
import com.zensalio.safetygovhn.bean.RiskBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 风险事类列表
 */
public class AsyncRiskTypeList  extends AsyncTask<String, Integer, String> {

    private PageUtils mPageUtils ;
	private RiskTypeListAdapter mAdapter;
    private Context mContext;
    private Dialog mDialog;
    private PullToRefreshListView mListView;
    /**
     * These filters are held for the life of this single-use task, so the next page or a new
     * search needs a new instance.
     */
    private String mEntName ;
    private String mBusiDistId ;
    private String mRiskLevel;
    private String mRiskType;

    public AsyncRiskTypeList(PageUtils pageUtils, 
    		Context context, PullToRefreshListView listview, Dialog dialog, 
			RiskTypeListAdapter adapter,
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
        String url = Constant.HOST + "/gov/risk/typelist.action";
        //参数
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userUuid", Constant.User.UUID);
        paramsMap.put("entName", mEntName);  //企业名
        paramsMap.put("busiDistId", mBusiDistId);//所属区县
        paramsMap.put("riskLevel", mRiskLevel);  //风险级别
        paramsMap.put("riskType", mRiskType);  //风险类型
        // PageUtils is read on the worker thread at send time, so its page must be set before
        // execute is called.
        paramsMap.put("page", mPageUtils.getToPage() + "");
        String result = HttpUtil.sendPOSTRequest(url, paramsMap);
        return result ;
    }

    @Override
    protected void onPostExecute(String result) {
    	if(mDialog != null )
            mDialog.dismiss();
		// Stopping the refresh here, before the result checks, means the indicator ends on both
		// the success path and the error paths.
		mListView.onRefreshComplete();
        if(result != null){
            List<RiskBean> list = JSONUtils.parseArray(result, RiskBean.class, mPageUtils) ;
            if(list != null ){
            	// If getToPage() is 1, the adapter's rows are replaced; for 2 or higher, the new
            	// rows go after the rows already there.
            	if(mPageUtils.getToPage() == 1){
                    mAdapter.refreshData(list);
                }else{
                    mAdapter.appendToList(list);
                }
            } else {
                // The server replied, but parsing gave null, so the return-error text is shown
                // instead of the service-error text.
                DialogUtils.showDialog(mContext, R.string.app_serviceReturnError);
            }
        } else {
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
