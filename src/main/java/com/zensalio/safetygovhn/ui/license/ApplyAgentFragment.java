/*
 * Shows the in-progress details of one licence application, passed in as a LicenseBean under
 * "license_bean". onCreate finds the views, reads the bean's application uuid and builds mHandler.
 * It then starts AsyncLicenseInView with that uuid, the handler and MESSAGE_TASKVIEW, so the
 * handler must exist before the task starts. The handler parses the JSON string in msg.obj into a
 * second LicenseBean, whose remarks and apply type fill the texts. The reminder row depends on
 * both beans: the licence type and status code come from the passed-in bean, and remark5 from the
 * fetched one.
 */
package com.zensalio.safetygovhn.ui.license;

import android.annotation.SuppressLint;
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

/**
 * @Description 代办业务TAB
 */
public class ApplyAgentFragment extends Fragment {
	// 解析返回json
	private static final int MESSAGE_TASKVIEW = 100;

	private RelativeLayout rl_license_view_remind;
	private TextView tv_license_view_applyTypeName, tv_license_view_remark1,tv_license_view_remark2;
	private String licApplyUuid = "";
	private Dialog mDialog;
	private Handler mHandler;
	private LicenseBean mBean;
	// 根视图
	private View rootView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once with no parent and reused by onCreateView, so initView can look up views
		// before the fragment has a view of its own.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_apply_agent, null);
		// 初始化试图
		initView();
		// 初始化传入值
		initBundle();
		// 初始化Handler
		initHandler();
		// 初始化数据
		initData();
	}
	private void initView() {
		tv_license_view_remark1=(TextView)rootView.findViewById(R.id.tv_license_view_remark1);
		tv_license_view_remark2=(TextView)rootView.findViewById(R.id.tv_license_view_remark2);
		tv_license_view_applyTypeName=(TextView)rootView.findViewById(R.id.tv_license_view_applyTypeName);
		rl_license_view_remind=(RelativeLayout)rootView.findViewById(R.id.rl_license_view_remind);
	}
	/**
	 * @Description 初始化传入值
	 */
	private void initBundle() {
		// 取得传入参数
		Bundle bundle = getArguments();
		// 保存参数
		if (bundle != null) {
			// 取得bean流水号uuid
			mBean = (LicenseBean) bundle.getSerializable("license_bean");
			licApplyUuid = mBean.getLicApplyUuid();

		} else {
			// finish does not stop onCreate, so the handler is still built and a request is still
			// started with the empty uuid.
			getActivity().finish();
		}
	}

	/**
	 * @Description 初始化Handler
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only MESSAGE_TASKVIEW is handled; other message codes are ignored.
				switch (msg.what) {
				// 明细异步数据处理
				case MESSAGE_TASKVIEW:
					// Json
					String result = (String) msg.obj;
					// 填充画面
					LicenseBean bean = JSONUtils.parseObject(result, LicenseBean.class);
					// When parseObject returns null, the texts are left unchanged and only a toast
					// is shown.
					if (bean != null) {
						showData(bean);

					} else {
						// 数据返回异常
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	/**
	 * @Description 填充基本信息画面
	 */
	private void showData(LicenseBean bean) {
		tv_license_view_remark1.setText(bean.getRemark1());
		tv_license_view_remark2.setText(bean.getRemark2());
		tv_license_view_applyTypeName.setText(bean.getApplyTypeName());
		// Only these seven licence type codes can affect the reminder row; for any other type it
		// keeps its layout visibility.
		if (mBean.getLicTpyeCode().equals(License.PROVINCE_HE90101.getLicType()) ||
				mBean.getLicTpyeCode().equals(License.PROVINCE_HE90301.getLicType()) ||
				mBean.getLicTpyeCode().equals(License.DRUG_HE90501.getLicType()) ||
				mBean.getLicTpyeCode().equals(License.DRUG_HE90502.getLicType()) ||
				mBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HLY0103.getLicType()) ||
				mBean.getLicTpyeCode().equals(License.IN_SAFECHECK_HE90503.getLicType()) ||
				mBean.getLicTpyeCode().equals(License.PROVINCEPROJECT_HE90404.getLicType())) {
			// The licence is looked up by apply type code here, while the check above used the
			// licence type code.
			License license = License.getLicense(mBean.getApplyTypeCode());

			// For county-process licences this branch changes no view.
			if (license.getProcessType().equals(License.COUNTY_LICENSE.getProcessType())) {
				// 获取电子证照
				License.getLicense(mBean.getLicTpyeCode());
			} else {

				// 获取办理状态
				LicenseProcessType licenseProcessType = license.getProcessType();
				// The status is resolved from the status code together with the licence's process
				// type.
				LicenseStatus licenseStatus = LicenseStatus.getLicenseStatus(mBean.getStatusCode(), licenseProcessType);
				switch (licenseStatus) {
				// 存在补齐材料的情况
				case JOIN_S4:
					// Any remark5 other than the yes code, including null, hides the row.
					if (SysParams.yes.getCode().equals(bean.getRemark5())) {
						rl_license_view_remind.setVisibility(View.VISIBLE);
					}else{
						rl_license_view_remind.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * @Description 获取数据
	 */
	private void initData() {

		// 判断网络是否可用
		if (NetworkUtils.checkNetState(getActivity())) {
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title),
					getString(R.string.progress_message));

			AsyncLicenseInView asyncTaskView = new AsyncLicenseInView(getActivity(), mHandler, MESSAGE_TASKVIEW,
					mDialog, licApplyUuid);

			asyncTaskView.execute();
		} else {
			// Without a network no request is sent, and the texts keep their layout values.
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}

	/**
	 * @Description 创建View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 检查该View是否已经被add过某个父View容器中。如果已经存在则将该View移除。
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			// Only rootView leaves the old parent; its other children stay.
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
