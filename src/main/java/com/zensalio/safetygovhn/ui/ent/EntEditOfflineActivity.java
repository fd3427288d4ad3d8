/*
 * Lets a user enter a new enterprise record, or edit one, in a local offline store, and upload a
 * stored record to the server. When the intent carries an entuuid extra, that stored record is
 * loaded and an upload menu is shown; without one, the new record gets a generated uuid. Each row
 * opens an edit dialog, a wheel picker or a child screen whose answer comes back in
 * onActivityResult. Chosen codes are kept in view tags and display names in view text. checkData
 * validates those views in a fixed order and copies them into the shared mBean, which the finish
 * button saves locally and the upload action saves and then posts in the background, deleting the
 * offline copy on success.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntOfflineAdd;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加企业信息
 */
public class EntEditOfflineActivity extends BaseFragmentActivity implements
		View.OnClickListener, WheelSelectCallback {

	/**
	 * Organization code: eight uppercase letters or digits, a dash, then one check character, e.g.
	 * "12345678-X"; checkData uses matches(), so the whole input must fit the pattern.
	 */
	private static final String AGENCYCODE = "[A-Z0-9]{8}-[A-Z0-9]";

	// 统一社会信用代码
	private static final String CREDITCODE = "[1-9A-GY]{1}[1239]{1}[1-5]{1}[0-9]{5}[0-9A-Z]{10}$";

	// 企业注册号
	private static final String REGNUM = "[0-9]{13}";

	/**
	 * Request codes for the picker screens; onActivityResult switches on them to know which field
	 * the returned extras belong to.
	 */
	private static final int REQUEST_busiDistCode = 201;

	private static final int REQUEST_BUSITYPE = 200;

	private static final int REQUEST_LOCAL = 202;

	/**
	 * Message what-value the background upload task posts back to mHandler with its result.
	 */
	private static final int MESSAGE_ENTADD = 100;

	/**
	 * Inflated once in onCreate; every findViewById lookup goes through it.
	 */
	private View rootView;

	private Handler mHandler;

    private RelativeLayout rl_entName;

	private RelativeLayout rl_regTypeCode,rl_registerNo;

    private RelativeLayout rl_supLevelCode;

    private RelativeLayout rl_legalPsnName,rl_legalPsnTel;

    private RelativeLayout rl_busiTypeCode,rl_scaleCode,rl_manmsituCode,
            rl_busiDistId;

    private RelativeLayout rl_proAddress,rl_safetyDirector,rl_safetyDirectorMphone,rl_location;

	private TextView tv_entName;

	private TextView tv_regTypeCode,tv_registerNo,tv_registerNo_label,tv_location;

    private TextView tv_supLevelCode;

    private TextView tv_legalPsnName,tv_legalPsnTel;

    private TextView tv_busiTypeCode,tv_scaleCode,tv_manmsituCode,tv_busiDistId;

    private TextView tv_proAddress,tv_safetyDirector,tv_safetyDirectorMphone;

	private Button btn_finish;

	/**
	 * Record being built or edited, shared by showData, the location screen, checkData, the local
	 * save and the upload. Latitude and longitude live only here, not in any view's tag.
	 */
	private EnterpriseBean mBean;

	/**
	 * ExpandSelect opens child screens whose answers arrive in onActivityResult; WhellSelect shows
	 * wheel pickers inside rootView.
	 */
	private ExpandSelect mExpandSelect;

	private WhellSelect mWhellSelect;

	/**
	 * Current registration type code; it decides which label, which edit dialog and which pattern
	 * apply to the register number. It is set by initView's default, showData, onCallback, the
	 * type row's click and checkData.
	 */
	private String mRegTypeCode;

	/**
	 * Empty means a new record; otherwise it holds the uuid from the intent or a freshly generated
	 * one, and it is the key used to delete the offline copy after upload.
	 */
	private String mEntid = "";

	private OfflineService offlineService;

	/**
	 * True only in edit mode; onCreateOptionsMenu reads it to decide whether to add the upload
	 * menu.
	 */
	private boolean needShowUpload = false;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mEntid must be read before initData runs; this only needs getIntent, which is already
		// usable before super.onCreate.
		initBundle();
		super.onCreate(savedInstanceState);
		// Inflated with a null parent, which is why the method carries the InflateParams
		// suppression.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_ent_edit_offline, null);
		setTitle(R.string.ent_add_title);
		setContentView(rootView);
		// Order matters: initView creates offlineService and finds the views that initData uses,
		// and sets a default registration type that showData then overrides in edit mode.
		initHandler();
		initView();
		initData();
	}

	private void initHandler() {
		// Created on the main thread, so handleMessage runs there and can touch views; the task's
		// reply arrives as a JSON string in msg.obj.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = (String) msg.obj;
				switch (msg.what) {
				case MESSAGE_ENTADD:
					// Three outcomes: a success bean shows a toast, deletes the offline copy and
					// closes; a failed bean shows the server's message; an unparseable reply shows
					// a generic service error.
					JsonBean bean = JSONUtils.parseJsonBean(result);
					if (bean != null && bean.isSuccess()) {
						ToastUtil
								.makeText(EntEditOfflineActivity.this, R.string.entoffline_success);
						//删除离线表中数据
						offlineService.deleteEntByEntuuid(mEntid);
						finish();
					} else if (bean != null && !bean.isSuccess()) {
						ToastUtil.makeText(EntEditOfflineActivity.this,
								bean.getMessage());
					} else {
						ToastUtil.makeText(EntEditOfflineActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	private void initData() {
		// Non-empty id means edit mode: load the stored record and show it; otherwise start a
		// blank bean under a new uuid.
		if (StringUtils.isNotEmpty(mEntid)) {
			//修改
			needShowUpload = true;
			tv_entName.setTag(mEntid);
			// showData returns early when no record is found, leaving the default field values.
			mBean = offlineService.getEntByEntuuid(mEntid);
			showData(mBean);
		} else {
			//新增
			mEntid =  UUIDGenerator.create();
			tv_entName.setTag(mEntid);
			mBean = new EnterpriseBean();
			mBean.setEntUuid(mEntid);
		}
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Defaults to "" so a missing extra keeps the new-record path in initData.
			mEntid = bundle.getString("bundle_entuuid", "");
		}
	}

	/**
	 * Copies each stored field into the views: codes into tags and names into text, the same
	 * places checkData later reads them back from.
	 */
	private void showData(EnterpriseBean bean) {
		if (bean == null) {
			return;
		}
		tv_entName.setText(bean.getEntName());
		tv_regTypeCode
                .setText(bean.getRegTypeName());
		tv_regTypeCode.setTag(bean.getRegTypeCode());
		mRegTypeCode = bean.getRegTypeCode();
		// In edit mode the label shows the stored type name, not one of the three fixed label
		// strings that onCallback and initView use.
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

		// Longitude is passed before latitude to the format string, the same order used after the
		// location screen returns.
		tv_location.setText(String.format(getString(R.string.ent_add_longitude_latitude_format),bean.getLongitude(),bean.getLatitude()));
		String lan = bean.getLatitude();
		String lon = bean.getLongitude();
		// Coordinates are copied into mBean; in edit mode the bean passed in is mBean itself.
		mBean.setLatitude(lan);
		mBean.setLongitude(lon);
	}

	private void initView() {

        // Created here because initData, which runs next, reads the stored record through it.
        offlineService = new OfflineService(this);

        rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
        rl_regTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_regTypeCode);
        rl_registerNo = (RelativeLayout) rootView.findViewById(R.id.rl_registerNo);
        rl_entName.setOnClickListener(this);
        rl_regTypeCode.setOnClickListener(this);
        rl_registerNo.setOnClickListener(this);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_regTypeCode = (TextView) rootView.findViewById(R.id.tv_regTypeCode);
		// An empty tag marks a selector as not chosen; checkData calls toString on each tag and
		// rejects an empty value.
		tv_regTypeCode.setTag("");
		tv_registerNo_label = (TextView) rootView.findViewById(R.id.tv_registerNo_label);
		tv_registerNo = (TextView) rootView.findViewById(R.id.tv_registerNo);

        rl_supLevelCode = (RelativeLayout) rootView.findViewById(R.id.rl_supLevelCode);
        tv_supLevelCode = (TextView) rootView.findViewById(R.id.tv_supLevelCode);
        tv_supLevelCode.setTag("");
        rl_supLevelCode.setOnClickListener(this);

        rl_legalPsnName = (RelativeLayout) rootView.findViewById(R.id.rl_legalPsnName);
        tv_legalPsnName = (TextView) rootView.findViewById(R.id.tv_legalPsnName);
        rl_legalPsnName.setOnClickListener(this);

        rl_legalPsnTel = (RelativeLayout) rootView.findViewById(R.id.rl_legalPsnTel);
        tv_legalPsnTel = (TextView) rootView.findViewById(R.id.tv_legalPsnTel);
        rl_legalPsnTel.setOnClickListener(this);

        rl_busiTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_busiTypeCode);
        tv_busiTypeCode = (TextView) rootView.findViewById(R.id.tv_busiTypeCode);
        tv_busiTypeCode.setTag("");
        rl_busiTypeCode.setOnClickListener(this);

        rl_scaleCode = (RelativeLayout) rootView.findViewById(R.id.rl_scaleCode);
        tv_scaleCode = (TextView) rootView.findViewById(R.id.tv_scaleCode);
        tv_scaleCode.setTag("");
        rl_scaleCode.setOnClickListener(this);

        rl_manmsituCode = (RelativeLayout) rootView.findViewById(R.id.rl_manmsituCode);
        tv_manmsituCode = (TextView) rootView.findViewById(R.id.tv_manmsituCode);
        tv_manmsituCode.setTag("");
        rl_manmsituCode.setOnClickListener(this);

        rl_busiDistId = (RelativeLayout) rootView.findViewById(R.id.rl_busiDistId);
        tv_busiDistId = (TextView) rootView.findViewById(R.id.tv_busiDistId);
        tv_busiDistId.setTag("");
        rl_busiDistId.setOnClickListener(this);

        rl_proAddress = (RelativeLayout) rootView.findViewById(R.id.rl_proAddress);
        tv_proAddress = (TextView) rootView.findViewById(R.id.tv_proAddress);
        rl_proAddress.setOnClickListener(this);

        rl_safetyDirector = (RelativeLayout) rootView.findViewById(R.id.rl_safetyDirector);
        tv_safetyDirector = (TextView) rootView.findViewById(R.id.tv_safetyDirector);
        rl_safetyDirector.setOnClickListener(this);

        rl_safetyDirectorMphone = (RelativeLayout) rootView.findViewById(R.id.rl_safetyDirectorMphone);
        tv_safetyDirectorMphone = (TextView) rootView.findViewById(R.id.tv_safetyDirectorMphone);
        rl_safetyDirectorMphone.setOnClickListener(this);

        rl_location = (RelativeLayout) rootView.findViewById(R.id.rl_location);
        tv_location = (TextView) rootView.findViewById(R.id.tv_location);
        rl_location.setOnClickListener(this);


		btn_finish = (Button) rootView.findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);

		mWhellSelect = new WhellSelect(this, rootView);
		mExpandSelect = new ExpandSelect(this);

        // A new record starts with the register type selected, so the register-number label and
        // pattern follow it until the user picks another type.
        mRegTypeCode = SysParams.reg_register.getCode();
        String regTypeName = SysParams.reg_register.getName();
        tv_regTypeCode.setTag(mRegTypeCode);
        tv_regTypeCode.setText(regTypeName);
        tv_registerNo_label.setText(R.string.ent_check_registerNo);

	}

	@Override
	public void onClick(View v) {
		// Free-text rows open an edit dialog prefilled with the current text and bound to that
		// TextView; selector rows pass their current tag so the picker knows the present code.
		switch (v.getId()) {
		case R.id.rl_entName:
			DialogUtils.showEditDialog(this, R.string.ent_check_entName,
					R.string.ent_check_entName_input, tv_entName.getText()
							.toString(), tv_entName);
			break;
        case R.id.rl_legalPsnName:
            DialogUtils.showEditDialog(this, R.string.ent_add_legalPsnName,
                    R.string.ent_add_legalPsnName_input, tv_legalPsnName.getText()
                            .toString(), tv_legalPsnName);
            break;
        case R.id.rl_proAddress:
            DialogUtils.showEditDialog(this, R.string.ent_add_proAddress,
                    R.string.ent_add_proAddress_input, tv_proAddress.getText()
                            .toString(), tv_proAddress);
            break;
		case R.id.rl_busiDistId:
			String busiDistCode= (String) tv_busiDistId.getTag();
			// Area picker starts at AREA_ROOT_CODE; its choice returns under REQUEST_busiDistCode.
			mExpandSelect.expandSelectArea(Constant.AREA_ROOT_CODE,busiDistCode, REQUEST_busiDistCode);
			break;
		case R.id.rl_registerNo:
			// Dialog title and hint follow mRegTypeCode; the typed value is only format-checked
			// later in checkData.
			if(mRegTypeCode.equals(SysParams.reg_organization.getCode())){
				DialogUtils.showEditDialog(this, R.string.ent_check_organizationNo,
						R.string.ent_check_organizationNo_input, tv_registerNo.getText()
								.toString(), tv_registerNo);
			} else if(mRegTypeCode.equals(SysParams.reg_credit.getCode())){
				DialogUtils.showEditDialog(this, R.string.ent_check_creditNo,
						R.string.ent_check_creditNo_input, tv_registerNo.getText()
								.toString(), tv_registerNo);
			} else {
				DialogUtils.showEditDialog(this, R.string.ent_check_registerNo,
						R.string.ent_check_registerNo_input, tv_registerNo.getText()
								.toString(), tv_registerNo);
			}
			break;
		case R.id.rl_regTypeCode:
			// The code is refreshed from the tag first. Passing this registers onCallback, which
			// updates mRegTypeCode and the label when a new type is chosen; the other wheels pass
			// no callback.
			mRegTypeCode = (String) (tv_regTypeCode.getTag());
			mWhellSelect.selectLocalParam(SysParams.reg_type.getCode(),mRegTypeCode, tv_regTypeCode, this);
			break;
        case R.id.rl_legalPsnTel:
            // Phone-number variant of the edit dialog, used for both telephone rows.
            DialogUtils.showPhoneEditDialog(this, R.string.ent_add_legalPsnTel,
                    R.string.ent_add_legalPsnTel_input, tv_legalPsnTel.getText()
                            .toString(), tv_legalPsnTel);
            break;
		case R.id.rl_busiTypeCode:
			String busiType = (String) tv_busiTypeCode.getTag();
			// Business type is picked in a child screen; the answer is applied in onActivityResult
			// under REQUEST_BUSITYPE.
			mExpandSelect.expandSelectPCParam(SysParams.ent_busitype.getCode(),busiType, REQUEST_BUSITYPE);
			break;
		case R.id.rl_scaleCode:
			String scaleCode = (String) tv_scaleCode.getTag();
			// Scale, management status and supervision level use wheels bound to their own
			// TextView and current tag code.
			mWhellSelect.selectLocalParam(SysParams.ent_sale.getCode(),scaleCode, tv_scaleCode);
			break;
		case R.id.rl_manmsituCode:
			String manmsituCode = (String) tv_manmsituCode.getTag();
			mWhellSelect.selectLocalParam(SysParams.ent_manmsituCode.getCode(),manmsituCode, tv_manmsituCode);
			break;
        case R.id.rl_supLevelCode:
            String supLevelCode = (String) tv_supLevelCode.getTag();
            mWhellSelect.selectLocalParam(SysParams.ent_supLevel.getCode(),supLevelCode, tv_supLevelCode);
            break;
		case R.id.rl_safetyDirector:
			DialogUtils.showEditDialog(this, R.string.ent_add_safetyDirector,
					R.string.ent_add_safetyDirector_input, tv_safetyDirector
							.getText().toString(), tv_safetyDirector);
			break;
		case R.id.rl_safetyDirectorMphone:
			DialogUtils.showPhoneEditDialog(this, R.string.ent_add_safetyDirectorMphone,
					R.string.ent_add_safetyDirectorMphone_input, tv_safetyDirectorMphone.getText().toString(), tv_safetyDirectorMphone);
			break;
		case R.id.rl_location:
			Bundle bundle = new Bundle();
			// Current coordinates are sent so the location screen can start from them; new ones
			// return under REQUEST_LOCAL.
			bundle.putString("bundle_lat", mBean.getLatitude());
			bundle.putString("bundle_lon", mBean.getLongitude());
			IntentUtils.startActivityForResult(this, EntLocationActivity.class,REQUEST_LOCAL, bundle);
			break;
		case R.id.btn_finish:
			// Finish only saves to the offline store and closes; nothing is sent over the network
			// here.
			if (checkData()){
				offlineService.saveEnt(mBean);
				ToastUtil.makeText(EntEditOfflineActivity.this,R.string.entoffline_saved);
				finish();
			}
			break;
		}
	}

	/**
	 * 提交到服务端
	 */
	private void commitData() {
		// Without a network only a toast is shown; the record stays as already saved locally.
		boolean hasNetwork = NetworkUtils.checkNetState(this);
		if (hasNetwork) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(
					this, getString(R.string.progress_title),
					getString(R.string.progress_message));
			// The task receives the progress dialog, mHandler and MESSAGE_ENTADD, so its reply
			// ends up in handleMessage.
			AsyncEntOfflineAdd add = new AsyncEntOfflineAdd(this, dialog,
					mHandler, MESSAGE_ENTADD, mBean);
            add.execute();
		} else {
			ToastUtil.makeText(
					this, R.string.app_netnotexist);
		}
	}

	@SuppressWarnings("deprecation")
	private boolean checkData() {
		String entName = tv_entName.getText().toString();
		if (StringUtils.isEmpty(entName)) {
			ToastUtil.makeText(this, R.string.ent_check_entName_empty);
			return false;
		}

		String regTypeCode = tv_regTypeCode.getTag().toString();
		if (StringUtils.isEmpty(regTypeCode)) {
			ToastUtil.makeText(this, R.string.ent_check_regTypeCode_empty);
			return false;
		}

		// The tag on tv_regTypeCode is the value that counts. mRegTypeCode is refreshed from it
		// here, so that both always agree.
		mRegTypeCode = tv_regTypeCode.getTag().toString();
		String registerNo = "";

        // The pattern depends on the type. For example, under the register type "1234567890123"
        // (13 digits) passes, while "123456789012" (12 digits) fails.
        if(mRegTypeCode.equals(SysParams.reg_organization.getCode())){
            registerNo = tv_registerNo.getText().toString();
            if (StringUtils.isEmpty(registerNo)) {
                ToastUtil.makeText(this,R.string.ent_check_organizationNo_empty);
                return false;
            }
            Pattern p;
            //组织机构代码为8位数字或大写英文字母，加“-”和1位校验码
            p = Pattern.compile(AGENCYCODE);
            Matcher m = p.matcher(registerNo);
            boolean rs = m.matches();
            if (!rs) {
                ToastUtil.makeText(this,
                        R.string.ent_check_organizationNo_format_err);
                return false;
            }
        } else if(mRegTypeCode.equals(SysParams.reg_credit.getCode())){
            registerNo = tv_registerNo.getText().toString();
            if (StringUtils.isEmpty(registerNo)) {
                ToastUtil.makeText(this,R.string.ent_check_creditNo_empty);
                return false;
            }
            Pattern p;
            // For example "91110000ABCDEFGHIJ" passes: '9', '1' and '1' fit the first three
            // classes, "10000" is the five digits and "ABCDEFGHIJ" the ten letters or digits, 18
            // characters in all.
            p = Pattern.compile(CREDITCODE);
            Matcher m = p.matcher(registerNo);
            boolean rs = m.matches();
            if (!rs) {
                ToastUtil.makeText(this,R.string.ent_check_creditNo_format_err);
                return false;
            }
        } else {
            registerNo = tv_registerNo.getText().toString();
            if (StringUtils.isEmpty(registerNo)) {
                ToastUtil.makeText(this,R.string.ent_check_registerNo_empty);
                return false;
            }
            Pattern p;
            //企业注册号为13位数字
            p = Pattern.compile(REGNUM);
            Matcher m = p.matcher(registerNo);
            boolean rs = m.matches();
            if (!rs) {
                ToastUtil.makeText(this,R.string.ent_check_registerNo_format_err);
                return false;
            }
        }


		// Names are read alongside codes but only their codes are checked; both are stored after
		// all checks pass.
		String supLevelCode = tv_supLevelCode.getTag().toString();
        String supLevelName = tv_supLevelCode.getText().toString();
        if (StringUtils.isEmpty(supLevelCode)) {
            ToastUtil.makeText(this,
                    R.string.ent_add_supLevelCode_empty);
            return false;
        }

		 String legalPsnName = tv_legalPsnName.getText().toString();
	        if (StringUtils.isEmpty(legalPsnName)) {
	            ToastUtil.makeText(this,R.string.ent_add_legalPsnName_empty);
	            return false;
	        }

	    String legalPsnTel = tv_legalPsnTel.getText().toString();
        if (StringUtils.isEmpty(legalPsnTel)) {
            ToastUtil
                    .makeText(this, R.string.ent_add_legalPsnTel_empty);
            return false;
        }

		String busiTypeCode = tv_busiTypeCode.getTag().toString();
        String busiTypeName = tv_busiTypeCode.getText().toString();
        if (StringUtils.isEmpty(busiTypeCode)) {
            ToastUtil.makeText(this, R.string.ent_add_busiTypeCode_empty);
            return false;
        }

		String scaleCode = tv_scaleCode.getTag().toString();
        String scaleName = tv_scaleCode.getText().toString();
        if (StringUtils.isEmpty(scaleCode)) {
            ToastUtil.makeText(this, R.string.ent_add_scaleCode_empty);
            return false;
        }

		String busiDistId = tv_busiDistId.getTag().toString();
        String proTownName = tv_busiDistId.getText().toString();
        if (StringUtils.isEmpty(busiDistId)) {
            ToastUtil.makeText(this, R.string.ent_add_busiDistId_empty);
            return false;
        }

		String proAddress = tv_proAddress.getText().toString();
        if (StringUtils.isEmpty(proAddress)) {
            ToastUtil.makeText(this, R.string.ent_add_proAddress_empty);
            return false;
        }

		String safetyDirector = tv_safetyDirector.getText().toString();
        if (StringUtils.isEmpty(safetyDirector)) {
            ToastUtil.makeText(this,
                    R.string.ent_add_safetyDirector_empty);
            return false;
        }

		String safetyDirectorMphone = tv_safetyDirectorMphone.getText()
				.toString();
        if (StringUtils.isEmpty(safetyDirectorMphone)) {
            ToastUtil.makeText(this,
                    R.string.ent_add_safetyDirectorMphone_empty);
            return false;
        }

        // Only latitude is checked; it is filled by showData or by the location screen's result.
        if (StringUtils.isEmpty(mBean.getLatitude())){
            ToastUtil.makeText(this, R.string.ent_add_location_empty);
            return false;
        }

        String regTypeName = tv_regTypeCode.getText().toString();

        // All values are copied into mBean only here, at the end, for saveEnt and the upload task
        // to read.
        mBean.setEntName(entName);
        mBean.setRegTypeName(regTypeName);
        mBean.setRegTypeCode(regTypeCode);
        mBean.setRegisterNo(registerNo);

        mBean.setEntName(entName);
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
        // Management status is not required; whatever its tag and text hold is copied as is.
        mBean.setManmsituCode((String) tv_manmsituCode.getTag());
        mBean.setManmsituName(tv_manmsituCode.getText().toString());
        mBean.setBusiDistId(busiDistId);
        mBean.setBusiDistName(proTownName);
        mBean.setProAddress(proAddress);
        mBean.setSafetyDirector(safetyDirector);
        mBean.setSafetyDirectorMphone(safetyDirectorMphone);

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed child screens are ignored and the fields keep their values.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_BUSITYPE:
				if (data != null) {
					Bundle bundle = data.getExtras();

					String typeCode = bundle
							.getString("bundle_param_code");
					String typeName = bundle
							.getString("bundle_param_name");
					// Business type changes only when a non-empty code comes back.
					if (StringUtils.isNotEmpty(typeCode)) {
						tv_busiTypeCode.setText(typeName);
						tv_busiTypeCode.setTag(typeCode);
					}
				}
				break;
			case REQUEST_busiDistCode:
				if (data != null) {
					Bundle bundle = data.getExtras();
					// Missing extras default to "", so an empty answer clears the district, which
					// checkData then rejects.
					String area_code = bundle.getString("bundle_area_code", "");
					String area_name = bundle.getString("bundle_area_name", "");
					tv_busiDistId.setTag(area_code);
					tv_busiDistId.setText(area_name);
				}
				break;
			case REQUEST_LOCAL:
				if (data != null) {
					Bundle bundle = data.getExtras();
					// Coordinates are stored in mBean; the view only shows them as formatted text.
					String lan = bundle.getString("bundle_lat", "");
					String lon = bundle.getString("bundle_lon", "");
					mBean.setLatitude(lan);
					mBean.setLongitude(lon);
					tv_location.setText(String.format(getString(R.string.ent_add_longitude_latitude_format),lon,lan));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCallback(int position, String code) {
		// Called by the registration-type wheel: it stores the new code and swaps the label.
		// Existing register-number text is kept and is re-checked against the new type's pattern
		// at save.
		mRegTypeCode = code;
		if (code.equals(SysParams.reg_organization.getCode())) {
			tv_registerNo_label.setText(R.string.ent_check_organizationNo);
		} else if (code.equals(SysParams.reg_credit.getCode())) {
			tv_registerNo_label.setText(R.string.ent_check_creditNo);
		} else {
			tv_registerNo_label.setText(R.string.ent_check_registerNo);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Upload menu appears only when an existing record was opened.
		if (needShowUpload) {
			getMenuInflater().inflate(R.menu.menu_upload, menu);
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// checkData runs first and short-circuits, so invalid input neither saves nor uploads.
		// Saving before commitData keeps the latest edits stored locally even if the upload fails.
		if (R.id.menu_upload == item.getItemId()&&checkData()) {
            offlineService.saveEnt(mBean);
            commitData();
		}
		return super.onOptionsItemSelected(item);
	}

}
