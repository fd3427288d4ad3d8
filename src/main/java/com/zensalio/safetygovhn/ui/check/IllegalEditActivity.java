/*
 * Edits one hazard entry of an inspection online. The form is validated and copied into an
 * IllegalBean, then sent with AsyncIllegalEdit, whose reply comes back to mHandler as MESSAGE_ADD.
 * A true value parsed from that reply sets RESULT_OK and closes the screen; anything else shows an
 * error toast and keeps the form open. When the extras carry an illegaluuid the form is prefilled
 * from them; otherwise the fields start blank and the bean goes out with an empty uuid.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncIllegalEdit;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 
 * @Description 隐患编辑
 * @ClassName IllegalEditActivity
 * @PackageName com.zensalio.safetygovhn.ui.check
 */
public class IllegalEditActivity extends BaseFragmentActivity{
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
	private Handler mHandler;
	/**
	 * The "" defaults stay in place when the intent has no extras.
	 */
	private String mCheckuuid = "";
	private String mIllegalId = "";
	private String mIllegalDesc = "";
	private String mIllegalRule = "";
	private String mIllegalTreatment = "";
	private IllegalBean mBean;
	
	/**
	 * 用于接收返回状态<br>
	 * 获取是否添加成功<br>
	 */
	private static final int MESSAGE_ADD = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.illegal_edit_title);
		
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_illegal_edit, null);
		setContentView(rootView);
		
		// mHandler must exist before any save can start. initView must precede initBundle because
		// initBundle writes into the EditTexts.
		initHandler();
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
			// Only an existing entry is prefilled; for a new one the remaining extras are read but
			// not shown.
			if (StringUtils.isNotEmpty(mIllegalId)) {
				et_checkRule.setText(mIllegalRule);
				et_illegalDesc.setText(mIllegalDesc);
				et_fieldTreatment.setText(mIllegalTreatment);
			}
		}
	}

	private void initHandler() {
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 新增隐患
				case MESSAGE_ADD:
					String result = (String)msg.obj;
					// The reply string is turned into a Boolean, and only true counts as success.
					Boolean issuccess = JSONUtils.parseBoolean(result);
					if (issuccess) {
						// RESULT_OK tells the screen that started this one for a result that it
						// should reload.
						setResult(FragmentActivity.RESULT_OK);
						finish();
					}else {
						ToastUtil.makeText(IllegalEditActivity.this, R.string.app_serviceReturnError);
					}
					break;

				default:
					break;
				}
			}
		};
	}

	private void initView() {
		
		et_illegalDesc = (EditText)rootView.findViewById(R.id.et_illegalDesc);
		et_checkRule = (EditText)rootView.findViewById(R.id.et_checkRule);
		et_fieldTreatment = (EditText)rootView.findViewById(R.id.et_fieldTreatment);
		mBean = new IllegalBean();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if(R.id.menu_save == item.getItemId())
		{
			// Nothing is sent unless checkData passes. The item is reported as handled either way,
			// so the base class never also acts on save.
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
		//判断网络连接
		if (NetworkUtils.checkNetState(this)) {
			//添加数据
			Dialog dialog = ProgressDialogUtils.showProgressDialog(IllegalEditActivity.this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			// The task receives the progress dialog, mHandler and MESSAGE_ADD, so its reply lands
			// in handleMessage above. It sends mBean exactly as checkData just filled it. Without
			// a network connection nothing is sent and only a toast is shown.
			AsyncIllegalEdit asyncIllegalEdit = new AsyncIllegalEdit(this, 
					dialog, 
					mHandler, 
					MESSAGE_ADD, 
					mBean);
			asyncIllegalEdit.execute();
		}else {
			//提示网络不可用
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
		
	}
	
	private boolean checkData() {
		//隐藏键盘
		ActivityUtils.hideInputMethodByEditText(
				IllegalEditActivity.this, et_illegalDesc);
		// The keyboard is hidden for the description and rule fields only.
		ActivityUtils.hideInputMethodByEditText(
				IllegalEditActivity.this, et_checkRule);
		String illegalDesc = et_illegalDesc.getText().toString();
		String checkRule = et_checkRule.getText().toString();
		String fieldTreatment = et_fieldTreatment.getText().toString();
		boolean flag = true;
		
		// Only the description is required; the rule and treatment fields may be empty.
		if (StringUtils.isEmpty(illegalDesc)) {
			ToastUtil.makeText(IllegalEditActivity.this, 
					R.string.illegal_edit_desc_empty);
			flag = false;
		}else {
					// The same mBean is overwritten on every save attempt, so a retry sends the
					// latest form contents.
					mBean.setCheckUuid(mCheckuuid);
					mBean.setIllegalUuid(mIllegalId);
					mBean.setCheckRule(checkRule);
					mBean.setIllegalDesc(illegalDesc);
					mBean.setRemark1(fieldTreatment);//现场处理去遗留  --> 作为备注字段存储
					flag = true;
		}
		
		return flag;
	}

}
