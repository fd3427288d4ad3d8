/*
 * Shows one construct record that is fetched in the background and delivered back as JSON through
 * a Handler. onCreate builds the handler, looks up the views, reads the conUuid extra and then
 * starts AsyncConstructView with that id, the handler and MESSAGE_ENTVIEW. The handler parses the
 * reply and showData fills the text views. It also keeps the attachment names and ids in fields so
 * the attachment row can open them later.
 */
package com.zensalio.safetygovhn.ui.licenseinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncConstructView;
import com.zensalio.safetygovhn.bean.ConstructBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class ConstructViewActivity extends BaseFragmentActivity implements View.OnClickListener {
	private View rootView;
	private String conUuid;
	
	/**
	 * Declared but never assigned here; the parsed bean goes straight to showData instead.
	 */
	private ConstructBean mBean;
	
	private TextView tv_entName;
	private TextView tv_leadPsnName;
	private TextView tv_legalPsnName;
	private TextView tv_proAddress;
	private TextView tv_enTypeName;
	private TextView tv_licTypeName;
	private TextView tv_conName;
	private TextView tv_replayDate;
	private TextView tv_conNo;
	/**
	 * Start as empty strings, so tapping the attachment row before data arrives passes "" and ""
	 * to FileCommon.multiFilesOpen.
	 */
	private String fileNames="";
	private String fileIds="";
	private TextView tv_attechmentList;
	
	private Handler mHandler;
	/**
	 * The what code handed to AsyncConstructView and matched in handleMessage; the two must stay
	 * equal or replies are ignored.
	 */
	private static final int MESSAGE_ENTVIEW = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_construct_view, null);
		setTitle(R.string.ct_view_title);
		setContentView(rootView);
		// The order matters. The handler, the views and conUuid must all exist before initDate
		// hands them to the async task, because a reply that arrives earlier would hit null
		// fields.
		initHandler();
		initView();
		initBundle();
		initDate();
	}
	
	public void initHandler(){
		// The no-argument Handler binds to the looper of the creating thread, which is the main
		// thread here, so handleMessage may touch views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_ENTVIEW:
					// Expects msg.obj to be the raw JSON string. A parse result of null, such as
					// for an unparsable reply, shows the service-error toast instead of data.
					String result = (String) msg.obj;
					ConstructBean bean = JSONUtils.parseObject(result, ConstructBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(ConstructViewActivity.this,R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	private void showData(ConstructBean bean) {
		tv_entName.setText(bean.getEntName());
		tv_leadPsnName.setText(bean.getLeadPsnName());
		tv_legalPsnName.setText(bean.getLegalPsnName());
		tv_proAddress.setText(bean.getProAddress());
		tv_enTypeName.setText(bean.getEnTypeName());
		tv_licTypeName.setText(bean.getLicTypeName());
		tv_conName.setText(bean.getConName());
		// The date arrives in yyyyMMdd form and is reformatted with dashes into yyyy-MM-dd for
		// display.
		tv_replayDate.setText(DateUtils.formatDate(bean.getReplayDate(),"yyyyMMdd","yyyy-MM-dd"));
		tv_conNo.setText(bean.getConNo());
		fileNames = bean.getFileNames();
		fileIds = bean.getFileIds();
		// The ids are also kept as the view's tag, but onClick reads the fileNames and fileIds
		// fields, not the tag.
		tv_attechmentList.setTag(fileIds);
		tv_attechmentList.setText(fileNames);
	}
	

	public void initDate() {
		// With no network, no request starts and nothing is shown, so the fields keep their layout
		// defaults.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,getString(R.string.progress_title),getString(R.string.progress_message));
			AsyncConstructView asyncEntView = new AsyncConstructView(this, dialog, mHandler, MESSAGE_ENTVIEW, conUuid);
			asyncEntView.execute();
		}
	}

	public void initView() {

		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_leadPsnName = (TextView) rootView.findViewById(R.id.tv_leadPsnName);
		tv_legalPsnName = (TextView) rootView.findViewById(R.id.tv_legalPsnName);
		tv_proAddress = (TextView) rootView.findViewById(R.id.tv_proAddress);
		tv_enTypeName = (TextView) rootView.findViewById(R.id.tv_enTypeName);
		tv_licTypeName = (TextView) rootView.findViewById(R.id.tv_licTypeName);
		tv_conName = (TextView) rootView.findViewById(R.id.tv_conName);
		tv_replayDate = (TextView) rootView.findViewById(R.id.tv_replayDate);
		tv_conNo = (TextView) rootView.findViewById(R.id.tv_conNo);
		tv_attechmentList = (TextView) rootView.findViewById(R.id.tv_attechmentList);
		
		tv_attechmentList.setOnClickListener(this);
		tv_entName.setOnClickListener(this);
		tv_proAddress.setOnClickListener(this);
		tv_licTypeName.setOnClickListener(this);
		tv_conName.setOnClickListener(this);
		tv_conNo.setOnClickListener(this);
	}

	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If there are no extras, conUuid stays null and that null is what the async task
			// receives.
			conUuid = bundle.getString("conUuid", "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only these five fields are clickable. Each opens a title-less dialog with the view's
		// full current text, which helps when a long value is cut off in the row.
		case R.id.tv_entName:		
		case R.id.tv_conName:		
		case R.id.tv_conNo:		
		case R.id.tv_proAddress:		
		case R.id.tv_licTypeName:		
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				DialogUtils.showDialogNoTitle(this, tv.getText().toString());
			}
			break;
		case R.id.tv_attechmentList:// 打开附件
			FileCommon.multiFilesOpen(this, fileNames, fileIds);
			break;
		default:
			break;
		}

	}

}
