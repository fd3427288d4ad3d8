/*
 * Shows the details of one accident investigation record and lets the user act on it when it comes
 * from the to-do list. onCreate binds the three action buttons and hides them, reads the record
 * and the list flag from the launch extras, and then fills the fl_1 to fl_4 containers with view
 * fragments chosen by the record's status. For to-do records, the record's remark1 string decides
 * which buttons appear and which actions go into dealList. A button click passes dealList, the
 * chosen action and the record on to AccresproApproveActivity.
 */
package com.zensalio.safetygovhn.ui.accrespro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccresproBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.accrespro.enums.AccresproStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 事故调查处理信息详情页面，根据状态显示相应fragment
 */
public class AccresproInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Record taken from the launch extras under "bundle_accrespro"; both layout methods read its
     * status code, and onClick forwards it.
     */
    private AccresproBean mBean;
    /**
     * Actions the server allows for this record, added in the fixed order pass, nopass, back; only
     * addResultCodeByServer fills it.
     */
    private List<SysParams> dealList = new ArrayList<>();
    private Button btn_pass,//同意
            btn_nopass,//不同意
            btn_back;//退回
    /**
     * Stays true when there are no extras or the flag is absent, so the to-do layout is the
     * default.
     */
    private boolean isUndoTaskView = true; //部分展示数据不同

    /**
     * Extras key for the list-origin flag; false selects the done layout.
     */
    public static final String BUNDLE_ISUNDOTASK = "isundotask"; //从哪个列表过来

    /**
     * Status resolved from mBean's code by whichever layout method runs.
     */
    private AccresproStatus accresproStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accrespro_info);
        // Runs first so every button starts hidden, before addResultCodeByServer makes the allowed
        // ones visible.
        initView();
        // Must come before either layout method, because both dereference mBean.
        initBundle();
        if (isUndoTaskView) {
            setTitle(R.string.accrespro_info_undo);//待办
            initData();
        } else {
            setTitle(R.string.accrespro_info_do);//已办

            initDataForDone();
        }
    }

    /**
     * Done layout: the fragments are read-only views and no buttons are shown, because
     * addResultCodeByServer is not called on this path.
     */
    private void initDataForDone() {
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        // Status lookup by code; the switch below branches on the enum constant.
        accresproStatus = AccresproStatus.getAccresproStatusByCode(mBean.getStatusCode());
        switch (accresproStatus) {
            case ACC_S2:
            case ACC_S2B:
                //登记信息、填报信息、审核记录
                Fragment fragmentApply = new AccresproApplyViewFragment();
                // Every fragment gets the activity's own launch extras as its arguments, so all of
                // them see the same record.
                fragmentApply.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_1, fragmentApply);

                Fragment fragmentCommit = new AccresproCommitViewFragment();
                fragmentCommit.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_2, fragmentCommit);

                Fragment fragmentApproveList = new AccresproApproveListFragment();
                fragmentApproveList.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_3, fragmentApproveList);
                break;
            case ACC_S3:
            case ACC_S3B:
                //登记信息、填报信息、审核记录
                Fragment fragmentApply2 = new AccresproApplyViewFragment();
                fragmentApply2.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_1, fragmentApply2);

                Fragment fragmentCommit2 = new AccresproCommitViewFragment();
                fragmentCommit2.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_2, fragmentCommit2);

                Fragment fragmentApproveList2 = new AccresproApproveListFragment();
                fragmentApproveList2.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_3, fragmentApproveList2);
                break;
            // A closed record takes four slots: the document view sits in fl_3 and pushes the
            // review history down to fl_4.
            case ACC_END:
                //登记信息、填报信息、来往文档、审核记录
                Fragment fragmentApply3 = new AccresproApplyViewFragment();
                fragmentApply3.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_1, fragmentApply3);

                Fragment fragmentCommit3 = new AccresproCommitViewFragment();
                fragmentCommit3.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_2, fragmentCommit3);

                Fragment fragmentDoc = new AccresproDocViewFragment();
                fragmentDoc.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_3, fragmentDoc);

                Fragment fragmentApproveList3 = new AccresproApproveListFragment();
                fragmentApproveList3.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_4, fragmentApproveList3);
                break;
            // Any other status shows only the registration view in fl_1 and the review history in
            // fl_2.
            default:
                //登记信息、审核记录
                Fragment applyViewFragment = new AccresproApplyViewFragment();
                applyViewFragment.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_1, applyViewFragment);

                Fragment approveListFragment = new AccresproApproveListFragment();
                approveListFragment.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_2, approveListFragment);
                break;
        }
        // One commit applies all replacements of the chosen case together.
        ftTransaction.commit();
    }

    /**
     * To-do layout: the S1, S2 and S3 statuses (and their B variants) show fragments and enable
     * buttons from remark1; any other status adds no fragment and no button.
     */
    private void initData() {
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        accresproStatus = AccresproStatus.getAccresproStatusByCode(mBean.getStatusCode());
        switch (accresproStatus) {
            case ACC_S1:
            case ACC_S1B:
                //登记信息、审核记录
                Fragment fragmentApply = new AccresproApplyViewFragment();
                fragmentApply.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_1, fragmentApply);

                Fragment fragmentApproveList = new AccresproApproveListFragment();
                fragmentApproveList.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_2, fragmentApproveList);
                // remark1 carries the codes of the actions allowed for this record.
                addResultCodeByServer(mBean.getRemark1());
                break;
            case ACC_S2:
            case ACC_S2B:
                //登记信息、填报信息、审核记录
                Fragment fragmentApply2 = new AccresproApplyViewFragment();
                fragmentApply2.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_1, fragmentApply2);

                Fragment fragmentCommit2 = new AccresproCommitViewFragment();
                fragmentCommit2.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_2, fragmentCommit2);

                Fragment fragmentApproveList2 = new AccresproApproveListFragment();
                fragmentApproveList2.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_3, fragmentApproveList2);
                addResultCodeByServer(mBean.getRemark1());
                break;
            case ACC_S3:
            case ACC_S3B:
                //登记信息、填报信息、审核记录
                Fragment fragmentApply3 = new AccresproApplyViewFragment();
                fragmentApply3.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_1, fragmentApply3);

                Fragment fragmentCommit3 = new AccresproCommitViewFragment();
                fragmentCommit3.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_2, fragmentCommit3);

                Fragment fragmentApproveList3 = new AccresproApproveListFragment();
                fragmentApproveList3.setArguments(getIntent().getExtras());
                ftTransaction.replace(R.id.fl_3, fragmentApproveList3);
                addResultCodeByServer(mBean.getRemark1());
                break;
            // No fragments are added here, so the commit below applies an empty transaction.
            default:
                break;
        }
        ftTransaction.commit();
    }

    //审核按钮处理
    private void addResultCodeByServer(String codes) {
        // Each check is a substring test on the whole codes string, so the separator format does
        // not matter; empty or null input leaves every button hidden and dealList empty.
        if (StringUtils.isNotEmpty(codes)) {
            if (codes.contains(SysParams.acc_pass.getCode())) {
                btn_pass.setVisibility(View.VISIBLE);
                dealList.add(SysParams.acc_pass);
            }
            if (codes.contains(SysParams.acc_nopass.getCode())) {
                btn_nopass.setVisibility(View.VISIBLE);
                dealList.add(SysParams.acc_nopass);
            }
            if (codes.contains(SysParams.acc_back.getCode())) {
                btn_back.setVisibility(View.VISIBLE);
                dealList.add(SysParams.acc_back);
            }
        }
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast assumes the caller put an AccresproBean under this key.
            mBean = (AccresproBean) bundle.getSerializable("bundle_accrespro");
            isUndoTaskView = bundle.getBoolean(BUNDLE_ISUNDOTASK, true);
        }

    }


    /**
     * Binds the three buttons to this activity's onClick and hides them all.
     */
    private void initView() {
        btn_pass = (Button) findViewById(R.id.btn_pass);
        btn_nopass = (Button) findViewById(R.id.btn_nopass);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_pass.setOnClickListener(this);
        btn_nopass.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_pass.setVisibility(View.GONE);
        btn_nopass.setVisibility(View.GONE);
        btn_back.setVisibility(View.GONE);
    }

    /**
     * Joins the action codes with commas; for example, entries with codes X and Y build "X,Y," and
     * the cut below leaves "X,Y".
     */
    private String getDealListCodes() {
        StringBuilder sb = new StringBuilder();
        for (SysParams s : dealList) {
            sb.append(s.getCode());
            sb.append(",");
        }
        // Removes the trailing comma added after the last entry.
        sb.setLength(sb.length() - 1);

        return sb.toString();
    }

    private String getDealListNames() {
        StringBuilder sb = new StringBuilder();
        for (SysParams s : dealList) {
            sb.append(s.getName());
            sb.append(",");
        }
        // Same trailing-comma cut as in getDealListCodes, here applied to display names.
        sb.setLength(sb.length() - 1);

        return sb.toString();
    }


    @Override
    public void onClick(View v) {
        // An unknown view id leaves the code and name empty, yet the approve screen still opens.
        String code = "";
        String name = "";
        switch (v.getId()) {
            case R.id.btn_back:
                code = SysParams.acc_back.getCode();
                name = SysParams.acc_back.getName();
                break;
            case R.id.btn_pass:
                code = SysParams.acc_pass.getCode();
                name = SysParams.acc_pass.getName();
                break;
            case R.id.btn_nopass:
                code = SysParams.acc_nopass.getCode();
                name = SysParams.acc_nopass.getName();
                break;
            default:
                break;
        }
        Bundle bundle = new Bundle();
        // The approve screen receives every allowed action as well as the one picked, so it can
        // offer a choice among them.
        bundle.putString("bundle_result_codes", getDealListCodes());// 可处理的结果(可能是一个，可能多个)
        bundle.putString("bundle_result_names", getDealListNames());//可处理结果展示

        bundle.putString("bundle_select_code", code);//当前按钮选择的值
        bundle.putString("bundle_select_name", name);//名

        bundle.putSerializable("bundle_accrespro", mBean);

        // Opens the approve screen without a result callback; this activity stays open in the back
        // stack.
        IntentUtils.startActivity(this, AccresproApproveActivity.class, bundle);
    }

}
