/*
 * Runs the review screen for an emergency response plan: the reviewer picks a result, writes an
 * opinion, and may pick the next-level handler and fill in filing details before submitting.
 * onCreate binds views, builds the handler, then reads the intent extras. TextView tags carry the
 * selected codes, while their text carries display names. The status and the chosen result set
 * isPass and mType, and those two drive both which rows are visible and what commitData validates.
 * Submitting from the menu runs AcyncEmergencomptask, which posts MESSAGE_SAVE back to mHandler;
 * on success the screen returns to the plan list.
 */
package com.zensalio.safetygovhn.ui.accrespro;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.select.ui.SelectMultiParamActivity;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AcyncEmergencomptask;
import com.zensalio.safetygovhn.bean.AccresproBean;
import com.zensalio.safetygovhn.bean.JsonAccresUserBean;
import com.zensalio.safetygovhn.bean.JsonAccresproBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.accrespro.enums.AccresproStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 应急响应方案审核工作单
 */
public class AccresproApproveActivity extends BaseFragmentActivity implements View.OnClickListener {
    // 选择人员
    private static final int REQUEST_USERS = 200;
    /**
     * Request codes let onActivityResult tell its three pickers apart: next user, business area
     * and plan type. They must stay distinct from each other and from REQUEST_USERS.
     */
    private static final int REQUEST_BUSIDISTCODE = 201;
    private static final int REQUEST_ACCTYPE = 202;
    /**
     * Extra keys read in initData. The codes and names extras are parallel comma-separated lists:
     * for example, codes "a,b" with names "A,B" give two result options, a/A and b/B.
     */
    public static final String BUNDLE_RESULT_CODES = "bundle_result_codes";
    public static final String BUNDLE_RESULT_NAMES = "bundle_result_names";
    public static final String BUNDLE_SELECT_CODE = "bundle_select_code";
    public static final String BUNDLE_SELECT_NAME = "bundle_select_name";

    /**
     * The what code handed to the save task and matched in handleMessage to recognise the save
     * response.
     */
    private static final int MESSAGE_SAVE = 100;
    private Handler mHandler;
    /**
     * Read from the "bundle_accrespro" extra. Its status code becomes accresproStatus, which picks
     * the branches in initData, refreshNextUserVisiable and commitData.
     */
    private AccresproBean accresproBean;
    private AccresproStatus accresproStatus;
    private TextView tv_result, tv_users;
    private EditText et_option;
    private RelativeLayout rl_result, rl_users;
    private LinearLayout ll_commit;
    private RelativeLayout rl_commitCompName;
    private TextView tv_commitCompName;
    private RelativeLayout rl_commitCompBusiName;
    private TextView tv_commitCompBusiName;
    private RelativeLayout rl_commitCompAddress;
    private TextView tv_commitCompAddress;
    private RelativeLayout rl_legalPsnName;
    private TextView tv_legalPsnName;
    private RelativeLayout rl_processPsnName;
    private TextView tv_processPsnName;
    private RelativeLayout rl_processPsnTel;
    private TextView tv_processPsnTel;
    private RelativeLayout rl_postcode;
    private TextView tv_postcode;
    private RelativeLayout rl_fax;
    private TextView tv_fax;
    private RelativeLayout rl_commitAccTypeName;
    private TextView tv_commitAccTypeName;
    private RelativeLayout rl_accNo;
    private TextView tv_accNo;
    private RelativeLayout rl_option;
    // 选中的直接下一级人员对象
    private JsonAccresUserBean selectBean;
    private WhellSelect mWhellSelect;
    private ExpandSelect mExpandSelect;
    /**
     * Built in initData only when the codes extra is non-empty. While it is null, tapping the
     * result row does nothing.
     */
    private List<SysParamsBean> resultList;
    /**
     * Set in refreshNextUserVisiable for the ACC_S1/ACC_S2B and ACC_S2/ACC_S3B statuses and passed
     * as "type" to the next-user picker. It stays null for other statuses.
     */
    private String mType;
    private View rootView;
    private View v_result;
    private View v_users;
    // 是否审核通过
    private boolean isPass = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.accrespro_approve_title);
        // The inflated root is kept in a field because initView hands it to WhellSelect.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_accrespro_approve, null);
        setContentView(rootView);
        // initView must run first, because initData writes tv_result's tag and ll_commit's
        // visibility, and refreshNextUserVisiable reads that tag.
        initView();
        initHandler();
        initData();
    }

    /**
     * 刷新受理单的直接下一级用户是否可见
     */
    private void refreshNextUserVisiable() {
        // The ACC_S1/ACC_S2B pair uses HIP_B and also toggles the filing section ll_commit.
        // ACC_S2/ACC_S3B uses HIP_A and only toggles the next-user row. ACC_S3 always hides the
        // next-user row.
        switch (accresproStatus) {
            case ACC_S1:
            case ACC_S2B:
                mType = SysParams.HIP_B.getCode();
                // A tag that matches none of the three result codes leaves visibility and isPass
                // unchanged. For example, the empty tag set in initView keeps isPass at its
                // initial true.
                String code = tv_result.getTag().toString();
                // 审核通过
                if (SysParams.acc_pass.getCode().equals(code)) {
                    // Pass shows the next-user row and its divider, plus the filing fields that
                    // commitData then requires.
                    rl_users.setVisibility(View.VISIBLE);
                    v_users.setVisibility(View.VISIBLE);
                    ll_commit.setVisibility(View.VISIBLE);
                    isPass = true;
                }
                // 审核不通过
                else if (SysParams.acc_nopass.getCode().equals(code)) {
                    // Not passing hides the user row and the filing section. isPass false makes
                    // the opinion mandatory in commitData.
                    rl_users.setVisibility(View.GONE);
                    v_users.setVisibility(View.GONE);
                    ll_commit.setVisibility(View.GONE);
                    isPass = false;
                }
                // 退回
                else if (SysParams.acc_back.getCode().equals(code)) {
                    // Returning the item is handled like not passing: rows hidden and the opinion
                    // required.
                    rl_users.setVisibility(View.GONE);
                    v_users.setVisibility(View.GONE);
                    ll_commit.setVisibility(View.GONE);
                    isPass = false;
                }
                break;

            case ACC_S2:
            case ACC_S3B:
                // The second pair passes HIP_A as the picker type and leaves ll_commit as initData
                // set it, so no filing data is collected here.
                mType = SysParams.HIP_A.getCode();
                code = tv_result.getTag().toString();
                // 审核通过
                if (SysParams.acc_pass.getCode().equals(code)) {
                    rl_users.setVisibility(View.VISIBLE);
                    v_users.setVisibility(View.VISIBLE);
                    isPass = true;
                }
                // 审核不通过
                else if (SysParams.acc_nopass.getCode().equals(code)) {
                    rl_users.setVisibility(View.GONE);
                    v_users.setVisibility(View.GONE);
                    isPass = false;
                }
                // 退回
                else if (SysParams.acc_back.getCode().equals(code)) {
                    rl_users.setVisibility(View.GONE);
                    v_users.setVisibility(View.GONE);
                    isPass = false;
                }
                break;

            case ACC_S3:
                // TODO 通过后，完结了，第一个意见是不是可编辑的？
                rl_users.setVisibility(View.GONE);
                v_users.setVisibility(View.GONE);

                code = tv_result.getTag().toString();

                // 审核通过
                if (SysParams.acc_pass.getCode().equals(code)) {
                    isPass = true;
                }
                // 审核不通过
                else if (SysParams.acc_nopass.getCode().equals(code)) {
                    isPass = false;
                }
                // 退回
                else if (SysParams.acc_back.getCode().equals(code)) {
                    isPass = false;
                }
                break;

            default:
                break;
        }
    }

    private void initData() {
        // Without extras nothing is initialised: accresproStatus stays null and the views keep the
        // values set in initView.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            accresproBean = (AccresproBean) bundle.getSerializable("bundle_accrespro");
            // Status is looked up by the bean's status code. All later status switches and
            // comparisons use this value.
            accresproStatus = AccresproStatus.getAccresproStatusByCode(accresproBean.getStatusCode());
            String resultcodes = bundle.getString(BUNDLE_RESULT_CODES, "");
            String resultnames = bundle.getString(BUNDLE_RESULT_NAMES, "");
            String selectResultCode = bundle.getString(BUNDLE_SELECT_CODE, "");
            String selectResultName = bundle.getString(BUNDLE_SELECT_NAME, "");

            // The preselected result goes into the tag as a code and into the text as a name, so
            // the wheel can preselect it and the first refresh sees it.
            tv_result.setTag(selectResultCode);
            tv_result.setText(selectResultName);

            if (StringUtils.isNotEmpty(resultcodes)) {
                resultList = new ArrayList<SysParamsBean>();
                // The loop runs to names.length and indexes codes with the same i, so both lists
                // must have the same number of entries.
                String[] codes = resultcodes.split(",");
                String[] names = resultnames.split(",");
                for (int i = 0; i < names.length; i++) {
                    SysParamsBean bean = new SysParamsBean();
                    bean.setParCode(codes[i]);
                    bean.setParName(names[i]);
                    resultList.add(bean);
                }
            }
            tv_result.setTag(selectResultCode);
            tv_result.setText(selectResultName);

            // Sets the initial filing-section visibility per status. The refresh that follows can
            // still hide it for ACC_S1/ACC_S2B when the preselected result is not pass or back.
            switch (accresproStatus) {
                case ACC_S1:
                case ACC_S2B:
                    ll_commit.setVisibility(View.VISIBLE);
                    break;
                case ACC_S2:
                case ACC_S3B:
                    ll_commit.setVisibility(View.GONE);
                    break;
                case ACC_S3:
                    ll_commit.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            refreshNextUserVisiable();
        }
    }

    private void initHandler() {
        // The Handler has no looper argument, so it binds to the thread running onCreate, the main
        // thread. handleMessage can therefore touch views and show toasts.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_SAVE:
                        // The task is expected to put the raw server response string in obj. Empty
                        // or missing means a service error.
                        String result = (String) msg.obj;
                        if (StringUtils.isNotEmpty(result)) {
                            JsonBean bean = JSONUtils.parseJsonBean(result);
                            if (bean.isSuccess()) {
                                // On success the list activity is started with
                                // CLEAR_TOP|SINGLE_TOP, so an existing list instance is reused and
                                // screens above it are cleared. This screen then finishes.
                                IntentUtils.startActivityAddFlags(AccresproApproveActivity.this, AccresproTabListActivity.class,
                                        new int[] { Intent.FLAG_ACTIVITY_CLEAR_TOP,
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP }, null);
                                AccresproApproveActivity.this.finish();
                            } else {
                                // On failure the server message is shown and the screen stays
                                // open, so the user can correct the form and submit again.
                                ToastUtil.makeText(AccresproApproveActivity.this, bean.getMessage());
                            }
                        } else {
                            ToastUtil.makeText(AccresproApproveActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initView() {
        v_result = findViewById(R.id.v_result);
        v_users = findViewById(R.id.v_users);
        rl_result = (RelativeLayout) findViewById(R.id.rl_result);
        rl_users = (RelativeLayout) findViewById(R.id.rl_users);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_users = (TextView) findViewById(R.id.tv_users);
        // Empty tags keep the later getTag() casts, toString() calls and emptiness checks working
        // on "" rather than null before anything is selected.
        tv_result.setTag("");
        tv_users.setTag("");
        et_option = (EditText) findViewById(R.id.et_option);
        // Clicks on the opinion box go through onClick, which hands focus back to it after the
        // shared focus step.
        et_option.setClickable(true);
        rl_result.setOnClickListener(this);
        rl_users.setOnClickListener(this);
        mWhellSelect = new WhellSelect(this, rootView);

        tv_commitCompName = (TextView) findViewById(R.id.tv_commitCompName);
        tv_commitCompBusiName = (TextView) findViewById(R.id.tv_commitCompBusiName);
        tv_commitCompAddress = (TextView) findViewById(R.id.tv_commitCompAddress);
        tv_legalPsnName = (TextView) findViewById(R.id.tv_legalPsnName);
        tv_processPsnName = (TextView) findViewById(R.id.tv_processPsnName);
        tv_processPsnTel = (TextView) findViewById(R.id.tv_processPsnTel);
        tv_postcode = (TextView) findViewById(R.id.tv_postcode);
        tv_fax = (TextView) findViewById(R.id.tv_fax);
        tv_commitAccTypeName = (TextView) findViewById(R.id.tv_commitAccTypeName);
        tv_accNo = (TextView) findViewById(R.id.tv_accNo);
        // These two tags hold codes that commitData reads with toString(), so they need a non-null
        // starting value.
        tv_commitCompBusiName.setTag("");
        tv_commitAccTypeName.setTag("");
        rl_commitCompName = (RelativeLayout) findViewById(R.id.rl_commitCompName);
        rl_commitCompBusiName = (RelativeLayout) findViewById(R.id.rl_commitCompBusiName);
        rl_commitCompAddress = (RelativeLayout) findViewById(R.id.rl_commitCompAddress);
        rl_legalPsnName = (RelativeLayout) findViewById(R.id.rl_legalPsnName);
        rl_processPsnName = (RelativeLayout) findViewById(R.id.rl_processPsnName);
        rl_processPsnTel = (RelativeLayout) findViewById(R.id.rl_processPsnTel);
        rl_postcode = (RelativeLayout) findViewById(R.id.rl_postcode);
        rl_fax = (RelativeLayout) findViewById(R.id.rl_fax);
        rl_commitAccTypeName = (RelativeLayout) findViewById(R.id.rl_commitAccTypeName);
        rl_accNo = (RelativeLayout) findViewById(R.id.rl_accNo);
        rl_option = (RelativeLayout) findViewById(R.id.rl_option);
        rl_commitCompName.setOnClickListener(this);
        rl_commitCompBusiName.setOnClickListener(this);
        rl_commitCompAddress.setOnClickListener(this);
        rl_legalPsnName.setOnClickListener(this);
        rl_processPsnName.setOnClickListener(this);
        rl_processPsnTel.setOnClickListener(this);
        rl_postcode.setOnClickListener(this);
        rl_fax.setOnClickListener(this);
        rl_commitAccTypeName.setOnClickListener(this);
        rl_accNo.setOnClickListener(this);
        rl_option.setOnClickListener(this);
        et_option.setOnClickListener(this);

        ll_commit = (LinearLayout) findViewById(R.id.ll_commit);

        // The area picker started by ExpandSelect reports back through onActivityResult with
        // REQUEST_BUSIDISTCODE.
        mExpandSelect = new ExpandSelect(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled picker, falls through every branch and keeps the
        // previous selection.
        if (requestCode == REQUEST_USERS && resultCode == RESULT_OK) {
            String id = data.getExtras().getString("selectperson_ids", "");
            String name = data.getExtras().getString("selectperson_names", "");
            String deptname = data.getExtras().getString("selectperson_deptnames", "");

            // The id goes into the tag so commitData's next-user check sees a value. selectBean
            // carries the same data to be serialised as userjson.
            tv_users.setTag(id);
            tv_users.setText(name);

            // 组装数据
            selectBean = new JsonAccresUserBean();
            selectBean.setPersonId(id);
            selectBean.setPersonName(name);
            selectBean.setDeptName(deptname);
            selectBean.setWorkDay("");// TODO 工作的天数不明确
        } else if (requestCode == REQUEST_BUSIDISTCODE && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String area_code = bundle.getString("bundle_area_code", "");
                String area_name = bundle.getString("bundle_area_name", "");

                // The area code is stored in the tag, and commitData sends it as RegOrgDistId; the
                // name is only displayed.
                tv_commitCompBusiName.setTag(area_code);
                tv_commitCompBusiName.setText(area_name);
            }
        } else if (requestCode == REQUEST_ACCTYPE && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String code = bundle.getString("bundle_param_code", "");
                String name = bundle.getString("bundle_param_name", "");
                // The plan-type code goes into the tag, which commitData reads and sends as
                // RegPlanType.
                tv_commitAccTypeName.setTag(code);
                tv_commitAccTypeName.setText(name);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The finish menu item is the only place submission starts.
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_finish == item.getItemId()) {
            commitData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // 提交表单
    private void commitData() {
        String users = (String) tv_users.getTag();
        String result = (String) tv_result.getTag();
        String option = et_option.getText().toString();

        // Checks run in a fixed order. The first failure shows a toast and returns, so nothing is
        // sent and no dialog appears.
        if (StringUtils.isEmpty(result)) {
            ToastUtil.makeText(this, R.string.accrespro_approve_result_empty);
            return;
        }
        // The opinion is required only when the result is not pass, that is not-pass or back.
        if (!isPass && StringUtils.isEmpty(option)) {
            ToastUtil.makeText(this, R.string.accrespro_approve_option_empty);
            return;
        }
        // 规则：审核通过有下一级用户要填；“树立预案->备案”的 第三个状态下不能选择下一级用户
        if (isPass && StringUtils.isEmpty(users) && accresproStatus != AccresproStatus.ACC_S3) {
            ToastUtil.makeText(this, R.string.accrespro_approve_nextuser_empty);
            return;
        }

        String commitCompName = tv_commitCompName.getText().toString();
        // The area and plan type are read from tags, so codes are sent, not the displayed names.
        String commitCompBusi = tv_commitCompBusiName.getTag().toString();
        String commitCompAddress = tv_commitCompAddress.getText().toString();
        String legalPsnName = tv_legalPsnName.getText().toString();
        String processPsnName = tv_processPsnName.getText().toString();
        String processPsnTel = tv_processPsnTel.getText().toString();
        String postcode = tv_postcode.getText().toString();
        String fax = tv_fax.getText().toString();
        String commitAccType = tv_commitAccTypeName.getTag().toString();
        String accNo = tv_accNo.getText().toString();

        // Stays null unless the status is ACC_S1 or ACC_S2B and the result is pass. In that case
        // an empty string is sent as the filing JSON.
        JsonAccresproBean jsonAccresproBean = null;
        // 要填写备案信息。审核不通过则不需要填写
        if ((accresproStatus == AccresproStatus.ACC_S1 || accresproStatus == AccresproStatus.ACC_S2B) && isPass) {
            // All ten filing fields are required, checked top to bottom in the order the toasts
            // appear.
            if (StringUtils.isEmpty(commitCompName)) {
                ToastUtil.makeText(this, R.string.accrespro_approve_compname_empty);
                return;
            }
            if (StringUtils.isEmpty(commitCompBusi)) {
                ToastUtil.makeText(this, R.string.accrespro_approve_compbusiname_empty);
                return;
            }
            if (StringUtils.isEmpty(commitCompAddress)) {
                ToastUtil.makeText(this, R.string.accrespro_approve_compaddress_empty);
                return;
            }
            if (StringUtils.isEmpty(legalPsnName)) {
                ToastUtil.makeText(this, R.string.accrespro_approve_legalpsnname_empty);
                return;
            }
            if (StringUtils.isEmpty(processPsnName)) {
                ToastUtil.makeText(this, R.string.accrespro_approve_processpsnname_empty);
                return;
            }
            if (StringUtils.isEmpty(processPsnTel)) {
                ToastUtil.makeText(this, R.string.accrespro_approve_processpsntel_empty);
                return;
            }
            if (StringUtils.isEmpty(postcode)) {
                ToastUtil.makeText(this, R.string.accrespro_approve_postcode_empty);
                return;
            }
            if (StringUtils.isEmpty(fax)) {
                ToastUtil.makeText(this, R.string.accrespro_approve_fax_empty);
                return;
            }
            if (StringUtils.isEmpty(commitAccType)) {
                ToastUtil.makeText(this, R.string.accrespro_approve_commitacctype_empty);
                return;
            }
            if (StringUtils.isEmpty(accNo)) {
                ToastUtil.makeText(this, R.string.accrespro_approve_accno_empty);
                return;
            }

            jsonAccresproBean = new JsonAccresproBean();
            jsonAccresproBean.setPlanBakNumber(accNo);
            jsonAccresproBean.setRegFaxNo(fax);
            jsonAccresproBean.setRegLegalRepr(legalPsnName);
            jsonAccresproBean.setRegLinkTel(processPsnTel);
            jsonAccresproBean.setRegOperatorName(processPsnName);
            jsonAccresproBean.setRegOrgAddr(commitCompAddress);
            jsonAccresproBean.setRegOrgDistId(commitCompBusi);
            jsonAccresproBean.setRegOrgName(commitCompName);
            jsonAccresproBean.setRegPlanType(commitAccType);
            jsonAccresproBean.setRegZipCode(postcode);
        }

        // Empty when no next user was picked, for example when not passing or in ACC_S3 where the
        // row is hidden.
        String userjson = "";
        if (selectBean != null) {
            userjson = JSON.toJSONString(selectBean);
        }

        String jsonAccresproStr = "";
        if (jsonAccresproBean != null) {
            jsonAccresproStr = JSON.toJSONString(jsonAccresproBean);
        }

        // The progress dialog is shown before the task starts and is handed to it along with the
        // handler.
        Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
                R.string.progress_message);

        // The task receives the application context, the handler and MESSAGE_SAVE, plus the bean,
        // result code, opinion and both JSON strings. Its response comes back through
        // handleMessage.
        AcyncEmergencomptask acyncEmergencomptask = new AcyncEmergencomptask(getApplicationContext(), dialog, mHandler,
                MESSAGE_SAVE, accresproBean, result, option, userjson, jsonAccresproStr);
        acyncEmergencomptask.execute();
    }

    @Override
    public void onClick(View v) {
        // Every click first moves focus onto the result row, taking it off the opinion box. Only
        // the opinion branches below request focus back.
        rl_result.setFocusable(true);
        rl_result.setFocusableInTouchMode(true);
        rl_result.requestFocus();
        switch (v.getId()) {
            case R.id.et_option:
            case R.id.rl_option:
                et_option.setFocusable(true);
                et_option.setFocusableInTouchMode(true);
                et_option.requestFocus();
                break;
            case R.id.rl_result:
                // The wheel needs the option list; when initData built none, the tap is ignored.
                if (resultList != null) {
                    String code = (String) tv_result.getTag();
                    // The current code is passed so the wheel can preselect it. The callback
                    // stores the new code and reruns the visibility refresh, so isPass and the
                    // rows follow the new choice.
                    mWhellSelect.selectNetParam("", code, tv_result, resultList, new WheelSelectCallback() {
                        @Override
                        public void onCallback(int position, String code) {
                            tv_result.setTag(code);
                            refreshNextUserVisiable();
                        }
                    });
                }
                break;
            case R.id.rl_users:
                // mType decides which user list the picker shows. It may be null when the status
                // is none of the first four cases.
                Bundle bundle = new Bundle();
                bundle.putString("type", mType);
                IntentUtils.startActivityForResult(this, AccresproSelectNextUserActivity.class, REQUEST_USERS, bundle);
                break;
            // 备案信息
            case R.id.rl_commitCompName:
                // Each edit dialog gets the current text as its initial value and the TextView to
                // write the result into.
                DialogUtils.showEditDialog(AccresproApproveActivity.this, R.string.accrespro_approve_compname,
                        R.string.accrespro_approve_compname_hint, tv_commitCompName.getText().toString(),
                        tv_commitCompName);
                break;
            case R.id.rl_commitCompBusiName:
                // The picker opens from the area root and preselects the currently stored code.
                String busiDistCode = (String) tv_commitCompBusiName.getTag();
                mExpandSelect.expandSelectArea(Constant.AREA_ROOT_CODE, busiDistCode, REQUEST_BUSIDISTCODE);
                break;
            case R.id.rl_commitCompAddress:
                DialogUtils.showEditDialog(AccresproApproveActivity.this, R.string.accrespro_approve_compaddress,
                        R.string.accrespro_approve_compaddress_hint, tv_commitCompAddress.getText().toString(),
                        tv_commitCompAddress);
                break;
            case R.id.rl_legalPsnName:
                DialogUtils.showEditDialog(AccresproApproveActivity.this, R.string.accrespro_approve_legalpsnname,
                        R.string.accrespro_approve_legalpsnname_hint, tv_legalPsnName.getText().toString(),
                        tv_legalPsnName);
                break;
            case R.id.rl_processPsnName:
                DialogUtils.showEditDialog(AccresproApproveActivity.this, R.string.accrespro_approve_processpsnname,
                        R.string.accrespro_approve_processpsnname_hint, tv_processPsnName.getText().toString(),
                        tv_processPsnName);
                break;
            case R.id.rl_processPsnTel:
                // Telephone and fax use the phone-style input dialog, and the postcode uses the
                // numeric one.
                DialogUtils.showPhoneEditDialog(AccresproApproveActivity.this,
                        R.string.accrespro_approve_processpsntel, R.string.accrespro_approve_processpsntel_hint,
                        tv_processPsnTel.getText().toString(), tv_processPsnTel);
                break;
            case R.id.rl_postcode:
                DialogUtils.showNumerEditDialog(AccresproApproveActivity.this, R.string.accrespro_approve_postcode,
                        R.string.accrespro_approve_postcode_hint, tv_postcode.getText().toString(), tv_postcode);
                break;
            case R.id.rl_fax:
                DialogUtils.showPhoneEditDialog(AccresproApproveActivity.this, R.string.accrespro_approve_fax,
                        R.string.accrespro_approve_fax_hint, tv_fax.getText().toString(), tv_fax);
                break;
            case R.id.rl_commitAccTypeName:
                Bundle accBundle = new Bundle();
                // The param picker is rooted at the plan-type parameter and preselects the code
                // already in the tag.
                accBundle.putString("bundle_param_rootcode", SysParams.acc_type.getCode());
                accBundle.putString("bundle_param_code", tv_commitAccTypeName.getTag()
                        .toString());
                IntentUtils.startActivityForResult(this, SelectMultiParamActivity.class, REQUEST_ACCTYPE, accBundle);
                break;
            case R.id.rl_accNo:
                DialogUtils.showEditDialog(AccresproApproveActivity.this, R.string.accrespro_approve_accno,
                        R.string.accrespro_approve_accnohint, tv_accNo.getText().toString(), tv_accNo);
                break;
            default:
                break;
        }
    }

}
