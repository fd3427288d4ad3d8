/*
 * Loads one emergency case by the uuid passed in the "ecuuid" extra and shows its details, photos,
 * location and check information, with buttons to finish or return the case and to open it on a
 * map. onCreate runs initHandler, initView, initBundle and initData in that order, because the
 * handler, views and uuid must all exist before the AsyncEmergencyView request starts. The request
 * posts its JSON result to mHandler as MESSAGE_VIEW, where it is parsed into mBean and rendered by
 * showData. The sign and back buttons both open EcHxActivity and differ only in the result code
 * they pass.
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

/**
 * 办结审批详情 
 */
public class EcJaViewActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Passed to AsyncEmergencyView as the message code and matched in handleMessage; the two must
	 * stay equal or the result is ignored.
	 */
	private static final int MESSAGE_VIEW = 100;

	private View rootView;
	/**
	 * Stays null until a load succeeds; the map button checks it before use.
	 */
	private EcInfoBean mBean;

	/**
	 * Set from the "ecuuid" extra; when it is empty, initData makes no request and the screen
	 * keeps its layout defaults.
	 */
	private String mEcUuid;

	private TextView tv_isDelay;

	private TextView tv_ecTtile;
	private TextView tv_ecLevelName;
	private TextView tv_ecTypeName;
	private TextView tv_occurTime;
	private TextView tv_occurEntName;
	private TextView tv_occurDistrictName;
	private TextView tv_occurLocus;

	private TextView tv_dethsNum;
	private TextView tv_injuredNum;
	private TextView tv_seInjuredNum;

	private EditText et_ecDesc;
	private TextView tv_occurCause;
	private TextView tv_affectScope;
	private TextView tv_rescue;
	private TextView tv_remark;
	private TextView tv_ecMap;

	private Button btn_ecMap;

	//核查信息
	private TextView tv_hxPsn;
	private TextView tv_hxTime;
	private TextView tv_hxDesc;

	private Handler mHandler;

	//是否企业内
	private RadioButton rd_isinEnt;
	private RadioButton rd_isoutEnt;


	//是否上报省级应急管理部门
	private RadioButton rd_isSendProv;
	private RadioButton rd_notSendProv;

	//办结、退回
	private Button btn_sign;
	private Button btn_back;

	//图像
	private GridLayout gl_camera;
	private Camera camera;

	/**
	 * Kept as a field so onDestroy can close it if the activity ends while the request is still
	 * running.
	 */
	private Dialog mDialog;

	private RelativeLayout rl_isSendProv;
	private View in_isSendProv;

	private String mBusLevel = Constant.User.BUSIDISLEVEL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ec_view_hxview_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_emergency_ec_jaview,null);
		setContentView(rootView);
		// The handler is created first because initData hands it to the async task; initView comes
		// before any showData call since showData writes into the views and camera set up there.
		initHandler();
		initView();
		initBundle();
		initData();
	}


	private void test(){
		EcInfoBean bean = new EcInfoBean();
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
		// Closes a dialog still on screen so it is not left attached to the destroyed activity's
		// window; clearing the field then drops the reference.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog =null;
	}

	/**
	 * 初始数据
	 */
	private void initData() {
		// An empty uuid skips loading entirely, with no toast.
		if(StringUtils.isNotEmpty(mEcUuid)){
			if (NetworkUtils.checkNetState(this)) { // 有网络
				mDialog = ProgressDialogUtils.showProgressDialog(
						this, R.string.progress_title,
						R.string.progress_message);

				AsyncEmergencyView asyncEmergencyView= new AsyncEmergencyView(this, mHandler, mDialog, MESSAGE_VIEW,mEcUuid);
				asyncEmergencyView.execute();
			} else {
				ToastUtil.makeText(this, R.string.app_netnotexist);
			}
		}
	}


	private void initBundle() {
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			// Defaults to "" so a missing key gives an empty uuid instead of null.
			mEcUuid=bundle.getString("ecuuid","");
		}
	}

	
	/**
	 * 初始化处理函数
	 */
	private void initHandler() {
		// Created on the main thread in onCreate, the Handler delivers messages on that thread, so
		// handleMessage may update views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_VIEW:
					String result =(String) msg.obj;
					// A result that cannot be parsed into a bean leaves mBean and the screen
					// unchanged and shows a service-error toast.
					EcInfoBean bean = JSONUtils.parseObject(result, EcInfoBean.class);
					if(bean!=null){
						mBean=bean;
						showData(bean);
					}else{
						ToastUtil.makeText(EcJaViewActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	private void showData(EcInfoBean bean) {
		camera.showImage(bean.getImgUuids(),bean.getImgUuids());
		//是否显示省级应急管理部门选择框
		if(SysParams.yes.getCode().equals(bean.getRemark1())){
			rl_isSendProv.setVisibility(View.VISIBLE);
			in_isSendProv.setVisibility(View.VISIBLE);
		}else{
			rl_isSendProv.setVisibility(View.GONE);
			in_isSendProv.setVisibility(View.GONE);
		}
		
		//是否迟报
		if("1".equals(bean.getIsDelay())){
			tv_isDelay.setVisibility(View.VISIBLE);
		}else{
			tv_isDelay.setVisibility(View.GONE);
		}
		tv_ecTtile.setText(bean.getEcTtile());
		tv_ecLevelName.setText(bean.getEcLevelName());
		tv_ecTypeName.setText(bean.getEcTypeName());
		// Converts a 14-digit yyyyMMddHHmmss stamp into the dashed form, e.g. a time part 141320
		// becomes 14:13:20.
		String occurTime = DateUtils.formatDate(bean.getOccurTime(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss");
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
		// The format string receives longitude first, then latitude.
		tv_ecMap.setText(String.format(getString(R.string.ec_view_ecMap_latlon_format),bean.getLongitude(),bean.getLatitude()));

		//是否企业内
		String isInnerEnt=bean.getIsInnerEnt();
		// Exactly one button of the pair ends up checked: only the yes code selects inside, and
		// every other value including null selects outside.
		if(SysParams.yes.getCode().equals(isInnerEnt)){
			rd_isinEnt.setChecked(true);
			rd_isoutEnt.setChecked(false);
		}else{
			rd_isinEnt.setChecked(false);
			rd_isoutEnt.setChecked(true);
		}

		//是否上报省级应急管理部门
		String isSendProv=bean.getIsSendProv();
		// Same rule as above: anything but the yes code checks the not-reported button.
		if(SysParams.yes.getCode().equals(isSendProv)){
			rd_isSendProv.setChecked(true);
			rd_notSendProv.setChecked(false);			
		}else{
			rd_isSendProv.setChecked(false);
			rd_notSendProv.setChecked(true);
		}

		// Check person, time and description are shown as returned; unlike occurTime, hxTime is
		// not reformatted.
		tv_hxPsn.setText(bean.getHxPsn());
		tv_hxTime.setText(bean.getHxTime());
		tv_hxDesc.setText(bean.getHxDesc());
		
		
	}


	private void initView(){
		//照片
		gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		camera = new Camera(this, gl_camera,true);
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

		tv_hxPsn = (TextView) rootView.findViewById(R.id.tv_hxPsn);
		tv_hxTime = (TextView) rootView.findViewById(R.id.tv_hxTime);
		tv_hxDesc = (TextView) rootView.findViewById(R.id.tv_hxDesc);


		rd_isSendProv = (RadioButton) rootView.findViewById(R.id.rd_isSendProv);
		rd_notSendProv = (RadioButton) rootView.findViewById(R.id.rd_notSendProv);

		btn_sign = (Button) rootView.findViewById(R.id.btn_sign);
		btn_back = (Button) rootView.findViewById(R.id.btn_back);
		btn_ecMap = (Button) rootView.findViewById(R.id.btn_ecMap);
		
		// All three buttons route to onClick, which tells them apart by view id.
		btn_sign.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_ecMap.setOnClickListener(this);
		
		rl_isSendProv = (RelativeLayout) rootView.findViewById(R.id.rl_isSendProv);
		in_isSendProv = rootView.findViewById(R.id.in_isSendProv);

	}



	@Override
	public void onClick(View v) {
		// A fresh bundle per click always carries the case uuid and ishx set to the yes code; each
		// button adds its own extras on top.
		Bundle bundle = new Bundle();
		bundle.putString("ecuuid", mEcUuid);
		//设置是否核查完成
		bundle.putString("ishx", SysParams.yes.getCode());
		switch (v.getId()) {
		case R.id.btn_back://退回
			// Returning and finishing both open EcHxActivity; only dealresultcode tells it which
			// action to take.
			bundle.putString("dealresultcode", SysParams.ec_ResultCodeback.getCode());
			IntentUtils.startActivity(this, EcHxActivity.class,bundle);
			break;
		case R.id.btn_sign://办结
			bundle.putString("dealresultcode", SysParams.ec_ResultCodepass.getCode());
			IntentUtils.startActivity(this, EcHxActivity.class,bundle);
			break;

		case R.id.btn_ecMap://地图
			// The map needs a loaded bean with a non-empty latitude; the whole bean is then passed
			// serialized as "ecbean".
			if(mBean!=null && StringUtils.isNotEmpty(mBean.getLatitude())){
				bundle.putSerializable("ecbean", mBean);
				IntentUtils.startActivity(this, EcLocatioViewActivity.class,bundle);
			}else{
				ToastUtil.makeText(this, R.string.ec_view_map_view_fail);
			}
			break;

		default:
			break;
		}

	}
}
