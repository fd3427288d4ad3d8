/*
 * Loads an existing on-site check record by its uuid, shows it in an editable form and sends the
 * edited record back to the server. Each row's TextView keeps the display name in its text and the
 * matching code or id in its tag. Click handlers, pickers and onActivityResult update both, and
 * commitData reads the tags back when saving. Loading and saving run as async tasks that post
 * MESSAGE_CHECK_VIEW or MESSAGE_CHECK_UPDATE to mHandler, with the server's JSON string as
 * msg.obj. The handler fills the form through showData after a load and opens
 * CheckContentListActivity after a successful save, while three yes/no rows decide which dependent
 * rows are visible.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Activity;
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
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncCheckGetCkinfo;
import com.zensalio.safetygovhn.asynctask.AsyncCheckUpdate;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 现场监督检查编辑界面
 */
public class CheckEditActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Request codes for the picker screens. onActivityResult matches on them, so each picker needs
	 * its own value for its result to reach the right row.
	 */
	private static final int REQUEST_CHECKTYPE = 200;// 检查类型
	private static final int REQUEST_USERSELECT = 201;// 选择人员
	private static final int REQUEST_SEARCH = 202;// 企业法律法规及标准
	private static final int REQUEST_SCHEMA = 203;// 选择执法方案
	private static final int REQUEST_USERSELECT2 = 204;// 选择远程协助人员
	private static final int REQUEST_DEPT_REMOTE = 205;// 选择远程协助部门

	private Button btn_next;
	/**
	 * Department of the check staff. It starts empty, is set from the loaded record in showData or
	 * from the person picker's result, and is sent with the update, with blank sent as "".
	 */
	private String mDepartmentId = "";// 检查部门ID
	private String mDepartmentName = "";// 检查部门名称
	/**
	 * Schema id and name taken from the launching intent. showData uses them only as a fallback
	 * when the loaded record has no schema name.
	 */
	private String mCkSchemaid = "";// 检查方案
	private String mCkSchemaname = "";// 检查方案

	/**
	 * initData loads nothing without this uuid, and commitData refuses to save without it.
	 */
	private String mCheckUuid;// 上个界面传过来的uuid
	/**
	 * Created in initHandler before initData starts the first task, because each async task is
	 * given this handler to post its result to.
	 */
	private Handler mHandler;

	/**
	 * msg.what values that the async tasks post back. handleMessage switches on them and reads the
	 * server's JSON string from msg.obj.
	 */
	private static final int MESSAGE_CHECK_VIEW = 100;// 请求检查内容
	private static final int MESSAGE_CHECK_UPDATE = 101;// 保存修改
	/**
	 * Progress dialog for the request that is currently running. It is handed to the async task
	 * together with the handler.
	 */
	private Dialog mDialog;

	/**
	 * Set from the loaded record in showData. It is passed to the schema picker and forwarded to
	 * the content list screen after a save.
	 */
	private String mEntUuid;// 保存修改后跳转参数

	private WhellSelect mWhellSelect;
	/**
	 * Holds two entries, yes and then no, built in initData. The three yes/no wheel pickers share
	 * this list.
	 */
	private List<SysParamsBean> listYesNo = new ArrayList<SysParamsBean>();

	private ExpandSelect mExpandSelect;

	private View rootView;
	private RelativeLayout rl_entName;

	private RelativeLayout rl_prodAddress;
	private RelativeLayout rl_legalRepr;
	private RelativeLayout rl_duty;
	private RelativeLayout rl_contactTel;
	private RelativeLayout rl_checkType;
	private RelativeLayout rl_checkPsn;
	private RelativeLayout rl_startCheckTime;
	private RelativeLayout rl_checkLocale;
	private RelativeLayout rl_subName;
	private RelativeLayout rl_ckSchema;
	private RelativeLayout rl_isRemoteSup;
	private RelativeLayout rl_remoteSupDept;
	private RelativeLayout rl_remoteSupPsn;
	private RelativeLayout rl_isRandom;
	private RelativeLayout rl_isUnaVisit;
	private RelativeLayout rl_visitLevel;
	private RelativeLayout rl_ckActiveName;

	private TextView tv_ckSchema;
	private TextView tv_ckActiveName;
	private TextView tv_entName;

	private TextView tv_prodAddress;
	private TextView tv_legalRepr;
	private TextView tv_duty;
	private TextView tv_contactTel;
	private TextView tv_checkType;
	private TextView tv_checkPsn;
	private TextView tv_startCheckTime;
	private TextView tv_checkLocale;
	private TextView tv_subName;
	private TextView tv_isRemoteSup;
	private TextView tv_remoteSupDept;
	private TextView tv_remoteSupPsn;
	private TextView tv_isRandom;
	private TextView tv_isUnaVisit;
	private TextView tv_visitLevel;

	/**
	 * Supplies subName, cataCode and listCode for the save. showData seeds it from the loaded
	 * record, and the basis picker result replaces it as a whole.
	 */
	private RegmatBean mBean;
	private SelectTime mSelectTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run first because the other steps and showData use the views. initHandler
		// and initBundle must come before initData, since initData passes mHandler and mCheckUuid
		// to the load task.
		super.onCreate(savedInstanceState);
		setTitle(R.string.checkedit_title);

		rootView = LayoutInflater.from(this).inflate(R.layout.activity_check_edit,
				null);
		setContentView(rootView);
		initView();
		initHandler();
		initBundle();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the activity's reference to the progress dialog once the screen is gone.
		mDialog = null;
	}

	/**
	 * 请求是否多选数据
	 */
	private void initData() {
		// The yes/no options are built from the SysParams yes and no code and name pairs, in that
		// order.
		SysParamsBean bean = new SysParamsBean();
		bean.setParCode(SysParams.yes.getCode());
		bean.setParName(SysParams.yes.getName());
		listYesNo.add(bean);

		bean = new SysParamsBean();
		bean.setParCode(SysParams.no.getCode());
		bean.setParName(SysParams.no.getName());
		listYesNo.add(bean);

		// With no uuid nothing is fetched and the form keeps the defaults set in initView. With a
		// uuid but no network, only a toast is shown.
		if (StringUtils.isNotEmpty(mCheckUuid)) {
			if (NetworkUtils.checkNetState(this)) {
				// The dialog and handler go into the load task, and its reply arrives in
				// handleMessage as MESSAGE_CHECK_VIEW.
				mDialog = ProgressDialogUtils.showProgressDialog(this,
						getString(R.string.progress_title),
						getString(R.string.progress_message));
				AsyncCheckGetCkinfo asyncCheckGetCkinfo = new AsyncCheckGetCkinfo(
						CheckEditActivity.this, mHandler, mDialog,
						MESSAGE_CHECK_VIEW, mCheckUuid);
				asyncCheckGetCkinfo.execute();
			} else {
				ToastUtil.makeText(this, R.string.app_netnotexist);
			}
		}
	}

	/**
	 * 获取上个界面传过来的参数
	 */
	private void initBundle() {
		// When there are no extras, mCheckUuid stays unset and the schema fields keep their empty
		// defaults.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// A key missing from the bundle gives "", because each lookup supplies an empty
			// default.
			mCheckUuid = bundle.getString("checkuuid", "");
			mCkSchemaid = bundle.getString("ckschemaid", "");
			mCkSchemaname = bundle.getString("ckschema", "");
		}
	}

	private void initView() {
		// Finds every row container and value view, wires the rows to onClick, and sets the
		// starting tags and yes/no defaults that commitData later relies on.
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);

		rl_prodAddress = (RelativeLayout) rootView
				.findViewById(R.id.rl_prodAddress);
		rl_legalRepr = (RelativeLayout) rootView.findViewById(R.id.rl_legalRepr);
		rl_duty = (RelativeLayout) rootView.findViewById(R.id.rl_duty);
		rl_contactTel = (RelativeLayout) rootView.findViewById(R.id.rl_contactTel);
		rl_checkType = (RelativeLayout) rootView.findViewById(R.id.rl_checkType);
		rl_checkPsn = (RelativeLayout) rootView.findViewById(R.id.rl_checkPsn);
		rl_startCheckTime = (RelativeLayout) rootView
				.findViewById(R.id.rl_startCheckTime);
		rl_checkLocale = (RelativeLayout) rootView
				.findViewById(R.id.rl_checkLocale);
		rl_subName = (RelativeLayout) rootView.findViewById(R.id.rl_subName);

		rl_ckSchema = (RelativeLayout) rootView.findViewById(R.id.rl_ckSchema);

		rl_isRemoteSup = (RelativeLayout) rootView
				.findViewById(R.id.rl_isRemoteSup);
		rl_remoteSupDept = (RelativeLayout) rootView
				.findViewById(R.id.rl_remoteSupDept);
		rl_remoteSupPsn = (RelativeLayout) rootView
				.findViewById(R.id.rl_remoteSupPsn);

		rl_isRandom = (RelativeLayout) rootView.findViewById(R.id.rl_isRandom);
		rl_isUnaVisit = (RelativeLayout) rootView.findViewById(R.id.rl_isUnaVisit);
		rl_visitLevel = (RelativeLayout) rootView.findViewById(R.id.rl_visitLevel);
		rl_ckActiveName = (RelativeLayout) rootView.findViewById(R.id.rl_ckActiveName);

		btn_next = (Button) rootView.findViewById(R.id.btn_next);

		rl_ckSchema.setOnClickListener(this);
		rl_ckActiveName.setOnClickListener(this);
		rl_prodAddress.setOnClickListener(this);
		rl_legalRepr.setOnClickListener(this);
		rl_duty.setOnClickListener(this);
		rl_contactTel.setOnClickListener(this);
		rl_checkType.setOnClickListener(this);
		rl_checkPsn.setOnClickListener(this);
		rl_startCheckTime.setOnClickListener(this);
		rl_checkLocale.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		rl_subName.setOnClickListener(this);

		rl_isRemoteSup.setOnClickListener(this);
		rl_remoteSupDept.setOnClickListener(this);
		rl_remoteSupPsn.setOnClickListener(this);

		rl_isRandom.setOnClickListener(this);
		rl_isUnaVisit.setOnClickListener(this);
		rl_visitLevel.setOnClickListener(this);

		tv_ckSchema = (TextView) rootView.findViewById(R.id.tv_ckSchema);
		tv_ckActiveName = (TextView) rootView.findViewById(R.id.tv_ckActiveName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		// Both the name text and its row open the same read-only dialog with the full enterprise
		// name.
		tv_entName.setOnClickListener(this);
		rl_entName.setOnClickListener(this);
		tv_prodAddress = (TextView) rootView.findViewById(R.id.tv_prodAddress);
		tv_legalRepr = (TextView) rootView.findViewById(R.id.tv_legalRepr);
		tv_duty = (TextView) rootView.findViewById(R.id.tv_duty);
		tv_contactTel = (TextView) rootView.findViewById(R.id.tv_contactTel);
		tv_checkType = (TextView) rootView.findViewById(R.id.tv_checkType);
		tv_checkPsn = (TextView) rootView.findViewById(R.id.tv_checkPsn);
		tv_startCheckTime = (TextView) rootView
				.findViewById(R.id.tv_startCheckTime);
		tv_checkLocale = (TextView) rootView.findViewById(R.id.tv_checkLocale);
		tv_subName = (TextView) rootView.findViewById(R.id.tv_subName);

		tv_isRemoteSup = (TextView) rootView.findViewById(R.id.tv_isRemoteSup);
		tv_remoteSupDept = (TextView) rootView.findViewById(R.id.tv_remoteSupDept);
		tv_remoteSupPsn = (TextView) rootView.findViewById(R.id.tv_remoteSupPsn);

		tv_isRandom = (TextView) rootView.findViewById(R.id.tv_isRandom);
		tv_isUnaVisit = (TextView) rootView.findViewById(R.id.tv_isUnaVisit);
		tv_visitLevel = (TextView) rootView.findViewById(R.id.tv_visitLevel);

		// Tags start as "" because the click handlers and commitData call getTag().toString(),
		// which would throw on a null tag.
		tv_ckSchema.setTag("");
		tv_checkType.setTag("");
		tv_checkPsn.setTag("");
		tv_startCheckTime.setTag("");

		// The three yes/no flags start at the "no" code and name. A loaded value that is neither
		// code leaves this default in place, so it is saved as no.
		tv_isRemoteSup.setTag(SysParams.no.getCode());// 默认只选择否
		tv_isRemoteSup.setText(SysParams.no.getName());
		tv_isRandom.setTag(SysParams.no.getCode());// 默认只选择否
		tv_isRandom.setText(SysParams.no.getName());
		tv_isUnaVisit.setTag(SysParams.no.getCode());// 默认只选择否
		tv_isUnaVisit.setText(SysParams.no.getName());
		// The remote department, remote person and visit level start with empty codes. commitData
		// reports them missing only when the related flag is yes.
		tv_remoteSupDept.setTag("");
		tv_remoteSupPsn.setTag("");

		tv_visitLevel.setTag("");

		// The wheel, time and expand pickers are built once here and reused by every click that
		// opens them.
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
		mExpandSelect = new ExpandSelect(this);

		// Starts empty so commitData can read the basis fields even before a load or a basis pick
		// has filled them.
		mBean = new RegmatBean();
	}

	private void initHandler() {
		// A Handler built with no arguments binds to the looper of the thread running onCreate.
		// Results posted by the tasks are therefore handled on the thread that owns the views.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MESSAGE_CHECK_VIEW:// 检查任务详情
						String result = (String) msg.obj;

						// A null parse result shows the service error toast and leaves the form as
						// it is.
						CheckBean newBean = JSONUtils.parseObject(result,
								CheckBean.class);
						if (newBean != null) {
							showData(newBean);
						} else {
							ToastUtil.makeText(CheckEditActivity.this,
									R.string.app_serviceReturnError);
						}
						break;
					case MESSAGE_CHECK_UPDATE:
						String result1 = (String) msg.obj;
						// An empty reply gives the service error toast. Otherwise the JsonBean
						// success flag decides between opening the next screen and showing the
						// server's message.
						if (StringUtils.isNotEmpty(result1)) {
							JsonBean bean = JSONUtils.parseJsonBean(result1);
							if (bean.isSuccess()) {
								// 执行成功
								ToastUtil.makeText(CheckEditActivity.this,
										R.string.toas_save_success);
								// The next screen receives the check uuid, the enterprise uuid
								// from showData and the start time from the tag. That time is the
								// raw yyyyMMddHHmmss value, not the displayed text.
								Bundle bundle = new Bundle();
								bundle.putString("checkuuid", mCheckUuid);
								bundle.putString("bundle_entuuid", mEntUuid);
								String checkTime = tv_startCheckTime.getTag().toString();
								bundle.putString("checktime", checkTime);
								IntentUtils.startActivity(CheckEditActivity.this,
										CheckContentListActivity.class, bundle);
							} else {
								ToastUtil.makeText(CheckEditActivity.this,
										bean.getMessage());
							}
						} else {
							ToastUtil.makeText(CheckEditActivity.this,
									R.string.app_serviceReturnError);
						}
						break;
				}
			}

		};

	}

	/**
	 * 展示检查数据
	 *
	 * @param bean
	 */
	private void showData(CheckBean bean) {
		// 不可修改的
		tv_entName.setText(bean.getEntName());
		// The enterprise and activity names come straight from the record. Only the activity name
		// can be edited later, through its edit dialog.
		tv_ckActiveName.setText(bean.getCkActiveName());
		// If the server gives no schema name but the intent supplied a schema id, the intent's id
		// and name are copied into the bean. For example, an empty server schema with intent id
		// "S1" shows the intent's name, tags "S1" and locks the row.
		if (StringUtils.isEmpty(bean.getCkschemaName()) && StringUtils.isNotEmpty(mCkSchemaid)) {
			bean.setCkschemaUuid(mCkSchemaid);
			bean.setCkschemaName(mCkSchemaname);
		}
		// Once a schema is known, clicks on the row are switched off so it cannot be changed here.
		// The row opens the schema picker only when there is no schema.
		if (StringUtils.isNotEmpty(bean.getCkschemaName())) {
			tv_ckSchema.setText(bean.getCkschemaName());
			tv_ckSchema.setTag(bean.getCkschemaUuid());
			rl_ckSchema.setOnClickListener(null);
		} else {
			rl_ckSchema.setOnClickListener(this);
		}

		tv_prodAddress.setText(bean.getProdAddress());
		tv_legalRepr.setText(bean.getLegalRepr());
		tv_duty.setText(bean.getDuty());
		tv_contactTel.setText(bean.getContactTel());
		tv_checkType.setText(bean.getCheckTypeName());
		tv_checkPsn.setText(bean.getCheckPsnName());
		// The server time in yyyyMMddHHmmss is shown as yyyy-MM-dd HH:mm. The seconds are dropped
		// from the text but kept in the tag that is saved.
		String startTime = DateUtils.formatDate(bean.getStartCheckTime(),
				"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm");
		tv_startCheckTime.setText(startTime);
		tv_checkLocale.setText(bean.getCheckLocale());

		// Null codes become "" so later getTag().toString() calls never meet a null tag.
		tv_checkType.setTag(bean.getCheckTypeCode() == null ? "" : bean.getCheckTypeCode());
		tv_checkPsn.setTag(bean.getCheckPsnId() == null ? "" : bean.getCheckPsnId());
		tv_startCheckTime.setTag(bean.getStartCheckTime() == null ? "" : bean.getStartCheckTime());
		// The department comes from the record. A later pick in the person picker overwrites both
		// fields.
		mDepartmentId = bean.getDepartmentId();
		mDepartmentName = bean.getDepartmentName();
		// 后续使用
		mEntUuid = bean.getEntUuid();

		// 是否远程协助
		if (SysParams.yes.getCode().equals(bean.getIsRemoteSup())) {
			// Only an exact yes or no code changes the flag and shows or hides the department and
			// person rows. Any other value keeps the "no" default and leaves row visibility as it
			// is.
			tv_isRemoteSup.setTag(bean.getIsRemoteSup());
			String name = SysParams.yes.getName();
			tv_isRemoteSup.setText(name);
			rl_remoteSupDept.setVisibility(View.VISIBLE);
			rl_remoteSupPsn.setVisibility(View.VISIBLE);
		} else if (SysParams.no.getCode().equals(bean.getIsRemoteSup())) {
			tv_isRemoteSup.setTag(bean.getIsRemoteSup());
			String name = SysParams.no.getName();
			tv_isRemoteSup.setText(name);
			rl_remoteSupDept.setVisibility(View.GONE);
			rl_remoteSupPsn.setVisibility(View.GONE);
		}

		// The remote department and person are copied even when the flag is no. commitData blanks
		// them before sending in that case.
		tv_remoteSupDept.setTag(bean.getRemoteSupDeptId() == null ? "" : bean.getRemoteSupDeptId());// 协助部门
		tv_remoteSupDept.setText(bean.getRemoteSupDeptName());
		tv_remoteSupPsn.setTag(bean.getRemoteSupPsnId() == null ? "" : bean.getRemoteSupPsnId());// 协助人员
		tv_remoteSupPsn.setText(bean.getRemoteSupPsnName());
		// 是否随机抽选
		if (SysParams.yes.getCode().equals(bean.getIsRandom())) {
			// isRandom follows the same rule: only an exact yes or no code replaces the default.
			// It has no dependent rows.
			tv_isRandom.setTag(bean.getIsRandom());
			String name = SysParams.yes.getName();
			tv_isRandom.setText(name);
		} else if (SysParams.no.getCode().equals(bean.getIsRandom())) {
			tv_isRandom.setTag(bean.getIsRandom());
			String name = SysParams.no.getName();
			tv_isRandom.setText(name);
		}
		// 是否无条件进入
		if (SysParams.yes.getCode().equals(bean.getIsUnaVisit())) {
			// A yes code shows the visit-level row, and a no code hides it.
			tv_isUnaVisit.setTag(bean.getIsUnaVisit());
			String name = SysParams.yes.getName();
			tv_isUnaVisit.setText(name);
			rl_visitLevel.setVisibility(View.VISIBLE);
		} else if (SysParams.no.getCode().equals(bean.getIsUnaVisit())) {
			tv_isUnaVisit.setTag(bean.getIsUnaVisit());
			String name = SysParams.no.getName();
			tv_isUnaVisit.setText(name);
			rl_visitLevel.setVisibility(View.GONE);
		}

		// 监察依据
		tv_visitLevel.setTag(bean.getVisitLevel() == null ? "" : bean.getVisitLevel());
		// The visit-level code goes into the tag and its name into the text, with null codes
		// stored as "".
		tv_visitLevel.setText(bean.getVisitLevelName());

		tv_subName.setText(bean.getSubName());
		// The basis fields are copied into mBean so an untouched basis is still sent with the
		// update.
		mBean.setSubName(bean.getSubName());
		mBean.setCataCode(bean.getCataCode());
		mBean.setListCode(bean.getListCode());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are applied, so a cancelled picker leaves the form unchanged.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_CHECKTYPE:
					if (data != null) {
						// The chosen type is applied only when its code is non-empty. Otherwise
						// the previous type stays.
						String typeCode = data.getStringExtra("bundle_param_code");
						String typeName = data.getStringExtra("bundle_param_name");
						if (StringUtils.isNotEmpty(typeCode)) {
							tv_checkType.setText(typeName);
							tv_checkType.setTag(typeCode);
						}
					}
					break;
				case REQUEST_USERSELECT:
					if (data != null) {
						// The person picker also returns a department. It overwrites mDepartmentId
						// and mDepartmentName, which feed the next person pick and the save.
						mDepartmentId = data.getStringExtra("bundle_dept_code");
						mDepartmentName = data.getStringExtra("bundle_dept_name");

						String checkPsnId = data.getStringExtra("bundle_user_code");
						String checkPsnName = data.getStringExtra("bundle_user_name");
						tv_checkPsn.setTag(checkPsnId);
						tv_checkPsn.setText(checkPsnName);
					}
					break;
				case REQUEST_SEARCH:
					if (data != null) {
						// Replaces mBean with the returned serialized bean, so the cataCode and
						// listCode also come from the picked item.
						mBean = (RegmatBean) data.getExtras().getSerializable("bean");
						tv_subName.setText(mBean.getSubName());
					}
					break;
				case REQUEST_SCHEMA:// 选择执法方案
					if (data != null) {
						// A schema result also sets the remote assistance flag and department,
						// with "" for any missing extra. The remote person is not touched.
						String schemaname = data.getExtras().getString("schemaname", "");
						String schemaid = data.getExtras().getString("schemaid", "");
						String isRemoteSup = data.getExtras().getString("isRemoteSup", "");
						String supDeptId = data.getExtras().getString("remoteSupDeptId", "");

						String supDeptName = data.getExtras().getString("remoteSupDeptName", "");

						// 是否远程协助
						if (SysParams.yes.getCode().equals(isRemoteSup)) {// 是
							tv_isRemoteSup.setTag(isRemoteSup);
							isRemoteSup = SysParams.yes.getName();
							tv_isRemoteSup.setText(isRemoteSup);
							rl_remoteSupDept.setVisibility(View.VISIBLE);
							rl_remoteSupPsn.setVisibility(View.VISIBLE);

						} else if (SysParams.no.getCode().equals(isRemoteSup)) {// 否
							tv_isRemoteSup.setTag(isRemoteSup);
							isRemoteSup = SysParams.no.getName();
							tv_isRemoteSup.setText(isRemoteSup);
							rl_remoteSupDept.setVisibility(View.GONE);
							rl_remoteSupPsn.setVisibility(View.GONE);
						}

						// 协助部门
						tv_remoteSupDept.setTag(supDeptId);
						tv_remoteSupDept.setText(supDeptName);

						tv_ckSchema.setText(schemaname);
						tv_ckSchema.setTag(schemaid);
					}
					break;
				case REQUEST_USERSELECT2:// 远程协助人
					if (data != null) {
						// The remote person picker returns ids and names in the same extras as the
						// check staff picker. Here they fill the remote person row instead.
						String checkPsnId = data.getStringExtra("bundle_user_code");
						String checkPsnName = data.getStringExtra("bundle_user_name");
						tv_remoteSupPsn.setTag(checkPsnId);
						tv_remoteSupPsn.setText(checkPsnName);
					}
					break;
				case REQUEST_DEPT_REMOTE:// 远程协助部门
					if (data != null) {
						// The department picker's code goes into the tag and its name into the
						// text.
						String supDeptId = data.getStringExtra("bundle_dept_code");
						String supDeptName = data.getStringExtra("bundle_dept_name");
						tv_remoteSupDept.setTag(supDeptId);
						tv_remoteSupDept.setText(supDeptName);
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. A row opens an edit dialog that writes back into its TextView, a
		// wheel or time picker, or a picker screen whose result returns through onActivityResult.
		switch (v.getId()) {
			case R.id.rl_entName:
			case R.id.tv_entName:
				DialogUtils.showDialogNoTitle(this, tv_entName.getText().toString());
				break;
			case R.id.rl_ckActiveName:// 检查计划
				// The edit dialog is prefilled with the current text and writes the edited value
				// back into the same TextView. The second resource is its hint or empty-input
				// text.
				DialogUtils.showEditDialog(this, R.string.checkedit_ckActiveName,
						R.string.checkedit_ckActiveName_empty, tv_ckActiveName.getText().toString(),
						tv_ckActiveName);
				break;
			case R.id.rl_ckSchema:
				// Sends the enterprise uuid, which is set only after showData has run.
				Bundle bundle1 = new Bundle();
				bundle1.putString("entuuid", mEntUuid);
				IntentUtils.startActivityForResult(CheckEditActivity.this,
						SchemaSelectListActivity.class, REQUEST_SCHEMA, bundle1);

				break;
			case R.id.rl_prodAddress:// 生产场所
				DialogUtils.showEditDialog(this, R.string.checkedit_prodAddress,
						R.string.checkedit_prodAddress_hint, tv_prodAddress.getText().toString(),
						tv_prodAddress);
				break;
			case R.id.rl_legalRepr:// 法人
				DialogUtils.showEditDialog(this, R.string.checkedit_legalRepr,
						R.string.checkedit_legalRepr_hint, tv_legalRepr.getText().toString(),
						tv_legalRepr);
				break;
			case R.id.rl_duty:// 职务
				DialogUtils.showEditDialog(this, R.string.checkedit_duty,
						R.string.checkedit_duty_hint, tv_duty.getText().toString(), tv_duty);
				break;
			case R.id.rl_contactTel:// 联系电话
				DialogUtils.showEditDialog(this, R.string.checkedit_contactTel,
						R.string.checkedit_contactTel_hint, tv_contactTel.getText().toString(),
						tv_contactTel);
				break;
			case R.id.rl_checkType:// 检查类型
				// The wheel opens at the current code and writes the choice into tv_checkType.
				String checkTypeCode = (String) tv_checkType.getTag();
				mWhellSelect.selectLocalParam(SysParams.checkType.getCode(), checkTypeCode, tv_checkType);
				break;
			case R.id.rl_checkPsn:// 检查人员
				// The picker starts from the current ids, names and department. Its result comes
				// back as REQUEST_USERSELECT.
				String checkPsnId = tv_checkPsn.getTag().toString();
				String checkPsnName = tv_checkPsn.getText().toString().trim();
				mExpandSelect.expandSelectMultiUserOnline(checkPsnId, checkPsnName, mDepartmentId,
						mDepartmentName, true, REQUEST_USERSELECT, false);
				break;
			case R.id.rl_startCheckTime:// 开始时间
				// The tag holds yyyyMMddHHmmss, so the picker gets that same pattern and the view
				// to update, with minute precision.
				String time1 = tv_startCheckTime.getTag().toString();
				String mData = "yyyyMMddHHmmss";
				mSelectTime.selectTime(time1,mData,tv_startCheckTime,DateType.TYPE_YMDHM);
				break;
			case R.id.rl_checkLocale:// 检查地点
				DialogUtils.showEditDialog(this, R.string.checkedit_checkLocale,
						R.string.checkedit_checkLocale_hint, tv_checkLocale.getText().toString(),
						tv_checkLocale);
				break;
			case R.id.rl_subName:// 检查依据选择
				// Opens the basis selection screen, whose result replaces mBean through
				// REQUEST_SEARCH.
				IntentUtils.startActivityForResult(CheckEditActivity.this,
						CheckSelectregmatActivity.class, REQUEST_SEARCH);
				break;
			case R.id.rl_isRemoteSup:// 是否远程协助
				String isRemoteSup = (String) tv_isRemoteSup.getTag();
				// After a pick, the callback shows the remote department and person rows only for
				// the yes code and hides them for anything else.
				mWhellSelect.selectNetParam("",isRemoteSup, tv_isRemoteSup, listYesNo, new WheelSelectCallback() {
					@Override
					public void onCallback(int index, String value) {
						if(SysParams.yes.getCode().equals(value)){
							rl_remoteSupDept.setVisibility(View.VISIBLE);
							rl_remoteSupPsn.setVisibility(View.VISIBLE);
						}else{
							rl_remoteSupDept.setVisibility(View.GONE);
							rl_remoteSupPsn.setVisibility(View.GONE);
						}
					}}
				);
				break;
			case R.id.rl_remoteSupDept:// 远程协助机构
				// Opens the department picker with a fixed department code and an empty second
				// argument. Its result returns as REQUEST_DEPT_REMOTE.
				mExpandSelect.expandSelectPCDept("DEPT0000000000000000000000900000", "", REQUEST_DEPT_REMOTE);
				break;
			case R.id.rl_remoteSupPsn:// 远程协助人员
				// Opens the remote person picker with no department preset.
				String userId = tv_remoteSupPsn.getTag().toString();
				String userName = tv_remoteSupPsn.getText().toString().trim();
				mExpandSelect.expandSelectMultiUserOnline(userId, userName, "", "", true, REQUEST_USERSELECT2, true);
				break;
			case R.id.rl_isRandom:// 是否随机抽选
				String isRandom = (String) tv_isRandom.getTag();
				// No callback is passed because isRandom controls no other rows.
				mWhellSelect.selectNetParam("",isRandom, tv_isRandom, listYesNo);
				break;
			case R.id.rl_isUnaVisit:// 是否无条件进入
				String isUnaVisit = (String) tv_isUnaVisit.getTag();
				// The callback shows the visit-level row only when yes is picked.
				mWhellSelect.selectNetParam("",isUnaVisit, tv_isUnaVisit, listYesNo, new WheelSelectCallback() {
					@Override
					public void onCallback(int index, String value) {
						if(SysParams.yes.getCode().equals(value)){
							rl_visitLevel.setVisibility(View.VISIBLE);
						}else{
							rl_visitLevel.setVisibility(View.GONE);
						}
					}}
				);
				break;
			case R.id.rl_visitLevel:// 监察依据
				String visitLevel = (String) tv_visitLevel.getTag();
				mWhellSelect.selectLocalParam(SysParams.visitLevel.getCode(), visitLevel, tv_visitLevel);
				break;
			case R.id.btn_next:
				commitData();
				break;
			default:
				break;
		}
	}

	private boolean checkDate(String checkdates, TextView tv_checkdatee) {
		String checkdatee = tv_checkdatee.getTag().toString();
		if (StringUtils.isEmpty(checkdates) && StringUtils.isEmpty(checkdatee)) {
			return true;
		} else {
			// 比较时间大小
			int state = DateUtils.compareDate(checkdates, checkdatee, "yyyyMMddHHmmss");
			if (state <= 0) {
				ToastUtil.makeText(CheckEditActivity.this,
						R.string.app_date_error);
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * 检查提交，包括验证
	 */
	private void commitData() {

		// Checks run from top to bottom and stop at the first failure with a toast, so nothing is
		// sent until every check passes.
		if (StringUtils.isEmpty(mCheckUuid)) {
			ToastUtil.makeText(this, R.string.checkedit_checkuuid_empty);
			return;
		}

		String entName = tv_entName.getText().toString().trim();
		if (StringUtils.isEmpty(entName)) {
			ToastUtil.makeText(this, R.string.checkedit_entName_empty);
			return;
		}
		// The activity name, duty and check location are optional and may be sent empty.
		String ckActiveName = tv_ckActiveName.getText().toString().trim();
		if (StringUtils.isEmpty(ckActiveName)) {
			ckActiveName = "";
		}
		// The schema id is sent only while a schema name is displayed. An empty name blanks the
		// id.
		String ckSchema = tv_ckSchema.getText().toString().trim();
		String ckSchemaid = tv_ckSchema.getTag().toString();
		if (StringUtils.isEmpty(ckSchema)) {
			ckSchemaid = "";
		}

		String prodAddress = tv_prodAddress.getText().toString().trim();
		if (StringUtils.isEmpty(prodAddress)) {
			ToastUtil.makeText(this, R.string.checkedit_prodAddress_empty);
			return;
		}
		String legalRepr = tv_legalRepr.getText().toString().trim();
		if (StringUtils.isEmpty(legalRepr)) {
			ToastUtil.makeText(this, R.string.checkedit_legalRepr_empty);
			return;
		}
		String duty = tv_duty.getText().toString().trim();
		String contactTel = tv_contactTel.getText().toString().trim();
		if (StringUtils.isEmpty(contactTel)) {
			ToastUtil.makeText(this, R.string.checkedit_contactTel_empty);
			return;
		}

		String subName = tv_subName.getText().toString().trim();
		if (StringUtils.isEmpty(subName)) {
			ToastUtil.makeText(this, R.string.checkedit_subName_empty);
			return;
		}

		// The check type is validated by the code in its tag, not by the displayed name.
		String checkTypeCode = tv_checkType.getTag().toString();
		String checkTypeName = tv_checkType.getText().toString().trim();
		if (StringUtils.isEmpty(checkTypeCode)) {
			ToastUtil.makeText(this, R.string.checkedit_checkType_empty);
			return;
		}

		String checkPsnId = tv_checkPsn.getTag().toString();
		String checkPsnName = tv_checkPsn.getText().toString().trim();
		// The department defaults to "" so a blank or null value is never sent.
		String departmentId = "";
		if (StringUtils.isNotEmpty(mDepartmentId)) {
			departmentId = mDepartmentId;
		}
		String departmentName = "";
		if (StringUtils.isNotEmpty(mDepartmentName)) {
			departmentName = mDepartmentName;
		}

		if (StringUtils.isEmpty(checkPsnId)) {
			ToastUtil.makeText(this, R.string.checkedit_checkPsn_empty);
			return;
		} else if (!checkPsnId.contains(",")) {
			ToastUtil.makeText(this, R.string.check_checkpersdon_check);
			return;
		}
		String startCheckTime = tv_startCheckTime.getTag().toString();
		if (StringUtils.isEmpty(startCheckTime)) {
			ToastUtil.makeText(this, R.string.checkedit_startCheckTime_empty);
			return;
		}

		// The start time is compared with the current time in the same pattern. A result of -1
		// stops the save, and any other result passes.
		String format = "yyyyMMddHHmmss";
		String currentTime = DateUtils.getCurrentDateFormat(format);
		int state = DateUtils.compareDate(startCheckTime, currentTime, format);
		if (state == -1){
			ToastUtil.makeText(this, R.string.checkedit_compareDateTime);
			return;
		}

		String checkLocale = tv_checkLocale.getText().toString();
		// When the flag is yes, a remote department and person are required. When it is no, both
		// are blanked before sending, and any other code is sent as it is.
		String isRemoteSup = tv_isRemoteSup.getTag().toString();
		if (StringUtils.isEmpty(isRemoteSup)) {
			ToastUtil.makeText(this, R.string.checkedit_isRemoteSup_empty);
			return;
		}
		String remoteSupDept = tv_remoteSupDept.getTag().toString();
		if (SysParams.yes.getCode().equals(isRemoteSup) && StringUtils.isEmpty(remoteSupDept)) {// 是
			ToastUtil.makeText(this, R.string.checkedit_remoteSupDept_empty);
			return;
		} else if (SysParams.no.getCode().equals(isRemoteSup)) {// 否
			remoteSupDept = "";
		}
		String remoteSupPsn = tv_remoteSupPsn.getTag().toString();
		String remoteSupPsnName = tv_remoteSupPsn.getText().toString();
		if (SysParams.yes.getCode().equals(isRemoteSup) && StringUtils.isEmpty(remoteSupPsn)) {// 是
			ToastUtil.makeText(this, R.string.checkedit_remoteSupPsn_empty);
			return;
		} else if (SysParams.no.getCode().equals(isRemoteSup)) {// 否
			remoteSupPsn = "";
			remoteSupPsnName = "";
		}
		String isRandom = tv_isRandom.getTag().toString();
		if (StringUtils.isEmpty(isRandom)) {
			ToastUtil.makeText(this, R.string.checkedit_isRandom_empty);
			return;
		}
		String isUnaVisit = tv_isUnaVisit.getTag().toString();
		if (StringUtils.isEmpty(isUnaVisit)) {
			ToastUtil.makeText(this, R.string.checkedit_isUnaVisit_empty);
			return;
		}
		// A visit level is required only when isUnaVisit is yes, and it is blanked when isUnaVisit
		// is no.
		String visitLevel = tv_visitLevel.getTag().toString();
		if (SysParams.yes.getCode().equals(isUnaVisit)
				&& StringUtils.isEmpty(visitLevel)) {// 是
			ToastUtil.makeText(this, R.string.checkedit_visitLevel_empty);
			return;
		} else if (SysParams.no.getCode().equals(isUnaVisit)) {// 否
			visitLevel = "";
		}

		// Builds the update from the validated values. docNo, remark1 and docFullNo are always
		// empty, and the basis fields come from mBean rather than from the row text.
		CheckBean checkBean = new CheckBean();

		checkBean.setCkschemaUuid(ckSchemaid);
		checkBean.setCheckUuid(mCheckUuid);
		checkBean.setEntName(entName);
		checkBean.setProdAddress(prodAddress);
		checkBean.setLegalRepr(legalRepr);
		checkBean.setDuty(duty);
		checkBean.setContactTel(contactTel);
		checkBean.setCheckTypeCode(checkTypeCode);
		checkBean.setCheckPsnId(checkPsnId);
		checkBean.setCheckPsnName(checkPsnName);
		checkBean.setStartCheckTime(startCheckTime);
		checkBean.setCheckLocale(checkLocale);
		checkBean.setDepartmentId(departmentId);
		checkBean.setDepartmentName(departmentName);
		checkBean.setDocNo("");
		checkBean.setRemark1("");
		checkBean.setDocFullNo("");
		checkBean.setSubName(mBean.getSubName());
		checkBean.setCataCode(mBean.getCataCode());
		checkBean.setListCode(mBean.getListCode());
		checkBean.setIsRemoteSup(isRemoteSup);
		checkBean.setRemoteSupDeptId(remoteSupDept);
		checkBean.setRemoteSupPsnId(remoteSupPsn);
		checkBean.setRemoteSupPsnName(remoteSupPsnName);
		checkBean.setIsRandom(isRandom);
		checkBean.setIsUnaVisit(isUnaVisit);
		checkBean.setVisitLevel(visitLevel);

		checkBean.setCkActiveName(ckActiveName);

		// Shows progress and starts the update task, whose reply returns to the handler as
		// MESSAGE_CHECK_UPDATE.
		mDialog = ProgressDialogUtils.showProgressDialog(CheckEditActivity.this,
				R.string.progress_title, R.string.progress_message);
		AsyncCheckUpdate asyncCheckUpdate = new AsyncCheckUpdate(
				CheckEditActivity.this, mHandler, mDialog, MESSAGE_CHECK_UPDATE,
				checkBean);
		asyncCheckUpdate.execute();
	}

}
