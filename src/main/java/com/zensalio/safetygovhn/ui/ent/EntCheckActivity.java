/*
 * Collects an enterprise's name, registration type and registration number, validates them,
 * submits them, and opens the edit screen with the returned enterprise. Tapping a row opens an
 * edit dialog or, for the type, a wheel picker whose callback stores the chosen code in
 * mRegTypeCode and relabels the number row. The Next menu item runs checkData, which fills mBean
 * only when every check passes; commitData then sends mBean through an AsyncEntCheck task. The
 * Handler receives the task's JSON result. The type code is kept both in mRegTypeCode and in the
 * type view's tag.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntCheck;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 企业 认证界面
 * @类名: EntCheckActivity
 */
public class EntCheckActivity extends BaseFragmentActivity implements View.OnClickListener,WheelSelectCallback {
    /**
     * Organisation code pattern: eight uppercase letters or digits, a hyphen, then one more
     * character; since matches() must consume the whole input, it has to be exactly 10 characters,
     * so AB12CD34-X passes and AB12CD34X fails.
     */
    private static final String AGENCYCODE = "[A-Z0-9]{8}-[A-Z0-9]";
    /**
     * Credit code pattern of 18 characters: one of 1-9, A-G or Y, then one of 1, 2, 3 or 9, then
     * 1-5, then five digits, then ten digits or uppercase letters; for example Y2300000A1B2C3D4E5
     * matches.
     */
    private static final String CREDITCODE = "[1-9A-GY]{1}[1239]{1}[1-5]{1}[0-9]{5}[0-9A-Z]{10}$";
    /**
     * Registration number pattern: exactly 13 digits, since matches() must consume the whole
     * input, so 12 or 14 digits fail.
     */
    private static final String REGNUM = "[0-9]{13}";
    private Handler mHandler;
	private static final int MESSAGE_ENTCHECK = 100;
	private WhellSelect mWhellSelect;

    private View rootView;
    /**
     * Holds the values sent by commitData; it is written only when checkData succeeds, so a failed
     * check leaves it unchanged.
     */
    private EnterpriseBean mBean;
    private RelativeLayout rl_entName;
    private RelativeLayout rl_regTypeCode;
    private RelativeLayout rl_registerNo;
    private TextView tv_registerNo_label; // 由于注册证类型的不同导致该label变化，所以单独维护
    private TextView tv_entName;
    private TextView tv_regTypeCode;
    private TextView tv_registerNo;

    /**
     * Currently selected registration type code; it decides which label, dialog text, pattern and
     * empty-input message apply to the number.
     */
    private String mRegTypeCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView =  LayoutInflater.from(this).inflate(R.layout.activity_ent_check, null);
        setTitle(R.string.ent_check_title);
        setContentView(rootView);
        initHandler();
        initView();
	}

    /**
     * 初始化
     */
    private void initView() {
        rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
        rl_regTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_regTypeCode);
        rl_registerNo = (RelativeLayout) rootView.findViewById(R.id.rl_registerNo);
        tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
        tv_regTypeCode = (TextView) rootView.findViewById(R.id.tv_regTypeCode);
        tv_regTypeCode.setTag("");
        tv_registerNo_label = (TextView) rootView.findViewById(R.id.tv_registerNo_label);
        tv_registerNo = (TextView) rootView.findViewById(R.id.tv_registerNo);

        rl_entName.setOnClickListener(this);
        rl_regTypeCode.setOnClickListener(this);
        rl_registerNo.setOnClickListener(this);

        mWhellSelect = new WhellSelect(EntCheckActivity.this, rootView);
        // 注册证类型 控件 默认值
        mRegTypeCode = SysParams.reg_register.getCode();
        String regTypeName = SysParams.reg_register.getName();
        tv_regTypeCode.setTag(mRegTypeCode);
        tv_regTypeCode.setText(regTypeName);
        tv_registerNo_label.setText(R.string.ent_check_registerNo);

        mBean = new EnterpriseBean();
    }

    /**
     * 初始化异步操作处理器
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MESSAGE_ENTCHECK:{
                        String result = (String) msg.obj;
                        // A non-null bean is passed as a Serializable under bundle_entbean to the
                        // edit screen; a null parse means the response could not be read and shows
                        // an error toast.
                        EnterpriseBean bean = JSONUtils.parseObject(result,EnterpriseBean.class);
                        if(bean!=null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle_entbean",bean);
                            IntentUtils.startActivity(EntCheckActivity.this, EntEditActivity.class, bundle);}
                        else{
                            ToastUtil.makeText(EntCheckActivity.this,R.string.app_serviceReturnError);
                        }

                        break;
                    }
                    default:
                        break;
                }
            }

        };
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_entName:{  // 企业名称
                DialogUtils.showEditDialog(this,
                        R.string.ent_check_entName,
                        R.string.ent_check_entName_input,
                        tv_entName.getText().toString(),
                        tv_entName);
                break;
            }
            case R.id.rl_registerNo:{ // 注册证号
                // The dialog title and hint follow the selected type; any code that is neither
                // organisation nor credit gets the register texts.
                if(mRegTypeCode.equals(SysParams.reg_organization.getCode())) {
                    DialogUtils.showEditDialog(this,
                            R.string.ent_check_organizationNo,
                            R.string.ent_check_organizationNo_input,
                            tv_registerNo.getText().toString(),
                            tv_registerNo);
                } else if(mRegTypeCode.equals(SysParams.reg_credit.getCode())){
                    DialogUtils.showEditDialog(this,
                            R.string.ent_check_creditNo,
                            R.string.ent_check_creditNo_input,
                            tv_registerNo.getText().toString(),
                            tv_registerNo);
                } else {
                    DialogUtils.showEditDialog(this,
                            R.string.ent_check_registerNo,
                            R.string.ent_check_registerNo_input,
                            tv_registerNo.getText().toString(),
                            tv_registerNo);
                }
                break;
            }
            case R.id.rl_regTypeCode:{ // 注册证类型

                // mRegTypeCode is synced from the tag before the picker opens at that code; the
                // new choice comes back through onCallback.
                mRegTypeCode = (String)tv_regTypeCode.getTag();

                mWhellSelect.selectLocalParam(SysParams.reg_type.getCode(), mRegTypeCode, tv_regTypeCode,this);
                break;
            }
            default:break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        // Next returns true even when validation fails, so the event is consumed; each failed
        // check has already shown its own toast.
        if(R.id.menu_next==item.getItemId()) {
            if(checkData()){
                commitData();
            }
            flag=true;
        }else{
            flag=super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * 提交企业认证信息
     */
    private void commitData(){
        // 判断网络
        if (NetworkUtils.checkNetState(EntCheckActivity.this)) {
            // 显示进度条
            Dialog progressDialog = ProgressDialogUtils.showProgressDialog(this, this.getString(R.string.progress_title), this.getString(R.string.progress_message));
            // 新建异步任务处理对象
            AsyncEntCheck asyncEntCheck = new AsyncEntCheck(this, progressDialog,  mHandler, MESSAGE_ENTCHECK, mBean);
            asyncEntCheck.execute();
        } else  {
            ToastUtil.makeText(EntCheckActivity.this,R.string.app_netnotexist);
        }
    }

    /**
     * 输入非空验证、输入格式验证
     */
    private boolean checkData(){
        // Each branch either shows one toast and leaves flag false or sets it true, so only the
        // first failing check is reported: the name is checked first, then the type, then the
        // number.
        boolean flag = false;
        String entName ="" ;
        String regTypeCode ="";
        String registerNo ="" ;
        String regTypeName ="" ;
        entName = tv_entName.getText().toString();
        if(StringUtils.isEmpty(entName)) { // 企业名称
            ToastUtil.makeText(EntCheckActivity.this, R.string.ent_check_entName_empty);
        }
        else if(StringUtils.isEmpty(regTypeCode = tv_regTypeCode.getTag().toString())){ // 注册类型
            ToastUtil.makeText(EntCheckActivity.this,R.string.ent_check_regTypeCode_empty);
        }
        else if(mRegTypeCode.equals(SysParams.reg_organization.getCode())){ // 注册证号-组织机构
            registerNo = tv_registerNo.getText().toString();
            if(StringUtils.isEmpty(registerNo)){ // 注册证号
                ToastUtil.makeText(EntCheckActivity.this,R.string.ent_check_organizationNo_empty);

            } else {

                Pattern p = Pattern.compile(AGENCYCODE);
                Matcher m = p.matcher(registerNo);
                boolean rs = m.matches();
                if(!rs) {
                    ToastUtil.makeText(EntCheckActivity.this,R.string.ent_check_organizationNo_format_err);
                } else {
                    flag = true;
                }
            }
        }
        else if(mRegTypeCode.equals(SysParams.reg_credit.getCode())){ // 注册证号-统一社会信用代码
            registerNo = tv_registerNo.getText().toString();
            if(StringUtils.isEmpty(registerNo)){ // 注册证号
                ToastUtil.makeText(EntCheckActivity.this,R.string.ent_check_creditNo_empty);
            } else {

                Pattern p = Pattern.compile(CREDITCODE);
                Matcher m = p.matcher(registerNo);
                boolean rs = m.matches();
                if(!rs) {
                    ToastUtil.makeText(EntCheckActivity.this,R.string.ent_check_creditNo_format_err);
                } else {
                    flag = true;
                }

            }
        }else { // 注册证号
            registerNo = tv_registerNo.getText().toString();
            if(StringUtils.isEmpty(registerNo)){ // 注册证号
                ToastUtil.makeText(EntCheckActivity.this,R.string.ent_check_registerNo_empty);
            } else {

                Pattern p = Pattern.compile(REGNUM);
                Matcher m = p.matcher(registerNo);
                boolean rs = m.matches();
                if(!rs) {
                    ToastUtil.makeText(EntCheckActivity.this,R.string.ent_check_registerNo_format_err);
                } else {
                    flag = true;
                }

            }
        }

       // On success the fields are copied into mBean, with the type's display name taken from the
       // view's text.
       if(flag){ // 通过验证
           regTypeName = tv_regTypeCode.getText().toString();

           mBean.setEntName(entName);
           mBean.setRegTypeName(regTypeName);
           mBean.setRegTypeCode(regTypeCode);
           mBean.setRegisterNo(registerNo);
       }
        return flag;
    }

    /**
     * 由于注册证类型的不同导致该label变化，所以单独维护
     */
    @Override
    public void onCallback(int position, String code) {
        // Keeps the field in step with the picker so checkData and the number dialog use the new
        // type's rules; only the label changes here, and the number already entered stays as it
        // is.
        mRegTypeCode = code;
        if(code.equals(SysParams.reg_organization.getCode())){

            tv_registerNo_label.setText(R.string.ent_check_organizationNo);

        }else if(code.equals(SysParams.reg_credit.getCode())){

            tv_registerNo_label.setText(R.string.ent_check_creditNo);
        } else {
            tv_registerNo_label.setText(R.string.ent_check_registerNo);
        }
    }
}
