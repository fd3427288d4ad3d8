/*
 * A paged list of completed reviews with pull-to-refresh, load-more on reaching the last item, and
 * a search screen for filters. The six filter fields and mPageUtils are shared state that every
 * getList call sends to AsyncRwdocRwdocList, which fills mAdapter. initData resets to page 1 with
 * a progress dialog and runs from onCreate, on every onResume and after a search. Refresh and
 * load-more fetch without a dialog. Tapping a row opens the review preview.
 */
package com.zensalio.safetygovhn.ui.rwdoc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zensalio.safetygovhn.adapter.RwdocRwdoclistAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncRwdocRwdocList;
import com.zensalio.safetygovhn.bean.DocReviewBean;

/**
 * 已复核
 */
public class RwdocRwdocListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 200;
    
    private View rootView;
    
    private PullToRefreshListView mPull_refresh_list;
    private Button btn_search;
    
    // 查询条件参数
    private String mDocFullNo = "";
    /**
     * These filters start empty and are sent with every list request; only a search result
     * replaces them.
     */
    private String mEntName = "";
    // 执法时间
    private String mRwTimeS = "";
    private String mRwTimeE = "";
    // 检查结果
    private String mRwReslt = "";
    // 执法人员
    private String mRwPersonName = "";
    
    private RwdocRwdoclistAdapter mAdapter;
    
    private Dialog mDialog;
    /**
     * Holds the current page: initData and refresh set it to 1, and reaching the last item
     * advances it.
     */
    private PageUtils mPageUtils;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rwdoc_rwdoclist, null);
        
        initView();
        initData();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page 1 each time the fragment resumes, including right after
        // onCreate.
        initData();
    }
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDialog = null;
    }
    
    /**
     * @Title: initData
     * @Description: 初始化数据
     */
    private void initData(){
        if (NetworkUtils.checkNetState(getActivity())) {
            // The page is reset before fetching, so a full reload never continues from a later
            // page.
            mPageUtils.setToPage(1);
            mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
            getList(mDialog);
            
        } else {
            ToastUtil.makeText(getActivity(),R.string.app_netnotexist);
        }
    }
    
    /**
     * @Title: initView
     * @Description: 初始化控件
     */
    private void initView() {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // 设置刷新
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        // 设置加载
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
        // 初始化控件
        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        
        mPageUtils = new PageUtils();
        mAdapter = new RwdocRwdoclistAdapter(getActivity());
        
        btn_search.setOnClickListener(this);
        
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        this.registerForContextMenu(actualListView);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK == resultCode){
            switch (requestCode) {
                case REQUEST_SEARCH:
                    if(data != null){
                        
                        // Each filter key defaults to an empty string, so a key missing from the
                        // search reply clears that filter instead of keeping its old value.
                        Bundle bundle = data.getExtras();
                            
                        // 检查主体,文书号
                        mEntName    = bundle.getString("entname","");
                        mDocFullNo  = bundle.getString("docfullno", "");
                        
                        // 执法时间
                        mRwTimeS    = bundle.getString("rwtimes","");
                        mRwTimeE    = bundle.getString("rwtimee","");
                        
                        // 检查结果
                        mRwReslt    = bundle.getString("rwreslt","");
                        
                        // 执法人员
                        mRwPersonName     = bundle.getString("rwpersonname", "");
                        
                        // 查询
                        initData();
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if(perentView != null){
            perentView.removeView(rootView);
        }
        return rootView;
    }
    
    /**
     * @Title: getList
     * @Description: 获取列表
     */
    private void getList(Dialog dialog){
        // The task gets the list view, page state, optional dialog, adapter and all six filters; a
        // null dialog means no progress dialog is shown.
        AsyncRwdocRwdocList task = new AsyncRwdocRwdocList(getActivity(), mPull_refresh_list, mPageUtils,
                dialog,mAdapter,mDocFullNo,mEntName,mRwTimeS,mRwTimeE,mRwReslt,mRwPersonName);
        task.execute();
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
        
            case R.id.btn_search:
                IntentUtils.startActivityForResult(this, getActivity(), RwdocRwdocListSearchActivity.class, REQUEST_SEARCH);
                break;
                
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long position) {
        // The long id argument, not arg2, is cast to an int and used as the adapter index.
        DocReviewBean docReviewBean = mAdapter.getItem((int) position);
        Bundle bundle = new Bundle();
        bundle.putString("docuuid",docReviewBean.getDocUuid());
        bundle.putString("docrwuuid", docReviewBean.getReviewUuid());
        // The review's remark1 value is passed as the document type for the preview.
        bundle.putString("doctype", docReviewBean.getRemark1());
        IntentUtils.startActivity(getActivity(), RwdocRwdocViewTabActivity.class, bundle);
    }
    
    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
        @Override
        public void onLastItemVisible() {
            // 页码前进一页
            mPageUtils.moveToNextPage();
            // Advances one page and fetches it without a progress dialog.
            getList(null);
        }
    }

    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 刷新数据
            mPageUtils.setToPage(1);
            // A pull-to-refresh goes back to page 1 and fetches without a progress dialog.
            getList(null);
        }
    }
}
