/*
 * Shows one emergency event read-only, loaded from the server by id. onCreate sets up the handler
 * and views, reads ecuuid, ecxbuuid and iscb from the intent, and then starts one of two async
 * loaders chosen by iscb. The loader sends a JSON string to the handler under MESSAGE_VIEW; the
 * handler parses it into an EcInfoBean, keeps it in mBean and fills the views through showData.
 * For city-level users the options menu opens EcSendActivity with the same three ids, and the map
 * button opens a location view with the loaded bean once it has a latitude.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyXbView;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class EcSendViewActivity  extends BaseFragmentActivity implements View.OnClickListener {
	private View rootView;

	/**
	 * Message code given to both loaders and matched in handleMessage to pick out the load result.
	 */
	private static final int MESSAGE_VIEW = 100;
	private GridLayout gl_camera;
	private TextView tv_isDelay, tv_ecTtile, tv_ecLevelName, tv_ecTypeName, tv_occurTime, tv_occurEntName,
			tv_occurDistrictName, tv_occurLocus, tv_dethsNum, tv_injuredNum, tv_seInjuredNum, tv_occurCause,
			tv_affectScope, tv_rescue, tv_remark, tv_ecMap;
	private EditText et_ecDesc;
	private Handler mHandler;
	private Dialog mDialog;
	/**
	 * Last bean parsed from a load; it stays null until a load succeeds, which onClick checks
	 * before opening the map.
	 */
	private EcInfoBean mBean;
	private Camera camera;
	/**
	 * Event ids read from the intent; they pick the loader and are forwarded unchanged to
	 * EcSendActivity and the map screen.
	 */
	private String mEcUuid, mEcXbUuid, mIscb;
	private Button btn_ecMap;
	private RadioButton rd_isinEnt, rd_isoutEnt, rd_isSendProv, rd_notSendProv;
	private View in_isSendProv;
	private String mIsprov = Constant.User.ISPROV;
	/**
	 * Copied from Constant.User when the activity is created; onCreateOptionsMenu compares it with
	 * the city-level code to decide whether the send menu appears.
	 */
	private String mBusLevel = Constant.User.BUSIDISLEVEL;
	private RelativeLayout rl_isSendProv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ec_view_dealview_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_emergency_ec_sendview, null);
		setContentView(rootView);
		// initHandler must come before initData, because the loaders receive mHandler, and
		// initView must come before it, because showData writes to the views.
		initHandler();
		initView();
		initBundle();
		initData();
	}

	@SuppressWarnings("unused")
	private void test() {
		EcInfoBean bean = new EcInfoBean();
		mBean = bean;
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
		// The progress dialog is dismissed here so it does not outlive the activity if the screen
		// closes while loading.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
		mDialog = null;
	}

	private void initData() {
		// Without an ecuuid nothing is loaded and the views keep their layout defaults; this check
		// also applies when the xb record is loaded by mEcXbUuid.
		if (StringUtils.isNotEmpty(mEcUuid)) {
			if (NetworkUtils.checkNetState(this)) {
				mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
						R.string.progress_message);
				// When iscb equals the yes code, the main record is loaded by mEcUuid; any other
				// value, including the empty default, loads the record by mEcXbUuid.
				if (SysParams.yes.getCode().equals(mIscb)) {
					AsyncEmergencyView asyncEmergencyView = new AsyncEmergencyView(this, mHandler, mDialog,
							MESSAGE_VIEW, mEcUuid);
					asyncEmergencyView.execute();
				} else {
					AsyncEmergencyXbView asyncEmergencyXbView = new AsyncEmergencyXbView(this, mHandler, mDialog,
							MESSAGE_VIEW, mEcXbUuid);
					asyncEmergencyXbView.execute();
				}
			} else {
				ToastUtil.makeText(this, R.string.app_netnotexist);
			}

		}
	}

	private void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// The "" defaults mean a missing key never leaves these ids null, so the equals and
			// isNotEmpty checks work on them.
			mEcUuid = bundle.getString("ecuuid", "");
			mEcXbUuid = bundle.getString("ecxbuuid", "");
			mIscb = bundle.getString("iscb", "");
		}
	}

	private void initHandler() {
		// The no-argument Handler binds to the looper of the thread that creates it, here the main
		// thread, so handleMessage may update views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_VIEW:
					String result = (String) msg.obj;
					EcInfoBean bean = JSONUtils.parseObject(result, EcInfoBean.class);
					// A result that does not parse leaves the previous mBean and views untouched
					// and only shows an error toast.
					if (bean != null) {
						mBean = bean;
						showData(bean);
					} else {
						ToastUtil.makeText(EcSendViewActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only city-level users get the send menu; returning true still shows the menu, which is
		// empty for others.
		if (SysParams.district_Level_city.getCode().equals(mBusLevel)) {
			getMenuInflater().inflate(R.menu.menu_ecsend, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case R.id.menu_ecsend:
			Bundle bundle = new Bundle();
			bundle.putString("ecuuid", mEcUuid);
			bundle.putString("ecxbuuid", mEcXbUuid);
			bundle.putString("iscb", mIscb);
			// The send screen receives the same three ids this screen was opened with.
			IntentUtils.startActivity(this, EcSendActivity.class, bundle);
			flag = true;
			break;
		default:
			// Items this screen does not handle are passed to the base class.
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	private void showData(EcInfoBean bean) {

		// Loads the event's images into the grid held by camera.
		camera.showImage(bean.getImgUuids(), bean.getImgUuids());

		// The send-to-province row and its divider appear only when remark1 equals the yes code.
		if (SysParams.yes.getCode().equals(bean.getRemark1())) {
			rl_isSendProv.setVisibility(View.VISIBLE);
			in_isSendProv.setVisibility(View.VISIBLE);
		} else {
			rl_isSendProv.setVisibility(View.GONE);
			in_isSendProv.setVisibility(View.GONE);
		}
		// The delay label is shown only when isDelay is exactly "1".
		if ("1".equals(bean.getIsDelay())) {
			tv_isDelay.setVisibility(View.VISIBLE);
		} else {
			tv_isDelay.setVisibility(View.GONE);
		}
		tv_ecTtile.setText(bean.getEcTtile());
		tv_ecLevelName.setText(bean.getEcLevelName());
		tv_ecTypeName.setText(bean.getEcTypeName());
		// occurTime arrives as yyyyMMddHHmmss, for example "20170505141320", which is shown as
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
		// The format string receives the longitude first and the latitude second.
		tv_ecMap
				.setText(String.format(this.getString(R.string.ec_view_ecMap_latlon_format), bean.getLongitude(), bean.getLatitude()));
		String isInnerEnt = bean.getIsInnerEnt();
		// Any value other than the yes code, including null, checks the outside-enterprise button.
		if (SysParams.yes.getCode().equals(isInnerEnt)) {
			rd_isinEnt.setChecked(true);
			rd_isoutEnt.setChecked(false);
		} else {
			rd_isinEnt.setChecked(false);
			rd_isoutEnt.setChecked(true);
		}
		String isSendProv = bean.getIsSendProv();
		// The same rule applies here: anything other than the yes code checks the not-sent button.
		if (SysParams.yes.getCode().equals(isSendProv)) {
			rd_isSendProv.setChecked(true);
			rd_notSendProv.setChecked(false);
		} else {
			rd_isSendProv.setChecked(false);
			rd_notSendProv.setChecked(true);
		}
	}

	private void initView() {
		gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		camera = new Camera(this, gl_camera, true);
		tv_isDelay = (TextView) rootView.findViewById(R.id.tv_isDelay);
		tv_ecTtile = (TextView) rootView.findViewById(R.id.tv_ecTtile);
		tv_ecLevelName = (TextView) rootView.findViewById(R.id.tv_ecLevelName);
		tv_ecTypeName = (TextView) rootView.findViewById(R.id.tv_ecTypeName);
		tv_occurTime = (TextView) rootView.findViewById(R.id.tv_occurTime);

		rd_isinEnt = (RadioButton) rootView.findViewById(R.id.rd_isinEnt);
		rd_isoutEnt = (RadioButton) rootView.findViewById(R.id.rd_isoutEnt);

		tv_occurEntName = (TextView) rootView.findViewById(R.id.tv_occurEntName);
		tv_occurDistrictName = (TextView) rootView.findViewById(R.id.tv_occurDistrictName);
		tv_occurLocus = (TextView) rootView.findViewById(R.id.tv_occurLocus);
		tv_dethsNum = (TextView) rootView.findViewById(R.id.tv_dethsNum);
		tv_injuredNum = (TextView) rootView.findViewById(R.id.tv_injuredNum);
		tv_seInjuredNum = (TextView) rootView.findViewById(R.id.tv_seInjuredNum);
		et_ecDesc = (EditText) rootView.findViewById(R.id.et_ecDesc);
		tv_occurCause = (TextView) rootView.findViewById(R.id.tv_occurCause);
		tv_affectScope = (TextView) rootView.findViewById(R.id.tv_affectScope);
		tv_rescue = (TextView) rootView.findViewById(R.id.tv_rescue);
		tv_remark = (TextView) rootView.findViewById(R.id.tv_remark);
		tv_ecMap = (TextView) rootView.findViewById(R.id.tv_ecMap);

		rd_isSendProv = (RadioButton) rootView.findViewById(R.id.rd_isSendProv);
		rd_notSendProv = (RadioButton) rootView.findViewById(R.id.rd_notSendProv);

		btn_ecMap = (Button) rootView.findViewById(R.id.btn_ecMap);
		// btn_ecMap is the only view this activity registers for clicks, so onClick only ever
		// handles the map button.
		btn_ecMap.setOnClickListener(this);
		rl_isSendProv = (RelativeLayout) rootView.findViewById(R.id.rl_isSendProv);
		in_isSendProv = (View) rootView.findViewById(R.id.in_isSendProv);
	}

	@Override
	public void onClick(View v) {
		// The id bundle is built for every click, before the view is checked.
		Bundle bundle = new Bundle();
		bundle.putString("ecuuid", mEcUuid);
		bundle.putString("ecxbuuid", mEcXbUuid);
		bundle.putString("iscb", mIscb);
		switch (v.getId()) {
		case R.id.btn_ecMap:
			// The map opens only after a load has produced a bean with a non-empty latitude; the
			// longitude is not checked.
			if (mBean != null && StringUtils.isNotEmpty(mBean.getLatitude())) {
				bundle.putSerializable("ecbean", mBean);
				IntentUtils.startActivity(this, EcLocatioViewActivity.class, bundle);
			} else {
				ToastUtil.makeText(this, R.string.ec_view_map_view_fail);
			}
			break;
		default:
			break;
		}
	}
}
