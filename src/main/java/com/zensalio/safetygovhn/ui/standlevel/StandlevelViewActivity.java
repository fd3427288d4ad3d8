/*
 * Shows one standardization license record, fetched by the uuid passed in the intent. onCreate
 * runs four steps in order. initHandler must run before initDate, because the async task receives
 * mHandler. initBundle must also run before initDate, because the task is built with slUuid. When
 * the handler gets a MESSAGE_ENTVIEW message, it parses msg.obj as JSON into a StandLicenseBean
 * and showData fills the views. showData also keeps the attachment names and ids, which the click
 * on the attachment list later hands to FileCommon.
 */
package com.zensalio.safetygovhn.ui.standlevel;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncStandlevelView;
import com.zensalio.safetygovhn.bean.StandLicenseBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 标准化查看界面
 *
 */
public class StandlevelViewActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * The async task receives this code and handleMessage matches it, so both sides see the same
	 * value.
	 */
	private static final int MESSAGE_ENTVIEW = 100;
	private Handler mHandler;
	private View rootView;
	/**
	 * This stays null when the intent has no extras, and becomes "" when the extras lack the key.
	 * It is passed to the task either way.
	 */
	private String slUuid;

	private TextView tv_entName;
	private TextView tv_leadPsnName;
	private TextView tv_legalPsnName;
	private TextView tv_proAddress;
	private TextView tv_enTypeName;
	private TextView tv_publishDate;
	private TextView tv_licenseNo;
	private TextView tv_limitDate;
	private TextView tv_publishDeptName;
	private EditText et_standLevelName;
	private TextView tv_attechmentList;

	/**
	 * Both start empty, so a tap on the attachment list before data arrives opens with empty
	 * strings.
	 */
	private String fileNames = "";
	private String fileIds = "";
	private StandLicenseBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated without a parent, so initView looks up every widget through
		// rootView.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_standlevel_view, null);
		setTitle(R.string.sl_view_title);
		setContentView(rootView);
		// mHandler has to exist before initDate builds the task.
		initHandler();
		initView();
		initBundle();
		initDate();
	}

	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.obj is cast to String for this code, and any other what value is ignored.
				switch (msg.what) {
				case MESSAGE_ENTVIEW:
					String result = (String) msg.obj;
					// If parsing yields null, a service-error toast is shown and the fields keep
					// their current text.
					StandLicenseBean bean = JSONUtils.parseObject(result, StandLicenseBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(StandlevelViewActivity.this, R.string.app_serviceReturnError);
					}
					break;

				default:
					break;
				}
			}
		};
	}

	private void showData(StandLicenseBean bean) {
		tv_entName.setText(bean.getEntName());
		tv_leadPsnName.setText(bean.getLeadPsnName());
		tv_legalPsnName.setText(bean.getLegalPsnName());
		tv_proAddress.setText(bean.getProAddress());
		tv_enTypeName.setText(bean.getEnTypeName());

		// Dates arrive as eight-digit yyyyMMdd strings and are shown in dashed yyyy-MM-dd form.
		tv_publishDate.setText(DateUtils.formatDate(bean.getPublishDate(), "yyyyMMdd", "yyyy-MM-dd"));
		tv_licenseNo.setText(bean.getLicenseNo());

		String limitDateS = DateUtils.formatDate(bean.getLimitDateS(), "yyyyMMdd", "yyyy-MM-dd");
		String limitDateN = DateUtils.formatDate(bean.getLimitDateE(), "yyyyMMdd", "yyyy-MM-dd");
		// The validity period is shown as one range: the formatted start date, " 至 ", then the
		// formatted end date.
		tv_limitDate.setText(limitDateS + " 至 " + limitDateN);

		tv_publishDeptName.setText(bean.getPublishDeptName());
		et_standLevelName.setText(bean.getStandLevelName());
		// These copies feed onClick, so the attachment click always uses the most recent record.
		fileNames = bean.getFileNames();
		fileIds = bean.getFileIds();
		// The id list is also stored as the view's tag, next to the visible names.
		tv_attechmentList.setTag(fileIds);
		tv_attechmentList.setText(fileNames);
	}

	public void initDate() {
		// Without a network, no dialog is shown and no request is made, so the fields stay blank.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog;
			// The progress dialog is handed to the task together with the handler and message
			// code.
			dialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncStandlevelView asyncEntView = new AsyncStandlevelView(this, dialog,
					mHandler, MESSAGE_ENTVIEW, slUuid);
			asyncEntView.execute();
		}
	}

	public void initView() {
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_leadPsnName = (TextView) rootView.findViewById(R.id.tv_leadPsnName);
		tv_legalPsnName = (TextView) rootView.findViewById(R.id.tv_legalPsnName);
		tv_proAddress = (TextView) rootView.findViewById(R.id.tv_proAddress);
		tv_enTypeName = (TextView) rootView.findViewById(R.id.tv_enTypeName);
		tv_publishDate = (TextView) rootView.findViewById(R.id.tv_publishDate);
		tv_licenseNo = (TextView) rootView.findViewById(R.id.tv_licenseNo);
		tv_limitDate = (TextView) rootView.findViewById(R.id.tv_limitDate);
		tv_publishDeptName = (TextView) rootView.findViewById(R.id.tv_publishDeptName);
		et_standLevelName = (EditText) rootView.findViewById(R.id.et_standLevelName);
		tv_attechmentList = (TextView) rootView.findViewById(R.id.tv_attechmentList);
		// Only the attachment list reacts to clicks. The other fields are display-only.
		tv_attechmentList.setOnClickListener(this);
	}

	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		// With no extras, slUuid keeps its null default.
		if (bundle == null)
			return;
		slUuid = bundle.getString("slUuid", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_attechmentList:
			// The names and ids are passed as the strings the server returned, without splitting
			// them here.
			FileCommon.multiFilesOpen(this, fileNames, fileIds);
			break;
		}
	}
}
