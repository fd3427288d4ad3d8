/*
 * Shows a paged pull-to-refresh list of on-site inspection plans waiting for entry, and opens a
 * plan's detail screen when its row is tapped. Every load shares one PageUtils, list view and
 * adapter, and hands them to AsyncCkschemaunList. The first load checks the network and shows a
 * progress dialog. Pulling down resets paging to page 1, and reaching the last row moves to the
 * next page. Neither of those two loads shows a dialog.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CkchemaUnListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCkschemaunList;
import com.zensalio.safetygovhn.bean.CheckSchemBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/** 现场检查方案待录入列表Activity  */
public class TdCkschemaUnListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

  private PullToRefreshListView mPull_refresh_list;
  private PageUtils mPageUtils;
  private CkchemaUnListAdapter mAdapter;
  private  View rootView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
   
    // The view is inflated with a null parent and kept in rootView, so that initView can find
    // child views in it.
    rootView = LayoutInflater.from(this).inflate(R.layout.activity_ckschema_list, null);

    setTitle(R.string.ckschema_unList_title);
    setContentView(rootView);

    // initView must run before initData, because getList passes on mPageUtils, mPull_refresh_list
    // and mAdapter, which are created in initView.
    initView();
    initData();
  }

  public void initView() {

    mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
    mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
   
    mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

    mPageUtils = new PageUtils();
    mAdapter = new CkchemaUnListAdapter(this);
    ListView actualListView = mPull_refresh_list.getRefreshableView();
    
    actualListView.setAdapter(mAdapter);
    actualListView.setOnItemClickListener(this);
  }

  private void initData() {
    // With no network only a toast is shown and nothing loads, though a pull-to-refresh can still
    // start a load later because the listeners skip this check.
    if (NetworkUtils.checkNetState(this)) {
      Dialog dialog =
          ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
      getList(dialog);
    } else {
      ToastUtil.makeText(this, R.string.app_netnotexist);
    }
  }

  private void getList(Dialog dialog) {
    AsyncCkschemaunList asyncEntAccidentList =
        new AsyncCkschemaunList(mPageUtils, this, mPull_refresh_list, dialog, mAdapter);
    asyncEntAccidentList.execute();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Indexes the adapter by the row id, not by the position argument.
    CheckSchemBean bean = mAdapter.getItem((int) id);
    Bundle bundle = new Bundle();
    // The key must match the one TdCkschemaUnViewActivity reads in initBundle.
    bundle.putString("ckschemaUuid", bean.getCkschemaUuid());//传递检查方案的Uuid

    IntentUtils.startActivity(this, TdCkschemaUnViewActivity.class, bundle);

  }

  private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
    @Override
    public void onLastItemVisible() {
      mPageUtils.moveToNextPage();
      // A null dialog means paging loads run without a progress dialog.
      getList(null);
    }
  }

  private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
      // Setting page 1 before the reload makes a pull-down fetch the first page again, whatever
      // page was reached by scrolling.
      mPageUtils.setToPage(1);
      getList(null);
    }
  }
}
