/*
 * Shows an emergency event's follow-up report as a form, loads it from the server, lets the user
 * edit each field, and posts the result back. onCreate builds the handler, then the views, then
 * reads the intent extras. A non-empty "ecxbuuid" extra fetches the existing follow-up report;
 * otherwise a non-empty "ecuuid" fetches the earlier event. Both fetches reply through mHandler as
 * MESSAGE_VIEW, which parses the JSON into mBean and fills the form. Chosen codes and ids are kept
 * as view tags while their names are shown as text, and commitData reads the tags back. Saving
 * sends the form through an upload task whose reply arrives as MESSAGE_SAVE.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Dialog;
import android.content.Intent;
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
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEcEdit;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyView;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyXbView;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class EcXbEditActivity extends BaseFragmentActivity implements View.OnClickListener {
	private View rootView;
	/**
	 * Holds the latest progress dialog, shown before a fetch or an upload and handed to that task;
	 * onDestroy dismisses it if it is still showing.
	 */
	private Dialog mDialog;
	// 拍照
	private GridLayout gl_camera;
	/**
	 * Camera helper for the photo grid; it gets every activity result first and is handed to the
	 * upload task in commitData.
	 */
	private Camera camera;

	/**
	 * Latest loaded bean, or an empty one from initView; a location pick writes coordinates into
	 * it, and it is passed to the location picker.
	 */
	private EcInfoBean mBean;

	/**
	 * Id of the earlier event; it is read from the extras and always sent as "ecUuid" on save.
	 */
	private String mEcUuid;
	/**
	 * Non-empty means an existing follow-up report is being edited: it picks the fetch, the update
	 * URL and the list screen shown after a save.
	 */
	private String mEcXbUuid;
	/**
	 * Set to the no or yes code by the pressed button just before commitData, which sends it as
	 * "isSend".
	 */
	private String mIsSend;

	private Handler mHandler;
	/**
	 * What codes routed to mHandler: MESSAGE_VIEW for either fetch reply and MESSAGE_SAVE for the
	 * upload reply.
	 */
	private static final int MESSAGE_VIEW = 100;
	private static final int MESSAGE_SAVE = 101;

	private SelectTime mSelectTime;             //事发时间
	private WhellSelect mWhellSelect;           //事故级别
	private ExpandSelect mExpandSelect;

	private TextView tv_ecTtile;                //事故名称
	private TextView tv_ecLevelName;            //事故级别
	private TextView tv_ecTypeName;             //事故类型
	private TextView tv_occurTime;              //时间发生时间
	private RadioButton rd_isinEnt;             //企业内
	private RadioButton rd_isoutEnt;            //企业外
	private TextView tv_occurEntName;           //企业名称
	private TextView tv_occurDistrictName;      //所在地区
	private TextView tv_occurLocus;             //详细地址
	private TextView tv_dethsNum;               //死亡人数
	private TextView tv_injuredNum;             //受伤人数
	private TextView tv_seInjuredNum;           //重伤人数
	private EditText et_ecDesc;                 //事故简介
	private TextView tv_occurCause;             //事发原因
	private TextView tv_affectScope;            //影响范围
	private TextView tv_rescue;                 //救援过程
	private TextView tv_remark;                 //其他

	private RelativeLayout rl_ecTtile;
	private RelativeLayout rl_ecLevelName;
	private RelativeLayout rl_ecTypeName;
	private RelativeLayout rl_occurTime;
	private RelativeLayout rl_occurEntName;
	private RelativeLayout rl_occurDistrictName;
	private RelativeLayout rl_occurLocus;
	private RelativeLayout rl_dethsNum;
	private RelativeLayout rl_injuredNum;
	private RelativeLayout rl_seInjuredNum;
	private RelativeLayout rl_occurCause;
	private RelativeLayout rl_affectScope;
	private RelativeLayout rl_rescue;
	private RelativeLayout rl_remark;
	private Button btn_ecMap;
	private Button btn_save;
	private Button btn_savesend;
	private TextView tv_ecMap;


	/**
	 * Coordinates kept as strings and starting at "400"; showData, an enterprise pick and a
	 * location pick overwrite them, and commitData sends them.
	 */
	private String mLat = "400";
	private String mLon = "400";




	/**
	 * Request codes that onActivityResult matches to the area, enterprise, location and event type
	 * pickers.
	 */
	private static final int REQUEST_BUSIDISTCODE=200;	// 所在行政区划
	private static final int REQUEST_ENT=201;//跳转企业搜索
	private static final int REQUEST_LOC=202;//跳转位置
	private static final int REQUEST_ECTYPECODE=203;	// 事件分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler must exist before initBundle starts a fetch that reports to it, and the
		// views must exist before showData fills them, so this order matters.
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_emergency_ecxb_edit, null);
		setContentView(rootView);
		initHandler();
		initView();
		initBundle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing before dropping the reference.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}

	/**
	 * 初始化事发续报信息
	 */
	private void initData() {
		//一定要有uuid才可以获取数据
		if (StringUtils.isNotEmpty(mEcXbUuid)) {
			// 1、判断网络
			if (NetworkUtils.checkNetState(this)) {
				// The dialog goes to the task with the handler, and the fetched JSON comes back as
				// MESSAGE_VIEW.
				mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
				AsyncEmergencyXbView xbview = new AsyncEmergencyXbView(this, mHandler, mDialog, MESSAGE_VIEW, mEcXbUuid);
				xbview.execute();
			} else {
				// Without a network only a toast is shown and the form stays at its initial
				// values.
				ToastUtil.makeText(this, R.string.app_netnotexist);
			}
		}
	}
	/**
	 * 初始化前一次事发信息
	 */
	private void initOldData() {
		//一定要有uuid才可以获取数据
		if (StringUtils.isNotEmpty(mEcUuid)) {
			// 1、判断网络
			if (NetworkUtils.checkNetState(this)) {
				mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
				// Uses the same MESSAGE_VIEW code, so the earlier event's data prefills the form
				// through the same parsing path as a follow-up report.
				AsyncEmergencyView ecview = new AsyncEmergencyView(this, mHandler, mDialog, MESSAGE_VIEW, mEcUuid);
				ecview.execute();
			} else {
				ToastUtil.makeText(this, R.string.app_netnotexist);
			}
		}
	}

	/**
	 * 处理传递过来的信息
	 */
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		// With no extras nothing is fetched, no title is set, and both ids stay null.
		if (bundle != null) {
			mEcUuid = bundle.getString("ecuuid","");
			mEcXbUuid = bundle.getString("ecxbuuid","");
			// getInt returns 0 when the "title" extra is missing.
			int title = bundle.getInt("title");
			setTitle(title);

			// 有续报uuid则加载续报信息，否则加载前一次事发信息
			 if(StringUtils.isNotEmpty(mEcXbUuid)){
			 	initData();
			 }else{
			 	initOldData();
			 }
		}
	}

	private void test(){
		mBean = new EcInfoBean();
		mBean.setIsDelay("1");//延迟上报状态
		mBean.setIsInnerEnt("0");//是否企业内
		mBean.setIsSendProv("0");
		mBean.setEcTypeName("事件级别");//事件类别
		mBean.setEcLevelName("事件级别");//事件级别
		mBean.setOccurTime("20170505141320");//事故发生时间
		mBean.setOccurEntName("企业名称");
		mBean.setOccurDistrictName("事发区域");
		mBean.setOccurLocus("详细地址");
		mBean.setDethsNum("1");//死亡人数
		mBean.setInjuredNum("2");//受伤人数
		mBean.setSeInjuredNum("3");//重伤人数
		mBean.setEcUuid("11111111");//uuid
		mBean.setEcDesc("事故概括");
		mBean.setOccurCause("事发原因");
		mBean.setAffectScope("affectScope 影响范围");
		mBean.setRescue("rescue 救援情况");
		mBean.setRemark("remark 备注");
		mBean.setIsCb("1");
		mBean.setEcTtile("标题");
		mBean.setSendDeptName("部门");
		mBean.setSenTime("20170505141320");
		mBean.setLatitude("30.02");
		mBean.setLongitude("120.02");

		showData(mBean);
	}


	/**
	 * 处理过程中任务栏的提示设置
	 */
	private void initHandler() {
		// Created on the thread that runs onCreate, so messages are handled on that thread, where
		// the views may be touched.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MESSAGE_VIEW: //获取数据后设置
						// The fetch tasks put the raw response string in obj.
						String result = (String) msg.obj;//查看返回内容
						//JSON转化
						EcInfoBean bean = JSONUtils.parseObject(result, EcInfoBean.class);
						// An unparsable reply leaves mBean and the form as they were and only
						// shows a toast.
						if(bean != null){
							//显示
							mBean = bean;
							showData(bean);
						}else{
							ToastUtil.makeText(EcXbEditActivity.this,R.string.app_serviceReturnError);
						}
						break;
					case MESSAGE_SAVE:
						String resultsave = (String) msg.obj;
						// An empty reply counts as a service error; a reply with success false
						// shows the server's own message and leaves the user on the form to retry.
						if (StringUtils.isNotEmpty(resultsave)) {
							JsonBean jsonbean = JSONUtils.parseJsonBean(resultsave);
							if (jsonbean.isSuccess()) {
								//成功后清空任务栈返回
								int[] flags = { Intent.FLAG_ACTIVITY_CLEAR_TOP,
										Intent.FLAG_ACTIVITY_NEW_TASK };
								// Both targets start with clear-top and new-task flags, so the
								// screens between them and this form are dropped.
								if (StringUtils.isNotEmpty(mEcXbUuid)) {
									//修改续报返回流程列表
									IntentUtils.startActivityAddFlags(EcXbEditActivity.this, EcWfListActivity.class, flags);
								} else {
									//新增续报返回应急主页
									IntentUtils.startActivityAddFlags(EcXbEditActivity.this, EmergencyIndexActivity.class, flags);
								}
							} else {
								ToastUtil.makeText(EcXbEditActivity.this, jsonbean.getMessage());
							}
						} else {
							ToastUtil.makeText(EcXbEditActivity.this, R.string.app_serviceReturnError);
						}
						break;
				}
			}
		};
	}

	/**
	 * Copies the bean into the form: names go into the text, and codes or ids go into the tags
	 * that commitData later reads.
	 */
	private void showData(EcInfoBean bean){
		//图片
		camera.showImage(bean.getImgUuids(), bean.getImgUuids());
		//初始化界面信息
		tv_ecTtile.setText(bean.getEcTtile());
		tv_ecLevelName.setText(bean.getEcLevelName());
		tv_ecLevelName.setTag(bean.getEcLevelCode());
		tv_ecTypeName.setText(bean.getEcTypeName());
		tv_ecTypeName.setTag(bean.getEcTypeCode());
		String occurTime = bean.getOccurTime();
		// The raw value stays in the tag for the time picker and the save, while the text shows it
		// reformatted, for example "20170505141320" is shown as "2017-05-05 14:13:20".
		tv_occurTime.setTag(occurTime);
		occurTime = DateUtils.formatDate(occurTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
		tv_occurTime.setText(occurTime);
		tv_occurEntName.setText(bean.getOccurEntName());
		tv_occurEntName.setTag(bean.getOccurEntId());
		tv_occurDistrictName.setText(bean.getOccurDistrictName());
		tv_occurDistrictName.setTag(bean.getOccurDistrictId());
		tv_occurLocus.setText(bean.getOccurLocus());
		tv_dethsNum.setText(bean.getDethsNum());
		tv_injuredNum.setText(bean.getInjuredNum());
		tv_seInjuredNum.setText(bean.getSeInjuredNum());
		et_ecDesc.setText(bean.getEcDesc());
		tv_occurCause.setText(bean.getOccurCause());
		tv_affectScope.setText(bean.getAffectScope());
		tv_rescue.setText(bean.getRescue());
		tv_remark.setText(bean.getRemark());
		// The format takes longitude first and latitude second; the enterprise and location
		// handlers below use the same order.
		tv_ecMap.setText(String.format(getString(R.string.ec_view_ecMap_latlon_format), bean.getLongitude(), bean.getLatitude()));
		// Only "1" checks the inside-enterprise button; any other value checks the outside one, so
		// after a load exactly one is checked.
		if(bean.getIsInnerEnt().equals("1")){
			rd_isinEnt.setChecked(true);
			rd_isoutEnt.setChecked(false);
		}else{
			rd_isinEnt.setChecked(false);
			rd_isoutEnt.setChecked(true);
		}

		// Replaces the "400" defaults, so the location picker opens at the loaded coordinates.
		mLat = bean.getLatitude();
		mLon = bean.getLongitude();

	}

	private void initView() {
		// 拍照
		gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		// The photo grid is bound to this activity; showData later fills it with the bean's image
		// ids.
		camera = new Camera(this, gl_camera, false);

		// Gives the location picker a bean to receive even when nothing has been loaded.
		mBean = new EcInfoBean();

		//控件初始化
		tv_ecTtile = (TextView) rootView.findViewById(R.id.tv_ecTtile);
		tv_ecLevelName = (TextView) rootView.findViewById(R.id.tv_ecLevelName);
		// These tags start as "" rather than null, so commitData's getTag().toString() works
		// before any load or pick and fails the required check instead.
		tv_ecLevelName.setTag("");
		tv_ecTypeName = (TextView) rootView.findViewById(R.id.tv_ecTypeName);
		tv_ecTypeName.setTag("");
		tv_occurTime = (TextView) rootView.findViewById(R.id.tv_occurTime);
		tv_occurTime.setTag("");

		rd_isinEnt = (RadioButton) rootView.findViewById(R.id.rd_isinEnt);
		rd_isoutEnt = (RadioButton) rootView.findViewById(R.id.rd_isoutEnt);

		tv_occurEntName = (TextView) rootView.findViewById(R.id.tv_occurEntName);
		tv_occurEntName.setTag("");
		tv_occurDistrictName = (TextView) rootView.findViewById(R.id.tv_occurDistrictName);
		tv_occurDistrictName.setTag("");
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
		//控件事件注册
		rl_ecTtile = (RelativeLayout) rootView.findViewById(R.id.rl_ecTtile);
		// Each row opens an editor for its field; the description is an EditText and needs no row
		// handler.
		rl_ecTtile.setOnClickListener(this);
		rl_ecLevelName = (RelativeLayout) rootView.findViewById(R.id.rl_ecLevelName);
		rl_ecLevelName.setOnClickListener(this);
		rl_ecTypeName = (RelativeLayout) rootView.findViewById(R.id.rl_ecTypeName);
		rl_ecTypeName.setOnClickListener(this);
		rl_occurTime = (RelativeLayout) rootView.findViewById(R.id.rl_occurTime);
		rl_occurTime.setOnClickListener(this);
		rl_occurEntName = (RelativeLayout) rootView.findViewById(R.id.rl_occurEntName);
		rl_occurEntName.setOnClickListener(this);
		rl_occurDistrictName = (RelativeLayout) rootView.findViewById(R.id.rl_occurDistrictName);
		rl_occurDistrictName.setOnClickListener(this);
		rl_occurLocus = (RelativeLayout) rootView.findViewById(R.id.rl_occurLocus);
		rl_occurLocus.setOnClickListener(this);
		rl_dethsNum = (RelativeLayout) rootView.findViewById(R.id.rl_dethsNum);
		rl_dethsNum.setOnClickListener(this);
		rl_injuredNum = (RelativeLayout) rootView.findViewById(R.id.rl_injuredNum);
		rl_injuredNum.setOnClickListener(this);
		rl_seInjuredNum = (RelativeLayout) rootView.findViewById(R.id.rl_seInjuredNum);
		rl_seInjuredNum.setOnClickListener(this);
		rl_occurCause = (RelativeLayout) rootView.findViewById(R.id.rl_occurCause);
		rl_occurCause.setOnClickListener(this);
		rl_affectScope = (RelativeLayout) rootView.findViewById(R.id.rl_affectScope);
		rl_affectScope.setOnClickListener(this);
		rl_rescue = (RelativeLayout) rootView.findViewById(R.id.rl_rescue);
		rl_rescue.setOnClickListener(this);
		rl_remark = (RelativeLayout) rootView.findViewById(R.id.rl_remark);
		rl_remark.setOnClickListener(this);

		btn_save = (Button) rootView.findViewById(R.id.btn_save);
		btn_savesend = (Button) rootView.findViewById(R.id.btn_savesend);
		btn_ecMap = (Button) rootView.findViewById(R.id.btn_ecMap);
		btn_save.setOnClickListener(this);
		btn_savesend.setOnClickListener(this);
		btn_ecMap.setOnClickListener(this);

		// The three selector helpers are built once and reused by every click on their rows.
		mWhellSelect = new WhellSelect(this,rootView);
		mSelectTime = new SelectTime(this);
		mExpandSelect = new ExpandSelect(this);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_injuredNum://受伤人数
				// The number dialog starts from the current count and writes the new value into
				// tv_injuredNum.
				DialogUtils.showNumerEditDialog(this,R.string.ec_view_injuredNum_format,R.string.ec_view_injuredNum_input,tv_injuredNum.getText().toString(),tv_injuredNum);
				break;
			case R.id.rl_ecTtile://事故标题
				DialogUtils.showEditDialog(this, R.string.ec_list_search_ecTitle_format, R.string.ec_list_search_ecTitle_hint, tv_ecTtile.getText().toString(), tv_ecTtile);
				break;
			case R.id.rl_ecLevelName://事故级别
				// commitData later reads this view's tag as the level code, and an empty tag
				// blocks the save.
				mWhellSelect.selectLocalParam(SysParams.ec_level.getCode(), null, tv_ecLevelName);
				break;
			case R.id.rl_ecTypeName://事故类别
				String ecType = (String) tv_ecTypeName.getTag();
				// The current type code is passed so the picker can start from it; the choice
				// returns through onActivityResult as REQUEST_ECTYPECODE.
				mExpandSelect.expandSelectParam(SysParams.ec_type.getCode(), ecType, REQUEST_ECTYPECODE);
				break;
			case R.id.rl_occurTime://事发时间
				// The tag holds the yyyyMMddHHmmss form, which is also the form sent to the
				// server.
				mSelectTime.selectTime(tv_occurTime.getTag().toString(), "yyyyMMddHHmmss", tv_occurTime, DateType.TYPE_YMDHMS);
				break;
			case R.id.rl_occurEntName://事发单位
				// Outside an enterprise the name is typed freely; inside one it must be picked
				// from the enterprise search; if neither button is checked a dialog asks the user
				// to choose first.
				if (rd_isoutEnt.isChecked()) {//企业外
					DialogUtils.showEditDialog(this,R.string.ec_view_occurEntName_format,R.string.ec_view_occurEntName_input,tv_occurEntName.getText().toString(),tv_occurEntName);
				} else if (rd_isinEnt.isChecked()) {//企业内
					//弹出企业选择
					IntentUtils.startActivityForResult(this, EcEditSelectEntActivity.class, REQUEST_ENT);
				} else {
					DialogUtils.showDialog(this, R.string.ec_view_isInnerEnt_select);
				}
				break;
			case R.id.rl_occurDistrictName://事发地区
				String busiDistCode =  (String) tv_occurDistrictName.getTag();
				mExpandSelect.expandSelectArea(Constant.AREA_ROOT_CODE,busiDistCode,REQUEST_BUSIDISTCODE);
				break;
			case R.id.rl_occurLocus://详细地址
				DialogUtils.showEditDialog(this, R.string.ec_view_occurLocus_format,
						R.string.ec_view_occurLocus_input, tv_occurLocus.getText().toString(), tv_occurLocus);
				break;
			case R.id.rl_dethsNum://死亡人数
				DialogUtils.showNumerEditDialog(this, R.string.ec_view_dethsNum_format,
						R.string.ec_view_dethsNum_input, tv_dethsNum.getText().toString(), tv_dethsNum);
				break;
			case R.id.rl_seInjuredNum://重伤人数
				DialogUtils.showNumerEditDialog(this, R.string.ec_view_seInjuredNum_format,
						R.string.ec_view_seInjuredNum_input, tv_seInjuredNum.getText().toString(), tv_seInjuredNum);
				break;
			case R.id.btn_ecMap://地理位置
				// The picker gets the current coordinates and bean, and returns new ones as
				// REQUEST_LOC.
				Bundle locBundle = new Bundle();
				locBundle.putString("bundle_lat",mLat);
				locBundle.putString("bundle_lon",mLon);
				locBundle.putSerializable("bundle_entbean",mBean);
				//弹出位置选择
				IntentUtils.startActivityForResult(this, EcLocationActivity.class, REQUEST_LOC, locBundle);
				break;

			case R.id.rl_occurCause://事发原因
				DialogUtils.showEditDialog(this, R.string.ec_view_occurCause_format,
						R.string.ec_view_occurCause_input, tv_occurCause.getText().toString(), tv_occurCause);
				break;
			case R.id.rl_affectScope://影响范围
				DialogUtils.showEditDialog(this, R.string.ec_view_affectScope_format
						, R.string.ec_view_affectScope_input, tv_affectScope.getText().toString(), tv_affectScope);
				break;
			case R.id.rl_rescue://救援过程
				DialogUtils.showEditDialog(this, R.string.ec_view_rescue_format
						, R.string.ec_view_rescue_input, tv_rescue.getText().toString(), tv_rescue);
				break;
			case R.id.rl_remark://其他
				DialogUtils.showEditDialog(this, R.string.ec_view_remark_format
						, R.string.ec_view_remark_input, tv_remark.getText().toString(), tv_remark);
				break;
			case R.id.btn_save://保存
				// Both buttons share commitData and differ only in the isSend code they set.
				mIsSend=SysParams.no.getCode();
				commitData();
				break;
			case R.id.btn_savesend://保存发送
				mIsSend=SysParams.yes.getCode();
				commitData();
				break;
		}
	}

	//返回接收   位置选择、所在地区选择、企业选择、事故类别选择
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera sees every result before the result code is checked; the cases below run only
		// on RESULT_OK.
		camera.onActivityResult(requestCode, resultCode, data);
		if (android.app.Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_BUSIDISTCODE:
					if (data != null) {
						// The area picker returns a code for the tag and a name for the text;
						// missing keys give "".
						Bundle area_bundle = data.getExtras();
						String area_code = area_bundle.getString("bundle_area_code", "");
						String area_name = area_bundle.getString("bundle_area_name", "");
						//设置所在地区内容
						tv_occurDistrictName.setTag(area_code);
						tv_occurDistrictName.setText(area_name);
					}
					break;
				case REQUEST_ENT:
					if (data != null) {
						Bundle ent_bundle = data.getExtras();
						// An enterprise pick overwrites the district, the address, the map text,
						// the enterprise id and name, and both coordinates at once.
						EnterpriseBean bean = (EnterpriseBean) ent_bundle.getSerializable("bundle_entbean");
						//事故所属辖区
						tv_occurDistrictName.setTag(bean.getBusiDistId());
						//busiDistName
						tv_occurDistrictName.setText(bean.getBusiDistName());
						//事故发生地点
						tv_occurLocus.setText(bean.getProAddress());
						// With an empty latitude the map text is cleared and mLat becomes empty,
						// so commitData then sends "400" for both coordinates.
						if (StringUtils.isNotEmpty(bean.getLatitude())) {
							//地理位置，和纬度相关
							tv_ecMap.setText(String.format(getString(R.string.ec_view_ecMap_latlon_format), bean.getLongitude(), bean.getLatitude()));
						} else {
							tv_ecMap.setText("");
						}
						tv_occurEntName.setTag(bean.getEntUuid());
						tv_occurEntName.setText(bean.getEntName());

						mLat = bean.getLatitude();
						mLon = bean.getLongitude();
					}
					break;
				case REQUEST_LOC:
					if (data != null) {
						Bundle loc_bundle = data.getExtras();
						//纬度
						mLat = loc_bundle.getString("bundle_lat", "");
						mLon = loc_bundle.getString("bundle_lon", "");
						mBean.setLatitude(mLat);
						mBean.setLongitude(mLon);
						tv_ecMap.setText(String.format(getString(R.string.ec_view_ecMap_latlon_format), mLon, mLat));
					}
					break;
				case REQUEST_ECTYPECODE:
					if (data != null) {
						String typeCode = data.getStringExtra("bundle_param_code");
						String typeName = data.getStringExtra("bundle_param_name");
						// An empty code keeps the previous type, name and tag unchanged.
						if (StringUtils.isNotEmpty(typeCode)) {
							tv_ecTypeName.setText(typeName);
							tv_ecTypeName.setTag(typeCode);
						}
					}
					break;
			}
		}
	}

	/**
	 * Checks the required fields in form order and stops at the first one that fails, showing a
	 * toast without sending anything. Title, level, type, time, district, address, the three
	 * counts and the description are required; the cause, scope, rescue, remark, enterprise and
	 * inside or outside choice are not.
	 */
	private void commitData() {
		//事件标题
		String ecTtile = tv_ecTtile.getText().toString().trim();
		if (StringUtils.isEmpty(ecTtile)) {
			ToastUtil.makeText(this, R.string.ec_view_ecTtile_empty);
			return;
		}
		//事件级别
		String ecLevelName = tv_ecLevelName.getTag().toString();
		if (StringUtils.isEmpty(ecLevelName)) {
			ToastUtil.makeText(this, R.string.ec_view_ecLevelName_empty);
			return;
		}
		//事件类别
		String ecTypeName = tv_ecTypeName.getTag().toString();
		if (StringUtils.isEmpty(ecTypeName)) {
			ToastUtil.makeText(this, R.string.ec_view_ecTypeName_empty);
			return;
		}
		//事故发生时间
		String occurTime = tv_occurTime.getTag().toString();
		if (StringUtils.isEmpty(occurTime)) {
			ToastUtil.makeText(this, R.string.ec_view_occurTime_empty);
			return;
		}
		//事故发生地点(企业外/企业内)
		String isInnerEnt = "";
		if (rd_isoutEnt.isChecked()) {
			isInnerEnt = SysParams.no.getCode();
		} else if (rd_isinEnt.isChecked()) {
			isInnerEnt = SysParams.yes.getCode();
		}
		//企业名称和ID
		String occurEntName = tv_occurEntName.getText().toString().trim();
		// An id is sent only for a non-empty name picked inside an enterprise; an outside name is
		// sent with an empty id.
		String occurEntId = "";
		if (StringUtils.isNotEmpty(occurEntName)) {
			if (rd_isinEnt.isChecked()) {
				occurEntId = tv_occurEntName.getTag().toString();
			}
		}
		//事故发生区域
		String occurDistrictId = tv_occurDistrictName.getTag().toString();
		if (StringUtils.isEmpty(occurDistrictId)) {
			ToastUtil.makeText(this, R.string.ec_view_occurDistrictName_empty);
			return;
		}
		//事故发生地点
		String occurLocus = tv_occurLocus.getText().toString();
		if (StringUtils.isEmpty(occurLocus)) {
			ToastUtil.makeText(this, R.string.ec_view_occurLocus_empty);
			return;
		}
		//死亡人数
		String dethsNum = tv_dethsNum.getText().toString();
		if (StringUtils.isEmpty(dethsNum)) {
			ToastUtil.makeText(this, R.string.ec_view_dethsNum_empty);
			return;
		}
		//受伤人数
		String injuredNum = tv_injuredNum.getText().toString();
		if (StringUtils.isEmpty(injuredNum)) {
			ToastUtil.makeText(this, R.string.ec_view_injuredNum_empty);
			return;
		}
		//重伤人数
		String seInjuredNum = tv_seInjuredNum.getText().toString();
		if (StringUtils.isEmpty(seInjuredNum)) {
			ToastUtil.makeText(this, R.string.ec_view_seInjuredNum_empty);
			return;
		}
		//事故描述信息
		String ecDesc = et_ecDesc.getText().toString();
		if (StringUtils.isEmpty(ecDesc)) {
			ToastUtil.makeText(this, R.string.ec_view_ecDesc_empty);
			return;
		}
		//事故发生原因
		String occurCause = tv_occurCause.getText().toString();
		//影响范围
		String affectScope = tv_affectScope.getText().toString();
		//救援情况
		String rescue = tv_rescue.getText().toString();
		//备注
		String remark = tv_remark.getText().toString();



		//params传递数据
		Map<String, String> params = new HashMap<String, String>();
		//个人信息
		params.put("userUuid", Constant.User.UUID);
		params.put("isSend", mIsSend);
		//事故信息
		params.put("ecTtile", ecTtile);
		params.put("ecTypeCode", ecTypeName);
		params.put("ecLevelCode", ecLevelName);
		params.put("occurTime", occurTime);
		params.put("isInnerEnt", isInnerEnt);
		//事故发生
		params.put("occurEntName", occurEntName);
		params.put("occurEntId", occurEntId);
		params.put("occurDistrictId", occurDistrictId);
		params.put("occurLocus", occurLocus);
		params.put("dethsNum", dethsNum);
		params.put("injuredNum", injuredNum);
		params.put("seInjuredNum", seInjuredNum);
		params.put("ecDesc", ecDesc);

		//地图
		if (StringUtils.isNotEmpty(mLat)) {
			//lat纬度   lon经度
			params.put("latitude", mLat);
			params.put("longitude", mLon);
		} else {
			params.put("latitude", "400");
			params.put("longitude", "400");
		}
		//事故描述
		params.put("occurCause", occurCause);
		params.put("affectScope", affectScope);
		params.put("rescue", rescue);
		params.put("remark", remark);
		//事故上次uuid前一次的uuid信息
		params.put("ecUuid", mEcUuid);

		String url = "";
		// Editing posts the existing follow-up id to the update action; adding creates a new id
		// here and also sends the user's department.
		if (StringUtils.isNotEmpty(mEcXbUuid)) {
			//修改已有续报
			params.put("ecXbUuid", mEcXbUuid);
			url = "/gov/emergency/ecxbupdate.action";
		} else {
			url = "/gov/emergency/ecxbadd.action";
			//新增续报，生成uuid并带上部门
			String uuid = UUIDGenerator.create();
			params.put("ecXbUuid", uuid);
			params.put("deptId", Constant.User.SUPDEPTID);
		}

		//1、进度条提示
		mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
		//2、异步方式上传数据
		AsyncEcEdit asyncEcEdit = new AsyncEcEdit(this, mHandler, mDialog, camera, MESSAGE_SAVE, params, url);

		asyncEcEdit.execute();
	}

}
