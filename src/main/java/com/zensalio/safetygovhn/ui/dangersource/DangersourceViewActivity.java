/*
 * Shows one danger source's details, loaded by the dsUuid passed in the launching intent. onCreate
 * must run its steps in order: the Handler exists before any task can post to it, the TextViews
 * are bound before showData fills them, and dsUuid is read before initData starts
 * AsyncDangersourceView, which takes the handler and MESSAGE_ENTVIEW. The handler parses the
 * returned JSON into a DangerSourceBean and fills the fields, or shows an error toast if parsing
 * gives null. Tapping the enterprise or source name opens a dialog with its full text.
 */
package com.zensalio.safetygovhn.ui.dangersource;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncDangersourceView;
import com.zensalio.safetygovhn.bean.DangerSourceBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class DangersourceViewActivity extends BaseFragmentActivity implements OnClickListener {
	private View rootView;

	private Handler mHandler;

	/**
	 * Message code handed to the task; the handler only reacts to this value.
	 */
	private static final int MESSAGE_ENTVIEW = 100;

	/**
	 * Declared but never assigned; showData works from the bean passed in.
	 */
	private DangerSourceBean mBean;

	private TextView tv_entName;
	private TextView tv_dsName;
	private TextView tv_dsLevelName;
	private TextView tv_actTypeName;
	private TextView tv_ownTypeName;
	private TextView tv_dsCount;
	private TextView tv_recordmanName;
	private TextView tv_recordmanPhone;
	private TextView tv_recordmanEmail;
	private TextView tv_applyTypeName;
	private TextView tv_industryName;
	private String dsUuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_dangersource_view,null);
		setTitle(R.string.dangersource_search_dsName);
		setContentView(rootView);
		initHandler();
		initView();
		initBundle();
		initData();
	}

	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case MESSAGE_ENTVIEW:
					String result = (String) msg.obj;
					// A null parse result, such as from an empty or malformed response, gives an
					// error toast and leaves the fields unfilled.
					DangerSourceBean bean = JSONUtils.parseObject(result,DangerSourceBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(DangersourceViewActivity.this,R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	private void showData(DangerSourceBean bean) {
		tv_entName.setText(bean.getEntName());
		tv_dsName.setText(bean.getDsName());
		tv_dsLevelName.setText(bean.getDsLevelName());
		tv_actTypeName.setText(bean.getActTypeName());
		tv_ownTypeName.setText(bean.getOwnTypeName());
		tv_dsCount.setText(bean.getDsCount());
		tv_recordmanName.setText(bean.getRecordmanName());
		tv_recordmanPhone.setText(bean.getRecordmanPhone());
		tv_recordmanEmail.setText(bean.getRecordmanEmail());
		tv_applyTypeName.setText(bean.getApplyTypeName());
		tv_industryName.setText(bean.getIndustryName());

	}

	public void initView() {

		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_dsName = (TextView) rootView.findViewById(R.id.tv_dsName);
		tv_dsLevelName = (TextView) rootView.findViewById(R.id.tv_dsLevelName);
		tv_actTypeName = (TextView) rootView.findViewById(R.id.tv_actTypeName);
		tv_ownTypeName = (TextView) rootView.findViewById(R.id.tv_ownTypeName);
		tv_dsCount = (TextView) rootView.findViewById(R.id.tv_dsCount);
		tv_recordmanName = (TextView) rootView.findViewById(R.id.tv_recordmanName);
		tv_recordmanPhone = (TextView) rootView.findViewById(R.id.tv_recordmanPhone);
		tv_recordmanEmail = (TextView) rootView.findViewById(R.id.tv_recordmanEmail);
		tv_applyTypeName = (TextView) rootView.findViewById(R.id.tv_applyTypeName);
		tv_industryName = (TextView) rootView.findViewById(R.id.tv_industryName);

		// Only these two fields open the full-text dialog in onClick.
		tv_entName.setOnClickListener(this);
		tv_dsName.setOnClickListener(this);

	}

	public void initBundle() {

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// If the intent has no extras, dsUuid stays null; a missing key gives "".
			dsUuid = bundle.getString("dsUuid", "");
		}

	}

	public void initData() {

		// Without a network nothing is loaded and no message is shown, so the screen keeps its
		// empty fields.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,getString(R.string.progress_title),getString(R.string.progress_message));
			AsyncDangersourceView asyncEntView = new AsyncDangersourceView(this,dialog, mHandler, MESSAGE_ENTVIEW, dsUuid);
			asyncEntView.execute();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_entName:
		case R.id.tv_dsName:
			// The instanceof check guards the cast, so only TextViews open the dialog with their
			// current text.
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				DialogUtils.showDialogNoTitle(this, tv.getText().toString());
			}
			break;

		default:
			break;
		}
	}
}
