/*
 * Shows the investigation documents and attached files for one license application and opens them
 * on tap. onCreate inflates the root view once, reads the LicenseBean from the fragment arguments,
 * builds the reply Handler, and then starts AsyncLicenseInvestView with the application uuid. The
 * task answers through the Handler with MESSAGE_TASKVIEW and a JSON string. That string is parsed
 * into a LicenseBean, whose fields fill two text views and may show or hide a reminder row. The
 * view tags written at that point are what onClick later passes to FileUtil.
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
import com.zensalio.safetygovhn.asynctask.AsyncLicenseInvestView;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.license.enums.License;
import com.zensalio.safetygovhn.ui.license.enums.LicenseProcessType;
import com.zensalio.safetygovhn.ui.license.enums.LicenseStatus;
import com.zensalio.safetygovhn.ui.license.multifileview.FileUtil;

public class InvestFragment extends Fragment implements View.OnClickListener {
	/**
	 * The task receives this code and posts its reply with it. handleMessage acts only on this
	 * value.
	 */
	private static final int MESSAGE_TASKVIEW = 100;
	private TextView tv_license_view_files,tv_license_view_investDoc;
	public static final String FILE_UUID = "file_uuid";
	/**
	 * Stays empty until initBundle copies it from the argument bean, and it is then sent to the
	 * task as the application key.
	 */
	private String licApplyUuid = "";
	private Dialog mDialog;
	private Handler mHandler;
	private View rootView ;
	/**
	 * The bean passed in through the arguments. showData reads its type, apply type and status
	 * codes, not those of the reply bean.
	 */
	private LicenseBean licenseBean;
	private RelativeLayout rl_license_view_remind;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated here with no parent so the views exist before onCreateView. The async reply can
		// then fill them even if it arrives first.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_invest_view, null);
		initView();
		// initBundle must come before initData because the task needs licApplyUuid. initHandler
		// must also come before initData because the Handler is passed to the task.
		initBundle();
		initHandler();
		initData();
	}

	private void initView() {
		tv_license_view_investDoc = (TextView)rootView.findViewById(R.id.tv_license_view_investDoc);
		// The tag starts as an empty string so that onClick's null check passes before any reply.
		// A tap at that point passes empty strings to FileUtil.
		tv_license_view_investDoc.setTag("");
		tv_license_view_files = (TextView)rootView.findViewById(R.id.tv_license_view_files);
		tv_license_view_files.setTag("");
		tv_license_view_investDoc.setOnClickListener(this);
		tv_license_view_files.setOnClickListener(this);
		rl_license_view_remind = (RelativeLayout) rootView.findViewById(R.id.rl_license_view_remind);
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result;
				switch (msg.what) {
				case MESSAGE_TASKVIEW:
					result = (String) msg.obj;
					// An unparseable or empty reply gives a null bean, which leads to the error
					// toast instead of showData.
					LicenseBean bean = JSONUtils.parseObject(result, LicenseBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),getString(R.string.progress_title),getString(R.string.progress_message));
			AsyncLicenseInvestView asyncTaskView = new AsyncLicenseInvestView(getActivity(), mHandler, MESSAGE_TASKVIEW, mDialog, licApplyUuid);
			asyncTaskView.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}
	
	private void initBundle(){
		Bundle bundle = getArguments();
		if(bundle!=null){
			licenseBean = (LicenseBean) bundle.getSerializable("license_bean");
			// Without arguments the activity is finished, and licApplyUuid keeps its empty value.
			licApplyUuid = licenseBean.getLicApplyUuid();
		}else{
			getActivity().finish();
		}
	}

	@SuppressWarnings("static-access")
	private void showData(LicenseBean bean) {
		// remark1 and remark3 go into the tags that onClick hands to FileUtil. remark2 and remark4
		// are the visible names.
		tv_license_view_investDoc.setTag(bean.getRemark1());
		tv_license_view_investDoc.setText(bean.getRemark2());
		tv_license_view_files.setTag(bean.getRemark3());
		tv_license_view_files.setText(bean.getRemark4());
		//判断是否显示复核记录按钮
		if (licenseBean.getLicTpyeCode().equals(License.PROVINCE_HE90101.getLicType()) 
				|| licenseBean.getLicTpyeCode().equals(License.PROVINCE_HE90301.getLicType())
				|| licenseBean.getLicTpyeCode().equals(License.DRUG_HE90501.getLicType())
				|| licenseBean.getLicTpyeCode().equals(License.DRUG_HE90502.getLicType())
				|| licenseBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HLY0103.getLicType())
				|| licenseBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HE90503.getLicType())
				|| licenseBean.getLicTpyeCode().equals(License.PROVINCEPROJECT_HE90404.getLicType())
				) {
			// The process type comes from the apply type code. For a county-process license, the
			// reminder row keeps whatever visibility the layout gives it.
			License license = License.getLicense(licenseBean.getApplyTypeCode());
			if(license.getProcessType().equals(License.COUNTY_LICENSE.getProcessType())) {
				License.getLicense(licenseBean.getLicTpyeCode());
			}else {
				LicenseProcessType licenseProcessType = license.getProcessType();
				// The status is resolved from the status code within that process type. Only
				// JOIN_S4 changes the row: it is shown when remark5 equals the SysParams.yes code
				// and hidden otherwise.
				LicenseStatus licenseStatus = LicenseStatus.getLicenseStatus(licenseBean.getStatusCode(),licenseProcessType);
				switch(licenseStatus) {
				case JOIN_S4:
					if(SysParams.yes.getCode().equals(bean.getRemark5())) {
						rl_license_view_remind.setVisibility(View.VISIBLE);
					}else {
						rl_license_view_remind.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
			}
		
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is built once in onCreate and returned again on every onCreateView. When
		// the fragment's view is recreated, the root view may still sit in its earlier container.
		// It is removed from that container so it can be attached again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		// A reply whose remark1 or remark3 is null leaves a null tag, and a tap on that view is
		// ignored.
		if (v.getTag() == null) {
			return;
		}
		switch(v.getId()) {
		case R.id.tv_license_view_investDoc:
			String investDocname = tv_license_view_investDoc.getText().toString();
			String investDoc = tv_license_view_investDoc.getTag().toString();
			// The shown text is passed as the display name and the tag as the files argument. The
			// other view below does the same.
			FileUtil.openMultiFiles(getActivity(), investDocname, investDoc);
			break;
		case R.id.tv_license_view_files:
			String fileuuidname = tv_license_view_files.getText().toString();
			String fileuuid = tv_license_view_files.getTag().toString();
			FileUtil.openMultiFiles(getActivity(), fileuuidname, fileuuid);
			break;
		default:
			break;
		}
	}
	
}
