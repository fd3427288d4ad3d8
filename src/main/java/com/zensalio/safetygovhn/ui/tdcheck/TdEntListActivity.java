/*
 * Lists enterprises for on-site inspection entry in a paged pull-to-refresh list, filtered by
 * name, district and industry code. Every load goes through getList, which passes the shared
 * PageUtils, list view, adapter and the current filter fields to AsyncTdEntList. A tap opens
 * EntMainActivity with the bean, and a long press offers an edit option that opens
 * EntEditActivity. The search button opens TdEntListSearchActivity. An OK result from either
 * screen resets paging to page 1 and reloads, and a search result first replaces the filters.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EntListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncTdEntList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.EntEditActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 现场检查录入企业列表Activity
 */
public class TdEntListActivity extends BaseFragmentActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

  private PullToRefreshListView mPull_refresh_list;
  private Button btn_search;
  private PageUtils mPageUtils;
  private EntListAdapter mAdapter;
  /**
   * These request codes let onActivityResult tell an edit result from a search result.
   */
  private final static int REQUEST_UPDATE = 200;
  private final static int REQUEST_SEARCH = 201;

  /** 查询的企业名称 */
  private String mEntName = "";
  /** 区划 */
  private String mBusiDistId = "";
  /** 行业类型代码 */
  private String mBusiTypeCode = "";

  private View rootView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_list, null);

    setTitle(R.string.ent_list_titile);
    setContentView(rootView);
    initView();
    initData();
  }

  private void initTest() {
    List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
    for (int i = 0; i < 10; i++) {
      EnterpriseBean bean = new EnterpriseBean();
      bean.setEntName("示例企业" + i);
      bean.setBusiTypeName("计算机危化行业测试" + i);
      list.add(bean);
    }
    mAdapter.refreshData(list);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    EnterpriseBean bean = mAdapter.getItem((int) id);
    Bundle bundle = new Bundle();
    bundle.putSerializable("bundle_entbean", bean);
    IntentUtils.startActivity(this, EntMainActivity.class, bundle);
  }

  // 长按编辑企业界面
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    EnterpriseBean bean = mAdapter.getItem((int) id);
    showBuilder(bean);
    // Returning true uses up the long press, so onItemClick does not also fire for it.
    return true;
  }

  private void showBuilder(EnterpriseBean bean) {
    // The dialog has a single item, so which == 0 is the edit option and any other value does
    // nothing.
    String[] items = {getString(R.string.ent_list_update)};
    // A final copy is needed so the anonymous listener can use the bean.
    final EnterpriseBean entbean = bean;
    DialogUtils.showButtonDialog(this, items, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_entbean", entbean);
        switch (which) {
          case 0:
            IntentUtils.startActivityForResult(TdEntListActivity.this, EntEditActivity.class, REQUEST_UPDATE, bundle);
            break;

          default:
            break;
        }
      }
    });
  }

  private void initData() {
    if (NetworkUtils.checkNetState(this)) {
      Dialog dialog =
          ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
      getList(dialog);
    } else {
      ToastUtil.makeText(this, R.string.app_netnotexist);
    }
  }

  private void getList(Dialog dialog) {
    AsyncTdEntList asyncEntList =
        new AsyncTdEntList(mPageUtils, this, mPull_refresh_list,
            dialog, mAdapter, mEntName, mBusiDistId, mBusiTypeCode);
    asyncEntList.execute();
  }

  private void initView() {
    mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
    mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
    // Scrolling to the last row loads the next page with the same filters.
    mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

    btn_search = (Button) rootView.findViewById(R.id.btn_search);
    mPageUtils = new PageUtils();
    mAdapter = new EntListAdapter(this);

    btn_search.setOnClickListener(this);

    ListView actualListView = mPull_refresh_list.getRefreshableView();
    registerForContextMenu(actualListView);

    actualListView.setAdapter(mAdapter);
    actualListView.setOnItemClickListener(this);
    actualListView.setOnItemLongClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_search:
        IntentUtils.startActivityForResult(this, TdEntListSearchActivity.class, REQUEST_SEARCH);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result other than RESULT_OK, such as pressing back, leaves the page and filters as they
    // were.
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case REQUEST_UPDATE:
          // Paging is reset before initData, so the reload starts at page 1 after the edit.
          mPageUtils.setToPage(1);
          initData();
          break;
        case REQUEST_SEARCH:
          mPageUtils.setToPage(1);

          // With null data the old filters are kept, but the list still reloads from page 1.
          if (data != null) {
            // Any extra that is missing falls back to "" and so clears that filter. The returned
            // intent must carry extras, or getExtras() is null and this call throws.
            mEntName = data.getExtras().getString("entname", "");
            mBusiDistId = data.getExtras().getString("busidistid", "");
            mBusiTypeCode = data.getExtras().getString("busitypecode", "");
          }

          initData();
          break;
        default:
          break;
      }
    }
  }

  private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
    @Override
    public void onLastItemVisible() {
      // This runs with no network check and no dialog, and uses the current filters.
      mPageUtils.moveToNextPage();
      getList(null);
    }
  }

  private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
      // Reloads page 1 with the current filters rather than clearing them.
      mPageUtils.setToPage(1);
      getList(null);
    }
  }
}
