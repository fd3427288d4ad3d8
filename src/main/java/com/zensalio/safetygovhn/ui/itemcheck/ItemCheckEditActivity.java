/*
 * Loads an existing item check from the server, lets the user edit its details and sends the
 * changes back. onCreate binds the views, builds the handler, reads the check id from the intent
 * and starts a background fetch; the result arrives on the handler and fills the form. Each row
 * opens an edit dialog, a wheel or time picker, or a selection screen whose result comes back
 * through onActivityResult. Codes and ids are kept in view tags and display names in view text.
 * The next button validates the form, builds a CheckBean and posts it through a background update;
 * on success the handler opens the check list with the check id, company id and start time.
 */
package com.zensalio.safetygovhn.ui.itemcheck;

import android.annotation.SuppressLint;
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
import com.zensalio.safetygovhn.asynctask.AsyncItemCheckGetCkinfo;
import com.zensalio.safetygovhn.asynctask.AsyncItemCheckUpdate;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.check.CheckSelectregmatActivity;
import com.zensalio.safetygovhn.ui.check.SchemaSelectListActivity;
import com.zensalio.safetygovhn.ui.itemcheck.table.ItemCheckTabActivity;

import java.util.ArrayList;
import java.util.List;

public class ItemCheckEditActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Message codes that the background tasks use as msg.what when they post their JSON result to
	 * mHandler; the handler switches on them.
	 */
	private static final int MESSAGE_ITEM_CHECK_VIEW = 100;
	private static final int MESSAGE_ITEM_CHECK_UPDATE = 101;
	/**
	 * Request codes for startActivityForResult; onActivityResult matches on them to route each
	 * picker's result to its row. They must stay distinct from one another.
	 */
	private static final int REQUEST_ITEM_CHECKTYPE=200;
	private static final int REQUEST_ITEM_CHECK_TABLE = 201;
	private static final int REQUEST_USERSELECT = 202;
	private static final int REQUEST_SEARCH = 203;
	private static final int REQUEST_SCHEMA = 204;
	private static final int REQUEST_DEPT_REMOTE=205;
	private static final int REQUEST_USERSELECT2 = 206;
	/**
	 * Inflated layout root; every findViewById goes through it, and it is also given to the wheel
	 * selector.
	 */
	private View rootView;

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.checkedit_title);
		// Inflated with no parent, which the InflateParams suppression covers.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_item_check_edit, null);
		setContentView(rootView);
		// The order matters: initData needs mHandler from initHandler and mCheckUuid from
		// initBundle, and the fetched data is written into views that initView must already have
		// bound.
		initView();
		initHandler();
		initBundle();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the reference to the progress dialog once the activity is gone.
		mDialog = null;
	}

	private ExpandSelect mExpandSelect;
	private WhellSelect mWhellSelect;
	private SelectTime mSelectTime;
	/**
	 * Holds the sub name, catalogue code and list code. It is seeded from the loaded check,
	 * replaced wholesale by the REQUEST_SEARCH result, and commitData copies those three fields
	 * from it.
	 */
	private RegmatBean mBean;
	private void initData() {
		// Builds the two-entry yes/no list that the remote supervision wheel picks from, yes first
		// and no second.
		SysParamsBean bean1 = new SysParamsBean();
		bean1.setParCode(SysParams.yes.getCode());
		bean1.setParName(SysParams.yes.getName());
		listYesNo.add(bean1);

		SysParamsBean bean2 = new SysParamsBean();
		bean2.setParCode(SysParams.no.getCode());
		bean2.setParName(SysParams.no.getName());
		listYesNo.add(bean2);

		// Only a non-empty check id triggers a fetch; otherwise the form keeps its defaults and
		// commitData will refuse to submit.
		if (StringUtils.isNotEmpty(mCheckUuid)) {
			// Offline, a toast is shown and nothing is fetched, so the form stays at the defaults
			// set in initView.
			if (NetworkUtils.checkNetState(this)) {
				mDialog = ProgressDialogUtils.showProgressDialog(this,
						getString(R.string.progress_title),
						getString(R.string.progress_message));
				// The task is given the handler, the dialog and the message code; its result comes
				// back to mHandler as MESSAGE_ITEM_CHECK_VIEW.
				AsyncItemCheckGetCkinfo asyncCheckGetCkinfo =
						new AsyncItemCheckGetCkinfo(this, mHandler,
						mDialog, MESSAGE_ITEM_CHECK_VIEW, mCheckUuid);
				asyncCheckGetCkinfo.execute();
			} else {
				ToastUtil.makeText(this, R.string.app_netnotexist);
			}
		}
	}

	private String mCheckUuid;
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// A missing key yields an empty string; without any extras the id stays null.
			mCheckUuid = bundle.getString("checkuuid", "");
		}
	}

	/**
	 * Row containers that act as click targets; onClick dispatches on their ids.
	 */
	private RelativeLayout rl_prodAddress;
	private RelativeLayout rl_legalRepr;
	private RelativeLayout rl_duty;
	private RelativeLayout rl_contactTel;
	private RelativeLayout rl_checkType;
	private RelativeLayout rl_checkPsn;
	private RelativeLayout rl_startCheckTime;
	private RelativeLayout rl_checkLocale;
	private RelativeLayout rl_itemchecktable;
	private RelativeLayout rl_subName;
	private RelativeLayout rl_ckSchema;
	private RelativeLayout rl_isRemoteSup;
	private RelativeLayout rl_remoteSupDept;
	private RelativeLayout rl_remoteSupPsn;

	private Button btn_next;
	/**
	 * Text views show display names; for coded fields the code or id lives in the view's tag.
	 */
	private TextView tv_ckSchema;
	private TextView tv_prodAddress;
	private TextView tv_legalRepr;
	private TextView tv_duty;
	private TextView tv_contactTel;
	private TextView tv_checkType;
	private TextView tv_checkPsn;
	private TextView tv_startCheckTime;
	private TextView tv_checkLocale;
	private TextView tv_itemchecktable;
	private TextView tv_subName;
	private TextView tv_entName;

	private TextView tv_isRemoteSup;
	private TextView tv_remoteSupDept;
	private TextView tv_remoteSupPsn;

	private void initView() {
		rl_prodAddress = (RelativeLayout) rootView
				.findViewById(R.id.rl_prodAddress);
		rl_legalRepr = (RelativeLayout) rootView.findViewById(R.id.rl_legalRepr);
		rl_duty = (RelativeLayout) rootView.findViewById(R.id.rl_duty);
		rl_contactTel = (RelativeLayout) rootView.findViewById(R.id.rl_contactTel);
		rl_checkType = (RelativeLayout) rootView
				.findViewById(R.id.rl_checkType);
		rl_checkPsn = (RelativeLayout) rootView.findViewById(R.id.rl_checkPsn);
		rl_startCheckTime = (RelativeLayout) rootView
				.findViewById(R.id.rl_startCheckTime);
		rl_checkLocale = (RelativeLayout) rootView
				.findViewById(R.id.rl_checkLocale);
		rl_itemchecktable = (RelativeLayout)rootView.findViewById(R.id.rl_itemchecktable);
		rl_subName=(RelativeLayout) rootView.findViewById(R.id.rl_subName);
		rl_ckSchema=(RelativeLayout) rootView.findViewById(R.id.rl_ckSchema);
		btn_next = (Button) rootView.findViewById(R.id.btn_next);

		rl_isRemoteSup = (RelativeLayout) rootView.findViewById(R.id.rl_isRemoteSup);
		rl_remoteSupDept = (RelativeLayout) rootView.findViewById(R.id.rl_remoteSupDept);
		rl_remoteSupPsn = (RelativeLayout) rootView.findViewById(R.id.rl_remoteSupPsn);
		rl_ckSchema.setOnClickListener(this);
		rl_prodAddress.setOnClickListener(this);
		rl_duty.setOnClickListener(this);
		rl_legalRepr.setOnClickListener(this);
		rl_contactTel.setOnClickListener(this);
		rl_checkType.setOnClickListener(this);
		rl_checkPsn.setOnClickListener(this);
		rl_startCheckTime.setOnClickListener(this);
		rl_checkLocale.setOnClickListener(this);
		rl_itemchecktable.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		rl_subName.setOnClickListener(this);
		rl_isRemoteSup.setOnClickListener(this);
		rl_remoteSupDept.setOnClickListener(this);
		rl_remoteSupPsn.setOnClickListener(this);
		tv_ckSchema = (TextView) rootView.findViewById(R.id.tv_ckSchema);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_entName.setOnClickListener(this);
		rootView.findViewById(R.id.rl_entName).setOnClickListener(this);
		tv_prodAddress = (TextView) rootView.findViewById(R.id.tv_prodAddress);
		tv_legalRepr = (TextView) rootView.findViewById(R.id.tv_legalRepr);
		tv_duty = (TextView) rootView.findViewById(R.id.tv_duty);
		tv_contactTel = (TextView) rootView.findViewById(R.id.tv_contactTel);
		tv_checkType = (TextView) rootView.findViewById(R.id.tv_checkType);
		tv_checkPsn = (TextView) rootView.findViewById(R.id.tv_checkPsn);
		tv_startCheckTime = (TextView) rootView
				.findViewById(R.id.tv_startCheckTime);
		tv_checkLocale = (TextView) rootView.findViewById(R.id.tv_checkLocale);
		tv_itemchecktable = (TextView) rootView.findViewById(R.id.tv_itemchecktable);
		tv_subName=(TextView) rootView.findViewById(R.id.tv_subName);

		tv_isRemoteSup = (TextView) rootView.findViewById(R.id.tv_isRemoteSup);
		tv_remoteSupDept = (TextView) rootView.findViewById(R.id.tv_remoteSupDept);
		tv_remoteSupPsn = (TextView) rootView.findViewById(R.id.tv_remoteSupPsn);

		// Tags start as empty strings so that later getTag().toString() calls in onClick and
		// commitData never run on a null tag before data arrives.
		tv_ckSchema.setTag("");
		tv_checkType.setTag("");
		tv_checkPsn.setTag("");
		tv_startCheckTime.setTag("");
		tv_itemchecktable.setTag("");

		// Remote supervision defaults to the "no" code and name, so the isRemoteSup check in
		// commitData passes even if the user never touches this row.
		tv_isRemoteSup.setTag(SysParams.no.getCode());
		tv_isRemoteSup.setText(SysParams.no.getName());
		tv_remoteSupDept.setTag("");
		tv_remoteSupPsn.setTag("");
		// Picker helpers used by onClick: a wheel for parameter lists, a date-time picker and an
		// online selector for users and departments.
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
		mExpandSelect = new ExpandSelect(this);
		// Starts empty so commitData can read the sub name and codes from it even if no check was
		// loaded.
		mBean = new RegmatBean();
	}

	private Dialog mDialog;
	private Handler mHandler;
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Created on the main thread during onCreate, so its messages run where views can be
		// updated.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case MESSAGE_ITEM_CHECK_VIEW:
					// The fetch result is a JSON string parsed into a CheckBean; a null bean gives
					// a service error toast and leaves the form unchanged.
					String result = (String)msg.obj;
					CheckBean bean = JSONUtils.parseObject(result,CheckBean.class);
					if (null != bean) {
						// Stored before showData so the schema and check table pickers can pass
						// the company id.
						mEntUuid = bean.getEntUuid();
						showData(bean);
					} else {
						ToastUtil.makeText(ItemCheckEditActivity.this, R.string.app_serviceReturnError);
					}
					break;
				case MESSAGE_ITEM_CHECK_UPDATE:
					String result2 = (String)msg.obj;
					// An empty reply is treated as a service error; otherwise the parsed success
					// flag decides between opening the list and showing the server's message.
					if(StringUtils.isNotEmpty(result2)) {
						JsonBean result_bean = JSONUtils.parseJsonBean(result2);
						if (result_bean.isSuccess()) {
							Bundle bundle = new Bundle();
							bundle.putString("checkuuid", mCheckUuid);
							bundle.putString("bundle_entuuid",mEntUuid);
							// Passes the raw 14-digit tag value, not the formatted text shown in
							// the row.
							String checkTime=tv_startCheckTime.getTag().toString();
							bundle.putString("checktime",checkTime);

							// Opens the list screen without finishing this one, so the edit screen
							// remains in the back stack.
							IntentUtils.startActivity(ItemCheckEditActivity.this, ItemCheckListActivity.class, bundle);
						} else {
							ToastUtil.makeText(ItemCheckEditActivity.this, result_bean.getMessage());
						}
					}else{
						ToastUtil.makeText(ItemCheckEditActivity.this, R.string.app_serviceReturnError);
					}
					break;
					default:
						break;
				}
			}
		};
	}

	/**
	 * Company id of the loaded check, plus the department of the check person; the department is
	 * filled from the loaded check, replaced by the user picker, used as its starting scope and
	 * sent on submit.
	 */
	private String mEntUuid;
	private String mDepartmentId;
	private String mDepartmentName;
	private void showData(CheckBean bean) {
		tv_entName.setText(bean.getEntName());
		// Once the loaded check already has a schema, the row's click listener is removed so it
		// can no longer be changed; otherwise the row stays clickable.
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
		String startTime = bean.getStartCheckTime();
		// The tag keeps the raw yyyyMMddHHmmss value, with null stored as an empty string, while
		// the text is reformatted to yyyy-MM-dd HH:mm for display; the time picker and commitData
		// both read the tag.
		tv_startCheckTime.setTag(startTime == null ? "" : startTime);
		startTime = DateUtils.formatDate(startTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm");

		tv_startCheckTime.setText(startTime);
		tv_checkLocale.setText(bean.getCheckLocale());
		tv_itemchecktable.setText(bean.getChktabName());

		// Null codes and ids become empty strings so every tag stays safe to convert with
		// toString.
		tv_checkType.setTag(bean.getCheckTypeCode() == null ? "" : bean.getCheckTypeCode());
		tv_checkPsn.setTag(bean.getCheckPsnId() == null ? "" : bean.getCheckPsnId());
		tv_itemchecktable.setTag(bean.getChktabUuid() == null ? "" : bean.getChktabUuid());

		mDepartmentId = bean.getDepartmentId();
		mDepartmentName = bean.getDepartmentName();

		// A value that matches neither the yes nor the no code, including null, leaves the flag,
		// its text and the remote rows as they were.
		if(SysParams.yes.getCode().equals(bean.getIsRemoteSup())) {
			tv_isRemoteSup.setTag(bean.getIsRemoteSup());
			String isRemoteSup = SysParams.yes.getName();
			tv_isRemoteSup.setText(isRemoteSup);
			rl_remoteSupDept.setVisibility(View.VISIBLE);
			rl_remoteSupPsn.setVisibility(View.VISIBLE);
		}else if(SysParams.no.getCode().equals(bean.getIsRemoteSup())){
			tv_isRemoteSup.setTag(bean.getIsRemoteSup());
			String isRemoteSup = SysParams.no.getName();
			tv_isRemoteSup.setText(isRemoteSup);
			rl_remoteSupDept.setVisibility(View.GONE);
			rl_remoteSupPsn.setVisibility(View.GONE);
		}

		// The remote department and person are filled whatever the flag says; commitData blanks
		// them when the flag is no.
		tv_remoteSupDept.setTag(bean.getRemoteSupDeptId() == null ? "" : bean.getRemoteSupDeptId());
		tv_remoteSupDept.setText(bean.getRemoteSupDeptName());
		tv_remoteSupPsn.setTag(bean.getRemoteSupPsnId() == null ? "" : bean.getRemoteSupPsnId());
		tv_remoteSupPsn.setText(bean.getRemoteSupPsnName());

		tv_subName.setText(bean.getSubName());
		// Copies the sub name and both codes into mBean, which commitData reads rather than the
		// text view.
		mBean.setSubName(bean.getSubName());
		mBean.setCataCode(bean.getCataCode());
		mBean.setListCode(bean.getListCode());

		// A check table already on the loaded check locks the table row in the same way as the
		// schema row.
		if(StringUtils.isNotEmpty(bean.getChktabUuid())){
			rl_itemchecktable.setOnClickListener(null);
		}else{
			rl_itemchecktable.setOnClickListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; cancelled pickers leave the form untouched.
		if (resultCode == RESULT_OK) {
			switch(requestCode){
			case REQUEST_ITEM_CHECKTYPE:
				if(data!=null) {
					String typeCode = data.getStringExtra("bundle_param_code");
					String typeName = data.getStringExtra("bundle_param_name");
					// An empty returned code keeps the previous selection.
					if (StringUtils.isNotEmpty(typeCode)) {
						tv_checkType.setText(typeName);
						tv_checkType.setTag(typeCode);
					}
				}
				break;
			case REQUEST_ITEM_CHECK_TABLE:
				if(data!=null) {
					String checkTabUuid = data.getStringExtra("check_tab_uuid");
					String checkTabName = data.getStringExtra("check_tab_name");
					if (StringUtils.isNotEmpty(checkTabUuid)) {
						tv_itemchecktable.setText(checkTabName);
						tv_itemchecktable.setTag(checkTabUuid);
					}
				}
				break;
			case REQUEST_USERSELECT:
				if(data!=null) {
					// The picked department replaces both department fields together with the
					// chosen user.
					mDepartmentId = data.getStringExtra("bundle_dept_code");
					mDepartmentName = data.getStringExtra("bundle_dept_name");
					String checkPsnId = data.getStringExtra("bundle_user_code");
					String checkPsnName = data.getStringExtra("bundle_user_name");
					tv_checkPsn.setTag(checkPsnId);
					tv_checkPsn.setText(checkPsnName);
				}
				break;
			case REQUEST_SEARCH:
				if(data!=null) {
					// The whole bean is replaced; only the sub name is shown, while the catalogue
					// and list codes travel inside the bean to the submit.
					mBean= (RegmatBean) data.getExtras().getSerializable("bean");
					tv_subName.setText(mBean.getSubName());
				}
				break;
			case REQUEST_SCHEMA:
				if(data!=null) {
					// Besides the schema name and id, the schema result carries the remote
					// supervision flag and department. The flag is applied with the same yes/no
					// branching as showData, so any other value leaves the flag unchanged. The
					// remote person is not touched here.
					String ckSchema = data.getExtras().getString("schemaname", "");
					String ckSchemaid = data.getExtras().getString("schemaid", "");
					tv_ckSchema.setText(ckSchema);
					tv_ckSchema.setTag(ckSchemaid);

					String isRemoteSup = data.getExtras().getString("isRemoteSup", "");
					String remoteSupDeptId = data.getExtras().getString("remoteSupDeptId", "");
					String remoteSupDeptName = data.getExtras().getString("remoteSupDeptName", "");

					if(SysParams.yes.getCode().equals(isRemoteSup)) {
						tv_isRemoteSup.setTag(isRemoteSup);
						isRemoteSup = SysParams.yes.getName();
						tv_isRemoteSup.setText(isRemoteSup);
						rl_remoteSupDept.setVisibility(View.VISIBLE);
						rl_remoteSupPsn.setVisibility(View.VISIBLE);
					}else if(SysParams.no.getCode().equals(isRemoteSup)){
						tv_isRemoteSup.setTag(isRemoteSup);
						isRemoteSup = SysParams.no.getName();
						tv_isRemoteSup.setText(isRemoteSup);
						rl_remoteSupDept.setVisibility(View.GONE);
						rl_remoteSupPsn.setVisibility(View.GONE);
					}

					tv_remoteSupDept.setTag(remoteSupDeptId);
					tv_remoteSupDept.setText(remoteSupDeptName);
				}
				break;
			case REQUEST_DEPT_REMOTE:
				if(data!=null) {
					// Stores the chosen remote supervision department in the tag and its name in
					// the text.
					String deptId = data.getStringExtra("bundle_dept_code");
					String deptName = data.getStringExtra("bundle_dept_name");

					tv_remoteSupDept.setTag(deptId);
					tv_remoteSupDept.setText(deptName);
				}
				break;
			case REQUEST_USERSELECT2:
				if(data!=null) {
					// Stores the chosen remote supervision person as tag and text, separate from
					// the check person.
					String checkPsnId = data.getStringExtra("bundle_user_code");
					String checkPsnName = data.getStringExtra("bundle_user_name");
					tv_remoteSupPsn.setTag(checkPsnId);
					tv_remoteSupPsn.setText(checkPsnName);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the row and its text show the full company name in a dialog without a title; the
		// name is not edited here.
		case R.id.rl_entName:
		case R.id.tv_entName:
			DialogUtils.showDialogNoTitle(ItemCheckEditActivity.this,
					tv_entName.getText().toString());
			break;
		case R.id.rl_ckSchema:
			// Passes the company id, which stays null until the check has loaded.
			Bundle bundle1 = new Bundle();
			bundle1.putString("entuuid", mEntUuid);
			IntentUtils.startActivityForResult(this, SchemaSelectListActivity.class, REQUEST_SCHEMA,bundle1);
			break;
		case R.id.rl_prodAddress:
			// The edit dialog is given the current text and the target TextView that receives the
			// edited value.
			DialogUtils.showEditDialog(ItemCheckEditActivity.this, R.string.checkedit_prodAddress, R.string.checkedit_prodAddress_hint,tv_prodAddress.getText().toString(),tv_prodAddress);
			break;
		case R.id.rl_legalRepr:
			DialogUtils.showEditDialog(ItemCheckEditActivity.this, R.string.checkedit_legalRepr, R.string.checkedit_legalRepr_hint,tv_legalRepr.getText().toString(),tv_legalRepr);
			break;
		case R.id.rl_duty:
			DialogUtils.showEditDialog(ItemCheckEditActivity.this, R.string.checkedit_duty, R.string.checkedit_duty_hint,tv_duty.getText().toString(),tv_duty);
			break;
		case R.id.rl_contactTel:
			DialogUtils.showEditDialog(ItemCheckEditActivity.this, R.string.checkedit_contactTel, R.string.checkedit_contactTel_hint,tv_contactTel.getText().toString(),tv_contactTel);
			break;
		case R.id.rl_checkType:
				// The current code from the tag is passed as the preselection, and the checkType
				// parameter code chooses which list the wheel offers.
				String checkTypeCode = (String) tv_checkType.getTag();
				mWhellSelect.selectLocalParam(SysParams.checkType.getCode(),checkTypeCode,tv_checkType);
			break;
		case R.id.rl_checkPsn:
			String checkPsnId=tv_checkPsn.getTag().toString();
			String checkPsnName=tv_checkPsn.getText().toString().trim();
			// Passes the current selection and the department scope; the result returns under
			// REQUEST_USERSELECT. The remote person call differs only in its empty department
			// scope, its request code and the last flag.
			mExpandSelect.expandSelectMultiUserOnline(checkPsnId,checkPsnName,mDepartmentId,mDepartmentName,true,REQUEST_USERSELECT, false);
			break;
		case R.id.rl_startCheckTime:
			String startTime = (String) tv_startCheckTime.getTag();
			// The picker gets the raw tag and its pattern and is limited to year-to-minute
			// selection for this view.
			mSelectTime.selectTime(startTime,"yyyyMMddHHmmss",tv_startCheckTime,DateType.TYPE_YMDHM);
			break;
		case R.id.rl_checkLocale:
			DialogUtils.showEditDialog(ItemCheckEditActivity.this, R.string.checkedit_checkLocale, R.string.checkedit_checkLocale_hint,tv_checkLocale.getText().toString(),tv_checkLocale);
			break;
		case R.id.rl_subName:
			// Opens the search screen without a bundle; its serialized bean comes back under
			// REQUEST_SEARCH.
			IntentUtils.startActivityForResult(this,CheckSelectregmatActivity.class,REQUEST_SEARCH);
				break;
		case R.id.rl_itemchecktable:
			Bundle bundle = new Bundle();
			bundle.putString("bundle_entuuid",mEntUuid);
			// The check table list is opened with the company id of the loaded check.
			IntentUtils.startActivityForResult(this, ItemCheckTabActivity.class, REQUEST_ITEM_CHECK_TABLE,bundle);
			break;
		case R.id.rl_isRemoteSup:
			String isRemoteSup = (String) tv_isRemoteSup.getTag();
			// Uses the local yes/no list. The callback shows the remote department and person rows
			// only for the yes code; any other code hides them.
			mWhellSelect.selectNetParam("",isRemoteSup,tv_isRemoteSup,listYesNo,new WheelSelectCallback() {
				@Override
				public void onCallback(int position, String code) {
					if(SysParams.yes.getCode().equals(code)) {
						rl_remoteSupDept.setVisibility(View.VISIBLE);
						rl_remoteSupPsn.setVisibility(View.VISIBLE);
					}else {
						rl_remoteSupDept.setVisibility(View.GONE);
						rl_remoteSupPsn.setVisibility(View.GONE);
					}
				}
			});
			break;
		case R.id.rl_remoteSupDept:
				// Opens the department picker with a fixed department code as its first argument
				// and an empty second argument.
				mExpandSelect.expandSelectPCDept("DEPT0000000000000000000000900000", "", REQUEST_DEPT_REMOTE);
			break;
		case R.id.rl_remoteSupPsn:
			String remoteSupPsn=tv_remoteSupPsn.getTag().toString();
			String remoteSupPsnName=tv_remoteSupPsn.getText().toString().trim();
			mExpandSelect.expandSelectMultiUserOnline(remoteSupPsn,remoteSupPsnName,
					"","",true,REQUEST_USERSELECT2, true);
			break;
		case R.id.btn_next:
			// Validation and the update request both happen in commitData.
			commitData();
			break;
		}
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure with that field's toast. Duty
	 * and check locale are never required, and the remote department and person are required only
	 * when remote supervision is yes.
	 */
	private void commitData() {
		if(StringUtils.isEmpty(mCheckUuid)) {
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_checkuuid_empty);
			return;
		}

		String entName = tv_entName.getText().toString().trim();
		if(StringUtils.isEmpty(entName)) {
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_entName_empty);
			return;
		}

		String ckSchema = tv_ckSchema.getText().toString().trim();
		// The schema id is read from the tag, but only the displayed schema name is checked for
		// emptiness.
		String ckSchemaid=tv_ckSchema.getTag().toString();
		if(StringUtils.isEmpty(ckSchema)) {
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_ckSchema_empty);
			return;
		}

		String prodAddress = tv_prodAddress.getText().toString().trim();
		if(StringUtils.isEmpty(prodAddress)) {
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_prodAddress_empty);
			return;
		}

		String legalRepr = tv_legalRepr.getText().toString().trim();
		if(StringUtils.isEmpty(legalRepr)) {
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_legalRepr_empty);
			return;
		}

		// Duty is optional and is sent even when empty.
		String duty = tv_duty.getText().toString().trim();

		String contactTel = tv_contactTel.getText().toString().trim();
		if(StringUtils.isEmpty(contactTel)) {
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_contactTel_empty);
			return;
		}

		String checkTypeCode = tv_checkType.getTag().toString();
		if(StringUtils.isEmpty(checkTypeCode)) {
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_checkType_empty);
			return;
		}

		String subName=tv_subName.getText().toString().trim();
		if(StringUtils.isEmpty(subName)){
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_subName_empty);
			return;
		}

		String checkPsnId = tv_checkPsn.getTag().toString();
		String checkPsnName=tv_checkPsn.getText().toString().trim();
		// A missing department is sent as an empty string rather than null.
		String departmentId = "";
		if(StringUtils.isNotEmpty(mDepartmentId)){
			departmentId = mDepartmentId;
		}

		String departmentName = "";
		if(StringUtils.isNotEmpty(mDepartmentName)){
			departmentName = mDepartmentName;
		}

		if(StringUtils.isEmpty(checkPsnId)) {
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_checkPsn_empty);
			return;
		}

		String startCheckTime = tv_startCheckTime.getTag().toString();
		if(StringUtils.isEmpty(startCheckTime)) {
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_startCheckTime_empty);
			return;
		}

		// the start time must not lie before the current time
		String todayTime = DateUtils.getCurrentDateFormat("yyyyMMddHHmmss");
		// Only a result of -1 blocks the submit, so any other result lets the check through.
		int state = DateUtils.compareDate(startCheckTime,todayTime,"yyyyMMddHHmmss");
		if(state == -1){
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_compareDateTime);
			return;
		}

		// The check locale is optional and is sent untrimmed.
		String checkLocale=tv_checkLocale.getText().toString();

		String itemchecktableUuid=tv_itemchecktable.getTag().toString();
		String itemchecktableName=tv_itemchecktable.getText().toString();
		if(StringUtils.isEmpty(itemchecktableUuid)){
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.itemcheckedit_checktable_empty);
			return;
		}

		// The tag defaults to the "no" code in initView, so this normally fails only if a picker
		// stored an empty code.
		String isRemoteSup = tv_isRemoteSup.getTag().toString();
		if(StringUtils.isEmpty(isRemoteSup)){
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_isRemoteSup_empty);
			return;
		}

		String remoteSupDept = tv_remoteSupDept.getTag().toString();
		// The remote department is required only under yes, and under no it is cleared. For
		// example, if a schema filled in a department and the user then picked no, an empty
		// department is sent.
		if(SysParams.yes.getCode().equals(isRemoteSup)
				&& StringUtils.isEmpty(remoteSupDept)){
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_remoteSupDept_empty);
			return;
		}
		if(SysParams.no.getCode().equals(isRemoteSup)){
			remoteSupDept = "";
		}

		String remoteSupPsn=tv_remoteSupPsn.getTag().toString();
		String remoteSupPsnName=tv_remoteSupPsn.getText().toString();
		if(SysParams.yes.getCode().equals(isRemoteSup)
				&& StringUtils.isEmpty(remoteSupPsn)){
			ToastUtil.makeText(ItemCheckEditActivity.this, R.string.checkedit_remoteSupPsn_empty);
			return;
		}
		// The same rule applies to the remote person: its id and name are cleared whenever the
		// flag is no.
		if(SysParams.no.getCode().equals(isRemoteSup)){
			remoteSupPsn = "";
			remoteSupPsnName = "";
		}

		// Builds the update from the validated values; the document number, remark and full
		// document number are always sent as empty strings.
		CheckBean bean = new CheckBean();
		bean.setCheckUuid(mCheckUuid);
		bean.setCkschemaUuid(ckSchemaid);
		bean.setEntName(entName);
		bean.setProdAddress(prodAddress);
		bean.setLegalRepr(legalRepr);
		bean.setDuty(duty);
		bean.setContactTel(contactTel);
		bean.setCheckTypeCode(checkTypeCode);
		bean.setCheckPsnId(checkPsnId);
		bean.setCheckPsnName(checkPsnName);
		bean.setStartCheckTime(startCheckTime);
		bean.setCheckLocale(checkLocale);
		bean.setChktabUuid(itemchecktableUuid);
		bean.setChktabName(itemchecktableName);
		bean.setDepartmentId(departmentId);
		bean.setDepartmentName(departmentName);
		bean.setDocNo("");
		bean.setRemark1("");
		bean.setDocFullNo("");
		// The sub name and codes come from mBean, which showData or the search result filled, not
		// from the text view.
		bean.setSubName(mBean.getSubName());
		bean.setCataCode(mBean.getCataCode());
		bean.setListCode(mBean.getListCode());
		bean.setIsRemoteSup(isRemoteSup);
		bean.setRemoteSupDeptId(remoteSupDept);
		bean.setRemoteSupPsnId(remoteSupPsn);
		bean.setRemoteSupPsnName(remoteSupPsnName);

		// A new progress dialog replaces mDialog and is handed to the update task.
		mDialog = ProgressDialogUtils.showProgressDialog(this,
				getString(R.string.progress_title),
				getString(R.string.progress_message));
		// The update result comes back to mHandler as MESSAGE_ITEM_CHECK_UPDATE.
		AsyncItemCheckUpdate asyncCheckUpdate = new AsyncItemCheckUpdate(this, mHandler, mDialog, MESSAGE_ITEM_CHECK_UPDATE, bean);
		asyncCheckUpdate.execute();
	}

	/**
	 * Filled with the yes and no entries by initData and read by the remote supervision wheel in
	 * onClick.
	 */
	private List<SysParamsBean> listYesNo=new ArrayList<>();
}
