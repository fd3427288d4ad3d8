/*
 * Shows one licence application as fragments stacked in the containers fl_1, fl_2 and fl_3. When
 * isUndoTaskView is true, it also shows the decision buttons allowed for the application's current
 * step. onCreate reads the LicenseBean and the mode flag from the intent extras. It then builds
 * the layout either from the application's status together with its buttons (initData), or from
 * the process type alone with no buttons (initDataForDone). For the ACC_HLY0201 licence type in
 * the second mode, an AsyncAccresproCommitView request runs first, and its handler callback stores
 * the committing company name before initDataForDone lays out the panes. Buttons and dealList
 * entries are filled together, so a click can forward every offered code and name, plus the chosen
 * one, to LicenseApproveActivity.
 */
package com.zensalio.safetygovhn.ui.license;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncAccresproCommitView;
import com.zensalio.safetygovhn.bean.AccInfoBean;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.accrespro.AccresproApplyViewFragment;
import com.zensalio.safetygovhn.ui.accrespro.AccresproApproveListFragment;
import com.zensalio.safetygovhn.ui.accrespro.AccresproCommitViewFragment;
import com.zensalio.safetygovhn.ui.common.CommonErrFragment;
import com.zensalio.safetygovhn.ui.license.enums.License;
import com.zensalio.safetygovhn.ui.license.enums.LicenseProcessType;
import com.zensalio.safetygovhn.ui.license.enums.LicenseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Every fragment created here gets the activity's own intent extras unchanged, so the fragments
 * read the same license_bean entry and flags that initBundle reads.
 */
public class LicenseInfoActivity extends BaseFragmentActivity implements View.OnClickListener{
	/**
	 * Intent extra key for the mode flag. initBundle reads it with a default of true, so an intent
	 * that lacks it opens the view with decision buttons.
	 */
	public static final String BUNDLE_ISUNDOTASK = "isundotask";
	/** 许可证申请实例 */
	private LicenseBean licenseBean;
	/** 许可证类别 */
	private License license = License.UNDEFINE_LICENSE;
	
	/** 许可证流程类别 */
	private LicenseProcessType licenseProcessType = LicenseProcessType.UNDEFINE_LICENSE_TYPE;
	/**许可证状态*/
	private LicenseStatus licenseStatus = LicenseStatus.UNDEFINE_UNDEFINE;
	/**
	 * The six decision buttons all start hidden (see initView). Only addResultCodeByServer and the
	 * fixed cases in initData make one visible, and each time they do they also append the
	 * matching SysParams entry to dealList, keeping the two in step.
	 */
	private Button btn_pass;
	private Button btn_nopass;
	private Button btn_back;
	private Button btn_admin;
	private Button btn_direc;
	private Button btn_deal;
	
	/**上一步处理结果代码*/
	private List<SysParams> dealList = new ArrayList<SysParams>();
	
	
	private boolean isUndoTaskView = true;//是否待办审批查看
	/*安全生产标准化字段*/
	private String mAccUuid;
	/**
	 * Filled from AccInfoBean.getCommitCompName in the handler. While it keeps its initial empty
	 * value, the ACC case of initDataForDone leaves out the AccresproCommitViewFragment pane.
	 */
	private String mCommitCompName = "";
	/**
	 * Created in initHandler, which onCreate calls before initAccData. The async task receives
	 * this handler at construction, so swapping those two calls would hand it null.
	 */
	private Handler mHandler;
	/**
	 * Tag passed to AsyncAccresproCommitView and checked in handleMessage, so the handler only
	 * reacts to messages carrying this what value.
	 */
	private final static int MESSAGE_VIEW = 100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license_info);
		// initView must come after setContentView because its findViewById calls look the buttons
		// up in that layout. initBundle then fills licenseBean and isUndoTaskView, which the
		// branch below depends on.
		initView();
		initBundle();
		initHandler();
		if(isUndoTaskView){
			setTitle(R.string.licenseinfo_title);
			initData();
		}else{
			setTitle(R.string.licenseinfo_title2);
			//安全生产标准化，已办刷新展示;
			if(licenseBean.getLicTpyeCode() != null && licenseBean.getLicTpyeCode().equals(License.ACC_HLY0201.getLicType())){
				// Only the ACC_HLY0201 type waits for a network reply. initAccData fetches the
				// committing company name, and the handler calls initDataForDone once that reply
				// arrives, so for this type the panes appear only after the request completes. A
				// null licence type code goes straight to initDataForDone.
				initAccData();
			}else{
				initDataForDone();
			}
		}
	}
	
	/**
	 * 已办查看
	 */
	private void initDataForDone(){
		// Builds the read-only layout: panes are chosen by process type, no button is made visible
		// and dealList stays empty. Every case uses local variables, so the fragmentApproveList
		// field is never assigned here.
		if(licenseBean != null){
			// For the seven listed filing licence types, the licence is first looked up by the
			// apply type code. If that licence has the same process type as COUNTY_LICENSE, the
			// lookup falls back to the licence type code. Example: licence type PROVINCE_HE90101
			// with an apply type that maps to a county-process licence ends with
			// License.getLicense(licTypeCode); any other apply type keeps the apply-type licence.
			if(licenseBean.getLicTpyeCode().equals(License.PROVINCE_HE90101.getLicType())
					|| licenseBean.getLicTpyeCode().equals(License.PROVINCE_HE90301.getLicType())
					||licenseBean.getLicTpyeCode().equals(License.DRUG_HE90501.getLicType())
					||licenseBean.getLicTpyeCode().equals(License.DRUG_HE90502.getLicType())
					||licenseBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HLY0103.getLicType())
					||licenseBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HE90503.getLicType())
					|| licenseBean.getLicTpyeCode().equals(License.PROVINCEPROJECT_HE90404.getLicType())){//备案单独处理
					license = License.getLicense(licenseBean.getApplyTypeCode());
					if(license.getProcessType().equals(License.COUNTY_LICENSE.getProcessType())){
						license = License.getLicense(licenseBean.getLicTpyeCode());
					}
				}else{
					license = License.getLicense(licenseBean.getLicTpyeCode());
				}
			// Here the process type alone picks the layout and the status code is never read,
			// unlike initData, where the status decides.
			licenseProcessType = license.getProcessType();
			// All replace calls are queued on this one transaction and applied together by the
			// single commit after the switch. A later replace on the same container id would
			// supersede an earlier one, so each container ends up with at most one fragment.
			FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
			switch (licenseProcessType) {
			// The entrust layout uses DelegateFragment2 plus the approval list in two containers,
			// matching ENTRUST_S2 to ENTRUST_S4 in initData; fl_3 is left empty.
			case ENTRUST: {
					Fragment fragmentDelegate2 = new DelegateFragment2();
					fragmentDelegate2.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentDelegate2);
					
					Fragment fragmentApprovelList = new ApproveListFragment();
					fragmentApprovelList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApprovelList);
				break;
			}
			case COUNTY: {
					Fragment fragmentApply = new ApplyFagment();
					fragmentApply.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApply);
					
					Fragment fragmentCurrent = new CurrentFragment();
					fragmentCurrent.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentCurrent);
					
					Fragment fragmentApprovelList = new ApproveListFragment();
					fragmentApprovelList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_3, fragmentApprovelList);
				break;
			}
			case IN_SAFECHECK: {
					Fragment fragmentApplyAgent = new ApplyAgentFragment();
					fragmentApplyAgent.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgent);
					
					Fragment fragmentApprovelList = new ApproveListFragment();
					fragmentApprovelList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApprovelList);
				break;
			}
				//安全生产标准化
			case ACC: {
				// The ACC layout uses the Accrespro-specific fragments. The approval list always
				// goes to fl_3, even when fl_2 stays empty.
				Fragment fragmentApplyView = new AccresproApplyViewFragment();
				fragmentApplyView.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApplyView);
				
				// The commit-view pane is added only after the handler has stored a company name.
				// When initDataForDone runs with the field still at its initial value, fl_2 is
				// left empty.
				if (!"".equals(mCommitCompName)) {
					//承接单位评论，通选择委托单位展示，才有值；
					Fragment fragmentCommitview = new AccresproCommitViewFragment();
					fragmentCommitview.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentCommitview);
				}
				Fragment fragmentApproveList = new AccresproApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_3, fragmentApproveList);
				break;
			}
				// Joint review looks the licence up again by licence type code alone and lays out
				// by that licence's process type. So a filing type whose apply type won the lookup
				// above can still get the safety-check or health layout here.
				case JOINREVIEW_APPROVAL: {
					License licenseapp1 = License.getLicense(licenseBean.getLicTpyeCode());
					if(licenseapp1.getProcessType().equals(LicenseProcessType.IN_SAFECHECK)){
						Fragment fragmentApplyAgent = new ApplyAgentFragment();
						fragmentApplyAgent.setArguments(getIntent().getExtras());
						ftTransaction.replace(R.id.fl_1, fragmentApplyAgent);
						
						Fragment fragmentApprovelList = new ApproveListFragment();
						fragmentApprovelList.setArguments(getIntent().getExtras());
						ftTransaction.replace(R.id.fl_2, fragmentApprovelList);
					}else if(licenseapp1.getProcessType().equals(LicenseProcessType.IN_HEALTH)){
						Fragment fragmentApplyAgentHealth = new ApplyAgentHealthFragment();
						fragmentApplyAgentHealth.setArguments(getIntent().getExtras());
						ftTransaction.replace(R.id.fl_1, fragmentApplyAgentHealth);
						
						Fragment fragmentApprovelList = new ApproveListFragment();
						fragmentApprovelList.setArguments(getIntent().getExtras());
						ftTransaction.replace(R.id.fl_2, fragmentApprovelList);
					}else{
						Fragment fragmentApply = new ApplyFagment();
						fragmentApply.setArguments(getIntent().getExtras());
						ftTransaction.replace(R.id.fl_1, fragmentApply);
						
						Fragment fragmentInvest = new InvestFragment();
						fragmentInvest.setArguments(getIntent().getExtras());
						ftTransaction.replace(R.id.fl_2, fragmentInvest);
						
						Fragment fragmentApprovelList = new ApproveListFragment();
						fragmentApprovelList.setArguments(getIntent().getExtras());
						ftTransaction.replace(R.id.fl_3, fragmentApprovelList);
					}
					break;
				}
			case IN_HEALTH: {
				Fragment fragmentApplyAgentHealth = new ApplyAgentHealthFragment();
				fragmentApplyAgentHealth.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApplyAgentHealth);
				
				Fragment fragmentApprovelList = new ApproveListFragment();
				fragmentApprovelList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentApprovelList);
				break;
			}
			// PROVINCE and PROVINCE_PROJECT share one three-pane layout: application, investment
			// and approval list.
			case PROVINCE:
			case PROVINCE_PROJECT: {
				Fragment fragmentApply = new ApplyFagment();
				fragmentApply.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApply);
				
				Fragment fragmentInvest = new InvestFragment();
				fragmentInvest.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentInvest);
				
				Fragment fragmentApprovelList = new ApproveListFragment();
				fragmentApprovelList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_3, fragmentApprovelList);
				break;
			}
			// Any process type not listed, including the undefined one, reaches the commit with
			// nothing queued and leaves all three containers blank.
			default:
				break;
			}
			ftTransaction.commit();
		}
	}

	/**
	 * 
	 * 在启动activity时解析结果码，添加各自的按钮
	 * @param codes 待添加操作,
	 */
	private void addResultCodeByServer(String codes){
		// Each of the six codes is tested with String.contains, so codes is matched by substring
		// rather than split on a separator. Matches are added in this fixed order: pass, nopass,
		// back, deal, admin, direc, whatever their order in codes. Example: a string holding the
		// back code and then the pass code gives dealList [license_pass, license_back]. Calling
		// this twice would append duplicates; each initData case calls it at most once.
		if(StringUtils.isNotEmpty(codes)){
			if(codes.contains(SysParams.license_pass.getCode())){
				btn_pass.setVisibility(View.VISIBLE);
				dealList.add(SysParams.license_pass);
			}
			if(codes.contains(SysParams.license_nopass.getCode())){
				btn_nopass.setVisibility(View.VISIBLE);
				dealList.add(SysParams.license_nopass);
			}
			if(codes.contains(SysParams.license_back.getCode())){
				btn_back.setVisibility(View.VISIBLE);
				dealList.add(SysParams.license_back);
			}
			if(codes.contains(SysParams.license_deal.getCode())){
				btn_deal.setVisibility(View.VISIBLE);
				dealList.add(SysParams.license_deal);
			}
			if(codes.contains(SysParams.license_admin.getCode())){
				btn_admin.setVisibility(View.VISIBLE);
				dealList.add(SysParams.license_admin);
			}
			if(codes.contains(SysParams.license_direc.getCode())){
				btn_direc.setVisibility(View.VISIBLE);
				dealList.add(SysParams.license_direc);
			}
		}
	}

	/**
	 * Resolves the licence exactly as initDataForDone does, then lets LicenseStatus combine the
	 * status code with the process type. Each status case places its panes, stores its
	 * approval-list fragment in the fragmentApproveList field for onClick, and decides which
	 * buttons appear.
	 */
	private void initData(){
		if(licenseBean != null){
			
			//备案单独处理
			if(licenseBean.getLicTpyeCode().equals(License.PROVINCE_HE90101.getLicType())
					|| licenseBean.getLicTpyeCode().equals(License.PROVINCE_HE90301.getLicType())
					||licenseBean.getLicTpyeCode().equals(License.DRUG_HE90501.getLicType())
					||licenseBean.getLicTpyeCode().equals(License.DRUG_HE90502.getLicType())
					||licenseBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HLY0103.getLicType())
					||licenseBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HE90503.getLicType())
					|| licenseBean.getLicTpyeCode().equals(License.PROVINCEPROJECT_HE90404.getLicType())){
				license = License.getLicense(licenseBean.getApplyTypeCode());
				if(license.getProcessType().equals(License.COUNTY_LICENSE.getProcessType())){
					license = License.getLicense(licenseBean.getLicTpyeCode());
				}
			}else{
				license = License.getLicense(licenseBean.getLicTpyeCode());
			}
			licenseProcessType = license.getProcessType();
			
			// The status enum is derived from both values, so one status code can select different
			// cases under different process types.
			licenseStatus = LicenseStatus.getLicenseStatus(licenseBean.getStatusCode(), licenseProcessType);
			FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
			switch (licenseStatus) {
			// An unknown status shows only CommonErrFragment in fl_1. No button appears and
			// fragmentApproveList stays null.
			case UNDEFINE_UNDEFINE:
				Fragment err = new CommonErrFragment();
				ftTransaction.replace(R.id.fl_1, err);
				break;
			//一、界内投资建设类
			case PROVINCE_S1:
				// The first step offers only the pass decision, fixed here rather than read from
				// remark1. The two branches differ only in the fl_1 fragment: ApplyAgentFragment
				// for IN_SAFECHECK, ApplyFagment otherwise.
				if(licenseProcessType.equals(LicenseProcessType.IN_SAFECHECK)){
					Fragment fragmentApplyAgent = new ApplyAgentFragment();
					fragmentApplyAgent.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgent);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
					
					btn_pass.setVisibility(View.VISIBLE);
					dealList.add(SysParams.license_pass);
				}else{
					Fragment fragmentApply = new ApplyFagment();
					fragmentApply.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApply);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
					btn_pass.setVisibility(View.VISIBLE);
					dealList.add(SysParams.license_pass);
				}
				break;

			// From step two on, the allowed decisions come from remark1 through
			// addResultCodeByServer. Non-safety-check types also get InvestFragment in fl_2, which
			// pushes the approval list to fl_3.
			case PROVINCE_S2:
				if(licenseProcessType.equals(LicenseProcessType.IN_SAFECHECK)){
					Fragment fragmentApplyAgent = new ApplyAgentFragment();
					fragmentApplyAgent.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgent);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
					
					addResultCodeByServer(licenseBean.getRemark1());
				}else{
					Fragment fragmentApply = new ApplyFagment();
					fragmentApply.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApply);
					
					Fragment fragmentInvest = new InvestFragment();
					fragmentInvest.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentInvest);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_3, fragmentApproveList);
					addResultCodeByServer(licenseBean.getRemark1());
				}
				break;
			// Same layout and same button source as PROVINCE_S2.
			case PROVINCE_S3:
				if(licenseProcessType.equals(LicenseProcessType.IN_SAFECHECK)){
					Fragment fragmentApplyAgent = new ApplyAgentFragment();
					fragmentApplyAgent.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgent);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
					
					addResultCodeByServer(licenseBean.getRemark1());
				}else{
				Fragment fragmentApply = new ApplyFagment();
				fragmentApply.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApply);
				
				
				Fragment fragmentInvest = new InvestFragment();
				fragmentInvest.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentInvest);
				
			
				fragmentApproveList = new ApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_3, fragmentApproveList);
				addResultCodeByServer(licenseBean.getRemark1());
				}
				break;
			// This family uses Apply2Fagment in place of ApplyFagment. As in PROVINCE_S1, its
			// first step fixes the buttons to pass only.
			case PROVINCEPROJECT_S1: {
				//二、中央预算内建设类
				Fragment fragmentApply2 = new Apply2Fagment();
				fragmentApply2.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApply2);
				
				fragmentApproveList = new ApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				btn_pass.setVisibility(View.VISIBLE);
				dealList.add(SysParams.license_pass);
				break;
			}
			// Later steps add InvestFragment and take their decisions from remark1;
			// PROVINCEPROJECT_S3 repeats this case exactly.
			case PROVINCEPROJECT_S2: {
				//二、中央预算内建设类
				Fragment fragmentApply2 = new Apply2Fagment();
				fragmentApply2.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApply2);
				
				Fragment fragmentInvest = new InvestFragment();
				fragmentInvest.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentInvest);
				
				fragmentApproveList = new ApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_3, fragmentApproveList);
				addResultCodeByServer(licenseBean.getRemark1());
				break;
			}
			case PROVINCEPROJECT_S3: {
				//二、中央预算内建设类
				Fragment fragmentApply2 = new Apply2Fagment();
				fragmentApply2.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApply2);
				
				Fragment fragmentInvest = new InvestFragment();
				fragmentInvest.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentInvest);
				
				fragmentApproveList = new ApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_3, fragmentApproveList);
				addResultCodeByServer(licenseBean.getRemark1());
				break;
			}
			// The first entrust step shows the application beside CurrentFragment in three panes.
			// ENTRUST_S2 to ENTRUST_S4 switch fl_1 to DelegateFragment2 and use two panes.
			case ENTRUST_S1: {
				//七、委托系列
				Fragment fragmentApply = new ApplyFagment();
				fragmentApply.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApply);
				
				Fragment fragmentCurrent = new CurrentFragment();
				fragmentCurrent.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentCurrent);
				
				fragmentApproveList = new ApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_3, fragmentApproveList);
				
				addResultCodeByServer(licenseBean.getRemark1());
				break;
			}
			// ENTRUST_S2, ENTRUST_S3 and ENTRUST_S4 build the same two panes, and each takes its
			// buttons from remark1.
			case ENTRUST_S2: {
				Fragment fragmentDelegate2 = new DelegateFragment2();
				fragmentDelegate2.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentDelegate2);
				
				fragmentApproveList = new ApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				addResultCodeByServer(licenseBean.getRemark1());
				break;
			}
			case ENTRUST_S3: {
				Fragment fragmentDelegate2 = new DelegateFragment2();
				fragmentDelegate2.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentDelegate2);
				
				fragmentApproveList = new ApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				addResultCodeByServer(licenseBean.getRemark1());
				break;
			}
			case ENTRUST_S4: {
				Fragment fragmentDelegate2 = new DelegateFragment2();
				fragmentDelegate2.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentDelegate2);
				
				fragmentApproveList = new ApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				addResultCodeByServer(licenseBean.getRemark1());
				break;
			}
			// The county layout matches ENTRUST_S1: application, CurrentFragment and approval
			// list, with buttons taken from remark1.
			case COUNTY_S1: {
				//六、县内建设类
				Fragment fragmentApply = new ApplyFagment();
				fragmentApply.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApply);
				
				Fragment fragmentCurrent = new CurrentFragment();
				fragmentCurrent.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentCurrent);
				
				fragmentApproveList = new ApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_3, fragmentApproveList);
				addResultCodeByServer(licenseBean.getRemark1());
				break;
			}
			// Both health steps share the agent-health application pane and the approval list,
			// with buttons taken from remark1.
			case IN_HEALTH_S1:
			case IN_HEALTH_S2: {
				Fragment fragmentApplyAgentHealth = new ApplyAgentHealthFragment();
				fragmentApplyAgentHealth.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApplyAgentHealth);
				
				fragmentApproveList = new ApproveListFragment();
				fragmentApproveList.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				addResultCodeByServer(licenseBean.getRemark1());
				break;
			}
			// The layout follows the process type of the licence type code rather than the
			// resolved license field. The buttons are fixed to the single deal decision, whatever
			// remark1 holds.
			case JOIN_S1:
			case JOIN_S2:
				//四、技术服务类
				License licenseapp = License.getLicense(licenseBean.getLicTpyeCode());
				if(licenseapp.getProcessType().equals(LicenseProcessType.IN_SAFECHECK)){
					Fragment fragmentApplyAgent = new ApplyAgentFragment();
					fragmentApplyAgent.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgent);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}else if(licenseapp.getProcessType().equals(LicenseProcessType.IN_HEALTH)){
					Fragment fragmentApplyAgentHealth = new ApplyAgentHealthFragment();
					fragmentApplyAgentHealth.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgentHealth);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}else{
					Fragment fragmentApply = new ApplyFagment();
					fragmentApply.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApply);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}
			
				btn_deal.setVisibility(View.VISIBLE);
				dealList.add(SysParams.license_deal);
				break;
			// Like JOIN_S1, except that the generic branch adds InvestFragment and moves the
			// approval list to fl_3. Still only the deal button is shown.
			case JOIN_S3:
				//四、技术服务类
				License licenseapp1 = License.getLicense(licenseBean.getLicTpyeCode());
				if(licenseapp1.getProcessType().equals(LicenseProcessType.IN_SAFECHECK)){
					Fragment fragmentApplyAgent = new ApplyAgentFragment();
					fragmentApplyAgent.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgent);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}else if(licenseapp1.getProcessType().equals(LicenseProcessType.IN_HEALTH)){
					Fragment fragmentApplyAgentHealth = new ApplyAgentHealthFragment();
					fragmentApplyAgentHealth.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgentHealth);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}else{
					Fragment fragmentApply = new ApplyFagment();
					fragmentApply.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApply);
					
					Fragment fragmentInvest = new InvestFragment();
					fragmentInvest.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentInvest);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_3, fragmentApproveList);
				}
			
				btn_deal.setVisibility(View.VISIBLE);
				dealList.add(SysParams.license_deal);
				break;
			// From JOIN_S4 on, the decisions come from remark1 instead of the fixed deal button.
			// JOIN_S5 and JOIN_S6 repeat this case.
			case JOIN_S4:
				//四、技术服务类
				License licenseapp2 = License.getLicense(licenseBean.getLicTpyeCode());
				if(licenseapp2.getProcessType().equals(LicenseProcessType.IN_SAFECHECK)){
					Fragment fragmentApplyAgent = new ApplyAgentFragment();
					fragmentApplyAgent.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgent);					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}else if(licenseapp2.getProcessType().equals(LicenseProcessType.IN_HEALTH)){
					Fragment fragmentApplyAgentHealth = new ApplyAgentHealthFragment();
					fragmentApplyAgentHealth.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgentHealth);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}else{
					Fragment fragmentApply = new ApplyFagment();
					fragmentApply.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApply);
					
					Fragment fragmentInvest = new InvestFragment();
					fragmentInvest.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentInvest);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_3, fragmentApproveList);
				}
			
				addResultCodeByServer(licenseBean.getRemark1());
				break;
			case JOIN_S5:
				//四、技术服务类
				License licenseapp3 = License.getLicense(licenseBean.getLicTpyeCode());
				if(licenseapp3.getProcessType().equals(LicenseProcessType.IN_SAFECHECK)){
					Fragment fragmentApplyAgent = new ApplyAgentFragment();
					fragmentApplyAgent.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgent);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}else if(licenseapp3.getProcessType().equals(LicenseProcessType.IN_HEALTH)){
					Fragment fragmentApplyAgentHealth = new ApplyAgentHealthFragment();
					fragmentApplyAgentHealth.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgentHealth);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}else{
					Fragment fragmentApply = new ApplyFagment();
					fragmentApply.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApply);
					
					Fragment fragmentInvest = new InvestFragment();
					fragmentInvest.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentInvest);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_3, fragmentApproveList);
				}
			
				addResultCodeByServer(licenseBean.getRemark1());
				break;
				
			case JOIN_S6:
				//四、技术服务类
				License licenseapp4 = License.getLicense(licenseBean.getLicTpyeCode());
				if(licenseapp4.getProcessType().equals(LicenseProcessType.IN_SAFECHECK)){
					Fragment fragmentApplyAgent = new ApplyAgentFragment();
					fragmentApplyAgent.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgent);					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}else if(licenseapp4.getProcessType().equals(LicenseProcessType.IN_HEALTH)){
					Fragment fragmentApplyAgentHealth = new ApplyAgentHealthFragment();
					fragmentApplyAgentHealth.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyAgentHealth);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentApproveList);
				}else{
					Fragment fragmentApply = new ApplyFagment();
					fragmentApply.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApply);
					
					Fragment fragmentInvest = new InvestFragment();
					fragmentInvest.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentInvest);
					
					fragmentApproveList = new ApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_3, fragmentApproveList);
				}
			
				addResultCodeByServer(licenseBean.getRemark1());
				break;
				//安全生产标准化
			case ACC_S1: {
				// Passing the pass code itself to addResultCodeByServer shows exactly the pass
				// button. No approval-list pane is placed, so fragmentApproveList stays null and
				// onClick sends a null last selection.
				Fragment fragmentApplyView = new AccresproApplyViewFragment();
				fragmentApplyView.setArguments(getIntent().getExtras());
				ftTransaction.replace(R.id.fl_1, fragmentApplyView);
				
				addResultCodeByServer(SysParams.license_pass.getCode());
				break;
			}
			// Uses AccresproApproveListFragment, which onClick recognises through its second
			// instanceof branch to read the last approval record.
			case ACC_S2:
			case ACC_S3: {
					Fragment fragmentApplyView = new AccresproApplyViewFragment();
					fragmentApplyView.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_1, fragmentApplyView);

					Fragment fragmentCommitview = new AccresproCommitViewFragment();
					fragmentCommitview.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_2, fragmentCommitview);

					fragmentApproveList = new AccresproApproveListFragment();
					fragmentApproveList.setArguments(getIntent().getExtras());
					ftTransaction.replace(R.id.fl_3, fragmentApproveList);
					addResultCodeByServer(licenseBean.getRemark1());
				break;
			}
			// Unlisted statuses commit an empty transaction and show no buttons.
			default:
				break;
			}
			ftTransaction.commit();
		}
	}
	
	/**
	 * With no extras at all, licenseBean stays null and isUndoTaskView stays true, so initData's
	 * null check skips every pane. When extras exist, license_bean is expected to be among them,
	 * because its apply UUID is read right away for the ACC request.
	 */
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			licenseBean = (LicenseBean) bundle.getSerializable("license_bean");
			// Defaulting to true means extras without the flag open the decision view.
			isUndoTaskView = bundle.getBoolean(BUNDLE_ISUNDOTASK, true);
			//安全生产标准化
 			mAccUuid = licenseBean.getLicApplyUuid();
		}
	}
	
	/**
	 * Hides every button and registers this activity as the click listener for all six, so
	 * visibility alone decides which decisions the user can pick.
	 */
	private void initView(){
		btn_pass = (Button) findViewById(R.id.btn_pass);
		btn_nopass = (Button) findViewById(R.id.btn_nopass);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_admin = (Button) findViewById(R.id.btn_admin);
		btn_direc = (Button) findViewById(R.id.btn_direc);
		btn_deal = (Button) findViewById(R.id.btn_deal);
		
		btn_admin.setOnClickListener(this);
		btn_direc.setOnClickListener(this);
		btn_deal.setOnClickListener(this);
		btn_admin.setVisibility(View.GONE);
		btn_direc.setVisibility(View.GONE);
		btn_deal.setVisibility(View.GONE);
		
		btn_pass.setOnClickListener(this);
		btn_nopass.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_pass.setVisibility(View.GONE);
		btn_nopass.setVisibility(View.GONE);
		btn_back.setVisibility(View.GONE);
		
	}
	
	/** 返回拼接后的 待办代码 以 “,”分割拼成*/
	private String getDealListCodes(){
		// Appends each dealList code in insertion order, each followed by a comma, then drops the
		// final comma. Example: [license_pass, license_back] gives the pass code, a comma, then
		// the back code. dealList must not be empty, since setLength(-1) throws. That holds in
		// onClick, because a button only becomes visible together with an entry in dealList.
		StringBuilder sb = null;
		sb = new StringBuilder();
		for(SysParams s : dealList){
			sb.append(s.getCode());
			sb.append(",");
		}
		sb.setLength(sb.length()-1);
		return sb.toString();
	}
	/** 返回拼接后的 待办名称 以 “,”分割拼成*/
	private String getDealListNames(){
		// Same join over getName, so the names line up position by position with the codes from
		// getDealListCodes.
		StringBuilder sb = null;
		sb = new StringBuilder();
		for(SysParams s : dealList){
			sb.append(s.getName());
			sb.append(",");
		}
		sb.setLength(sb.length()-1);
		return sb.toString();
	}
	
	@Override
	public void onClick(View v) {
		// For an unknown view id, code and name stay empty. Otherwise they hold the clicked
		// button's SysParams entry, sent as the selected decision alongside the full offered list.
		String code = "";
		String name = "";
		switch (v.getId()) {
		case R.id.btn_back:
			code = SysParams.license_back.getCode();
			name = SysParams.license_back.getName();
			break;
		case R.id.btn_pass:
			code = SysParams.license_pass.getCode();
			name = SysParams.license_pass.getName();
			break;
		case R.id.btn_nopass:
			code = SysParams.license_nopass.getCode();
			name = SysParams.license_nopass.getName();
			break;
		case R.id.btn_admin:
			code = SysParams.license_admin.getCode();
			name = SysParams.license_admin.getName();
			break;
		case R.id.btn_direc:
			code = SysParams.license_direc.getCode();
			name = SysParams.license_direc.getName();
			break;
		case R.id.btn_deal:
			code = SysParams.license_deal.getCode();
			name = SysParams.license_deal.getName();
			break;
		default:
			break;
		}
		// The last approval record comes from whichever approval-list type initData stored. On the
		// initDataForDone path, for ACC_S1 and for an unknown status the field is null, so
		// bundle_lastselect is null.
		ApprovedBean lastSelectBean = null;
		if(fragmentApproveList != null && fragmentApproveList instanceof ApproveListFragment){
			lastSelectBean = ((ApproveListFragment)fragmentApproveList).getLastBean();
		}else if(fragmentApproveList != null && fragmentApproveList instanceof AccresproApproveListFragment){
			lastSelectBean = ((AccresproApproveListFragment) fragmentApproveList).getLastBean();
		}
		// LicenseApproveActivity receives the offered codes and names as comma-joined strings, the
		// selected code and name, the last approval record and the licence bean, under these keys.
		Bundle bundle = new Bundle();
		bundle.putString("bundle_result_codes", getDealListCodes());
		bundle.putString("bundle_result_names", getDealListNames());
		bundle.putString("bundle_select_code", code);
		bundle.putString("bundle_select_name", name);
		bundle.putSerializable("bundle_lastselect", lastSelectBean);
		bundle.putSerializable("license_bean", licenseBean);
		IntentUtils.startActivity(this, LicenseApproveActivity.class, bundle);
	}
	
	/**
	 * 刷新安全生产标准化字段
	 */
	private void initAccData(){
		// mAccUuid comes from initBundle and identifies the application. The task is given
		// mHandler and MESSAGE_VIEW, and handleMessage expects its reply under that code, so
		// initHandler must already have run.
		AsyncAccresproCommitView accresproCommitView = new AsyncAccresproCommitView(LicenseInfoActivity.this, null, mHandler, MESSAGE_VIEW, mAccUuid);
		// An empty argument array is passed because every input reached the task through its
		// constructor.
		accresproCommitView.execute(new String[0]);
	}
	private void initHandler(){
		// The no-argument Handler binds to the looper of the thread that creates it, here the main
		// thread during onCreate. So handleMessage runs where fragment transactions and toasts are
		// allowed.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MESSAGE_VIEW) {
					// msg.obj is cast to String, so the task must post its reply text as a String.
					// JSONUtils.parseObject turns that text into an AccInfoBean.
					String result = (String) msg.obj;
					AccInfoBean bean = JSONUtils.parseObject(result, AccInfoBean.class);
					// The company name is stored before initDataForDone runs, because its ACC case
					// reads mCommitCompName to decide on the commit-view pane. If parsing gives
					// null, only a toast appears and no pane is built.
					if (bean != null) {
						mCommitCompName = bean.getCommitCompName();
						initDataForDone(); 
					} else {
						ToastUtil.makeText(LicenseInfoActivity.this, R.string.app_serviceReturnError);
					}
				} 
			}
		};
	}
	/**
	 * Set by initData to the approval-list fragment placed for the current status, either
	 * ApproveListFragment or AccresproApproveListFragment. onClick reads it to fetch the last
	 * approval record. initDataForDone never assigns it.
	 */
	Fragment fragmentApproveList = null;
}
