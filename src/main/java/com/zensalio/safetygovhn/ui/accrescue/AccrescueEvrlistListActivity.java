/*
 * Shows a paged list of EnterpriseBean records with pull-to-refresh and next-page loading when the
 * last row becomes visible. Every load goes through getList, which sends the shared mPageUtils
 * cursor and the three filter strings to a new AsyncEntList task. A tap opens EntMainActivity. A
 * long press offers an edit dialog that starts EntEditActivity for a result, and the search button
 * starts EntListSearchActivity for a result. When either of those returns RESULT_OK, the list goes
 * back to page 1 and reloads, and a search result also replaces the filters first.
 */
package com.zensalio.safetygovhn.ui.accrescue;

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
import com.zensalio.safetygovhn.asynctask.AsyncEntList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.EntEditActivity;
import com.zensalio.safetygovhn.ui.ent.EntListSearchActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ==========================
 * 应急救援队列表
 * ==========================
 */

public class AccrescueEvrlistListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * The two request codes let onActivityResult tell a search result from an edit result, so
     * their values must stay different.
     */
    private static final int REQUEST_SEARCH=0X0C9;
    private static final int REQUEST_UPDATE=0X0C8;
    private View rootView;
    private PullToRefreshListView mPull_refresh_list;
    private Button btn_search;
    private PageUtils mPageUtils;
    private EntListAdapter mAdapter;
    /**
     * The filters start as empty strings and change only when a search returns. Every page load
     * sends all three, so paging and refresh keep the current search.
     */
    private String mEntName = "";
    private String mBusiDistId = "";
    private String mBusiTypeCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_list, null);
        setTitle(R.string.ent_list_titile);
        setContentView(rootView);
        // initView must come first, because getList uses the page cursor, adapter and list view
        // that initView creates.
        initView();
        initData();
    }

    private void initTest(){
        List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
        for (int i=0;i<10;i++){
            EnterpriseBean bean = new EnterpriseBean();
            bean.setEntName("示例单位"+i);
            bean.setBusiTypeName("计算机危化行业测试"+i);
            list.add(bean);
        }
        mAdapter.refreshData(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up by the row id cast to int, not by position. This relies on the
        // adapter's ids matching its item indexes.
        EnterpriseBean bean = mAdapter.getItem((int)id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_entbean", bean);
        IntentUtils.startActivity(this, EntMainActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        EnterpriseBean bean = mAdapter.getItem((int)id);
        showBuilder(bean);
        // Returning true marks the long press as handled. That keeps the context menu registered
        // in initView from also opening for this row.
        return true;
    }
    private void showBuilder(final EnterpriseBean bean) {
        // The dialog has a single entry, so which == 0 is the only case handled below.
        String []items =new String[]{getString(R.string.ent_list_update)};
        DialogUtils.showButtonDialog(this, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_entbean",bean);
                switch (which) {
                    case 0:
                        // This is started for a result so that a saved edit comes back as
                        // REQUEST_UPDATE and triggers a reload from page 1.
                        IntentUtils.startActivityForResult(AccrescueEvrlistListActivity.this, EntEditActivity.class, REQUEST_UPDATE,bundle);
                        break;
                }
            }
        });
    }
    private void initData() {
        if (NetworkUtils.checkNetState(this)) {
            // A progress dialog appears only for loads started through initData. Scroll and pull
            // loads pass null so the list gesture shows progress instead.
            Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
            getList(dialog);
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }

    private void getList(Dialog dialog){
        // A new task is built for each load, because it reads the page number and filters as they
        // are at the time of the call.
        AsyncEntList asyncEntList = new  AsyncEntList(mPageUtils, this, mPull_refresh_list, dialog,mAdapter,mEntName,mBusiDistId,mBusiTypeCode);
        asyncEntList.execute();
    }

    private void initView() {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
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
        switch (v.getId()){
            case R.id.btn_search:
                IntentUtils.startActivityForResult(this,EntListSearchActivity.class, REQUEST_SEARCH);
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the current list, page and filters stay as they were.
        if (RESULT_OK == resultCode){
            switch (requestCode) {
                case REQUEST_UPDATE://修改完成后回调刷新
                    // The page is reset before reloading so that the edited data is fetched from
                    // the first page.
                    mPageUtils.setToPage(1);
                    initData();
                    break;
                case REQUEST_SEARCH:
                    mPageUtils.setToPage(1);
                    // If the search returns no data, the page still resets and the list reloads
                    // with the old filters. Missing keys fall back to "".
                    if (data!=null){
                        mEntName = data.getExtras().getString("entname","");
                        mBusiDistId = data.getExtras().getString("busidistid","");
                        mBusiTypeCode = data.getExtras().getString("busitypecode","");
                    }
                    initData();
                    break;
            }
        }

    }

    /**
     * 向上拉到底自动加载下一页数据回调
     */
    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            // The page is advanced before fetching, so each time the last row becomes visible, the
            // next page is requested without a dialog.
            mPageUtils.moveToNextPage();
            getList(null);
        }
    }
    /**
     * 下拉刷新数据
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull goes back to page 1, so the refreshed list starts from the first page again.
            mPageUtils.setToPage(1);
            getList(null);
        }
    }


}
