/*
 * Edits an enterprise record and submits it to the server. The start Intent may carry an
 * EnterpriseBean: if it has an id, the full record is fetched by AsyncEntView; otherwise the
 * passed bean is shown as is. Each row keeps a display name in its TextView text and, for coded
 * fields, the code in its tag. Rows open edit dialogs, WhellSelect pickers, ExpandSelect screens
 * or a location screen, and results from the started screens come back through onActivityResult.
 * On finish, checkData validates the fields in a fixed order and copies them into mBean, which
 * commitData sends with AsyncEntEdit; both async replies return through mHandler, keyed by message
 * code.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntEdit;
import com.zensalio.safetygovhn.asynctask.AsyncEntView;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.HomeActivity2;

public class EntEditActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ExpandSelect mExpandSelect;
	private WhellSelect mWhellSelect;
	/**
	 * onActivityResult uses these request codes to tell which started screen is returning. The
	 * first two go to ExpandSelect and REQUEST_LOCAL goes to the location screen.
	 */
	private static final int REQUEST_BUSITYPE = 200;
	private static final int REQUEST_busiDistCode=201;
	private static final int REQUEST_LOCAL=202;
	/**
	 * Receives async task replies; it is built in initHandler before initBundle can start a fetch
	 * that needs it.
	 */
	private Handler mHandler;
	/**
	 * These message codes are passed to the async tasks and switched on in the handler:
	 * MESSAGE_ENTADD for the save reply, MESSAGE_ENTVIEW for the fetched record.
	 */
	private final static int MESSAGE_ENTADD = 100;
	private final static int MESSAGE_ENTVIEW = 101;
	private View rootView;
	private Button btn_finish;
	/**
	 * Working copy of the enterprise. It is created empty in initView, replaced by a fetched
	 * record, and given coordinates by showData and the location result. checkData then fills it
	 * with all form values before it is sent.
	 */
	private EnterpriseBean mBean;

	private TextView tv_entName;
	private TextView tv_regTypeCode;
	
	/**
	 * This label's text is set to the registration type name, so the register number row is
	 * captioned by its type.
	 */
	private TextView tv_registerNo_label;
	private TextView tv_registerNo;

	private RelativeLayout rl_supLevelCode;
	private TextView tv_supLevelCode;

	private RelativeLayout rl_legalPsnName;
	private TextView tv_legalPsnName;
	private RelativeLayout rl_legalPsnTel;
	private TextView tv_legalPsnTel;
	private RelativeLayout rl_busiTypeCode;
	private TextView tv_busiTypeCode;
	private RelativeLayout rl_scaleCode;
	private TextView tv_scaleCode;
	private RelativeLayout rl_manmsituCode;
	private TextView tv_manmsituCode;
	private RelativeLayout rl_busiDistId;
	private TextView tv_busiDistId;
	private RelativeLayout rl_proAddress;
	private TextView tv_proAddress;
	private RelativeLayout rl_safetyDirector;
	private TextView tv_safetyDirector;
	private RelativeLayout rl_safetyDirectorMphone;
	private TextView tv_safetyDirectorMphone;
	
	private RelativeLayout rl_location;
	private TextView tv_location;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_edit,
				null);
		setTitle(R.string.ent_add_title);
		setContentView(rootView);

		// Order matters: initView creates the views and mBean that initBundle and showData write
		// to, and mHandler must exist before initBundle passes it to AsyncEntView.
		initHandler();
		initView();
		initBundle();
	}

	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Both tasks deliver their raw server reply as a String in msg.obj, and each case
				// parses it its own way.
				String result = (String) msg.obj;
				switch (msg.what) {
				case MESSAGE_ENTADD:
					Boolean issuccess = JSONUtils.parseBoolean(result);
					if (issuccess) {
						ToastUtil.makeText(EntEditActivity.this,
								R.string.ent_add_savesuccess);
						// CLEAR_TOP with SINGLE_TOP asks to return to an existing HomeActivity2
						// with the activities above it cleared, rather than stacking a new home
						// screen.
						int[] flags = {
								Intent.FLAG_ACTIVITY_CLEAR_TOP,
								Intent.FLAG_ACTIVITY_SINGLE_TOP};
						IntentUtils.startActivityAddFlags(
								EntEditActivity.this, HomeActivity2.class, flags,
								null);
					} else {
						ToastUtil.makeText(EntEditActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				case MESSAGE_ENTVIEW:
					// A null parse result counts as a service error. On success the fetched bean
					// replaces mBean, so later edits and the save act on the server record.
					EnterpriseBean bean= JSONUtils.parseObject(result, EnterpriseBean.class);
					if (bean!=null) {
						mBean = bean;
						showData(bean);
					} else {
						ToastUtil.makeText(EntEditActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	/**
	 * Fetches the record for entid in the background. Without a network only a toast is shown and
	 * the fields stay blank.
	 */
	private void initData(String entid) {
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			
			AsyncEntView asyncEntView=new AsyncEntView(this, dialog, mHandler, MESSAGE_ENTVIEW,entid);
			asyncEntView.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	private void initBundle() {
		Bundle bundle=getIntent().getExtras();
		// Without extras nothing is shown, and mBean stays the empty bean from initView.
		if (bundle!=null) {
			EnterpriseBean bean=(EnterpriseBean) bundle.getSerializable("bundle_entbean");
			String entid=bean.getEntUuid();
			// A bean with an id is reloaded from the server, and the id is kept in tv_entName's
			// tag, which checkData later copies to entUuid. A bean without one is shown directly
			// with an empty tag.
			if (StringUtils.isNotEmpty(entid)) {
				tv_entName.setTag(bean.getEntUuid());
				initData(entid);
			}else {
				tv_entName.setTag("");
				showData(bean);
			}
		}
	}
	
	/**
	 * Each coded field gets its code in the tag and its name in the text; checkData and the
	 * pickers read back this same pair.
	 */
	private void showData(EnterpriseBean bean){
		tv_entName.setText(bean.getEntName());
		tv_regTypeCode.setText(bean.getRegTypeName());
		tv_regTypeCode.setTag(bean.getRegTypeCode());
		tv_registerNo_label.setText(bean.getRegTypeName());
		tv_registerNo.setText(bean.getRegisterNo());
		tv_supLevelCode.setTag(bean.getSupLevelCode());
		tv_supLevelCode.setText(bean.getSupLevelName());
		tv_legalPsnName.setText(bean.getLegalPsnName());
		tv_legalPsnTel.setText(bean.getLegalPsnTel());
		tv_busiTypeCode.setTag(bean.getBusiTypeCode());
		tv_busiTypeCode.setText(bean.getBusiTypeName());
		tv_scaleCode.setTag(bean.getScaleCode());
		tv_scaleCode.setText(bean.getScaleName());
		tv_manmsituCode.setTag(bean.getManmsituCode());
		tv_manmsituCode.setText(bean.getManmsituName());
		tv_busiDistId.setTag(bean.getBusiDistId());
		tv_busiDistId.setText(bean.getBusiDistName());
		tv_proAddress.setText(bean.getProAddress());
		tv_safetyDirector.setText(bean.getSafetyDirector());
		tv_safetyDirectorMphone.setText(bean.getSafetyDirectorMphone());
		// The format string receives longitude first, then latitude, the same order used in
		// onActivityResult.
		tv_location.setText(String.format(getString(R.string.ent_add_longitude_latitude_format),
				bean.getLongitude(),bean.getLatitude()));
		
		// When called from initBundle, bean is not mBean, so the coordinates are copied into
		// mBean. The location check in checkData and the location screen both read them from
		// there.
		String lat=bean.getLatitude();
		String lon=bean.getLongitude();
		mBean.setLatitude(lat);
		mBean.setLongitude(lon);
	}

	private void initView() {
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_regTypeCode=(TextView)rootView.findViewById(R.id.tv_regTypeCode);
		tv_registerNo_label=(TextView)rootView.findViewById(R.id.tv_registerNo_label);
		tv_registerNo=(TextView)rootView.findViewById(R.id.tv_registerNo);

		rl_supLevelCode = (RelativeLayout) rootView
				.findViewById(R.id.rl_supLevelCode);
		tv_supLevelCode = (TextView) rootView
				.findViewById(R.id.tv_supLevelCode);
		rl_supLevelCode.setOnClickListener(this);

		rl_legalPsnName = (RelativeLayout) rootView
				.findViewById(R.id.rl_legalPsnName);
		tv_legalPsnName = (TextView) rootView
				.findViewById(R.id.tv_legalPsnName);
		rl_legalPsnName.setOnClickListener(this);

		rl_legalPsnTel = (RelativeLayout) rootView
				.findViewById(R.id.rl_legalPsnTel);
		tv_legalPsnTel = (TextView) rootView.findViewById(R.id.tv_legalPsnTel);
		rl_legalPsnTel.setOnClickListener(this);

		rl_busiTypeCode = (RelativeLayout) rootView
				.findViewById(R.id.rl_busiTypeCode);
		tv_busiTypeCode = (TextView) rootView
				.findViewById(R.id.tv_busiTypeCode);
		rl_busiTypeCode.setOnClickListener(this);

		rl_scaleCode = (RelativeLayout) rootView.findViewById(R.id.rl_scaleCode);
		tv_scaleCode = (TextView) rootView.findViewById(R.id.tv_scaleCode);
		rl_scaleCode.setOnClickListener(this);

		rl_manmsituCode = (RelativeLayout) rootView
				.findViewById(R.id.rl_manmsituCode);
		tv_manmsituCode = (TextView) rootView
				.findViewById(R.id.tv_manmsituCode);
		rl_manmsituCode.setOnClickListener(this);
		
		rl_busiDistId=(RelativeLayout)rootView.findViewById(R.id.rl_busiDistId);
		tv_busiDistId=(TextView)rootView.findViewById(R.id.tv_busiDistId);
		rl_busiDistId.setOnClickListener(this);

		rl_proAddress = (RelativeLayout) rootView
				.findViewById(R.id.rl_proAddress);
		tv_proAddress = (TextView) rootView.findViewById(R.id.tv_proAddress);
		rl_proAddress.setOnClickListener(this);

		rl_safetyDirector = (RelativeLayout) rootView
				.findViewById(R.id.rl_safetyDirector);
		tv_safetyDirector = (TextView) rootView
				.findViewById(R.id.tv_safetyDirector);
		rl_safetyDirector.setOnClickListener(this);

		rl_safetyDirectorMphone = (RelativeLayout) rootView
				.findViewById(R.id.rl_safetyDirectorMphone);
		tv_safetyDirectorMphone = (TextView) rootView
				.findViewById(R.id.tv_safetyDirectorMphone);
		rl_safetyDirectorMphone.setOnClickListener(this);

		rl_location = (RelativeLayout) rootView.findViewById(R.id.rl_location);
		tv_location = (TextView) rootView.findViewById(R.id.tv_location);
		rl_location.setOnClickListener(this);

		btn_finish = (Button) rootView.findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);

		mWhellSelect = new WhellSelect(this, rootView);
		mExpandSelect = new ExpandSelect(this);

		// Starts empty so showData, the location result and checkData always have a bean to write
		// into.
		mBean = new EnterpriseBean();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_legalPsnName:
			DialogUtils.showEditDialog(this, R.string.ent_add_legalPsnName,
					R.string.ent_add_legalPsnName_input, tv_legalPsnName
							.getText().toString(), tv_legalPsnName);
			break;
		case R.id.rl_proAddress:
			DialogUtils.showEditDialog(this, R.string.ent_add_proAddress,
					R.string.ent_add_proAddress_input, tv_proAddress.getText()
							.toString(), tv_proAddress);
			break;
		// ExpandSelect gets the current tag as the existing choice plus a request code. The new
		// choice is handled in onActivityResult under that code, as it is for business type.
		case R.id.rl_busiDistId:
			String busiDistCode=(String)tv_busiDistId.getTag();
			mExpandSelect.expandSelectArea(Constant.AREA_ROOT_CODE, busiDistCode,
					REQUEST_busiDistCode);
			break;
		case R.id.rl_legalPsnTel:
			DialogUtils.showPhoneEditDialog(this, R.string.ent_add_legalPsnTel,
					R.string.ent_add_legalPsnTel_input, tv_legalPsnTel.getText()
							.toString(), tv_legalPsnTel);
			break;
		case R.id.rl_busiTypeCode:
			String busiType=(String)tv_busiTypeCode.getTag();
			mExpandSelect.expandSelectPCParam(SysParams.ent_busitype.getCode(), busiType, REQUEST_BUSITYPE);
			break;
		// Scale, management status and supervision level use selectLocalParam with the SysParams
		// code, the current tag and the view to update.
		case R.id.rl_scaleCode:
			String scaleCode=(String)tv_scaleCode.getTag();
			mWhellSelect.selectLocalParam(SysParams.ent_sale.getCode(), scaleCode, tv_scaleCode);
			break;
		case R.id.rl_manmsituCode:
			String manmsituCode=(String)tv_manmsituCode.getTag();
			mWhellSelect.selectLocalParam(SysParams.ent_manmsituCode.getCode(), manmsituCode, tv_manmsituCode);
			break;
		case R.id.rl_supLevelCode:
			String supLevelCode = (String) tv_supLevelCode.getTag();
			mWhellSelect.selectLocalParam(SysParams.ent_supLevel.getCode(), supLevelCode,
					tv_supLevelCode);
			break;
		case R.id.rl_safetyDirector:
			DialogUtils
					.showEditDialog(
							this,
							R.string.ent_add_safetyDirector,
							R.string.ent_add_safetyDirector_input,
							tv_safetyDirector.getText().toString(),
							tv_safetyDirector);
			break;
		case R.id.rl_safetyDirectorMphone:
			DialogUtils
					.showPhoneEditDialog(
							this,
							R.string.ent_add_safetyDirectorMphone,
							R.string.ent_add_safetyDirectorMphone_input,
							tv_safetyDirectorMphone.getText().toString(),
							tv_safetyDirectorMphone);
			break;
		case R.id.rl_location:
			// The location screen receives the stored coordinates and the whole mBean; its answer
			// comes back under REQUEST_LOCAL.
			Bundle bundle=new Bundle();
			bundle.putString("bundle_lat", mBean.getLatitude());
			bundle.putString("bundle_lon", mBean.getLongitude());
			bundle.putSerializable("bundle_entbean", mBean);
			IntentUtils.startActivityForResult(this, EntLocationActivity.class, REQUEST_LOCAL,bundle);
			break;
		case R.id.btn_finish:
			// Nothing is sent unless every check passes. checkData also fills mBean, so it must
			// run before commitData.
			if (checkData()) {
				commitData();
			}
			break;
		}
	}

	/**
	 * Sends mBean as it stands; the reply reaches the handler as MESSAGE_ENTADD, where success
	 * navigates home.
	 */
	private void commitData(){
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncEntEdit asyncEntAdd=new AsyncEntEdit(this, dialog, mHandler, MESSAGE_ENTADD,mBean);
			asyncEntAdd.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	/**
	 * Checks fields in this order: supervision level, legal person name and phone, business type,
	 * scale, area, address, safety director and phone, then latitude. The first empty one shows
	 * its toast and the method returns false. Only when all pass are the values copied into mBean
	 * and true returned. Management status is not checked, and for location only the latitude
	 * already in mBean is tested.
	 */
	private boolean checkData() {
		boolean ischeck = false;
		// Coded fields are validated by their tag, since the text can show a name while no code is
		// set.
		String supLevelCode = tagText(tv_supLevelCode);
		String supLevelName=tv_supLevelCode.getText().toString();
		
		if (StringUtils.isEmpty(supLevelCode)) {
			ToastUtil.makeText(this, R.string.ent_add_supLevelCode_empty);
		} else {
			String legalPsnName = tv_legalPsnName.getText().toString();
			if (StringUtils.isEmpty(legalPsnName)) {
				ToastUtil.makeText(this, R.string.ent_add_legalPsnName_empty);

			} else {
				String legalPsnTel = tv_legalPsnTel.getText().toString();
				if (StringUtils.isEmpty(legalPsnTel)) {
					ToastUtil.makeText(this, R.string.ent_add_legalPsnTel_empty);
				} else {
					String busiTypeCode = tagText(tv_busiTypeCode);
					String busiTypeName=tv_busiTypeCode.getText().toString();
					if (StringUtils.isEmpty(busiTypeCode)) {
						ToastUtil.makeText(this,
								R.string.ent_add_busiTypeCode_empty);
					} else {
						String scaleCode = tagText(tv_scaleCode);
						String scaleName=tv_scaleCode.getText().toString();
						if (StringUtils.isEmpty(scaleCode)) {
							ToastUtil.makeText(this,
									R.string.ent_add_scaleCode_empty);
						} else{
							String busiDistId=tagText(tv_busiDistId);
							String proTownName=tv_busiDistId.getText().toString();
							if (StringUtils.isEmpty(busiDistId)) {
								ToastUtil.makeText(this, R.string.ent_add_busiDistId_empty);
							}else {
								String proAddress = tv_proAddress.getText()
										.toString();
								if (StringUtils.isEmpty(proAddress)) {
									ToastUtil.makeText(this,
											R.string.ent_add_proAddress_empty);
								} else {
									String safetyDirector = tv_safetyDirector.getText().toString();
									if (StringUtils.isEmpty(safetyDirector)) {
										ToastUtil.makeText(this,
												R.string.ent_add_safetyDirector_empty);
									} else {
										String safetyDirectorMphone = tv_safetyDirectorMphone
												.getText().toString();
										if (StringUtils
												.isEmpty(safetyDirectorMphone)) {
											ToastUtil
													.makeText(
															this,
															R.string.ent_add_safetyDirectorMphone_empty);
										} else {
											if (StringUtils.isEmpty(mBean.getLatitude())) {
												ToastUtil.makeText(this,R.string.ent_add_location_empty);
											}else {
												// Enterprise id and register type come from tags set
												// by showData. For a bean passed without an id the
												// tag is "", so entUuid is sent empty.
												String entName=tv_entName.getText().toString();
												String entUuid=tagText(tv_entName);
												String regTypeCode=tagText(tv_regTypeCode);
												String registerNo=tv_registerNo.getText().toString();
												
												
												mBean.setEntName(entName);
												mBean.setEntUuid(entUuid);
												mBean.setRegTypeCode(regTypeCode);
												mBean.setRegisterNo(registerNo);
												
												mBean.setSupLevelCode(supLevelCode);
												mBean.setSupLevelName(supLevelName);
												
												mBean.setLegalPsnName(legalPsnName);
												mBean.setLegalPsnTel(legalPsnTel);
												mBean.setBusiTypeCode(busiTypeCode);
												mBean.setBusiTypeName(busiTypeName);
												mBean.setScaleCode(scaleCode);
												mBean.setScaleName(scaleName);
												
												// Unlike the other coded fields, this reads the tag
												// with a direct cast, so an unset tag gives null
												// instead of "".
												mBean.setManmsituCode((String) tv_manmsituCode.getTag());
												mBean.setManmsituName(tv_manmsituCode.getText().toString());
												
												mBean.setBusiDistId(busiDistId);
												mBean.setBusiDistName(proTownName);
												
												mBean.setProAddress(proAddress);
												mBean.setSafetyDirector(safetyDirector);
												mBean.setSafetyDirectorMphone(safetyDirectorMphone);

												ischeck = true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return ischeck;
	}

	/**
	 * Returns the tag as a string, or "" when no tag is set. For example, a row never picked gives
	 * "", which fails StringUtils.isEmpty in checkData.
	 */
	private String tagText(TextView view) {
		Object tag = view.getTag();
		return tag == null ? "" : tag.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, leaving the fields unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_BUSITYPE:
				if (data != null) {
					Bundle bundle = data.getExtras();
					String typeCode = bundle.getString("bundle_param_code"); // 回传的code
					String typeName = bundle.getString("bundle_param_name"); // 回传的名称
					// An empty returned code leaves the previous business type in place.
					if (StringUtils.isNotEmpty(typeCode)) {
						tv_busiTypeCode.setText(typeName);
						tv_busiTypeCode.setTag(typeCode);
					}
				}
				break;
			case REQUEST_busiDistCode:
				if (data!=null) {
					Bundle bundle=data.getExtras();
					// Missing area values default to "", and both are written unconditionally, so
					// a reply without them clears the area.
					String area_code=bundle.getString("bundle_area_code", "");
					String area_name=bundle.getString("bundle_area_name", "");
					tv_busiDistId.setTag(area_code);
					tv_busiDistId.setText(area_name);
				}
				break;
			case REQUEST_LOCAL:
				if (data!=null) {
					Bundle bundle=data.getExtras();
					String lat=bundle.getString("bundle_lat", "");
					String lon=bundle.getString("bundle_lon", "");
					// The coordinates go into mBean, where checkData checks latitude and
					// commitData sends them; the text is formatted longitude first.
					mBean.setLatitude(lat);
					mBean.setLongitude(lon);
					tv_location.setText(String.format(getString(R.string.ent_add_longitude_latitude_format), lon,lat));
				}
				break;
			}
		}
	}

}
