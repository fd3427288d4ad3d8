/*
 * Shows the details of one license identified by the licUuid in the intent extras. onCreate builds
 * the handler and views, reads the id, then starts AsyncLicenseinfoView, giving it the handler and
 * the MESSAGE_ENTVIEW code. The handler parses the string in the message into a LicenseInfoBean
 * and fills the views, or shows an error toast when parsing yields null. Tapping the name, address
 * or license number opens a dialog with that field's full text. Tapping the attachment list opens
 * the files in fileNames and fileIds, which stay empty until data has arrived.
 */
package com.zensalio.safetygovhn.ui.licenseinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncLicenseinfoView;
import com.zensalio.safetygovhn.bean.LicenseInfoBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class LicenseinfoViewActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private View rootView;
	/**
	 * The "what" code that the async task's result message must carry for handleMessage to process
	 * it.
	 */
	private static final int MESSAGE_ENTVIEW = 100;
	private TextView tv_entName;
	private TextView tv_leadPsnName;
	private TextView tv_legalPsnName;
	private TextView tv_proAddress;
	private TextView tv_enTypeName;
	private TextView tv_publishDate;
	private TextView tv_licenseNo;
	private TextView tv_limitDate;
	private EditText et_majorRange;
	private EditText et_secondRange;
	private TextView tv_attechmentList;

	private Handler mHandler;

	private String licUuid;
	private LicenseInfoBean mBean;
	
	/**
	 * Empty defaults mean a tap on the attachment list before data arrives passes empty strings,
	 * not null.
	 */
	private String fileNames = "";
	private String fileIds = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_licenseinfo_view, null);
		this.setTitle(R.string.li_view_title);
		this.setContentView(rootView);

		// Order matters: the handler must exist before initDate passes it to the task, the views
		// before showData fills them, and initBundle must set licUuid before initDate sends it.
		initHandler();
		initView();
		initBundle();
		initDate();
	}

	public void initHandler() {
		// Created with no looper argument on the main thread, so handleMessage runs on the UI
		// thread and may update the views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_ENTVIEW:
					// msg.obj is expected to hold the server's JSON text for one license.
					String result = (String) msg.obj;
					LicenseInfoBean bean = JSONUtils.parseObject(result,
							LicenseInfoBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(LicenseinfoViewActivity.this,
								R.string.app_serviceReturnError);
					}
					break;

				default:
					break;
				}
			}
		};
	}

	private void showData(LicenseInfoBean bean) {
		tv_entName.setText(bean.getEntName());
		tv_leadPsnName.setText(bean.getLeadPsnName());
		tv_legalPsnName.setText(bean.getLegalPsnName());
		tv_proAddress.setText(bean.getProAddress());
		tv_enTypeName.setText(bean.getEnTypeName());
		// Server dates in yyyyMMdd form are shown as yyyy-MM-dd; the same conversion is applied to
		// both ends of the validity period below.
		tv_publishDate.setText(DateUtils.formatDate(bean.getPublishDate(),
				"yyyyMMdd", "yyyy-MM-dd"));
		tv_licenseNo.setText(bean.getLicenseNo());
		String limitDateS = DateUtils.formatDate(bean.getLimitDateS(),
				"yyyyMMdd", "yyyy-MM-dd");
		String limitDateN = DateUtils.formatDate(bean.getLimitDateE(),
				"yyyyMMdd", "yyyy-MM-dd");
		// The validity period is shown as one string: start date, the separator " 至 ", then end
		// date.
		tv_limitDate.setText(limitDateS + " 至 " + limitDateN);
		et_majorRange.setText(bean.getMajorRange());
		et_secondRange.setText(bean.getSecondRange());
		
		this.fileNames = bean.getFileNames();
		this.fileIds = bean.getFileIds();
		// The ids are kept in the view's tag alongside the visible names, but onClick reads the
		// fields rather than the tag.
		tv_attechmentList.setTag(this.fileIds);
		tv_attechmentList.setText(this.fileNames);
	}

	public void initDate() {
		// With no network nothing is loaded and, unlike the list screens, no toast is shown.
		// licUuid may still be null if the intent had no extras.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));

			AsyncLicenseinfoView asyncEntView = new AsyncLicenseinfoView(this,
					dialog, mHandler, MESSAGE_ENTVIEW, licUuid);
			asyncEntView.execute();
		}
	}

	public void initView() {
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_leadPsnName = (TextView) rootView.findViewById(R.id.tv_leadPsnName);
		tv_legalPsnName = (TextView) rootView
				.findViewById(R.id.tv_legalPsnName);
		tv_proAddress = (TextView) rootView.findViewById(R.id.tv_proAddress);
		tv_enTypeName = (TextView) rootView.findViewById(R.id.tv_enTypeName);
		tv_publishDate = (TextView) rootView.findViewById(R.id.tv_publishDate);
		tv_licenseNo = (TextView) rootView.findViewById(R.id.tv_licenseNo);
		tv_limitDate = (TextView) rootView.findViewById(R.id.tv_limitDate);
		et_majorRange = (EditText) rootView.findViewById(R.id.et_majorRange);
		et_secondRange = (EditText) rootView.findViewById(R.id.et_secondRange);
		tv_attechmentList = (TextView) rootView.findViewById(R.id.tv_attechmentList);
		tv_attechmentList.setOnClickListener(this);

		tv_entName.setOnClickListener(this);
		tv_proAddress.setOnClickListener(this);
		tv_licenseNo.setOnClickListener(this);
	}

	public void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.licUuid = bundle.getString("licUuid", "");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_entName:
		case R.id.tv_proAddress:
		case R.id.tv_licenseNo:
			// The instanceof check guards the cast before the field's current text is shown in a
			// dialog.
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				DialogUtils.showDialogNoTitle(this, tv.getText()
						.toString());
			}
			break;
		case R.id.tv_attechmentList:
			FileCommon.multiFilesOpenS(this, this.fileNames, this.fileIds);
			break;
		default:
			break;
		}

	}

}
