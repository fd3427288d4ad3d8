/*
 * Shows one water-supply unit's health-license application: two remarks, the application type and
 * four attached files that open when tapped. onCreate builds the views and reads the LicenseBean
 * passed in the arguments. It then starts an AsyncLicenseInView request for that application's
 * uuid. The reply comes back to the Handler as a JSON string, which is parsed into a fresh
 * LicenseBean and drawn by showData. Each file label stores its file reference in its view tag,
 * and onClick passes that reference with the shown name to FileUtil.openMultiFiles.
 */
package com.zensalio.safetygovhn.ui.license;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncLicenseInView;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.license.enums.License;
import com.zensalio.safetygovhn.ui.license.enums.LicenseProcessType;
import com.zensalio.safetygovhn.ui.license.enums.LicenseStatus;
import com.zensalio.safetygovhn.ui.license.multifileview.FileUtil;

/**
 * 供水单位卫生许可信息查看
 * 
 * @ClassName: ApplyAgentHealthFragment
 * 
 */
public class ApplyAgentHealthFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Message code given to the async task and matched in handleMessage, so the reply is told
	 * apart from any other message.
	 */
	private static final int MESSAGE_TASKVIEW = 100;
	private View rootView;
	private TextView tv_license_view_remark1,tv_license_view_remark2, tv_license_view_applyTypeName, tv_license_view_checkFile,
			tv_license_view_acceptFile, tv_license_view_msgFile,
			tv_license_view_printFile;
	/**
	 * Stays empty until initBundle copies the uuid from the passed bean; initData sends it with
	 * the request.
	 */
	private String licApplyUuid = "";
	private Handler mHandler;
	private Dialog mDialog;
	/**
	 * Bean from the arguments. Its license type, application type and status codes decide the
	 * reminder, while the shown text comes from the bean fetched from the server.
	 */
	private LicenseBean mBean;
	private RelativeLayout rl_license_view_remind;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated in onCreate rather than onCreateView, so the views exist before the request
		// starts and the same tree is reused each time the fragment's view is recreated.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_apply_agenthealth, null);

		// Order matters: showData needs the views bound, initData needs licApplyUuid from the
		// bundle, and the handler must exist before the task that posts to it is created.
		initView();
		initBundle();
		initHandler();
		initData();
	}

	private void initView() {
		tv_license_view_remark1 = (TextView) rootView.findViewById(R.id.tv_license_view_remark1);
		tv_license_view_remark2 = (TextView) rootView.findViewById(R.id.tv_license_view_remark2);
		tv_license_view_applyTypeName = (TextView) rootView
				.findViewById(R.id.tv_license_view_applyTypeName);
		tv_license_view_checkFile = (TextView) rootView
				.findViewById(R.id.tv_license_view_checkFile);
		// The four file labels share this fragment as click listener; onClick tells them apart by
		// view id.
		tv_license_view_checkFile.setOnClickListener(this);
		tv_license_view_acceptFile = (TextView) rootView
				.findViewById(R.id.tv_license_view_acceptFile);
		tv_license_view_acceptFile.setOnClickListener(this);
		tv_license_view_msgFile = (TextView) rootView
				.findViewById(R.id.tv_license_view_msgFile);
		tv_license_view_msgFile.setOnClickListener(this);
		tv_license_view_printFile = (TextView) rootView
				.findViewById(R.id.tv_license_view_printFile);
		tv_license_view_printFile.setOnClickListener(this);
		
		rl_license_view_remind = (RelativeLayout)rootView.findViewById(R.id.rl_license_view_remind);
		
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mBean = (LicenseBean) bundle
					.getSerializable("license_bean");
			// Assumes the arguments hold a LicenseBean under "license_bean".
			licApplyUuid = mBean.getLicApplyUuid();
		} else {
			// 停止运行
			getActivity().finish();
		}
	}

	private void initHandler() {
		// 创建Handler
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_TASKVIEW:
					// 处理从线程中获得的消息
					String result = (String) msg.obj;
					LicenseBean bean = JSONUtils.parseObject(result,
							LicenseBean.class);
					// If parsing yields null, a service error toast shows and the fields keep
					// their layout text.
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(getActivity(),
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	private void showData(LicenseBean bean) {
		tv_license_view_remark1.setText(bean.getRemark1());
		tv_license_view_remark2.setText(bean.getRemark2());
		tv_license_view_applyTypeName.setText(bean.getApplyTypeName());

		tv_license_view_checkFile.setText(bean.getCheckFileName());
		tv_license_view_acceptFile.setText(bean.getAcceptFileName());
		tv_license_view_msgFile.setText(bean.getMsgFileName());
		tv_license_view_printFile.setText(bean.getPrintFileName());

		// The tags carry the file references for onClick; a label whose tag stays null ignores
		// taps.
		tv_license_view_checkFile.setTag(bean.getCheckFile());
		tv_license_view_acceptFile.setTag(bean.getAcceptFile());
		tv_license_view_msgFile.setTag(bean.getMsgFile());
		tv_license_view_printFile.setTag(bean.getPrintFile());
		
		//判断是否显示提示
		if(mBean.getLicTpyeCode().equals(License.PROVINCE_HE90101.getLicType()) 
				|| mBean.getLicTpyeCode().equals(License.PROVINCE_HE90301.getLicType())
				|| mBean.getLicTpyeCode().equals(License.DRUG_HE90501.getLicType())
				|| mBean.getLicTpyeCode().equals(License.DRUG_HE90502.getLicType())
				|| mBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HLY0103.getLicType())
				|| mBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HE90503.getLicType())
				|| mBean.getLicTpyeCode().equals(License.PROVINCEPROJECT_HE90404.getLicType())
				){
			//根据业务编码判断许可流程
			License license = License.getLicense(mBean.getApplyTypeCode());
			// Only reached for the seven license types listed above. The process is chosen from
			// the application type code, and on the county-level process no view is changed.
			if (license.getProcessType().equals(License.COUNTY_LICENSE.getProcessType())) {//县级流程
				License.getLicense(mBean.getLicTpyeCode());
			} else {
				LicenseProcessType licenseProcessType = license.getProcessType();
				// The status is resolved from the status code within that process type; only
				// JOIN_S4 changes the reminder.
				LicenseStatus status = LicenseStatus.getLicenseStatus(mBean.getStatusCode(),licenseProcessType);
				switch (status) {
				case JOIN_S4:
					// In JOIN_S4 the reminder shows when remark5 of the fetched bean equals the
					// SysParams yes code and is hidden otherwise. Other statuses leave it as
					// inflated.
					if(SysParams.yes.getCode().equals(bean.getRemark5())){
						rl_license_view_remind.setVisibility(View.VISIBLE);
						break;
					}
					rl_license_view_remind.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		}
	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {

			// The progress dialog is handed to the task together with the handler and message
			// code.
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),
					getString(R.string.progress_title),
					getString(R.string.progress_message));

			AsyncLicenseInView asyncTaskView = new AsyncLicenseInView(
					getActivity(), mHandler, MESSAGE_TASKVIEW, mDialog,
					licApplyUuid);
			asyncTaskView.execute();
		} else {
			// When offline, only a toast is shown; nothing retries later, so the fields keep their
			// layout text.
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView outlives each fragment view, so it is detached from any old parent before being
		// returned. Android rejects adding a view that already has a parent.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Guards against taps before data arrives or when the bean held no file reference.
		if (v.getTag() == null) {
			return;
		}
		switch (v.getId()) {

		case R.id.tv_license_view_checkFile:
			String checkFileName = tv_license_view_checkFile.getText()
					.toString();
			String checkFile = tv_license_view_checkFile.getTag().toString();
			FileUtil.openMultiFiles(getActivity(), checkFileName, checkFile);
			break;
		case R.id.tv_license_view_acceptFile:
			String acceptFileName = tv_license_view_acceptFile.getText()
					.toString();
			String acceptFile = tv_license_view_acceptFile.getTag().toString();
			FileUtil.openMultiFiles(getActivity(), acceptFileName, acceptFile);
			break;
		case R.id.tv_license_view_msgFile:
			String msgFileName = tv_license_view_msgFile.getText().toString();
			String msgFile = tv_license_view_msgFile.getTag().toString();
			FileUtil.openMultiFiles(getActivity(), msgFileName, msgFile);
			break;
		case R.id.tv_license_view_printFile:
			String printFileName = tv_license_view_printFile.getText()
					.toString();
			String printFile = tv_license_view_printFile.getTag().toString();
			FileUtil.openMultiFiles(getActivity(), printFileName, printFile);
			break;
		}
	}
}
