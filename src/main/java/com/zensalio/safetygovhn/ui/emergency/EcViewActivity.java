/*
 * Loads one accident record and fills a read-only detail screen with it. onCreate runs in a fixed
 * order: handler, views, intent extras, then the request. initData picks AsyncEmergencyView with
 * the accident id when the iscb flag equals the SysParams yes code, and otherwise
 * AsyncEmergencyXbView with the delayed-report id. Both tasks post MESSAGE_VIEW to mHandler, which
 * parses the JSON into an EcInfoBean, stores it in mBean and calls showData. The map button
 * forwards the ids and mBean to EcLocatioViewActivity, and the enterprise-name and address fields
 * open their full text in a dialog.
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
import com.zensalio.app.commons.dialog.DialogUtils;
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

/**
 * 事故详情
 */
public class EcViewActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * The single message code passed to both fetch tasks and matched in handleMessage.
	 */
	private static final int MESSAGE_VIEW = 100;

	private View rootView;
	private Handler mHandler;
	private Dialog mDialog;

	private GridLayout gl_camera;// camera控件

	private Camera camera;
	private TextView tv_isDelay;// 是否延时上报
	private EditText et_ecDesc;// 详细经过

	private TextView tv_ecTtile;// 标题
	private TextView tv_ecLevelName;// 事故级别
	private TextView tv_ecTypeName;// 事故类型
	private TextView tv_occurTime;// 发生时间
	private RadioButton rd_isinEnt;// 是否企业内
	private RadioButton rd_isoutEnt;// 是否企业外
	private TextView tv_occurEntName;// 企业名称
	private TextView tv_occurDistrictName;// 所属地区
	private TextView tv_occurLocus;// 详细地址
	private TextView tv_dethsNum;// 死亡人数
	private TextView tv_injuredNum;// 受伤人数
	private TextView tv_seInjuredNum;// 失联人数
	private TextView tv_occurCause;// 事发原因
	private TextView tv_affectScope;// 影响范围
	private TextView tv_rescue;// 救援情况

	private TextView tv_remark;// 备注
	private TextView tv_ecMap;// 事故地图经纬度
	private Button btn_ecMap;// 地图查询按钮
	private RadioButton rd_isSendProv;// 是否上报省厅
	private RadioButton rd_notSendProv;// 不上报省厅

	private RelativeLayout rl_isSendProv;
	private View in_isSendProv;

	/**
	 * These three ids are filled from the intent extras in initBundle. They stay null when the
	 * intent has no extras.
	 */
	private String mEcUuid;// 事故编码
	private String mEcXbUuid;// 延时上报编码
	private String mIscb;
	/**
	 * Null until a response parses successfully; the map button checks it before it opens the map.
	 */
	private EcInfoBean mBean;

	private String mIsprov = Constant.User.ISPROV;// 1-省厅，0-市县厅
	private String mBusLevel = Constant.User.BUSIDISLEVEL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ec_view_dealview_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_emergency_ec_view, null);
		setContentView(rootView);
		// The order matters: initData passes mHandler to the tasks, showData needs the views, and
		// initData reads the ids set by initBundle.
		initHandler();
		initView();
		initBundle();

		initData();
	}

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
		super.onDestroy();
		// Dismissing a dialog that is still showing avoids leaking its window when the activity is
		// destroyed mid-load.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}

	/**初始化数据*/
	private void initData() {
		// Without an accident id no request is sent and the screen keeps its empty layout.
		if (StringUtils.isNotEmpty(mEcUuid)) {
			// 网络是否可用
			if (NetworkUtils.checkNetState(EcViewActivity.this)) {
				// 显示进度框
				mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
						R.string.progress_message);
				// For example, iscb equal to the yes code fetches the main record by mEcUuid. Any
				// other value, including "", fetches the delayed supplementary record by
				// mEcXbUuid.
				if (SysParams.yes.getCode().equals(mIscb)) {
					AsyncEmergencyView asyncEmergencyView = new AsyncEmergencyView(this, mHandler, mDialog,
							MESSAGE_VIEW, mEcUuid);
					asyncEmergencyView.execute();
				} else {
					// 延时补报
					AsyncEmergencyXbView asyncEmergencyXbView = new AsyncEmergencyXbView(this, mHandler, mDialog,
							MESSAGE_VIEW, mEcXbUuid);
					asyncEmergencyXbView.execute();
				}

			} else {// 网络不可用
				ToastUtil.makeText(this, R.string.app_netnotexist);
			}
		}
	}

	/**初始化bundle数据*/
	private void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// An empty-string default keeps each id non-null when its key is missing from the
			// extras.
			mEcUuid = bundle.getString("ecuuid", "");
			mEcXbUuid = bundle.getString("ecxbuuid", "");
			mIscb = bundle.getString("iscb", "");
		}
	}

	/**初始化消息处理*/
	private void initHandler() {
		// A Handler built with no arguments binds to the thread creating it. Since onCreate runs
		// on the UI thread, handleMessage can update views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_VIEW:
					// msg.obj is taken to be the JSON response string. A null parse result shows a
					// service error toast and leaves mBean unchanged.
					String result = (String) msg.obj;
					EcInfoBean bean = JSONUtils.parseObject(result, EcInfoBean.class);
					if (bean != null) {
						mBean = bean;
						showData(bean);
					} else {
						ToastUtil.makeText(EcViewActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**根据查询数据填充页面*/
	private void showData(EcInfoBean bean) {
		// The same image id list is passed as both arguments.
		camera.showImage(bean.getImgUuids(), bean.getImgUuids());
		// The report-to-province row and its included view are shown only when remark1 equals the
		// yes code; otherwise both are removed from layout.
		if (SysParams.yes.getCode().equals(bean.getRemark1())) {
			// 是否上报省厅
			rl_isSendProv.setVisibility(View.VISIBLE);
			in_isSendProv.setVisibility(View.VISIBLE);
		} else {
			// 是否上报省厅
			rl_isSendProv.setVisibility(View.GONE);
			in_isSendProv.setVisibility(View.GONE);
		}

		// Only the exact value "1" shows the delayed-report marker.
		if (bean.getIsDelay().equals("1")) {
			tv_isDelay.setVisibility(View.VISIBLE);
		} else {
			tv_isDelay.setVisibility(View.GONE);
		}
		tv_ecTtile.setText(bean.getEcTtile());// 标题
		tv_ecLevelName.setText(bean.getEcLevelName());// 事故级别
		tv_ecTypeName.setText(bean.getEcTypeName());// 事故类型
		// Reformats the stored timestamp, e.g. "20170505141320" becomes "2017-05-05 14:13:20".
		String occurTime = DateUtils.formatDate(bean.getOccurTime(), "yyyyMMddHHmmss",
				"yyyy-MM-dd HH:mm:ss");
		tv_occurTime.setText(occurTime);// 发生时间
		tv_occurEntName.setText(bean.getOccurEntName());// 企业名称
		tv_occurDistrictName.setText(bean.getOccurDistrictName());// 所属地区
		tv_occurLocus.setText(bean.getOccurLocus());// 详细地址
		tv_dethsNum.setText(bean.getDethsNum());// 死亡人数
		tv_injuredNum.setText(bean.getInjuredNum());// 受伤人数
		tv_seInjuredNum.setText(bean.getSeInjuredNum());// 失联人数
		et_ecDesc.setText(bean.getEcDesc());// 详细经过
		tv_occurCause.setText(bean.getOccurCause());// 事发原因
		tv_affectScope.setText(bean.getAffectScope());// 影响范围
		tv_rescue.setText(bean.getRescue());// 救援情况
		tv_remark.setText(bean.getRemark());// 备注
		// The format string receives longitude first and latitude second.
		tv_ecMap.setText(String.format(getString(R.string.ec_view_ecMap_latlon_format), bean.getLongitude(),
				bean.getLatitude()));// 事故地图经纬度
		String isInnerEnt = bean.getIsInnerEnt();
		// Both radios are set explicitly. Any value other than the yes code, null included, marks
		// the accident as outside the enterprise.
		if (SysParams.yes.getCode().equals(isInnerEnt)) {// 是企业内
			rd_isinEnt.setChecked(true);
			rd_isoutEnt.setChecked(false);
		} else {
			rd_isinEnt.setChecked(false);
			rd_isoutEnt.setChecked(true);
		}
		String isSendProv = bean.getIsSendProv();
		// As above, anything but the yes code selects not reported to the province.
		if (SysParams.yes.getCode().equals(isSendProv)) {// 上报省厅
			rd_isSendProv.setChecked(true);
			rd_notSendProv.setChecked(false);

		} else {
			rd_isSendProv.setChecked(false);
			rd_notSendProv.setChecked(true);
		}
	}

	/**初始化view*/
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
		btn_ecMap.setOnClickListener(this);

		// These fields are clickable so that long names and addresses can be read in full in a
		// dialog.
		tv_occurEntName.setOnClickListener(this);
		// 详细地址
		tv_occurLocus.setOnClickListener(this);
		rl_isSendProv = (RelativeLayout) rootView.findViewById(R.id.rl_isSendProv);
		in_isSendProv = rootView.findViewById(R.id.in_isSendProv);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.btn_ecMap:
			// The map opens only after a record has loaded and has a non-empty latitude; otherwise
			// a failure toast is shown.
			if (mBean != null && StringUtils.isNotEmpty(mBean.getLatitude())) {
				bundle = new Bundle();
				bundle.putString("ecuuid", mEcUuid);
				bundle.putString("ecxbuuid", mEcXbUuid);
				bundle.putString("iscb", mIscb);
				// The whole bean is passed along, so the location screen does not need to fetch
				// the record again.
				bundle.putSerializable("ecbean", mBean);
				IntentUtils.startActivity(this, EcLocatioViewActivity.class, bundle);

			} else {
				ToastUtil.makeText(this, R.string.ec_view_map_view_fail);
			}
			break;
		case R.id.tv_occurEntName:
		case R.id.tv_occurLocus:
			// Checks the type before the cast, since both ids route here and the dialog needs the
			// view's text.
			if (v instanceof TextView) {// 判断下，别报错了

				TextView tv = (TextView) v;
				DialogUtils.showDialogNoTitle(this, tv.getText().toString());
			}
			break;
		default:
			break;
		}

	}

}
