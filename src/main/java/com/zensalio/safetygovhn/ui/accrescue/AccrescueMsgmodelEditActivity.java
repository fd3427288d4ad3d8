/*
 * Collects a warning name and SMS recipients, then sends them to the server. The name comes from
 * AccrescueMsgmodellistActivity and the recipient from ExpandSelect's multi-contact picker, both
 * delivered through onActivityResult. The send menu item validates the two fields, wraps the
 * values in a UserBean and a SysParamsBean, and runs AsyncMsgmodelSendEdit, whose JSON reply
 * reaches mHandler. A true reply toasts success and closes the screen; any other reply shows a
 * service-error toast.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncMsgmodelSendEdit;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * ************************************************************************
 * 
 * 应急救援预警短信 模板参数
 * 
 * 
 * ***********************************************************************
 */
public class AccrescueMsgmodelEditActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * The rootView of this activity
     */
	private View rootView;
    /**
     * Receives only MESSAGE_SEND, posted by AsyncMsgmodelSendEdit after the send completes.
     */
    private Handler mHandler;

    /**
     * 预警名称
     */
	private EditText et_parName;

    /**
     * 短信接受人
     */
	private EditText et_userName;

    /**
     * 预警名称
     */
	private Button btn_parName;

    /**
     * 短信接受人
     */
	private Button btn_userName;

    /**
     * 点击发送后封装UserBean
     */
    private UserBean uBean;

    /**
     * 点击发送后封装SysParamsBean
     */
    private SysParamsBean mBean;
    //发送
    private static final int MESSAGE_SEND = 101;

    /**
     * Request codes that onActivityResult uses to tell the template list apart from the contact
     * picker.
     */
    private static final int REQUEST_PARNAME = 201;// 请求码 跳转到预警名称
    private static final int REQUEST_USERSELECT = 202;// 请求码 跳转到用户选择

    /**
     * 选择联系人的实体类
     */
    private ExpandSelect mExpandSelect;

    /**
     * Department and phone values from the last contact pick. They start empty and are passed back
     * into expandSelectMultiContactOnline each time the recipient button is pressed.
     */
    private String mDepartmentId = "";//所属部门编码 || 地址编码
    private String mDepartmentName = "";//所属部门名称
    private String mPhone = "";//电话
    /**
     * The only recipient value checkData puts into the bean that is sent. The visible name and its
     * tag are not sent.
     */
    private String mUserUuid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_accrescue_msgmodeledit, null);
		setTitle(R.string.accrescue_msgmodeledit_title);
		setContentView(rootView);
		initView();
        // Safe after initView because the handler is first used only when the send menu item is
        // chosen.
        initHandler();
	}

	/**
	 * 发送
	 */
    @SuppressLint("HandlerLeak") 
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MESSAGE_SEND:
                    String result = (String) msg.obj;
                    
                    // Closing the activity on success returns the user to the previous screen. A
                    // failed send keeps the entered fields for another try.
                    Boolean issuccess = JSONUtils.parseBoolean(result);
                    if (issuccess) {
                        ToastUtil.makeText(AccrescueMsgmodelEditActivity.this,
                                R.string.app_send_success);
                        AccrescueMsgmodelEditActivity.this.finish();
                    } else {
                        ToastUtil.makeText(AccrescueMsgmodelEditActivity.this, R.string.app_serviceReturnError);
                    }
                    break;
                }
            }
        };
    }
	
	private void initView() {
		btn_parName = (Button) rootView.findViewById(R.id.btn_parName);
		btn_userName = (Button) rootView.findViewById(R.id.btn_userName);

		et_parName = (EditText) rootView.findViewById(R.id.et_parName);
		et_userName = (EditText) rootView.findViewById(R.id.et_userName);

		// 预警名称
		btn_parName.setOnClickListener(this);
		// 用户选择
		btn_userName.setOnClickListener(this);

        mExpandSelect = new ExpandSelect(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        // 预警名称
		case R.id.btn_parName:
            IntentUtils.startActivityForResult(this, AccrescueMsgmodellistActivity.class, REQUEST_PARNAME);
			break;
        //短信接收人
		case R.id.btn_userName:
            // Passes the previous department, name and phone so the picker receives the last
            // choice again.
            mExpandSelect.expandSelectMultiContactOnline("", "",
                    mDepartmentId, mDepartmentName, mPhone,
                    REQUEST_USERSELECT);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled pick, are ignored and the fields keep
		// their old values.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_PARNAME://预警名称
                if (data!=null) {
                    // The key is the list activity's BUNDLE_NAME, with "" when it is missing. The
                    // name is stored both as the text and as the tag.
                    String parName = data.getExtras().getString(AccrescueMsgmodellistActivity.BUNDLE_NAME,
                            "");
                    et_parName.setText(parName);
                    et_parName.setTag(parName);
                }
				break;
			case REQUEST_USERSELECT://短信接收人
                if (data!=null) {
                    // Each missing extra sets its field to null. The user code becomes
                    // et_userName's tag and the display name its text, while mUserUuid holds the
                    // id that is later sent.
                    mDepartmentId = data.getStringExtra("bundle_dept_code");
                    mDepartmentName = data.getStringExtra("bundle_dept_name");
                    String checkPsnId = data.getStringExtra("bundle_user_code");
                    String checkPsnName = data.getStringExtra("bundle_user_name");
                    mUserUuid = data.getStringExtra("bundle_user_id");
                    et_userName.setText(checkPsnName);
                    et_userName.setTag(checkPsnId);
                    mPhone = data.getStringExtra("bundle_user_phone");
                }

				break;
			default:
				break;
			}
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // 发送
            case R.id.menu_send:
                // commitData relies on checkData having just built uBean and mBean, so it must not
                // run on its own.
                if (checkData()) {
                    commitData();
                }
                break;
            default:
                break;
        }
        // The super call still runs for every item, including send.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the visible text of both fields, not their tags, and toasts the first empty one. Only
     * when both pass does it build uBean with mUserUuid and mBean with the name in remark1.
     */
    private boolean checkData() {
        boolean isSuccess = false;
        // 预警名称
        String parName = et_parName.getText().toString();
        if (StringUtils.isEmpty(parName)) {
            ToastUtil.makeText(this, R.string.accrescue_parName_empty);
            return isSuccess;
        }

        // 短信接收人
        String userName = et_userName.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            ToastUtil.makeText(this, R.string.accrescue_userName_empty);
            return isSuccess;
        }

        uBean = new UserBean();
        uBean.setUserUuid(mUserUuid);
        mBean = new SysParamsBean();
        mBean.setRemark1(parName);
        return true;
    }

    private void commitData() {
        // Without a network connection, only a toast is shown and no dialog is opened. The dialog
        // is handed to the task along with the beans.
        if (NetworkUtils.checkNetState(this)) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title),
                    getString(R.string.progress_message));
            AsyncMsgmodelSendEdit asyncHdAdd = new AsyncMsgmodelSendEdit(this, dialog,
                    mHandler, MESSAGE_SEND, uBean, mBean);
            asyncHdAdd.execute(new String[0]);
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }
}
