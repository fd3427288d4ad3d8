/*
 * Drives the approval step for one license record: it reads the record and the allowed results
 * from the launching intent, decides which input rows to show, collects an opinion, a result code
 * and optional people, and submits them. onCreate must build the views before initData runs,
 * because initData writes into them. commitData validates the inputs, may ask for confirmation
 * through judgeResultCode, then doCommit picks one of three async tasks by process type. Each task
 * reports back through mHandler with MESSAGE_UPDATE; on success the activity returns to the
 * license list and finishes.
 */
package com.zensalio.safetygovhn.ui.license;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncApplydealUpdate;
import com.zensalio.safetygovhn.asynctask.AsyncLicAccUpdate;
import com.zensalio.safetygovhn.asynctask.AsyncQualdealUpdate;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.bean.PersonBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.license.enums.License;
import com.zensalio.safetygovhn.ui.license.enums.LicenseProcessType;
import com.zensalio.safetygovhn.ui.license.enums.LicenseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批处理
 */
public class LicenseApproveActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The message code every submit task is given; handleMessage reacts only to this value.
     */
    private static final int MESSAGE_UPDATE = 100;

    /**
     * The license, process type and status start undefined and are recomputed by initData from the
     * intent's license_bean; with no extras they keep these defaults.
     */
    private License license = License.UNDEFINE_LICENSE;

    private LicenseProcessType licenseProcessType  = LicenseProcessType.UNDEFINE_LICENSE_TYPE;
    private LicenseStatus licenseStatus  = LicenseStatus.UNDEFINE_UNDEFINE ;
    /**
     * These request codes tell onActivityResult which person picker returned.
     */
    private static final int REQUEST_MAINUSER = 200;
    private static final int REQUEST_USERS = 201;


    /**
     * The tv_* views carry the selected code in their tag and the display name in their text; the
     * rl_* rows open the pickers and are shown or hidden per workflow status.
     */
    private RelativeLayout rl_mainuser, rl_result,rl_users, rl_remind;
    private TextView tv_users, tv_mainuser, tv_remind, tv_result ,tv_mainuser_label,tv_option_label;
    private EditText et_option;
    private View v_result , v_mainuser ,v_users, v_remind;

    /**
     * Read from the "license_bean" extra; the click handlers and the submit path dereference it,
     * so the activity expects that extra.
     */
    private LicenseBean licenseBean;
    /**
     * Stays null when no result codes were passed; a size above one makes the result row the only
     * choice and hides the user rows.
     */
    private List  <SysParamsBean> resultList;
    private WhellSelect mWhellSelect;
    private Handler mHandler;

    /**
     * When true, commitData requires both a main user and a user list before it submits.
     */
    private boolean hasSelectUser;

    private View rootView;

    /**
     * Extra keys the caller uses: parallel comma-separated result codes and names, the preselected
     * code and name, and the previous level's decision.
     */
    public static final String BUNDLE_RESULT_CODES = "bundle_result_codes";
    public static final String BUNDLE_RESULT_NAMES = "bundle_result_names";
    public static final String BUNDLE_SELECT_CODE = "bundle_select_code";
    public static final String BUNDLE_SELECT_NAME = "bundle_select_name";
    public static final String BUNDLE_LASTSELECT  = "bundle_lastselect";

    private PersonBean mainUserBean ;
    private List<PersonBean> selectUsers ;

    /**
     * The previous level's decision; judgeResultCode compares the chosen result against it.
     */
    private ApprovedBean lastSelectBean = null;
    /**
     * The yes and no options for the remind wheel, filled in initView.
     */
    private List  <SysParamsBean> listYesNo = new ArrayList  <> ();
    /**
     * Passed to SelectUsersActivity as "issingle"; only the JOIN_S2 branch of initData changes it.
     */
    private Boolean isSingle = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initView creates the views and their empty tags, initHandler creates
        // the handler the tasks post to, and initData then fills and hides views.
        super.onCreate(savedInstanceState);
        setTitle(R.string.licenseapprove_title);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_license_approve, null);
        setContentView(rootView);
        initView();

        initHandler();
        initData();
    }

    private void initData() {
    	
        // With no extras nothing below runs, licenseBean stays null, and the click and submit
        // paths that read it cannot work.
        Bundle bundle  = this.getIntent().getExtras();
        if(bundle != null){
        	licenseBean = (LicenseBean) bundle.getSerializable("license_bean");
        	license = License.getLicense(licenseBean.getLicTpyeCode());
        	licenseProcessType = license.getProcessType();
            // The status is resolved against the process type, so the same status code can map to
            // different workflow steps for different license types.
            licenseStatus = LicenseStatus.getLicenseStatus(licenseBean.getStatusCode(), licenseProcessType);

       	    String resultcodes = bundle.getString(BUNDLE_RESULT_CODES,"");
       	    String resultnames = bundle.getString(BUNDLE_RESULT_NAMES,"");
       	    String selectResultCode = bundle.getString(BUNDLE_SELECT_CODE,"");
       	    String selectResultName = bundle.getString(BUNDLE_SELECT_NAME,"");
       	    lastSelectBean = (ApprovedBean) bundle.getSerializable(BUNDLE_LASTSELECT);

       	    // The preselected result is shown at once, so with a single result the tag already
       	    // holds the code commitData submits.
       	    tv_result.setTag(selectResultCode);
       	 	tv_result.setText(selectResultName);
       	 	
       	    // Codes and names are parallel comma lists: "A,B" with "Yes,No" yields two beans,
       	    // A/Yes and B/No. The loop runs over the name count, so every name needs a code at the
       	    // same position.
       	    if(StringUtils.isNotEmpty(resultcodes)){
       	    	resultList = new ArrayList ();
       	    	String ary1[] = resultcodes.split(",");
       	    	String ary2[] = resultnames.split(",");
       	    	for(int i=0 ; i<ary2.length;i++){
       	    		SysParamsBean sysparamBean = new SysParamsBean();
       	    		sysparamBean.setParCode(ary1[i]);
       	    		sysparamBean.setParName(ary2[i]);
       	    		resultList.add(sysparamBean);
       	    	}
       	    }
       	    
       	    //设置选中值 之前选中
            tv_result.setTag(selectResultCode);
            tv_result.setText(selectResultName);
     	    // Several results means the user picks a result and no people; one or none hides the
     	    // result row and makes the main user and user list required.
     	    if(resultList != null && resultList.size()>1){
		    	v_mainuser.setVisibility(View.GONE);
	     	    v_users.setVisibility(View.GONE);
	     	    rl_mainuser.setVisibility(View.GONE);
	     	    rl_users.setVisibility(View.GONE);
	     	    hasSelectUser = false;

	     	    // At the entrust seal step the opinion box is relabelled as a seal remark,
	     	    // matching commitData, which submits that text as the seal value.
	     	    if(LicenseStatus.ENTRUST_S2 == licenseStatus) {
                    tv_option_label.setText(R.string.licenseapprove_sealremark);
                }
            }else{//只存在一种结果
		    	// The single-result case relies on the preset tag from the extras, since the
		    	// result picker is hidden.
		    	rl_result.setVisibility(View.GONE);
		    	v_result.setVisibility(View.GONE);
		    	hasSelectUser = true;
	        }
            
            //应节点处理adapter的结果，重新根据证件获取节点和处理方式
            if( 
            		licenseBean.getLicTpyeCode().equals(License.PROVINCE_HE90101.getLicType()) 
            		|| licenseBean.getLicTpyeCode().equals(License.PROVINCE_HE90301.getLicType()) 
            		|| licenseBean.getLicTpyeCode().equals(License.DRUG_HE90501.getLicType()) 
            		|| licenseBean.getLicTpyeCode().equals(License.DRUG_HE90502.getLicType()) 
                    || licenseBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HLY0103.getLicType())
                    || licenseBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HE90503.getLicType())
                    || licenseBean.getLicTpyeCode().equals(License.PROVINCEPROJECT_HE90404.getLicType()) ){
	       	    // For these license types the workflow is taken from the apply type code instead;
	       	    // when that maps to the county process type, the license goes back to the license
	       	    // type code and the earlier type and status stay.
	       	    license = License.getLicense(licenseBean.getApplyTypeCode());
	        	if( license.getProcessType().equals(License.COUNTY_LICENSE.getProcessType()) ){
	        		license = License.getLicense(licenseBean.getLicTpyeCode());
	        	}else{
	        		licenseProcessType = license.getProcessType();
	                licenseStatus = LicenseStatus.getLicenseStatus(licenseBean.getStatusCode(), licenseProcessType);
	                // Each JOIN step overrides the row layout and user requirement chosen above,
	                // and some prefill the opinion so the user can submit without typing.
	                switch(licenseStatus){
                        case	JOIN_S1:
                            // JOIN_S1 hides the result picker, requires both people, prefills
                            // "pass" and sets a fixed result code directly in the tag.
                            rl_result.setVisibility(View.GONE);
                            v_result.setVisibility(View.GONE);
                            hasSelectUser = true;

                            et_option.setText("通过");
                            tv_result.setTag("SYS300101");

                            break;
                        case	JOIN_S2:
                            // JOIN_S2 shows only the user list and does not set hasSelectUser, so
                            // commitData does not check that users were picked here.
                            v_mainuser.setVisibility(View.GONE);
                            v_users.setVisibility(View.VISIBLE);
                            rl_mainuser.setVisibility(View.GONE);
                            rl_users.setVisibility(View.VISIBLE);
                            hasSelectUser = false;
                            rl_result.setVisibility(View.GONE);
                            v_result.setVisibility(View.GONE);

                            et_option.setText("通过");

                            String proTime =licenseBean.getApplyTime();
                            // The apply time must parse as an int; a value above 20210608 allows
                            // picking several users, otherwise the picker is told to allow one.
                            if( Integer.parseInt(proTime)>20210608){
                                isSingle = false;
                            }else{
                                isSingle = true;
                            }
                            break;
                        case	JOIN_S3:
                            // JOIN_S3 hides every picker and prefills "suggest pass"; the result
                            // code comes only from the preselected tag.
                            v_mainuser.setVisibility(View.GONE);
                            v_users.setVisibility(View.GONE);
                            rl_mainuser.setVisibility(View.GONE);
                            rl_users.setVisibility(View.GONE);
                            hasSelectUser = false;

                            rl_result.setVisibility(View.GONE);
                            v_result.setVisibility(View.GONE);

                            et_option.setText("建议通过");

                            break;
                        case	JOIN_S4:
                            v_mainuser.setVisibility(View.GONE);
                            v_users.setVisibility(View.GONE);
                            rl_mainuser.setVisibility(View.GONE);
                            rl_users.setVisibility(View.GONE);
                            hasSelectUser = false;

                            rl_result.setVisibility(View.VISIBLE);
                            v_result.setVisibility(View.VISIBLE);

                            // JOIN_S4 prefills the opinion with the preselected result's name;
                            // picking another result later does not rewrite this text.
                            et_option.setText(tv_result.getText());

                            break;
                        case	JOIN_S5:
                            v_mainuser.setVisibility(View.GONE);
                            v_users.setVisibility(View.GONE);
                            rl_mainuser.setVisibility(View.GONE);
                            rl_users.setVisibility(View.GONE);
                            hasSelectUser = false;

                            rl_result.setVisibility(View.VISIBLE);
                            v_result.setVisibility(View.VISIBLE);
                            // JOIN_S5 also shows the remind row, defaulting to tag "0" shown as
                            // "no", and that tag is what doCommit sends as the remind flag.
                            rl_remind.setVisibility(View.VISIBLE);
                            v_remind.setVisibility(View.VISIBLE);

                            tv_remind.setTag("0");
                            tv_remind.setText("否");

                            break;
                        case	JOIN_S6:
                            v_mainuser.setVisibility(View.GONE);
                            v_users.setVisibility(View.GONE);
                            rl_mainuser.setVisibility(View.GONE);
                            rl_users.setVisibility(View.GONE);
                            hasSelectUser = false;
                            rl_result.setVisibility(View.VISIBLE);
                            v_result.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
	        	}
            }
        }
    }
    
    private void initHandler() {
        // The handler is created on the main thread in onCreate, so the async tasks' replies are
        // handled on the UI thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                switch(msg.what){
                    case MESSAGE_UPDATE:{
                        String result = (String) msg.obj;
                        // An empty reply shows a generic service error; a non-empty reply is
                        // parsed and its success flag decides between leaving and showing the
                        // server message.
                        if(StringUtils.isNotEmpty(result)){
                            JsonBean jsonBean = JSONUtils.parseJsonBean(result);
                            if(jsonBean.isSuccess()){
                                // CLEAR_TOP with SINGLE_TOP returns to an existing list activity,
                                // removing the screens above it rather than stacking a new copy.
                                int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP,Intent.FLAG_ACTIVITY_SINGLE_TOP};
                                IntentUtils.startActivityAddFlags(LicenseApproveActivity.this, LicenseTabListActivity.class, flags, null);
                                LicenseApproveActivity.this.finish();

                            }else{
                                ToastUtil.makeText(LicenseApproveActivity.this, jsonBean.getMessage());
                            }
                        }else{
                            ToastUtil.makeText(LicenseApproveActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }
    
    /**
     * Looks up the views, registers the click rows and builds the wheel selector over the root
     * view.
     */
    private void initView() {

        v_result = findViewById(R.id.v_result);
        v_mainuser = findViewById(R.id.v_mainuser);
        v_users = findViewById(R.id.v_users);
        v_remind = findViewById(R.id.v_remind);

        rl_remind = (RelativeLayout) findViewById(R.id.rl_remind);
        rl_result = (RelativeLayout) findViewById(R.id.rl_result);
        rl_mainuser = (RelativeLayout) findViewById(R.id.rl_mainuser);
        rl_users = (RelativeLayout) findViewById(R.id.rl_users);

        tv_remind = (TextView) findViewById(R.id.tv_remind);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_mainuser = (TextView) findViewById(R.id.tv_mainuser);
        tv_users = (TextView) findViewById(R.id.tv_users);

        tv_option_label = (TextView) findViewById(R.id.tv_option_label);
        tv_mainuser_label = (TextView) findViewById(R.id.tv_mainuser_label);

        // Empty tags make the later String casts of getTag return "" rather than null for
        // untouched fields, so the isEmpty checks in commitData work before any selection.
        tv_result.setTag("");
        tv_remind.setTag("");
        tv_mainuser.setTag("");
        rl_users.setTag("");

        et_option = (EditText) findViewById(R.id.et_option);

        rl_result.setOnClickListener(this);
        rl_mainuser.setOnClickListener(this);
        rl_users.setOnClickListener(this);
        rl_remind.setOnClickListener(this);

        mWhellSelect = new WhellSelect(this, rootView);

        // The yes/no list comes from the SysParams constants, so the remind tag holds a SysParams
        // code once the user picks from the wheel.
        SysParamsBean yes = new SysParamsBean();
        yes.setParCode(SysParams.yes.getCode());
        yes.setParName(SysParams.yes.getName());
        listYesNo.add(yes);

        SysParamsBean no = new SysParamsBean();
        no.setParCode(SysParams.no.getCode());
        no.setParName(SysParams.no.getName());
        listYesNo.add(no);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// The picker returns ids, names and department names; the ids go into the tag commitData
    	// checks and the rest builds the bean doCommit sends as JSON.
    	if(requestCode == REQUEST_MAINUSER && resultCode == RESULT_OK){
    		String id = data.getExtras().getString("selectperson_ids","");
    		String name = data.getExtras().getString("selectperson_names","");
    		String deptname = data.getExtras().getString("selectperson_deptnames","");
    		tv_mainuser.setTag(id);
    		tv_mainuser.setText(name);
    		
    		mainUserBean = new PersonBean();
    		mainUserBean.setPersonId(id);
    		mainUserBean.setPersonName(name);
    		mainUserBean.setDeptName(deptname);
    		
    	}else if(requestCode == REQUEST_USERS && resultCode == RESULT_OK){
    		String ids = data.getExtras().getString("selectperson_ids","");
    		String names = data.getExtras().getString("selectperson_names","");
            String deptnames = data.getExtras().getString("selectperson_deptnames","");

    		tv_users.setTag(ids);
    		tv_users.setText(names);

    		// A fresh list replaces any earlier selection, so picking again does not append.
    		selectUsers = new ArrayList <>();
    		String strIds[] = null;
    		String strNames[] = null;
    		String strDeptNames[] = null;
    		// The three strings are parallel comma lists and the loop runs over the id count. An
    		// empty id string still splits into one empty element, giving one person with blank
    		// fields.
    		strIds = ids.split(",");
    		strNames = names.split(",");
            strDeptNames = deptnames.split(",");


            for (int i = 0; i < strIds.length; i++) {
            	PersonBean p = new PersonBean();
            	p.setPersonId(strIds[i]);
            	p.setPersonName(strNames[i]);
            	p.setDeptName(strDeptNames[i]);
            	selectUsers.add(p);
			}
    		
    	}
        
    }
    
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The finish menu item is the only route to submitting.
        if(R.id.menu_finish == item.getItemId()){
            commitData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Returns true when the chosen result should be confirmed because it differs from the previous
     * level's decision at one of the listed review steps. No previous decision or no chosen result
     * means no prompt.
     */
    private boolean judgeResultCode(){
    	boolean flag  = false;
    	
    	String result = (String) tv_result.getTag();
    	
    	if(lastSelectBean == null || StringUtils.isEmpty(result)){//说明不存在上一个默认选择
    		return flag;
    	}

        if(lastSelectBean != null &&
                (licenseStatus == LicenseStatus.PROVINCE_S3
                || licenseStatus == LicenseStatus.PROVINCEPROJECT_S3
                || licenseStatus == LicenseStatus.ENTRUST_S4
                || licenseStatus == LicenseStatus.COUNTY_S1
                || licenseStatus == LicenseStatus.IN_SAFECHECK_S3
                || licenseStatus == LicenseStatus.IN_HEALTH_S2
                || licenseStatus == LicenseStatus.ACC_S3
                || licenseStatus == LicenseStatus.JOIN_S6
                || licenseStatus == LicenseStatus.JOIN_S4)
                && !StringUtils.isEmpty(result)){

            // Whichever branch runs, the flag is set exactly when the result code differs from the
            // previous level's code. Example: at PROVINCE_S3 with a previous code "A" and chosen
            // "B", this returns true; with "A" chosen it returns false.
            if (licenseStatus != LicenseStatus.JOIN_S4
                    && !result.equals(SysParams.license_pass.getCode())
                    && !result.equals(SysParams.license_nopass.getCode())){
                if (!result.equals(lastSelectBean.getDealResultCode())){
                    flag = true;
                }
            }else if (!result.equals(lastSelectBean.getDealResultCode())){
                flag = true;    // 处理结果 比较
            }
        }

    	return flag;
    }

    private void commitData(){
    	
    	// Reads the current selections from view tags and the opinion text before validating;
    	// checks run in order and stop at the first toast.
    	String mainuser = (String) tv_mainuser.getTag(); 
    	String users = (String) tv_users.getTag();
    	final String result = (String) tv_result.getTag();
    	String option = et_option.getText().toString();
        String seal = "";
        // 委托盖章节点：输入内容作为盖章备注提交
        if(LicenseStatus.ENTRUST_S2 == licenseStatus){
            // The seal remark and the opinion travel as separate parameters, so at this step the
            // typed text goes out only as the seal.
            seal = option;
            option = "";
        }
    	
    	if(hasSelectUser){
	    	if( StringUtils.isEmpty(mainuser)){
	    		ToastUtil.makeText(LicenseApproveActivity.this, R.string.licenseapprove_mainuser_empty);
	    		return;
	    	}
	    	if( StringUtils.isEmpty(users)){
	    		ToastUtil.makeText(LicenseApproveActivity.this, R.string.licenseapprove_users_empty);
	    		return;
	    	}
    	}
    	if( StringUtils.isEmpty(result)){
    		ToastUtil.makeText(LicenseApproveActivity.this, R.string.licenseapprove_result_empty);
    		return;
    	}
           
    	// This re-reads the raw text, so the empty check also applies at the seal step, where
    	// option itself has just been blanked.
    	final String tmpResult = et_option.getText().toString();
    	if( StringUtils.isEmpty(tmpResult)){
    		ToastUtil.makeText(LicenseApproveActivity.this, R.string.licenseapprove_option_empty);
    		return;
    	}
    	
    	
    	// A differing result asks for confirmation first; the dialog's callback commits with the
    	// values captured here, so edits made while the dialog is open are not picked up.
    	if(judgeResultCode()){
    		final String opStr = option;
    		final String seStr = seal;
    		
    	    // The message names the previous level and its result name, both taken from
    	    // lastSelectBean, which judgeResultCode has ensured is present.
    	    String msg = "您选择的处理结果与【"+lastSelectBean.getLevelName()+"】处理结果不同，【"+lastSelectBean.getLevelName()+"】处理结果为【"+lastSelectBean.getDealResultName()+"】";
    	      
    	    DialogUtils.showDialog(LicenseApproveActivity.this, msg ,new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					doCommit(result, opStr, seStr);
				}
			});
    	   
    	}else{
    		doCommit(result, option, seal);
    	}
    }

    /**
     * Serialises the selected people to JSON, empty when none were picked, shows a progress dialog
     * and starts the task that matches the workflow; each task gets mHandler and MESSAGE_UPDATE
     * for its reply.
     */
    private void doCommit(String result,String option,String seal) {

        String jsonMainuser = "";
        if(mainUserBean != null) jsonMainuser = JSON.toJSONString(mainUserBean);
        String jsonUsers = "";
        if(selectUsers != null) jsonUsers = JSON.toJSONString(selectUsers);

        // The safety check and health flows use the qualification task, which takes the remind
        // flag but no seal value.
        if(licenseProcessType.equals(LicenseProcessType.IN_SAFECHECK)
                ||licenseProcessType.equals(LicenseProcessType.IN_HEALTH)){
            String isRemind = tv_remind.getTag().toString();
            Dialog dialog = ProgressDialogUtils.showProgressDialog(LicenseApproveActivity.this, R.string.progress_title, R.string.progress_message);
            AsyncQualdealUpdate applydealUpdate = new AsyncQualdealUpdate(LicenseApproveActivity.this, dialog, mHandler, MESSAGE_UPDATE,licenseBean,result,option,jsonMainuser,jsonUsers,isRemind);
            applydealUpdate.execute();
        } else if(licenseProcessType.equals(LicenseProcessType.ACC)) {

            // The ACC flow sends the seal but not the remind flag.
            Dialog dialog = ProgressDialogUtils.showProgressDialog(LicenseApproveActivity.this, R.string.progress_title, R.string.progress_message);
            AsyncLicAccUpdate asyncLicAccUpdate = new AsyncLicAccUpdate(LicenseApproveActivity.this, dialog, mHandler, MESSAGE_UPDATE, licenseBean,result, option,seal,jsonMainuser, jsonUsers);
            asyncLicAccUpdate.execute();

        }else {

            // Otherwise the process type is looked up again from the license type code itself,
            // since licenseProcessType may have been replaced by the apply type in initData.
            License licenseApp = License.getLicense(licenseBean.getLicTpyeCode());
            if (licenseApp.getProcessType().equals(LicenseProcessType.IN_SAFECHECK)) {
                Dialog dialog = ProgressDialogUtils.showProgressDialog(LicenseApproveActivity.this, R.string.progress_title, R.string.progress_message);
                String isRemind = tv_remind.getTag().toString();
                AsyncQualdealUpdate applydealUpdate = new AsyncQualdealUpdate(LicenseApproveActivity.this, dialog, mHandler, MESSAGE_UPDATE, licenseBean, result, option, jsonMainuser, jsonUsers, isRemind);
                applydealUpdate.execute();

            } else if (licenseApp.getProcessType().equals(LicenseProcessType.IN_HEALTH)) {
                Dialog dialog = ProgressDialogUtils.showProgressDialog(LicenseApproveActivity.this, R.string.progress_title, R.string.progress_message);
                String isRemind = tv_remind.getTag().toString();
                AsyncQualdealUpdate applydealUpdate = new AsyncQualdealUpdate(LicenseApproveActivity.this, dialog, mHandler, MESSAGE_UPDATE, licenseBean, result, option, jsonMainuser, jsonUsers, isRemind);
                applydealUpdate.execute();
            }else{
                // All remaining flows use the general task, which takes both the seal and the
                // remind flag.
                Dialog dialog = ProgressDialogUtils.showProgressDialog(LicenseApproveActivity.this, R.string.progress_title, R.string.progress_message);
                String isRemind = tv_remind.getTag().toString();
                AsyncApplydealUpdate applydealUpdate = new AsyncApplydealUpdate(LicenseApproveActivity.this, dialog, mHandler, MESSAGE_UPDATE, licenseBean, result,option,seal, jsonMainuser, jsonUsers, isRemind);
                applydealUpdate.execute();
            }
        }
    }
    
 	@Override
    public void onClick(View v) {
    	// Each row either opens a wheel over a local list or starts a picker activity whose result
    	// comes back through onActivityResult.
    	switch (v.getId()) {
    	case R.id.rl_result:{

    		// The wheel starts on the current tag code and writes the chosen code and name back
    		// into tv_result; with no result list the tap does nothing.
    		if(resultList != null){
    			String code = (String) tv_result.getTag();
    			mWhellSelect.selectNetParam("", code,tv_result, resultList);
    		}
    		break;}

    	case R.id.rl_users:{
    	   // The user picker is scoped by license type and status code, and isSingle controls
    	   // whether several users may be chosen.
    	   Bundle usersBundle = new Bundle();
    	   usersBundle.putString("lictypecode", licenseBean.getLicTpyeCode());
    	   usersBundle.putString("statuscode", licenseBean.getStatusCode());
    	   usersBundle.putBoolean("issingle", isSingle);
    	   IntentUtils.startActivityForResult(LicenseApproveActivity.this, SelectUsersActivity.class, REQUEST_USERS, usersBundle );
 	    	break;
    	}
        case R.id.rl_remind:{
            // Reuses the wheel with the fixed yes/no list; the chosen code lands in the remind tag
            // that doCommit reads.
            String isremind = (String) tv_remind.getTag();
            mWhellSelect.selectNetParam("", isremind,tv_remind, listYesNo);
            break;
        }
    	case R.id.rl_mainuser:{
    		
    		// The main user picker gets the same type and status scope but no single-select flag.
    		Bundle bundle = new Bundle();
    		bundle.putString("lictypecode", licenseBean.getLicTpyeCode());
            bundle.putString("statuscode", licenseBean.getStatusCode());
    		IntentUtils.startActivityForResult(LicenseApproveActivity.this, SelectMainuserActivity.class, REQUEST_MAINUSER, bundle );
 	    	break;
    		
    	}
        default:
            break;
    	}

    }
 	
}
