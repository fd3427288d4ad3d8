package com.zensalio.safetygovhn.ui.profession;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncExpertWorkFlow;
import com.zensalio.safetygovhn.bean.PersonBean;
import com.zensalio.safetygovhn.bean.ProfessionBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家参与申请-审批处理: result, next handler and opinion, sent through the expert work flow.
 */
public class ProfessionApproveActivity extends BaseFragmentActivity implements View.OnClickListener {
	private static final int MESSAGE_UPDATE = 100;
	private static final int REQUEST_MAINUSER = 200;

	public static final String BUNDLE_RESULT_CODES = "bundle_result_codes";
	public static final String BUNDLE_RESULT_NAMES = "bundle_result_names";
	public static final String BUNDLE_SELECT_CODE = "bundle_select_code";
	public static final String BUNDLE_SELECT_NAME = "bundle_select_name";

	private RelativeLayout rl_result, rl_mainuser;
	private TextView tv_result, tv_mainuser;
	private EditText et_option;
	private View rootView;
	private WhellSelect mWhellSelect;
	private Handler mHandler;

	private ProfessionBean professionBean;
	private List<SysParamsBean> resultList;
	private PersonBean mainUserBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.profesapprove_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_profession_approve, null);
		setContentView(rootView);
		initView();
		initHandler();
		initData();
	}

	private void initView() {
		rl_result = (RelativeLayout) findViewById(R.id.rl_result);
		rl_mainuser = (RelativeLayout) findViewById(R.id.rl_mainuser);
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_mainuser = (TextView) findViewById(R.id.tv_mainuser);
		et_option = (EditText) findViewById(R.id.et_option);
		tv_result.setTag("");
		tv_mainuser.setTag("");
		rl_result.setOnClickListener(this);
		rl_mainuser.setOnClickListener(this);
		mWhellSelect = new WhellSelect(this, rootView);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			professionBean = (ProfessionBean) bundle.getSerializable("profession_bean");
			String resultcodes = bundle.getString(BUNDLE_RESULT_CODES, "");
			String resultnames = bundle.getString(BUNDLE_RESULT_NAMES, "");
			if (StringUtils.isNotEmpty(resultcodes)) {
				resultList = new ArrayList<SysParamsBean>();
				String ary1[] = resultcodes.split(",");
				String ary2[] = resultnames.split(",");
				for (int i = 0; i < ary2.length; i++) {
					SysParamsBean sysparamBean = new SysParamsBean();
					sysparamBean.setParCode(ary1[i]);
					sysparamBean.setParName(ary2[i]);
					resultList.add(sysparamBean);
				}
			}
			tv_result.setTag(bundle.getString(BUNDLE_SELECT_CODE, ""));
			tv_result.setText(bundle.getString(BUNDLE_SELECT_NAME, ""));
		}
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MESSAGE_UPDATE) {
					String result = (String) msg.obj;
					if (StringUtils.isNotEmpty(result)) {
						JsonBean jsonBean = JSONUtils.parseJsonBean(result);
						if (jsonBean.isSuccess()) {
							int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP};
							IntentUtils.startActivityAddFlags(ProfessionApproveActivity.this, ProfessionTabListActivity.class, flags, null);
							ProfessionApproveActivity.this.finish();
						} else {
							ToastUtil.makeText(ProfessionApproveActivity.this, jsonBean.getMessage());
						}
					} else {
						ToastUtil.makeText(ProfessionApproveActivity.this, R.string.app_serviceReturnError);
					}
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_MAINUSER && resultCode == RESULT_OK) {
			String id = data.getExtras().getString(SelectUserActivity.BUNDLE_SELECTPERSON_IDS, "");
			String name = data.getExtras().getString(SelectUserActivity.BUNDLE_SELECTPERSON_NAMES, "");
			String deptname = data.getExtras().getString(SelectUserActivity.BUNDLE_SELECTPERSON_DEPTNAMES, "");
			tv_mainuser.setTag(id);
			tv_mainuser.setText(name);
			mainUserBean = new PersonBean();
			mainUserBean.setPersonId(id);
			mainUserBean.setPersonName(name);
			mainUserBean.setDeptName(deptname);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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

	private void commitData() {
		String result = (String) tv_result.getTag();
		String option = et_option.getText().toString();
		if (StringUtils.isEmpty(result)) {
			ToastUtil.makeText(this, R.string.licenseapprove_result_empty);
			return;
		}
		// 通过时须选择下一步处理人
		if (SysParams.profess_pass.getCode().equals(result) && mainUserBean == null) {
			ToastUtil.makeText(this, R.string.licenseapprove_mainuser_empty);
			return;
		}
		if (StringUtils.isEmpty(option)) {
			ToastUtil.makeText(this, R.string.licenseapprove_option_empty);
			return;
		}
		PersonBean mainUser = mainUserBean != null ? mainUserBean : new PersonBean();
		Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
		AsyncExpertWorkFlow workFlow = new AsyncExpertWorkFlow(this, dialog, mHandler, MESSAGE_UPDATE, professionBean,
				result, option, mainUser);
		workFlow.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_result:
			if (resultList != null) {
				mWhellSelect.selectNetParam("", (String) tv_result.getTag(), tv_result, resultList);
			}
			break;
		case R.id.rl_mainuser:
			IntentUtils.startActivityForResult(this, SelectUserActivity.class, REQUEST_MAINUSER, null);
			break;
		default:
			break;
		}
	}
}
