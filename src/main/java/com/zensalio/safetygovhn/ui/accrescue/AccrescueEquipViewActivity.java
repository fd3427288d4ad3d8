/*
 * Shows the details of one emergency equipment record in read-only fields. onCreate inflates the
 * layout, creates the Handler, looks up all views and then reads the record id and source code
 * from the launching intent, which starts a background fetch. The fetch replies through mHandler
 * with JSON that is parsed into an EquipmentBean, kept in mBean and copied into the fields. Once a
 * record has loaded, tapping the coordinates row opens a map screen with its latitude and
 * longitude.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEquipviewView;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.bean.EquipmentBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class AccrescueEquipViewActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Inflated without a parent and set as the content view; every lookup in initView goes through
	 * it.
	 */
	private View rootView;
	
	/**
	 * Source code passed by the list screen; the value "02" reveals the unit rows.
	 */
	private String mSource = "";
	/**
	 * Identifier of the record to fetch; it stays null when the intent has no extras, and no
	 * request is made then.
	 */
	private String mEquipUuid;

	/** 查询内容数据 */
	private static final int MESSAGE_EVRVIEW = 100;
	
	private Handler mHandler;
	//名称
	private TextView tv_equipName;
	//类别
	private TextView tv_equipTypeName;
	//类型
	private TextView tv_equipTypeName2;
	//来源
	private TextView tv_equipSourceName;
	//状态
	private TextView tv_statusName;
	//型号
	private TextView tv_modelName;
	//资产编号
	private TextView tv_capitalNo;
	//数量
	private TextView tv_count;
	//单位
	private TextView tv_unit;
	//数量单位
	private TextView tv_moneyUnit;
	//存放点
	private TextView tv_storePlace;
	//购入日期
	private TextView tv_buyDate;
	//所属队伍
	private TextView tv_ownTeam;
	//入库（更新）日期
	private TextView tv_publishDate;
	//使用年限
	private TextView tv_useYear;
	//负责人
	private TextView tv_psnName;
	//负责人电话
	private TextView tv_psnTel;
	//用途描述
	private EditText et_useage;
	//备注
	private EditText et_remark1;
	//单位布局
	private RelativeLayout rl_unit;
	//数量布局
	private RelativeLayout rl_moneyUnit;

	/**
	 * Last successfully parsed record; it stays null until the first reply arrives and gates the
	 * map click.
	 */
	private EquipmentBean mBean;
	
	private RelativeLayout rl_latlon;

	private TextView tv_latlon;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(AccrescueEquipViewActivity.this).inflate(R.layout.activity_equip_view, null);
		setTitle(R.string.equip_view_title);
		setContentView(rootView);
		
		// Order matters: initView must run before initBundle because initBundle changes the
		// visibility of rl_unit and rl_moneyUnit, and the Handler must exist before initBundle
		// triggers the request.
		initHandler();
		initView();
		initBundle();
	}

	private void initHandler() {
		mHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case MESSAGE_EVRVIEW:
							// A null parse result shows the service error toast and leaves mBean
							// and the fields unchanged.
							String result = (String) msg.obj;
							EquipmentBean bean = JSONUtils.parseObject(result, EquipmentBean.class);
							if (bean != null) {
								mBean = bean;
								showData(bean);
							} else {
								ToastUtil.makeText(AccrescueEquipViewActivity.this, R.string.app_serviceReturnError);
							}
							break;
						}
					}
				};
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Keys match those put by the list fragment, equipUuid for the record and mSource for
			// its category; missing keys default to empty strings.
			mEquipUuid = bundle.getString("equipUuid", "");
			mSource = bundle.getString("mSource", "");
			// Only source "02" makes the unit and money-unit rows visible; for other sources they
			// keep the visibility set in the layout.
			if("02".equals(mSource)){
				rl_unit.setVisibility(View.VISIBLE);
				rl_moneyUnit.setVisibility(View.VISIBLE);
			}
			// The fetch starts only when extras are present; without them the fields stay empty.
			initData();
		}
	}

	private void showData(EquipmentBean bean) {
		
		tv_equipName.setText(bean.getEquipName());
		tv_equipTypeName.setText(bean.getEquipTypeName());
		tv_equipTypeName2.setText(bean.getEquipTypeName2());
		tv_equipSourceName.setText(bean.getEquipSourceName());
		tv_statusName.setText(bean.getStatusName());
		tv_modelName.setText(bean.getModelName());
		tv_capitalNo.setText(bean.getCapitalNo());
		tv_count.setText(bean.getCount());
		tv_unit.setText(bean.getUnit());
		tv_moneyUnit.setText(bean.getMoneyUnit());
		tv_storePlace.setText(bean.getStorePlace());
		// Both dates are read as eight-digit yyyyMMdd text and shown as yyyy-MM-dd with dashes.
		tv_buyDate.setText(DateUtils.formatDate(bean.getBuyDate(), "yyyyMMdd", "yyyy-MM-dd"));
		tv_ownTeam.setText(bean.getOwnTeam());
		tv_publishDate.setText(DateUtils.formatDate(bean.getPublishDate(), "yyyyMMdd", "yyyy-MM-dd"));
		tv_useYear.setText(bean.getUseYear());
		tv_psnName.setText(bean.getPsnName());
		tv_psnTel.setText(bean.getPsnTel());
		et_useage.setText(bean.getUseage());
		et_remark1.setText(bean.getRemark1());
		
		// The format resource receives longitude first and latitude second.
		tv_latlon.setText(String.format(getString(R.string.ent_add_longitude_latitude_format), bean.getLon(), bean.getLat()));
		
	}

	private void initView() {
		
		tv_equipName = (TextView) rootView.findViewById(R.id.tv_equipName);
		tv_equipTypeName = (TextView) rootView.findViewById(R.id.tv_equipTypeName);
		tv_equipTypeName2 = (TextView) rootView.findViewById(R.id.tv_equipTypeName2);
		tv_equipSourceName = (TextView) rootView.findViewById(R.id.tv_equipSourceName);
		tv_statusName = (TextView) rootView.findViewById(R.id.tv_statusName);
		tv_modelName = (TextView) rootView.findViewById(R.id.tv_modelName);
		tv_capitalNo = (TextView) rootView.findViewById(R.id.tv_capitalNo);
		tv_count = (TextView) rootView.findViewById(R.id.tv_count);
		tv_unit = (TextView) rootView.findViewById(R.id.tv_unit);
		tv_moneyUnit = (TextView) rootView.findViewById(R.id.tv_moneyUnit);
		tv_storePlace = (TextView) rootView.findViewById(R.id.tv_storePlace);
		tv_buyDate = (TextView) rootView.findViewById(R.id.tv_buyDate);
		tv_ownTeam = (TextView) rootView.findViewById(R.id.tv_ownTeam);
		tv_publishDate = (TextView) rootView.findViewById(R.id.tv_publishDate);
		tv_useYear = (TextView) rootView.findViewById(R.id.tv_useYear);
		tv_psnName = (TextView) rootView.findViewById(R.id.tv_psnName);
		tv_psnTel = (TextView) rootView.findViewById(R.id.tv_psnTel);
		et_useage = (EditText) rootView.findViewById(R.id.et_useage);
		et_remark1 = (EditText) rootView.findViewById(R.id.et_remark1);
		rl_unit = (RelativeLayout) rootView.findViewById(R.id.rl_unit);
		rl_moneyUnit = (RelativeLayout) rootView.findViewById(R.id.rl_moneyUnit);
		
		tv_latlon = (TextView) rootView.findViewById(R.id.tv_latlon);
		rl_latlon = (RelativeLayout) rootView.findViewById(R.id.rl_latlon);
		// Only the coordinates row is clickable; the other views just display data.
		rl_latlon.setOnClickListener(this);
	}

	private void initData() {
		// With no network a toast is shown and neither a dialog nor a request is created; nothing
		// retries automatically.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
			// The task is given mHandler and MESSAGE_EVRVIEW, the what value handleMessage
			// switches on, plus the record id.
			AsyncEquipviewView asyncEntView = new AsyncEquipviewView(this, dialog, mHandler, MESSAGE_EVRVIEW, mEquipUuid);
			asyncEntView.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_latlon:
			// 数据尚未加载时不跳转
			if (mBean == null) {
				break;
			}
			Bundle bundle2 = new Bundle();
			// The map screen takes an EnterpriseBean under bundle_entbean, so the equipment's
			// coordinates are copied into a new one.
			EnterpriseBean bean = new EnterpriseBean();
			bean.setLatitude(mBean.getLat());
			bean.setLongitude(mBean.getLon());
			bundle2.putSerializable("bundle_entbean", bean);
			IntentUtils.startActivity(this, EvrSupermapViewActivity1.class, bundle2);
			break;
		}
	}
}
