/*
 * Detail screen for one training record that also offers the approval actions. onCreate wires the
 * three action buttons hidden, reads the record and the to-do flag from the intent, and only for
 * to-do tasks reveals pass, no-pass and back buttons according to the record's process code. Three
 * child fragments (application details, professor list, approval history) each receive the same
 * intent extras. A button click opens ProfessionApproveActivity with the chosen action plus the
 * comma-joined list of all actions offered.
 */
package com.zensalio.safetygovhn.ui.profession;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.ProfessionBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.profession.enums.ProfessionStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业高级培训-信息页
 */
public class ProfessionInfoActivity extends BaseFragmentActivity implements android.view.View.OnClickListener {

	/**
	 * Set from the record's process code in initButtons.
	 */
	private ProfessionStatus professionStatus = ProfessionStatus.UNDEFINE_UNDEFINE;// 职业高级培训状态码
	
	private Button btn_pass,btn_nopass,btn_back;
	
	private ProfessionBean professionBean;//职业高级培训数据类

	/**
	 * Actions offered for the current status, kept in the order pass, no-pass, back; it feeds both
	 * comma-joined strings.
	 */
	private List<SysParams> dealList = new ArrayList<SysParams>();
	
	public static final String BUNDLE_ISUNDOTASK = "isundotask";
	
	/**
	 * Stays true when the extra is absent, so an unflagged launch gets the to-do title and
	 * buttons.
	 */
	private boolean isUndoTaskView = true;//功能页面是否为待办任务页面
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_profession_info);
		
		// The buttons must be found before initButtons changes their visibility, and the bundle
		// must be read before the to-do flag is tested.
		initView();
		initBundle();
		
		if(isUndoTaskView){
			setTitle(R.string.profesinfo_title);
			initButtons();
		}else{
			setTitle(R.string.profesinfo_title2);
		}
		
		initFragments();
	}
	
	/**
	 * 初始化按钮
	 */
	private void initButtons(){
		if(professionBean != null){
			professionStatus = ProfessionStatus.getProfessionStatus(professionBean.getProcessCode());
			addResultCodeByServer(professionBean.getProcessCode());
		}
	}

	/**
	 * 根据服务端数据获取按钮结果码
	 * @param codes 流程状态码
	 */
	private void addResultCodeByServer(String codes){
		// An empty or unmatched code leaves all buttons hidden and dealList empty.
		if(StringUtils.isNotEmpty(codes)){
			// Statuses S2 and S3 allow three actions including send-back; S1 and S4 below allow
			// only pass and no-pass.
			if(codes.equals(ProfessionStatus.S2.getCode()) || codes.equals(ProfessionStatus.S3.getCode())){
				btn_pass.setVisibility(View.VISIBLE);
				dealList.add(SysParams.profess_pass);
				
				btn_nopass.setVisibility(View.VISIBLE);
				dealList.add(SysParams.profess_nopass);
				
				btn_back.setVisibility(View.VISIBLE);
				dealList.add(SysParams.profess_back);
			}else if(codes.equals(ProfessionStatus.S1.getCode()) || codes.equals(ProfessionStatus.S4.getCode())){
				btn_pass.setVisibility(View.VISIBLE);
				dealList.add(SysParams.profess_pass);
				
				btn_nopass.setVisibility(View.VISIBLE);
				dealList.add(SysParams.profess_nopass);
			}
		}
	}
	
	private void initFragments() {
		// All three fragments get the intent extras, so each finds the record under the
		// "profession_bean" key.
		FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
		// 申请信息
		Fragment fragmentApply = new BusinessFragment();
		fragmentApply.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.fl_1, fragmentApply);
		// professor列表
		Fragment fragmentProfessor = new ProfessionFragment();
		fragmentProfessor.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.fl_2, fragmentProfessor);
		// 审批列表
		Fragment fragmentApproveList = new ApproveListFragment();
		fragmentApproveList.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.fl_3, fragmentApproveList);
		
		ftTransaction.commit();
	}

	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			professionBean = (ProfessionBean)bundle.getSerializable("profession_bean");
			// Defaults to true when the key is missing.
			isUndoTaskView = bundle.getBoolean(BUNDLE_ISUNDOTASK, true);
		}
	}
	
	private void initView() {
		btn_pass = (Button) findViewById(R.id.btn_pass);
		btn_nopass = (Button) findViewById(R.id.btn_nopass);
		btn_back = (Button) findViewById(R.id.btn_back);

		btn_pass.setOnClickListener(this);
		btn_nopass.setOnClickListener(this);
		btn_back.setOnClickListener(this);

		// Every button starts hidden; addResultCodeByServer makes visible only those allowed.
		btn_pass.setVisibility(View.GONE);
		btn_nopass.setVisibility(View.GONE);
		btn_back.setVisibility(View.GONE);
		
	}
	
	/**
	 * 获取处理按钮结果码
	 * 
	 * @return
	 */
	private String getDealListCodes() {
		// Joins codes with commas and cuts the trailing comma; for three entries with codes A, B
		// and C the result is "A,B,C".
		StringBuilder sb = new StringBuilder();
		for (SysParams s : dealList) {
			sb.append(s.getCode());
			sb.append(",");
		}
		// Reached only from onClick, which needs a visible button, so dealList then holds two or
		// three entries.
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * 获取处理按钮结果名称
	 * 
	 * @return
	 */
	private String getDealListNames() {
		// Same joining as getDealListCodes, using display names, so the two strings line up entry
		// by entry.
		StringBuilder sb = new StringBuilder();
		for (SysParams s : dealList) {
			sb.append(s.getName());
			sb.append(",");
		}
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		// Stay empty if the clicked view matches none of the three buttons.
		String code = "";
		String name = "";
		switch (v.getId()) {
		case R.id.btn_back:
			code = SysParams.profess_back.getCode();
			name = SysParams.profess_back.getName();
			break;
		case R.id.btn_pass:
			code = SysParams.profess_pass.getCode();
			name = SysParams.profess_pass.getName();
			break;
		case R.id.btn_nopass:
			code = SysParams.profess_nopass.getCode();
			name = SysParams.profess_nopass.getName();
			break;

		default:
			break;
		}

		// The approval screen receives both the chosen action and all actions allowed for this
		// status.
		Bundle bundle = new Bundle();
		bundle.putString("bundle_result_codes", getDealListCodes());
		bundle.putString("bundle_result_names", getDealListNames());
		bundle.putString("bundle_select_code", code);
		bundle.putString("bundle_select_name", name);
		bundle.putSerializable("profession_bean", professionBean);
		IntentUtils.startActivity(this, ProfessionApproveActivity.class, bundle);
	}

}
