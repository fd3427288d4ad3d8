/*
 * Shows the details of one enforcement check as a tab. onCreate inflates the layout once, binds
 * the views, reads the check uuid, print flag and document file uuid from the arguments, and then
 * requests the record through AsyncRdcheckCheckView. The task reports back through mHandler with
 * MESSAGE_CHECKVIEW and a JSON string. That string is parsed into a CheckBean and written into the
 * views by showData. onCreateView returns the same rootView every time, and the optional print
 * menu item passes fileUuid to FileCommon.docPrint.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRdcheckCheckView;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.constant.SysParams;

/**
 * 执法信息
 * 
 * @see com.zensalio.safetygovhn.ui.rdcheck.RdcheckCheckViewFragment
 */
public class RdcheckCheckViewFragment extends Fragment implements View.OnClickListener {

	/**
	 * Message code that is given to the task and matched in handleMessage; messages with any other
	 * what value are ignored.
	 */
	private static final int MESSAGE_CHECKVIEW = 100;

	/** 执行计划标题 */
	private TextView tv_ckActiveName;

	/** 文书编号 */
	private TextView tv_docFullNo;

	/** 检查方案 */
	private TextView tv_ckSchema;

	/** 企业名称 */
	private TextView tv_entName;

	/** 生产地址 */
	private TextView tv_prodAddress;

	/** 法定代表人 */
	private TextView tv_legalRepr;

	/** 负责人 */
	private TextView tv_duty;

	/** 联系电话 */
	private TextView tv_contactTel;

	/** 检查类型 */
	private TextView tv_checkType;

	/** 检查人员 */
	private TextView tv_checkPsn;

	/** 执法开始时间 */
	private TextView tv_startCheckTime;

	/** 执法结束时间 */
	private TextView tv_endCheckTime;

	/** 执法地点 */
	private TextView tv_checkLocale;

	/** 执法主题 */
	private TextView tv_subName;

	/** 检查描述 */
	private EditText et_checkDesc;

	private GridLayout gl_camera;

	private Camera camera;

	/** 是否远程监督 */
	private RelativeLayout rl_isRemoteSup;

	/** 远程监督单位 */
	private RelativeLayout rl_remoteSupDept;

	/** 远程监督人员 */
	private RelativeLayout rl_remoteSupPsn;

	/** 是否随机抽查 */
	private RelativeLayout rl_isRandom;

	/** 是否不定期回访 */
	private RelativeLayout rl_isUnaVisit;

	/** 回访级别 */
	private RelativeLayout rl_visitLevel;

	/** 是否远程监督 */
	private TextView tv_isRemoteSup;

	/** 远程监督单位 */
	private TextView tv_remoteSupDept;

	/** 远程监督人员 */
	private TextView tv_remoteSupPsn;

	/** 是否随机抽查 */
	private TextView tv_isRandom;

	/** 是否不定期回访 */
	private TextView tv_isUnaVisit;

	/** 回访级别 */
	private TextView tv_visitLevel;

	/**
	 * Built in initHandler on the thread that runs onCreate, so results are delivered on that
	 * thread, where showData can update views.
	 */
	private Handler mHandler;

	/**
	 * Progress dialog shown while the request runs, and also handed to the task.
	 */
	private Dialog mDialog;

	/**
	 * Inflated once in onCreate and returned by every onCreateView call.
	 */
	private View rootView;

	/**
	 * Read from the "checkuuid" argument; initData sends a request only when
	 * StringUtils.isNotEmpty accepts this value.
	 */
	private String mCheckUuid;

	/**
	 * Argument key for the boolean that decides whether the print menu item is added.
	 */
	public final static String BUNDLE_HAS_PRINT = "hasprint";

	private boolean hasPrintButton = false;

	/**
	 * Document file uuid from the "docfileuuid" argument, later passed to FileCommon.docPrint; it
	 * stays empty when the argument is absent.
	 */
	private String fileUuid = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rdcheck_check_view, null);
		// The order matters. initHandler and initView come before initData, because the task needs
		// mHandler and showData needs bound views. initBundle comes before setHasOptionsMenu and
		// initData, which read hasPrintButton and mCheckUuid.
		initHandler();
		initView();
		initBundle();
		// When this is false, onCreateOptionsMenu is not called, so no print item appears.
		setHasOptionsMenu(hasPrintButton);
		initData();
	}

	/** 测试界面效果 */
	@SuppressWarnings("unused")
	private void test() {
		CheckBean bean = new CheckBean();
		bean.setDocFullNo("docfullno");
		bean.setEntName("entname");
		bean.setProdAddress("prodaddress");
		bean.setLegalRepr("legalrepr");
		bean.setDuty("duty");
		bean.setContactTel("tel");
		bean.setCheckTypeName("checktype");
		bean.setCheckPsnName("checkPsnName");
		bean.setStartCheckTime(DateUtils.getCurrentDateFormat("yyyyMMddHHmmss"));
		bean.setEndCheckTime(DateUtils.getCurrentDateFormat("yyyyMMddHHmmss"));
		bean.setCheckLocale("checkLocale");
		bean.setCheckDesc("checkDesc");
		showData(bean);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the field is cleared here; this method does not dismiss the dialog.
		mDialog = null;

	}

	private void initData() {
		// Without network a toast is shown and no request is made, so the views stay empty. With
		// network a progress dialog is shown and passed to the task together with mHandler and the
		// message code.
		if (StringUtils.isNotEmpty(mCheckUuid)) {
			if (NetworkUtils.checkNetState(getActivity())) {
				mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
						R.string.progress_message);
				AsyncRdcheckCheckView asyncRdcheckCheckView = new AsyncRdcheckCheckView(getActivity(), mHandler, mDialog,
						MESSAGE_CHECKVIEW, mCheckUuid);
				asyncRdcheckCheckView.execute();
			} else {
				ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
			}
		}
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mCheckUuid = bundle.getString("checkuuid", "");
			hasPrintButton = bundle.getBoolean(BUNDLE_HAS_PRINT, false);
			fileUuid = bundle.getString("docfileuuid", "");
		}
	}

	private void initHandler() {
		this.mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = "";
				// Only MESSAGE_CHECKVIEW is handled; every other what value falls to default and
				// does nothing.
				switch (msg.what) {
				case MESSAGE_CHECKVIEW:
					result = (String) msg.obj;
					CheckBean bean = JSONUtils.parseObject(result, CheckBean.class);
					// When parseObject yields null, the service-error toast is shown and the views
					// keep their previous content.
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Copies each field of the bean into its view. Yes/no fields are compared with the SysParams
	 * codes, and a value matching neither leaves that view's text, tag and row visibility
	 * unchanged.
	 */
	private void showData(CheckBean bean) {
		// The same image uuid list is passed as both arguments to Camera.showImage; camera must
		// already exist, which initView ensures.
		camera.showImage(bean.getImgUuids(), bean.getImgUuids());
		tv_ckActiveName.setText(bean.getCkActiveName());
		tv_docFullNo.setText(bean.getDocFullNo());
		tv_ckSchema.setText(bean.getCkschemaName());
		tv_entName.setText(bean.getEntName());
		tv_prodAddress.setText(bean.getProdAddress());
		tv_legalRepr.setText(bean.getLegalRepr());
		tv_duty.setText(bean.getDuty());
		tv_contactTel.setText(bean.getContactTel());
		tv_checkType.setText(bean.getCheckTypeName());
		tv_checkPsn.setText(bean.getCheckPsnName());
		// Times arrive as yyyyMMddHHmmss and are shown as yyyy-MM-dd HH:mm, so 20170601143005
		// becomes 2017-06-01 14:30.
		String startCheckTime = DateUtils.formatDate(bean.getStartCheckTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm");
		tv_startCheckTime.setText(startCheckTime);
		String endCheckTime = DateUtils.formatDate(bean.getEndCheckTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm");
		tv_endCheckTime.setText(endCheckTime);
		tv_checkLocale.setText(bean.getCheckLocale());
		tv_subName.setText(bean.getSubName());

		et_checkDesc.setText(bean.getCheckDesc());

		// 设定是否远程监督
		if (SysParams.yes.getCode().equals(bean.getIsRemoteSup())) {
			// The tag keeps the raw code while the text shows the SysParams name. The department
			// and person rows are visible only for yes and hidden for no.
			tv_isRemoteSup.setTag(bean.getIsRemoteSup());
			String isRemoteSup = SysParams.yes.getName();
			tv_isRemoteSup.setText(isRemoteSup);
			rl_remoteSupDept.setVisibility(View.VISIBLE);
			rl_remoteSupPsn.setVisibility(View.VISIBLE);
		} else if (SysParams.no.getCode().equals(bean.getIsRemoteSup())) {
			tv_isRemoteSup.setTag(bean.getIsRemoteSup());
			String isRemoteSup = SysParams.no.getName();
			tv_isRemoteSup.setText(isRemoteSup);
			rl_remoteSupDept.setVisibility(View.GONE);
			rl_remoteSupPsn.setVisibility(View.GONE);
		}
		// 如果是远程监督，需要设定对应监督单位和人员
		tv_remoteSupDept.setTag(bean.getRemoteSupDeptId());
		tv_remoteSupDept.setText(bean.getRemoteSupDeptName());
		tv_remoteSupPsn.setTag(bean.getRemoteSupPsnId());
		tv_remoteSupPsn.setText(bean.getRemoteSupPsnName());

		// 设定是否随机抽查
		if (SysParams.yes.getCode().equals(bean.getIsRandom())) {
			tv_isRandom.setTag(bean.getIsRandom());
			String isRandom =  SysParams.yes.getName();
			tv_isRandom.setText(isRandom);
		} else if (SysParams.no.getCode().equals(bean.getIsRandom())) {
			tv_isRandom.setTag(bean.getIsRandom());
			String isRandom =  SysParams.no.getName();
			tv_isRandom.setText(isRandom);
		}

		// 设定是否不定期回访
		if (SysParams.yes.getCode().equals(bean.getIsUnaVisit())) {
			// The visit level row follows the same rule as remote supervision: visible for yes,
			// gone for no, unchanged for anything else.
			tv_isUnaVisit.setTag(bean.getIsUnaVisit());
			String isUnaVisit =  SysParams.yes.getName();
			tv_isUnaVisit.setText(isUnaVisit);
			rl_visitLevel.setVisibility(View.VISIBLE);
		} else if (SysParams.no.getCode().equals(bean.getIsUnaVisit())) {
			tv_isUnaVisit.setTag(bean.getIsUnaVisit());
			String isUnaVisit =  SysParams.no.getName();
			tv_isUnaVisit.setText(isUnaVisit);
			rl_visitLevel.setVisibility(View.GONE);
		}
		// 如果是回访，需要设定对应回访级别
		tv_visitLevel.setTag(bean.getVisitLevel());
		tv_visitLevel.setText(bean.getVisitLevelName());
	}

	private void initView() {
		gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		// The camera wraps the image grid and must be created before showData runs, because
		// showData calls camera.showImage first.
		camera = new Camera(getActivity(), gl_camera, true);
		tv_ckActiveName = (TextView) rootView.findViewById(R.id.tv_ckActiveName);
		tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);
		tv_ckSchema = (TextView) rootView.findViewById(R.id.tv_ckSchema);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		// Company name and production address are clickable; onClick shows their full text in a
		// dialog.
		tv_entName.setOnClickListener(this);
		tv_prodAddress = (TextView) rootView.findViewById(R.id.tv_prodAddress);
		tv_prodAddress.setOnClickListener(this);
		tv_legalRepr = (TextView) rootView.findViewById(R.id.tv_legalRepr);
		tv_duty = (TextView) rootView.findViewById(R.id.tv_duty);
		tv_contactTel = (TextView) rootView.findViewById(R.id.tv_contactTel);
		tv_checkType = (TextView) rootView.findViewById(R.id.tv_checkType);
		tv_checkPsn = (TextView) rootView.findViewById(R.id.tv_checkPsn);
		tv_startCheckTime = (TextView) rootView.findViewById(R.id.tv_startCheckTime);
		tv_endCheckTime = (TextView) rootView.findViewById(R.id.tv_endCheckTime);
		tv_checkLocale = (TextView) rootView.findViewById(R.id.tv_checkLocale);
		tv_subName = (TextView) rootView.findViewById(R.id.tv_subName);
		et_checkDesc = (EditText) rootView.findViewById(R.id.et_checkDesc);
		this.rl_isRemoteSup = (RelativeLayout) rootView.findViewById(R.id.rl_isRemoteSup);
		this.rl_remoteSupDept = (RelativeLayout) rootView.findViewById(R.id.rl_remoteSupDept);
		this.rl_remoteSupPsn = (RelativeLayout) rootView.findViewById(R.id.rl_remoteSupPsn);
		this.rl_isRandom = (RelativeLayout) rootView.findViewById(R.id.rl_isRandom);
		this.rl_isUnaVisit = (RelativeLayout) rootView.findViewById(R.id.rl_isUnaVisit);
		this.rl_visitLevel = (RelativeLayout) rootView.findViewById(R.id.rl_visitLevel);

		this.tv_isRemoteSup = (TextView) rootView.findViewById(R.id.tv_isRemoteSup);
		this.tv_remoteSupDept = (TextView) rootView.findViewById(R.id.tv_remoteSupDept);
		this.tv_remoteSupPsn = (TextView) rootView.findViewById(R.id.tv_remoteSupPsn);
		this.tv_isRandom = (TextView) rootView.findViewById(R.id.tv_isRandom);
		this.tv_isUnaVisit = (TextView) rootView.findViewById(R.id.tv_isUnaVisit);
		this.tv_visitLevel = (TextView) rootView.findViewById(R.id.tv_visitLevel);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 解决切换问题
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		// The view built in onCreate can still sit in the container of an earlier display; it must
		// be detached before being returned again.
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_print, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rs = true;
		// Print uses fileUuid from the arguments; any other item goes to the default handling, and
		// that result is returned.
		if (R.id.menu_print == item.getItemId()) {
			FileCommon.docPrint(getActivity(),fileUuid);
		} else {
			rs = super.onOptionsItemSelected(item);
		}
		return rs;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_entName:
		case R.id.tv_prodAddress:
			// The instanceof check guards the cast; the dialog shows the view's current text
			// without a title.
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				DialogUtils.showDialogNoTitle(getActivity(), tv.getText().toString());
			}
		}
	}
}
