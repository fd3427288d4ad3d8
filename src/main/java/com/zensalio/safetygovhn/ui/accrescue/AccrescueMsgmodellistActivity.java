/*
 * Lists warning-message templates and returns the tapped one to its caller. onCreate builds the
 * list view and adapter, then loads the list with AsyncAccrescueMsgmodellist under a progress
 * dialog when the network is available. Pull-to-refresh is disabled. Tapping a row toggles its
 * checked flag and finishes with RESULT_OK, putting the template's remark1 under BUNDLE_NAME.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.AccrescueMsgmodellistAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncAccrescueMsgmodellist;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * ************************************************************************
 * 
 * 应急救援预警短信模板列表
 * 
 * 
 * ***********************************************************************
 */
public class AccrescueMsgmodellistActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Result key that AccrescueMsgmodelEditActivity reads to fill its warning-name field.
     */
    public static final String BUNDLE_NAME = "entname";// 值
    /**
     * The rootView of this activity
     */
    private View rootView;
    /**
     * 下拉刷新
     */
    private PullToRefreshListView mPull_refresh_list;

    /**
     * 列表adapter
     */
    private AccrescueMsgmodellistAdapter mAdapter;

    /**
     * 分页
     */
    private PageUtils mPageUtils;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_accrescue_msgmodellist, null);
        setTitle(R.string.accrescue_msgmodellist_title);
        setContentView(rootView);

        // initView must run first because getList hands mPull_refresh_list and mAdapter to the
        // task.
        initView();
        initData();

    }

    private void initData() {
        if (NetworkUtils.checkNetState(this)) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
                    R.string.progress_title, R.string.progress_message);
            getList(dialog);
        } else {
            // Offline, the list stays empty and no task is started.
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }

    // 获取
    private void getList(Dialog dialog) {
        // The task receives the list view, the dialog and the adapter to work with.
        AsyncAccrescueMsgmodellist asyncList = new AsyncAccrescueMsgmodellist(
                mPageUtils, this, this.mPull_refresh_list, dialog, this.mAdapter);
        asyncList.execute(new String[0]);
    }

    private void initView() {
        mPull_refresh_list = (PullToRefreshListView) this.rootView
                .findViewById(R.id.pull_refresh_list);
        // DISABLED mode turns off pull gestures, so the only load in this class is the one started
        // from onCreate.
        mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new AccrescueMsgmodellistAdapter(this, this);
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        // 为ListView设置适配器
        actualListView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        // Row views with this id carry their position as their tag.
        case R.id.rl_list_item:
            mAdapter.setSelectUser(null);
            // The tag is turned into text and parsed as an int, which is the adapter index of the
            // tapped row.
            int position = Integer.parseInt(""+v.getTag());
            SysParamsBean bean = mAdapter.getItem(position);
            if (bean.isChecked()) {
                bean.setChecked(false);
            } else {
                bean.setChecked(true);
            }
            mAdapter.notifyDataSetChanged();
            
            // The activity closes right after the tap, so the caller receives exactly one template
            // name per visit.
            Bundle bundle = new Bundle();
            Intent data = new Intent();
            bundle.putString(BUNDLE_NAME, bean.getRemark1());
            data.putExtras(bundle);
            setResult(Activity.RESULT_OK, data);
            finish();
            break;
        }
    }
}
