/*
 * Shows one emergency case read-only and lets the user go on to sign it, send it back, or see it
 * on a map. The case id comes from the "ecuuid" extra; initData starts AsyncEmergencyView with the
 * handler and MESSAGE_VIEW, and the handler parses the returned JSON into an EcInfoBean, stores it
 * in mBean and fills the views through showData. The order in onCreate matters: the handler and
 * views must exist before the request is sent and before showData writes to them, and initBundle
 * must set mEcUuid before initData reads it. The sign and back buttons both open EcHxActivity and
 * differ only in the result code they pass.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyView;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class EcHxViewActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private View rootView;
	private String mEcUuid;
	/**
	 * Message code passed to AsyncEmergencyView and matched in the handler to recognise the detail
	 * result.
	 */
	private static final int MESSAGE_VIEW = 100;
	private Handler mHandler;
	private EditText et_ecDesc;
	private TextView tv_ecTtile,tv_isDelay, tv_ecLevelName, tv_ecTypeName, tv_occurTime,
			tv_occurEntName, tv_occurDistrictName, tv_occurLocus,
			tv_dethsNum, tv_injuredNum, tv_seInjuredNum,
			tv_occurCause, tv_affectScope, tv_rescue, tv_remark,tv_ecMap;
	private Button btn_back, btn_sign,btn_ecMap;
	private RadioButton rd_isinEnt, rd_isoutEnt, rd_isSendProv, rd_notSendProv;
	private Dialog mDialog;
	private GridLayout gl_camera;
	private Camera camera;
	/**
	 * Last loaded case, null until the handler parses a result; the map button checks it before
	 * use.
	 */
	private EcInfoBean mBean;
	private RelativeLayout rl_isSendProv;
	private View in_isSendProv;
	private TextView tv_hxPsn,tv_hxTime,tv_hxDesc;
	private String mBusLevel=Constant.User.BUSIDISLEVEL;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ec_view_hxview_title);
		rootView = LayoutInflater.from(EcHxViewActivity.this).inflate(
				R.layout.activity_emergency_ec_hxview, null);
		// rootView is kept as a field because initView finds every widget through it.
		setContentView(rootView);
		
		
		initHandler();
		initView();
		initBundle();
		initData();
	}

	private void test() {
		EcInfoBean bean=new EcInfoBean();
		mBean=bean;
		bean.setIsDelay("1");
		bean.setIsInnerEnt("0");
		bean.setIsSendProv("0");
		bean.setEcTypeName("事件级别");
		bean.setEcLevelName("事件级别");
		bean.setOccurTime("20170505141320");
		bean.setOccurEntName("企业名称");
		bean.setOccurDistrictName("事发区域");
		bean.setOccurLocus("详细地址");
		bean.setDethsNum("1");
		bean.setInjuredNum("2");
		bean.setSeInjuredNum("3");
		bean.setEcUuid("11111111");
		bean.setEcDesc("事故概括");
		bean.setOccurCause("事发原因");
		bean.setAffectScope("affectScope 影响范围");
		bean.setRescue("rescue 救援情况");
		bean.setRemark("remark 备注");
		bean.setIsCb("1");
		bean.setEcTtile("标题");
		bean.setSendDeptName("部门");
		bean.setSenTime("20170505141320");
		bean.setLatitude("30.02");
		bean.setLongitude("120.02");
		showData(bean);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog and drops the reference so it is not held after the activity is gone.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}
	private void initData() {
		// With an empty or missing id no request is made, and the screen stays unfilled.
		if (StringUtils.isNotEmpty(mEcUuid)) {
			if (NetworkUtils.checkNetState(EcHxViewActivity.this)) {
				mDialog = ProgressDialogUtils.showProgressDialog(
						EcHxViewActivity.this, R.string.progress_title,
						R.string.progress_message);
				AsyncEmergencyView asyncEmergencyView = new AsyncEmergencyView(
						EcHxViewActivity.this, mHandler, mDialog,
						MESSAGE_VIEW, mEcUuid);
				asyncEmergencyView.execute();
			} else {
				ToastUtil.makeText(EcHxViewActivity.this,
						R.string.app_netnotexist);
			}
		}
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Defaults to "" when the key is absent; with no extras at all mEcUuid stays null, and
			// initData treats both cases as empty.
			mEcUuid = bundle.getString("ecuuid","");
		}
	}

	private void initHandler() {
		// Created without a looper argument during onCreate, so it binds to the main thread and
		// handleMessage can update views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_VIEW:
					String result = (String) msg.obj;
					EcInfoBean bean = JSONUtils.parseObject(result,
							EcInfoBean.class);
					// A parse that yields null is reported as a service error and leaves the
					// previous mBean and the views unchanged.
					if (bean != null) {
						mBean=bean;
						showData(bean);
					} else {
						ToastUtil.makeText(EcHxViewActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	private void showData(EcInfoBean bean) {
		// Passes the same image id value as both arguments to the camera grid built in initView.
		camera.showImage(bean.getImgUuids(), bean.getImgUuids());
		// The provincial-report row and its include are shown only when remark1 equals the yes
		// code; any other value, including null, hides both.
		if(SysParams.yes.getCode().equals(bean.getRemark1())){
			rl_isSendProv.setVisibility(View.VISIBLE);
			in_isSendProv.setVisibility(View.VISIBLE);
		}else{
			rl_isSendProv.setVisibility(View.GONE);
			in_isSendProv.setVisibility(View.GONE);
		}
		// The delay marker is shown only for the literal "1".
		if("1".equals(bean.getIsDelay())){
			tv_isDelay.setVisibility(View.VISIBLE);
		}else{
			tv_isDelay.setVisibility(View.GONE);
		}
		tv_ecTtile.setText(bean.getEcTtile());
		tv_ecLevelName.setText(bean.getEcLevelName());
		tv_ecTypeName.setText(bean.getEcTypeName());
		// Converts the compact timestamp to display form; for example "20170505141320" becomes
		// "2017-05-05 14:13:20".
		String occurTime = DateUtils.formatDate(bean.getOccurTime(), "yyyyMMddHHmmss",
				"yyyy-MM-dd HH:mm:ss");
		tv_occurTime.setText(occurTime);
		tv_occurEntName.setText(bean.getOccurEntName());
		tv_occurDistrictName.setText(bean.getOccurDistrictName());
		tv_occurLocus.setText(bean.getOccurLocus());
		tv_dethsNum.setText(bean.getDethsNum());
		tv_injuredNum.setText(bean.getInjuredNum());
		tv_seInjuredNum.setText(bean.getSeInjuredNum());
		et_ecDesc.setText(bean.getEcDesc());
		tv_occurCause.setText(bean.getOccurCause());
		tv_affectScope.setText(bean.getAffectScope());
		tv_rescue.setText(bean.getRescue());
		tv_remark.setText(bean.getRemark());
		// Fills the string resource pattern with longitude first, then latitude.
		tv_ecMap.setText(String.format(getString(R.string.ec_view_ecMap_latlon_format), bean.getLongitude(),bean.getLatitude()));
		String isInnerEnt = bean.getIsInnerEnt();
		// Both radio buttons in each pair are set explicitly; any value other than the yes code,
		// including null, selects the second option.
		if (SysParams.yes.getCode().equals(isInnerEnt)) {
			rd_isinEnt.setChecked(true);
			rd_isoutEnt.setChecked(false);
		} else {
			rd_isinEnt.setChecked(false);
			rd_isoutEnt.setChecked(true);
		}
		String isSendProv = bean.getIsSendProv();
		if (SysParams.yes.getCode().equals(isSendProv)) {
			rd_isSendProv.setChecked(true);
			rd_notSendProv.setChecked(false);
		} else {
			rd_isSendProv.setChecked(false);
			rd_notSendProv.setChecked(true);
		}
		tv_hxPsn.setText(bean.getHxPsn());
		tv_hxTime.setText(bean.getHxTime());
		tv_hxDesc.setText(bean.getHxDesc());
	}

	private void initView() {
		gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		// The camera grid must exist before showData, which calls showImage on it.
		camera = new Camera(this, gl_camera, true);
		tv_isDelay = (TextView) rootView.findViewById(R.id.tv_isDelay);
		tv_ecTtile = (TextView) rootView.findViewById(R.id.tv_ecTtile);
		tv_ecLevelName = (TextView) rootView.findViewById(R.id.tv_ecLevelName);
		tv_ecTypeName = (TextView) rootView.findViewById(R.id.tv_ecTypeName);
		tv_occurTime = (TextView) rootView.findViewById(R.id.tv_occurTime);
		rd_isinEnt = (RadioButton) rootView.findViewById(R.id.rd_isinEnt);
		rd_isoutEnt = (RadioButton) rootView.findViewById(R.id.rd_isoutEnt);
		tv_occurEntName = (TextView) rootView
				.findViewById(R.id.tv_occurEntName);
		tv_occurDistrictName = (TextView) rootView
				.findViewById(R.id.tv_occurDistrictName);
		tv_occurLocus = (TextView) rootView.findViewById(R.id.tv_occurLocus);
		tv_dethsNum = (TextView) rootView.findViewById(R.id.tv_dethsNum);
		tv_injuredNum = (TextView) rootView.findViewById(R.id.tv_injuredNum);
		tv_seInjuredNum = (TextView) rootView
				.findViewById(R.id.tv_seInjuredNum);
		et_ecDesc = (EditText) rootView.findViewById(R.id.et_ecDesc);
		tv_occurCause = (TextView) rootView.findViewById(R.id.tv_occurCause);
		tv_affectScope = (TextView) rootView.findViewById(R.id.tv_affectScope);
		tv_rescue = (TextView) rootView.findViewById(R.id.tv_rescue);
		tv_remark = (TextView) rootView.findViewById(R.id.tv_remark);
		tv_ecMap = (TextView) rootView.findViewById(R.id.tv_ecMap);

		tv_hxPsn = (TextView) rootView.findViewById(R.id.tv_hxPsn);
		tv_hxTime = (TextView) rootView.findViewById(R.id.tv_hxTime);
		tv_hxDesc = (TextView) rootView.findViewById(R.id.tv_hxDesc);
		rd_isSendProv = (RadioButton) rootView.findViewById(R.id.rd_isSendProv);
		rd_notSendProv = (RadioButton) rootView
				.findViewById(R.id.rd_notSendProv);

		btn_sign = (Button) rootView.findViewById(R.id.btn_sign);
		btn_back = (Button) rootView.findViewById(R.id.btn_back);
		btn_ecMap = (Button) rootView.findViewById(R.id.btn_ecMap);
		btn_sign.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_ecMap.setOnClickListener(this);
		rl_isSendProv=(RelativeLayout) rootView.findViewById(R.id.rl_isSendProv);
		in_isSendProv=rootView.findViewById(R.id.in_isSendProv);
	}

	@Override
	public void onClick(View v) {
		// Every button target gets the case id and the no code under "ishx"; each case below adds
		// what its target needs.
		Bundle bundle=new Bundle();
		bundle.putString("ecuuid", mEcUuid);
		bundle.putString("ishx", SysParams.no.getCode());
		switch (v.getId()) {
		case R.id.btn_back:
			// Back and sign both open EcHxActivity; they differ only in the dealresultcode they
			// send.
			bundle.putString("dealresultcode", SysParams.ec_ResultCodeback.getCode());
			IntentUtils.startActivity(this, EcHxActivity.class,bundle);
			break;
		case R.id.btn_ecMap:
			// The map opens only after a bean with a non-empty latitude has loaded; the whole bean
			// goes along as a Serializable extra.
			if(mBean != null && StringUtils.isNotEmpty(mBean.getLatitude())){
				bundle.putSerializable("ecbean", mBean);
				IntentUtils.startActivity(this, EcLocatioViewActivity.class,bundle);
			}else{
				ToastUtil.makeText(this, R.string.ec_view_map_view_fail);
			}
			break;
		case R.id.btn_sign:
			bundle.putString("dealresultcode", SysParams.ec_ResultCodepass.getCode());
			IntentUtils.startActivity(this, EcHxActivity.class,bundle);
			break;
		default:
			break;
		}
	}
}
