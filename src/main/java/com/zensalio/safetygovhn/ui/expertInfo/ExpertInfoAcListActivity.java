/*
 * Shows a paged, pull-to-refresh list of expert activities filtered by name, type, level and date
 * range. onCreate builds the view, initView wires the list, adapter and page counter, and initData
 * loads through AsyncExpertinfoAcList, which receives the page state, adapter and current filters.
 * Pulling down resets to page 1 and reaching the last row advances a page; both reload without a
 * progress dialog. The search button opens ExpertInfoAcSearchActivity, whose result replaces the
 * filters and reloads from page 1.
 */
package com.zensalio.safetygovhn.ui.expertInfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ExpertinfoAcListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncExpertinfoAcList;
import com.zensalio.safetygovhn.bean.ActiveBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 专家活动列表
 */
public class ExpertInfoAcListActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
  public static final int REQUEST_SEARCH=100;
  private PageUtils mPageUtils;
  private ExpertinfoAcListAdapter mAdapter;
  private View rootView;
  private PullToRefreshListView mPull_refresh_list;
  private Button btn_search;
  /**
   * Filter values passed to every load; they start empty and are replaced only by a successful
   * search result.
   */
  private String mActiveName="";
  private String mActiveType="";
  private String mActiveLevel="";
  private String mActiveDateS="";
  private String mActiveDateE="";
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rootView = LayoutInflater.from(this).inflate(R.layout.activity_expertinfo_aclist, null);
    this.setTitle(R.string.expertinfo_ac_list_title);
    this.setContentView(rootView);
    // initView must run before initData, because loading needs the adapter, list and page counter
    // that initView creates.
    this.initView();
    this.initData();
  }

  private void initTest(){
	     List<ActiveBean> list=new ArrayList<ActiveBean>();
	     for (int i = 0; i < 10; i++) {
	    	 ActiveBean bean=new ActiveBean();
			 bean.setActivieName("示例单位活动"+i);
			 bean.setActiveTypeName("类型"+i);
			 bean.setActiveLevelName("省级"+i);
			 bean.setActiveDateS("20180102");
			 bean.setActiveDateE("20180203");
			 list.add(bean);
		}
	     mAdapter.refreshData(list);
  }
  private void initData() {
    boolean netFlag=NetworkUtils.checkNetState(this);
    // Without network only a toast appears and the list keeps whatever it already shows.
    if(netFlag){
      Dialog spDialog=ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
      this.getList(spDialog);
    }else{
      ToastUtil.makeText(this, R.string.app_netnotexist);
    }
  
  }

  public void initView() {
    mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
    mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
    mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

    mPageUtils=new PageUtils();
    mAdapter=new ExpertinfoAcListAdapter(this);
    ListView actualListView = (ListView) mPull_refresh_list.getRefreshableView();
    actualListView.setAdapter(mAdapter);
    actualListView.setOnItemClickListener(this);
    
    btn_search = (Button) rootView.findViewById(R.id.btn_search);
    btn_search.setOnClickListener(this);
  
  }
  private void getList(Dialog spDialog){
    // The filters are read at call time, so a load started after onActivityResult uses the new
    // search values.
    AsyncExpertinfoAcList asyncSpcertiList=new AsyncExpertinfoAcList(mPageUtils,this,mPull_refresh_list,spDialog,mAdapter,mActiveName,mActiveType,mActiveLevel,mActiveDateS,mActiveDateE);
    asyncSpcertiList.execute();
  }
  
  private final class PullOnRefreshListener implements com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnRefreshListener<ListView>{


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
      mPageUtils.setToPage(1);
      // A null dialog is passed because the pull-to-refresh indicator already shows progress.
      getList(null);
    
    }
    
  }
  private final class PullOnLastItemVisibleListener implements com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener{

    @Override
    public void onLastItemVisible() {
      
      // The page counter advances before the load, so each time the last row comes into view the
      // next page is requested.
      mPageUtils.moveToNextPage();
      
      getList(null);
    }
    
  }
  
  @Override
  public void onItemClick(AdapterView<?> Parent, View v, int paramInt, long paramLong) {
    // Uses the row id, cast to int, as the adapter index rather than the position argument.
    ActiveBean bean = mAdapter.getItem((int)paramLong);
    Bundle bundle=new Bundle();
    // Only the activity id is handed to the detail screen.
    bundle.putSerializable("activeId", bean.getActiveId());
    IntentUtils.startActivity(this, ExpertInfoAcViewActivity.class, bundle);
    
  }
  
  @Override
  public void onClick(View v) {
    switch(v.getId()) {
      case R.id.btn_search:
        IntentUtils.startActivityForResult(this, ExpertInfoAcSearchActivity.class, REQUEST_SEARCH);
        break;
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_SEARCH) {
      if (resultCode == RESULT_OK) {
          if (data != null) {
              Bundle bundle = data.getExtras();
              // Missing keys fall back to empty strings.
              mActiveName=bundle.getString(ExpertInfoAcSearchActivity.BUNDLE_ACTIVENAME,"");
              mActiveType=bundle.getString(ExpertInfoAcSearchActivity.BUNDLE_ACTIVETYPE,"");
              mActiveLevel=bundle.getString(ExpertInfoAcSearchActivity.BUNDLE_ACTIVELEVEL,"");
              mActiveDateS=bundle.getString(ExpertInfoAcSearchActivity.BUNDLE_ACTIVEDATES,"");
              mActiveDateE=bundle.getString(ExpertInfoAcSearchActivity.BUNDLE_ACTIVEDATEE,"");
          }
          // With a null result intent the old filters stay, but the list still reloads from page
          // 1.
          mPageUtils.setToPage(1);
          initData();
      }
   }
  }
}
