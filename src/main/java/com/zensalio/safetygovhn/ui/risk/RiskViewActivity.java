/*
 * Loads one risk point from the server by its uuid and fills a detail form. The uuid and a type
 * flag arrive in the launching intent. initData starts AsyncRiskView with the handler and
 * MESSAGE_VIEW, and the handler parses the JSON string it receives into a RiskBean for showData.
 * The type flag decides, for both the label and the value, whether the accident type or the
 * occupational disease type is shown. Tapping the company or risk name opens a dialog with its
 * full text.
 */
package com.zensalio.safetygovhn.ui.risk;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRiskView;
import com.zensalio.safetygovhn.bean.RiskBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 风险点明细
 */
public class RiskViewActivity extends BaseFragmentActivity
		implements
			View.OnClickListener {

	/**
	 * The what code handed to AsyncRiskView and matched in handleMessage; other codes are ignored.
	 */
	private static final int MESSAGE_VIEW = 100;

	private View rootView;

	/** 内容容器 */
	private TextView tv_entName, tv_riskName, tv_riskNo, tv_riskType,
			tv_riskLevel;
	/** 内容容器 */
	private TextView tv_type_label, tv_type, tv_ctrlLevel;
	/** 内容容器 */
	private EditText et_riskLocation, et_ctrlMeasure, et_emerMeasure;
	/** 内容容器 */
	private TextView tv_riskObjectName, tv_riskUnitName, tv_dangercName;
	/** 风险点id */
	private String mRiskid;
	/** 风险信息类型 */
	private String mRiskType = "";
	
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_risk_view, null);
		setTitle(R.string.risk_view_title);
		setContentView(rootView);
		// Order matters: initBundle writes tv_type_label and starts the load with mHandler, so
		// initView and initHandler must run before it.
		initHandler();
		initView();
		initBundle();
	}

	private void initHandler() {
		// Created on the main thread in onCreate, the handler runs handleMessage there, so
		// showData may touch views directly.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_VIEW:
					String result = (String)msg.obj;
					// When parsing yields null, a service error toast appears and the form keeps
					// its layout defaults.
					RiskBean bean = JSONUtils.parseObject(result, RiskBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(RiskViewActivity.this, R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	/**
	 * 加载Bundle数据
	 */
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		// Without extras no label is chosen and no request is made, so the screen stays empty.
		if (bundle != null) {
			mRiskid = bundle.getString("risk_uuid", "");
			// A missing key leaves "" here, which falls to the occupational disease branch both
			// here and in showData.
			mRiskType = bundle.getString("risk_type", "");
			// 类型为"0"时显示诱发事故类型，否则显示诱发职业病类型
			if ("0".equals(mRiskType)) {
				tv_type_label.setText(R.string.risk_view_accidentType_format);
			} else {
				tv_type_label.setText(R.string.risk_view_workillType_format);
			}
			// 从服务器获取数据
			initData();
		}
	}
	
	/**
	 * 展示数据
	 */
	private void showData(RiskBean bean) {
		tv_entName.setText(bean.getEntName());
		tv_riskName.setText(bean.getRiskName());
		tv_riskNo.setText(bean.getRiskNo());
		tv_riskType.setText(bean.getRiskType());
		tv_riskLevel.setText(bean.getRiskLevel());
		// Uses the same test as initBundle so the value matches the label set there.
		if ("0".equals(mRiskType)) {
			tv_type.setText(bean.getAccidentType());
		} else {
			tv_type.setText(bean.getWorkillType());
		}
		tv_ctrlLevel.setText(bean.getCtrlLevel());
		et_riskLocation.setText(bean.getRiskLocation());
		et_ctrlMeasure.setText(bean.getCtrlMeasure());
		et_emerMeasure.setText(bean.getEmerMeasure());
		tv_riskObjectName.setText(bean.getRiskObjectName());
		tv_riskUnitName.setText(bean.getRiskUnitName());
		tv_dangercName.setText(bean.getDangercName());
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_riskName = (TextView) rootView.findViewById(R.id.tv_riskName);
		tv_riskNo = (TextView) rootView.findViewById(R.id.tv_riskNo);
		tv_riskType = (TextView) rootView.findViewById(R.id.tv_riskType);
		tv_riskLevel = (TextView) rootView.findViewById(R.id.tv_riskLevel);
		
		tv_type_label = (TextView) rootView.findViewById(R.id.tv_type_label);
		tv_type = (TextView) rootView.findViewById(R.id.tv_type);
		tv_ctrlLevel = (TextView) rootView.findViewById(R.id.tv_ctrlLevel);
		et_riskLocation = (EditText) rootView
				.findViewById(R.id.et_riskLocation);
		et_ctrlMeasure = (EditText) rootView.findViewById(R.id.et_ctrlMeasure);
		et_emerMeasure = (EditText) rootView.findViewById(R.id.et_emerMeasure);
		tv_riskObjectName = (TextView) rootView.findViewById(R.id.tv_riskObjectName);
		tv_riskUnitName = (TextView) rootView.findViewById(R.id.tv_riskUnitName);
		tv_dangercName = (TextView) rootView.findViewById(R.id.tv_dangercName);
		
		// Only these two fields get click listeners, for onClick's full-text dialog.
		tv_entName.setOnClickListener(this);
		tv_riskName.setOnClickListener(this);
	}
	
	/**
	 * 初始化
	 */
	private void initData() {
		// Without network only a toast appears; nothing retries later.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			// The dialog goes to the task along with mRiskid; an empty id is still sent.
			AsyncRiskView asyncRiskView = new AsyncRiskView(this, dialog, mHandler, MESSAGE_VIEW, mRiskid);
			asyncRiskView.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_entName :
			case R.id.tv_riskName :
				if (v instanceof TextView) {
					TextView tv = (TextView)v;
					DialogUtils.showDialogNoTitle(this, tv.getText().toString());
				}
				break;
		}
	}
}
