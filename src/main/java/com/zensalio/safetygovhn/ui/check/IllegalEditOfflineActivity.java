/*
 * Creates or edits one hazard entry of an inspection and stores it locally through OfflineService,
 * with no network step. initBundle picks the mode: an incoming illegaluuid prefills the form and
 * is kept, otherwise a new uuid is generated. On save, checkData requires a description and copies
 * the form into mBean. commitData then stores it, sets RESULT_OK and finishes, which makes the
 * calling list reload.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 
 * @Description 非政府业务隐患编辑
 * @ClassName IllegalEditOfflineActivity
 * @PackageName com.zensalio.safetygovhn.ui.check
 */
public class IllegalEditOfflineActivity extends BaseFragmentActivity{
	/**
	 * 初始化UI
	 */
	private View rootView;
	private EditText et_illegalDesc;
	private EditText et_checkRule;
	private EditText et_fieldTreatment;
	
	/**
	 * 定义全局变量
	 */
	private String mCheckuuid = "";
	private String mIllegalId = "";
	private String mIllegalDesc = "";
	private String mIllegalRule = "";
	private String mIllegalTreatment = "";
	private IllegalBean mBean;
	private OfflineService offlineService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.illegal_edit_title);
		
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_illegal_editoffline, null);
		setContentView(rootView);
		
		// initView must run first because initBundle writes into the EditTexts it looks up.
		initView();
		initBundle();
	}
	
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mCheckuuid = bundle.getString("checkuuid", "");
			mIllegalId = bundle.getString("illegaluuid", "");
			mIllegalDesc = bundle.getString("illegaldesc", "");
			mIllegalRule = bundle.getString("illegalrule", "");
			mIllegalTreatment = bundle.getString("illegaltreatment", "");
			// An existing uuid means an edit, so the form shows the values passed in and the same
			// uuid is saved again.
			if (StringUtils.isNotEmpty(mIllegalId)) {
				et_checkRule.setText(mIllegalRule);
				et_illegalDesc.setText(mIllegalDesc);
				et_fieldTreatment.setText(mIllegalTreatment);
			} else {
				// This runs only when extras exist; with no extras at all, mIllegalId stays "" and
				// the entry is saved with an empty uuid.
				mIllegalId = UUIDGenerator.create();
			}
		}
	}

	private void initView() {
		
		et_illegalDesc = (EditText)rootView.findViewById(R.id.et_illegalDesc);
		et_checkRule = (EditText)rootView.findViewById(R.id.et_checkRule);
		et_fieldTreatment = (EditText)rootView.findViewById(R.id.et_fieldTreatment);
		mBean = new IllegalBean();
		offlineService = new OfflineService(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// Save goes ahead only after checkData succeeds, and the item counts as handled even when
		// validation fails.
		if(R.id.menu_save == item.getItemId())
		{
			if(checkData()){
				commitData();
			}
			handled = true;
		}
		else 
		{
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}

	private void commitData() {
		// The save runs synchronously on the UI thread before the result is set and the screen
		// closes.
		offlineService.saveIllega(mBean);
		setResult(FragmentActivity.RESULT_OK);
		finish();

	}
	
	private boolean checkData() {
		//隐藏键盘
		ActivityUtils.hideInputMethodByEditText(
				IllegalEditOfflineActivity.this, et_illegalDesc);
		ActivityUtils.hideInputMethodByEditText(
				IllegalEditOfflineActivity.this, et_checkRule);
		String illegalDesc = et_illegalDesc.getText().toString();
		String checkRule = et_checkRule.getText().toString();
		String fieldTreatment = et_fieldTreatment.getText().toString();
		boolean flag = true;
		
		// Only an empty description stops the save; the rule and treatment may be blank.
		if (StringUtils.isEmpty(illegalDesc)) {
			ToastUtil.makeText(IllegalEditOfflineActivity.this,
					R.string.illegal_edit_desc_empty);
			flag = false;
		}else {
					mBean.setCheckUuid(mCheckuuid);
					mBean.setIllegalUuid(mIllegalId);
					mBean.setCheckRule(checkRule);
					mBean.setIllegalDesc(illegalDesc);
					// The user uuid is read from Constant.User.UUID at save time, not when the
					// screen opens.
					mBean.setUserUuid(Constant.User.UUID);
					mBean.setRemark1(fieldTreatment);//现场处理去遗留  --> 作为备注字段存储
					mBean.setRemark2("1");// 来源:补充登记
					flag = true;
		}
		
		return flag;
	}

}
