/*
 * Form for adding a check content item (content, rule and law text) to the check named by the
 * "checkuuid" extra, and sending it to the server. Tapping save runs checkData, which requires
 * non-empty content and copies the fields into mBean, then commitData starts AsyncCkContentAdd
 * with mHandler and MESSAGE_ADD. The reply comes back as a message whose obj is a string parsed by
 * JSONUtils.parseBoolean: true sets RESULT_OK and closes the screen, false shows an error toast
 * and keeps the form open. initHandler runs first in onCreate so mHandler exists before any save.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.zensalio.safetygovhn.asynctask.AsyncCkContentAdd;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 检查内容添加窗口
 */
public class CkContentAddActivity extends BaseFragmentActivity {
	private View rootView;
	private EditText et_content, et_ckrule, et_law;
	private Handler mHandler;
	private CkContentBean mBean;
	/**
	 * Defaults to "" so a missing extra gives an empty check id rather than null.
	 */
	private String mCheckuuid = "";
	
	/**
	 * The what code the task is told to use for its reply; handleMessage only acts on this value.
	 */
	private static final int MESSAGE_ADD = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ckcontent_add_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ckcontent_add, null);
		setContentView(rootView);
		initHandler();
		initView();
		initBundle();
	}

	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// getString with a default also yields "" when the bundle lacks the key.
			mCheckuuid = bundle.getString("checkuuid", "");
		}
	}
	
	private void initHandler() {
		// Created on the main thread in onCreate, so this handler runs on the UI thread and can
		// safely touch views and finish the activity.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_ADD:
					// The task is expected to put the server's reply string in obj.
					String string = (String) msg.obj;
					Boolean isSucess = JSONUtils.parseBoolean(string);
					if (isSucess) {
						// Success is signalled by the result code alone; no data Intent is
						// returned.
						setResult(RESULT_OK);
						finish();
					} else {
						ToastUtil.makeText(CkContentAddActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	private void initView() {
		et_content = (EditText) rootView.findViewById(R.id.et_content);
		et_ckrule = (EditText) rootView.findViewById(R.id.et_ckrule);
		et_law = (EditText) rootView.findViewById(R.id.et_law);
		
		// One bean is reused; every validated save overwrites its fields.
		mBean = new CkContentBean();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_save, menu);
		return super.onCreateOptionsMenu(menu);
	};
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		// Save returns true even when validation fails, so the menu event is treated as handled
		// either way.
		if (R.id.menu_save == item.getItemId()) {
			if(checkData()){
				commitData();
			}
			flag = true;
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	};
	
	private void commitData(){
		// Without a network only a toast is shown and the entered text stays in the form.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, 
					getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncCkContentAdd asyncCkContentAdd = new AsyncCkContentAdd(this, dialog, mHandler, MESSAGE_ADD, mBean);
			asyncCkContentAdd.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	private boolean checkData(){
		boolean  isSucess = false;
		// The keyboard is dismissed through the content and rule fields before validating.
		ActivityUtils.hideInputMethodByEditText(this, et_content);
		ActivityUtils.hideInputMethodByEditText(this, et_ckrule);
		String content = et_content.getText().toString();
		// Only content is required; rule and law may be empty strings.
		if(StringUtils.isEmpty(content)){
			ToastUtil.makeText(this, R.string.ckcontent_add_content_empty);
		}else{
			String checkrule= et_ckrule.getText().toString();
			String checklaw = et_law.getText().toString();
			
			// The check id comes from the launching Intent, read in initBundle.
			mBean.setCheckUuid(mCheckuuid);
			mBean.setCheckRule(checkrule);
			mBean.setContent(content);
			mBean.setCheckLaw(checklaw);
			
			isSucess=true;
		}
		
		return isSucess;
	}
	
	
}
