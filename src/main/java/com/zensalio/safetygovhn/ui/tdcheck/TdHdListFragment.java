/*
 * Shows a paged, pull-to-refresh list of hazard records that the user can filter, open or edit.
 * initData checks the network and shows a progress dialog. getList then runs AsyncTdHdList with
 * the shared PageUtils, the adapter, the list view and the four filter fields. Pulling down resets
 * to page 1 and reaching the last row advances the page, both without a dialog. The search
 * screen's result replaces the filters and reloads from page 1, and a successful return from the
 * edit screen reloads the same way. The root view is inflated once in onCreate and reused by
 * onCreateView.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zensalio.safetygovhn.adapter.HdListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncTdHdList;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.ui.hd.HdNormalUpdateActivity;
import com.zensalio.safetygovhn.ui.hd.HdViewTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：隐患基础列表
 *
 */
public class TdHdListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{

    private static final int REQUEST_SEARCH = 200;
    /**
     * Request codes that let onActivityResult tell a search result (200) from an edit result
     * (201).
     */
    private static final int REQUEST_UPDATE = 201;
    
    private PullToRefreshListView mPull_refresh_list;
    private Button btn_search;
    private HdListAdapter mAdapter;
    /**
     * Page cursor shared by every load path: refresh, last-row paging, search results and edits
     * all move it before calling getList, which hands it to AsyncTdHdList.
     */
    private PageUtils mPageUtils;
    private View rootView;

    /**
     * Filter values sent with every request. They start empty, so the first load is unfiltered,
     * and only a search result changes them.
     */
    private String mEntName = "";
    private String mCheckDateS = "";
    private String mCheckDateE = "";
    private String mRectStatusCode = "";

    

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflating here, before onCreateView, lets initView wire the list and initData start the
        // first load while the fragment is still being created.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hd_baselist, null);
        initView();
        initData();
    }

    /**
     * 测试初始化适配器数据
     */
    @SuppressWarnings("unused")
    private void initTest(){
        List<HdangerBean> list = new ArrayList<HdangerBean>();
        for(int i=0;i<10;i++){
            HdangerBean bean = new HdangerBean();
            bean.setEntName("示例单位"+i);
            bean.setHdDesc("计算机危化行业测试"+i);
            bean.setCheckDate("2017060"+i);
            bean.setRectStatusName("已整改");
            list.add(bean);
        }
        mAdapter.refreshData(list);
    }
    private void initData()
    {
        // With no network no request is made and only a toast is shown, so the list keeps whatever
        // it already holds.
        if(NetworkUtils.checkNetState(getActivity())){
            Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),R.string.progress_title,R.string.progress_message);
            getList(dialog);
        }else{
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }
    /**
     * 获取列表数据
     * @param dialog
     */
    private void getList(Dialog dialog){
        // The task receives the current page cursor and filter strings, so callers must set the
        // page and filters before calling getList. A null dialog means the load shows no progress
        // dialog.
        AsyncTdHdList asyncHdList = new AsyncTdHdList(mPageUtils,getActivity(),mPull_refresh_list,dialog,mAdapter,mEntName,mCheckDateS,mCheckDateE,mRectStatusCode);
        asyncHdList.execute();
    }
    /**
     * 初始化视图
     */
    private void initView()
    {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
        btn_search = (Button) rootView.findViewById(R.id.btn_search);

        mPageUtils = new PageUtils();
        mAdapter = new HdListAdapter(getActivity());

        // 事件监听
        btn_search.setOnClickListener(this);

        // 绑定适配器
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        // Registers the inner ListView of the pull-to-refresh wrapper, which is also the view
        // given the adapter and item listeners.
        registerForContextMenu(actualListView);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
        actualListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        //跳转到详情
        HdangerBean bean = this.mAdapter.getItem((int) id);
        Bundle bundle = new Bundle();
        bundle.putString("hduuid", bean.getHdUuid());
        IntentUtils.startActivity(getActivity(), HdViewTabActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        HdangerBean bean = this.mAdapter.getItem((int) id);
        showBuilder(bean);
        // Returning true marks the long press handled, so no click follows and the list does not
        // fall back to the context menu registered in initView.
        return true;
    }

    /**
     * 长按弹框
     * @param bean
     */
    private void showBuilder(HdangerBean bean){
        String items[] = { getString(R.string.ent_list_update)};

        // The ids are copied into final locals so the anonymous dialog listener can use them after
        // this method returns.
        final String hduuid = bean.getHdUuid();
        final String entid = bean.getEntId();
        final String checkid = bean.getCheckUuid();
        
        DialogUtils.showButtonDialog(getActivity(), items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Bundle bundle = new Bundle();
                bundle.putString("hduuid", hduuid);
                bundle.putString("bundle_entuuid", entid);
                bundle.putString("checkuuid", checkid);
                switch (which)
                {
                    // The dialog offers a single item, so index 0 is the only choice that acts.
                    case 0:
                        //跳转到隐患完善界面
                        IntentUtils.startActivityForResult(TdHdListFragment.this, getActivity(), HdNormalUpdateActivity.class, REQUEST_UPDATE, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_search:
                // The search screen answers under REQUEST_SEARCH; its extras replace the filter
                // fields in onActivityResult.
                IntentUtils.startActivityForResult(this, getActivity(), TdHdListSearchActivity.class, REQUEST_SEARCH);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                case REQUEST_SEARCH:
                    if (data != null)
                    {
                        Bundle bundle = data.getExtras();
                        // These keys must match the ones TdHdListSearchActivity.commitData writes.
                        // Missing keys default to "", which clears that filter.
                        mEntName = bundle.getString("entName", "");
                        mCheckDateS = bundle.getString("checkdates", "");
                        mCheckDateE = bundle.getString("checkdatee", "");
                        mRectStatusCode = bundle.getString("rectStatus", "");
                        // Resetting to page 1 before initData makes the new query start from the
                        // first page rather than the page last scrolled to.
                        mPageUtils.setToPage(1);
                        initData();
                    }
                    break;
                case REQUEST_UPDATE:
                    //刷新列表数据
                    mPageUtils.setToPage(1);
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The same rootView is returned each time the view is recreated. Android throws if a view
        // that still has a parent is added again, so it is detached from any old parent first.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null)
        {
            perentView.removeView(rootView);
        }
        return rootView;
    }
    
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
    {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView)
        {
            // A pull-down always restarts at page 1 and loads without a progress dialog.
            mPageUtils.setToPage(1);
            getList(null);
        }

    }

    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener
    {

        @Override
        public void onLastItemVisible()
        {
            // The page is advanced before the fetch, so each time the last row becomes visible the
            // next page is requested.
            mPageUtils.moveToNextPage();
            getList(null);
        }

    }
}
