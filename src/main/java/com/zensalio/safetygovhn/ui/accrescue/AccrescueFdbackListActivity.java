/*
 * Shows a paged list of FdBackBean feedback entries, loaded through AsyncFdbackList with
 * pull-to-refresh and next-page loading as the last row becomes visible. Latitude and longitude
 * arrive in the intent extras and are only passed on: the save menu item opens
 * AccrescueFeedbackActivity with them. Tapping a row sends the whole bean under "bundle_bean" to
 * AccrescueFdbackViewActivity, which reads it back under the same key and needs no further
 * request.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.zensalio.safetygovhn.adapter.AccrescueFdbackListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncFdbackList;
import com.zensalio.safetygovhn.bean.FdBackBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈信息列表
 *
 */
public class AccrescueFdbackListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    private View rootView;
    private PullToRefreshListView mPull_refresh_list;
    private PageUtils mPageUtils;
    private AccrescueFdbackListAdapter mAdapter;    // 列表适配器
    /**
     * The coordinates start as "", but initBundle overwrites them with Bundle.getString with no
     * default. If extras exist without these keys, they become null.
     */
    private String mLongitude = "";
    private String mLatitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_accrescue_fdback_list, null);
        setTitle(R.string.accrescue_list_title);
        setContentView(rootView);
        // The views must exist before initData, because getList uses the page cursor, adapter and
        // list view set up here. initBundle only fills the coordinate fields.
        initView();
        initBundle();
        initData();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mLatitude = bundle.getString("bundle_latitude");
            mLongitude = bundle.getString("bundle_longitude");
        }
    }

    private void test(){
        List<FdBackBean> list = new ArrayList<FdBackBean>();
        for (int i=0;i<10;i++){
            FdBackBean bean = new FdBackBean();
            bean.setFdPerson("反馈人"+i);
            bean.setFdTime("20170305");
            bean.setFdBackDesc("反馈描述");
            list.add(bean);
        }
        mAdapter.refreshData(list);
    }

    private void initData(){
        if (NetworkUtils.checkNetState(this)) {
            // Only this first load shows a progress dialog. Pull and scroll loads pass null.
            Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
            getList(dialog);
        }else{
            ToastUtil.makeText(this,R.string.app_netnotexist);
        }
    }

    public void initView(){
        mPull_refresh_list =(PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

        mPageUtils = new PageUtils();
        mAdapter = new AccrescueFdbackListAdapter(this);
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
    }


    /**
     * 向上拉到底自动加载下一页数据回调
     */
    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            // The page is advanced before the next page is requested. Each time the last row
            // becomes visible, one more page is fetched.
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
            // A pull resets to page 1 and refetches from there without a dialog.
            mPageUtils.setToPage(1);
            getList(null);
        }
    }

    private void getList(Dialog dialog){
        // Unlike other lists, no filter values are sent, only the page cursor and the views to
        // fill.
        AsyncFdbackList task = new AsyncFdbackList(mPageUtils, this, mPull_refresh_list, dialog, mAdapter);
        task.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by its id cast to int rather than by position, so the adapter's ids
        // must match its item indexes.
        FdBackBean bean = mAdapter.getItem((int)id);
        Bundle bundle = new Bundle();
        // The key "bundle_bean" must match the key AccrescueFdbackViewActivity.initBundle reads.
        bundle.putSerializable("bundle_bean", bean);
        IntentUtils.startActivity(this, AccrescueFdbackViewActivity.class, bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save menu item is used here to open the form for a new feedback entry.
        getMenuInflater().inflate( R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_save == item.getItemId()) {
            Bundle bundle = new Bundle();
            // The coordinates received in initBundle are passed on unchanged, including null if
            // they were missing.
            bundle.putString("bundle_longitude", mLongitude);
            bundle.putString("bundle_latitude", mLatitude);
            IntentUtils.startActivity(this, AccrescueFeedbackActivity.class, bundle);
            return true;
        }
        // Any other item goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
