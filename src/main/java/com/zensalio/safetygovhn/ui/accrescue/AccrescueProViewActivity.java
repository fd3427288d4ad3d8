/*
 * Fetches one professor record by the proUuid extra and shows its fields in ten text views.
 * initData starts an AsyncProView task that reports back to mHandler with MESSAGE_EVRVIEW and a
 * JSON string. The handler parses that string into an AccProfessorBean and passes it to showData,
 * or shows an error toast when parsing yields null. onCreate creates the handler and looks up the
 * views before reading the extras, because reading them starts the request.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncProView;
import com.zensalio.safetygovhn.bean.AccProfessorBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 
 * 标题：专家详情
 * 
 */
public class AccrescueProViewActivity extends BaseFragmentActivity {
	private Handler mHandler;
	private View rootView;
	/**
	 * Message code handed to the task and matched in handleMessage.
	 */
	private static final int MESSAGE_EVRVIEW = 100;

	private String mProUuid;
	private AccProfessorBean mBean;
	private TextView tv_name, tv_sex, tv_age, tv_companyName, tv_proTitleLevelName,
			tv_jobTypeName, tv_learnProfessionName, tv_currentProfessionName,
			tv_goodJobTypeName, tv_goodProfessionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_pro_view, null);
		setTitle(R.string.pro_view_title);
		setContentView(rootView);
		initHandler();
		initView();
		// initBundle runs last because it starts the request, which needs mHandler, and the reply
		// fills views that initView has already looked up.
		initBundle();
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_EVRVIEW:
					String result = (String) msg.obj;
					AccProfessorBean bean = JSONUtils.parseObject(result,
							AccProfessorBean.class);
					if (bean != null) {
						// The parsed bean is kept on the activity as well as being displayed.
						mBean = bean;
						showData(bean);
					} else {
						ToastUtil.makeText(AccrescueProViewActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 说明：初始化intent传递过来的参数
	 */
	private void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras no request is made and the fields stay empty; a bundle without the key
		// requests with an empty id.
		if (bundle != null) {
			mProUuid = bundle.getString("proUuid", "");
			initData();
		}
	}
	
	/***
	 * 
	 * 说明：显示数据
	 * @param bean
	 */
	private void showData(AccProfessorBean bean) {
		tv_name.setText(bean.getName());
		tv_sex.setText(bean.getSex());
		tv_age.setText(bean.getAge());
		tv_companyName.setText(bean.getCompanyName());
		tv_proTitleLevelName.setText(bean.getProTitleLevelName());
		tv_jobTypeName.setText(bean.getJobTypeName());
		tv_learnProfessionName.setText(bean.getLearnProfessionName());
		tv_currentProfessionName.setText(bean.getCurrentProfessionName());
		tv_goodJobTypeName.setText(bean.getGoodJobTypeName());
		tv_goodProfessionName.setText(bean.getGoodProfessionName());
	}

	/***
	 * 
	 * 说明：初始化控件
	 */
	private void initView() {
		tv_name = (TextView)rootView. findViewById(R.id.tv_name);
		tv_sex = (TextView)rootView. findViewById(R.id.tv_sex);
		tv_age = (TextView)rootView. findViewById(R.id.tv_age);
		tv_companyName = (TextView)rootView. findViewById(R.id.tv_companyName);
		tv_proTitleLevelName = (TextView)rootView. findViewById(R.id.tv_proTitleLevelName);
		tv_jobTypeName = (TextView)rootView. findViewById(R.id.tv_jobTypeName);
		tv_learnProfessionName = (TextView)rootView. findViewById(R.id.tv_learnProfessionName);
		tv_currentProfessionName = (TextView)rootView. findViewById(R.id.tv_currentProfessionName);
		tv_goodJobTypeName = (TextView)rootView. findViewById(R.id.tv_goodJobTypeName);
		tv_goodProfessionName = (TextView)rootView. findViewById(R.id.tv_goodProfessionName);
	}
	
	/**
	 * 说明：获取专家详情
	 */
	private void initData() {
		// Offline, no request starts and only a toast is shown.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncProView asyncEntView = new AsyncProView(
					this, dialog, mHandler, MESSAGE_EVRVIEW, mProUuid);
			asyncEntView.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}

	}
}
