/*
 * Records a handling result and a description for one event and submits them to the server. The
 * chosen result code lives in tv_dealResultCode's tag. initBundle seeds it from the extras as
 * either pass or back, and the wheel picker can change it. The menu's finish item runs commitData,
 * which checks both inputs and then starts AsyncEcHx. Its reply comes back on mHandler as
 * MESSAGE_SAVE: on success the list screen is brought back, otherwise the server's message is
 * shown as a toast.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEcHx;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class EcHxActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private View rootView;
	private String mEcUuid;
	private String mDealResultCode;

	private TextView tv_dealResultCode;
	private EditText et_dealDesc;

	private RelativeLayout rl_dealResultCode;

	/**
	 * Wheel picker that lets the user change the result code shown in tv_dealResultCode.
	 */
	private WhellSelect mWhellSelect;// 滚轮选择数据实体
	/**
	 * Read from the extras and passed through unchanged to AsyncEcHx.
	 */
	private String mIshx;

	private static final int MESSAGE_SAVE = 100;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置Activity主view
		setTitle(R.string.ec_deal_title);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_emergency_hx, null);
		setContentView(rootView);
		// The handler has to exist before any submit, because commitData passes it to the task.
		initHandler();
		// 初始化界面控件
		initView();
		// 初始化参数
		initBundle();
	}

	/***
	 * 方法描述:
	 * 
	 * 初始化参数 <br>
	 * 功能详细描述:
	 */
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mEcUuid = bundle.getString("ecuuid", "");
			mDealResultCode = bundle.getString("dealresultcode", "");
			mIshx = bundle.getString("ishx", "");

			// 设置按钮值
			if (SysParams.ec_ResultCodepass.getCode().equals(mDealResultCode)) {
				tv_dealResultCode.setTag(SysParams.ec_ResultCodepass.getCode());
				tv_dealResultCode
						.setText(SysParams.ec_ResultCodepass.getName());
			} else {
				tv_dealResultCode.setTag(SysParams.ec_ResultCodeback.getCode());
				tv_dealResultCode
						.setText(SysParams.ec_ResultCodeback.getName());
			}
		}
	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_SAVE: {
					String result = (String) msg.obj;
					// An empty reply gets a generic service-error toast; a non-empty one is parsed
					// for its success flag and message.
					if (StringUtils.isNotEmpty(result)) {
						JsonBean bean = JSONUtils.parseJsonBean(result);
						// 如果提交成功
						if (bean.isSuccess()) {
							// CLEAR_TOP returns to an existing list instance and removes the
							// screens stacked above it, so this form is not left in the back
							// stack.
							int[] flags = { Intent.FLAG_ACTIVITY_CLEAR_TOP,
									Intent.FLAG_ACTIVITY_NEW_TASK };
							IntentUtils.startActivityAddFlags(EcHxActivity.this,
									EcHxjaListTabActivity.class, flags);
						} else {
							ToastUtil.makeText(EcHxActivity.this,
									bean.getMessage());
						}
					} else {
						ToastUtil.makeText(EcHxActivity.this,
								R.string.app_serviceReturnError);
					}

				}
				}

			}
		};
	}
	/***
	 * 功能详细描述: 初始化菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return true;
	}

	/***
	 * 方法描述: 菜单选择<br>
	 * 功能详细描述:
	 * 
	 * @param item
	 *            ： item
	 * @return boolean ： 是否处理成功
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		switch (item.getItemId()) {
		// 完成
		case R.id.menu_finish: {
			commitData();
			break;
		}
		default:
			// Items other than finish are passed to the base class, and its return value is
			// reported.
			retval = super.onOptionsItemSelected(item);
			break;
		}
		return retval;
	}

	private void initView() {
		tv_dealResultCode = (TextView) rootView
				.findViewById(R.id.tv_dealResultCode);
		// The empty tag is the "nothing chosen" state. If the intent has no extras, it stays empty
		// and commitData rejects the submit.
		tv_dealResultCode.setTag("");
		et_dealDesc = (EditText) rootView.findViewById(R.id.et_dealDesc);

		rl_dealResultCode = (RelativeLayout) rootView
				.findViewById(R.id.rl_dealResultCode);
		rl_dealResultCode.setOnClickListener(this);

		mWhellSelect = new WhellSelect(EcHxActivity.this, rootView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_dealResultCode: {
			// The picker receives the current code and the text view itself. commitData later
			// reads the code back from that view's tag.
			String dealResultCode = (String) tv_dealResultCode.getTag();
			mWhellSelect.selectLocalParam(SysParams.ec_ResultCode.getCode(),
					dealResultCode, tv_dealResultCode);
		}
			break;
		default:
			break;
		}
	}
	/***
	 * 方法描述: 提交处理结果 <br>
	 * 功能详细描述:
	 */
	private void commitData() {
		// 处理完成
		String dealResultCode = tv_dealResultCode.getTag().toString();
		if (StringUtils.isEmpty(dealResultCode)) {
			ToastUtil.makeText(this, R.string.ec_deal_dealResultCode_empty);
		} else {
			// The description is trimmed first, so input made only of whitespace is rejected as
			// empty.
			String dealDesc = et_dealDesc.getText().toString().trim();
			if (StringUtils.isEmpty(dealDesc)) {
				ToastUtil.makeText(this, R.string.ec_deal_dealDesc_empty);
			} else {
				Dialog mDialog = ProgressDialogUtils.showProgressDialog(this,
						R.string.progress_title, R.string.progress_message);
				// Both values are checked before the task starts, so the server never gets an
				// empty result code or description.
				AsyncEcHx asyncEcHx = new AsyncEcHx(this, mDialog, mHandler,
						MESSAGE_SAVE, dealResultCode, dealDesc, mEcUuid,
						mIshx);
				asyncEcHx.execute();
			}
		}
	}

}
