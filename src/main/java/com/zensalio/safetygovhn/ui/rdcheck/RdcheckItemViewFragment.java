/*
 * Shows one check record in read-only form. onCreate caches the root view, reads "checkuuid" from
 * the fragment arguments, creates the handler, binds the views and then starts
 * AsyncRdcheckCkItemView with the handler and MESSAGE_CHECKVIEW. The handler expects a JSON string
 * in msg.obj and parses it into a CheckBean. It passes the bean to the host activity when that
 * host is a RwitemUnViewTabActivity, then calls showData. showData fills the text fields,
 * reformats the dates, loads the images and shows or hides the remote-supervision rows. The calls
 * in onCreate run in that order so the handler and views exist before the request can answer.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.zensalio.safetygovhn.asynctask.AsyncRdcheckCkItemView;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.rwitem.RwitemUnViewTabActivity;

/**
 * 日检计划列表查看
 */
public class RdcheckItemViewFragment extends Fragment implements View.OnClickListener {
	/**
	 * Message code given to the async task and matched in handleMessage.
	 */
	private static final int MESSAGE_CHECKVIEW = 100;

	// 根布局View
	private View rootView;
	// 照片管理器
	private Camera camera;

	/**
	 * Created in onCreate on the main thread, so handleMessage runs on the UI thread and can
	 * update views directly.
	 */
	private Handler mHandler;

	private GridLayout gl_camera;
	// 企业名称
	private TextView tv_entName;
	private TextView tv_prodAddress;
	private TextView tv_ckSchema, tv_legalRepr, tv_duty, tv_contactTel, tv_checkType, tv_checkPsn, tv_startCheckTime,
			tv_timeEnd, tv_checkLocale, tv_itemchecktable;
	// 检查描述
	private EditText et_checkDesc;
	private TextView tv_subName;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_check_itemview, null);
		initBundle();
		initHandler();
		initView();
		initData();
	}

	/**
	 * Builds one sample record and shows it without a network request.
	 */
	private void initTest() {
		CheckBean bean = new CheckBean();
		bean.setEntName("示例单位");
		bean.setProdAddress("示例路1号");
		bean.setLegalRepr("测试");
		bean.setDuty("经理");
		bean.setContactTel("12345678900");
		bean.setCheckTypeName("计算机科技");
		bean.setCheckPsnName("张三");
		bean.setStartCheckTime("20170724");
		bean.setEndCheckTime("20170724");
		bean.setCheckLocale("办公室");
		bean.setChktabName("测试检查表");
		bean.setCheckDesc("无不良设备设施，设备保存完整，未出现漏电断电现象");
		showData(bean);
	}

	/**
	 * With no arguments mCheckUuid stays null. With arguments but no "checkuuid" key it becomes
	 * "", and either value is passed to the task as is.
	 */
	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mCheckUuid = bundle.getString("checkuuid", "");
		}
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_CHECKVIEW:
					String result = (String) msg.obj;
					// A null bean, for example from JSON that does not parse into CheckBean, leads
					// to the service-error toast and leaves the fields empty.
					CheckBean bean = JSONUtils.parseObject(result, CheckBean.class);
					if (bean != null) {
						// 强制转换为指定的类型，再调用相应方法
						Activity activity = getActivity();
						// Only a RwitemUnViewTabActivity host receives the bean. Inside
						// RdcheckItemViewTabActivity this branch is skipped.
						if (activity instanceof RwitemUnViewTabActivity) {
							((RwitemUnViewTabActivity) getActivity()).getCheckBean(bean);
						}

						showData(bean);
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				}
			}

		};
	}

	private void initView() {
		gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		camera = new Camera(getActivity(), gl_camera, true);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entname);
		tv_entName.setOnClickListener(this);

		tv_ckSchema = (TextView) rootView.findViewById(R.id.tv_ckSchema);

		tv_prodAddress = (TextView) rootView.findViewById(R.id.tv_prodAddress);
		tv_prodAddress.setOnClickListener(this);

		tv_legalRepr = (TextView) rootView.findViewById(R.id.tv_legalRepr);
		tv_duty = (TextView) rootView.findViewById(R.id.tv_duty);
		tv_contactTel = (TextView) rootView.findViewById(R.id.tv_contactTel);

		tv_checkType = (TextView) rootView.findViewById(R.id.tv_checkTypeName);

		tv_checkPsn = (TextView) rootView.findViewById(R.id.tv_checkUserNames);
		tv_startCheckTime = (TextView) rootView.findViewById(R.id.tv_timeSta);
		tv_timeEnd = (TextView) rootView.findViewById(R.id.tv_timeEnd);
		tv_checkLocale = (TextView) rootView.findViewById(R.id.tv_checkPlace);
		tv_itemchecktable = (TextView) rootView.findViewById(R.id.tv_itemchecktable);
		et_checkDesc = (EditText) rootView.findViewById(R.id.et_checkDesc);
		tv_subName = (TextView) rootView.findViewById(R.id.tv_subName);
		// Removing the key listener blocks typing into the description field.
		et_checkDesc.setKeyListener(null);// 不可编辑

		// 远程监管
		rl_isRemoteSup = (RelativeLayout) rootView.findViewById(R.id.rl_isRemoteSup);
		rl_remoteSupDept = (RelativeLayout) rootView.findViewById(R.id.rl_remoteSupDept);
		rl_remoteSupPsn = (RelativeLayout) rootView.findViewById(R.id.rl_remoteSupPsn);

		tv_isRemoteSup = (TextView) rootView.findViewById(R.id.tv_isRemoteSup);
		tv_remoteSupDept = (TextView) rootView.findViewById(R.id.tv_remoteSupDept);
		tv_remoteSupPsn = (TextView) rootView.findViewById(R.id.tv_remoteSupPsn);
	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncRdcheckCkItemView asyncCheckView = new AsyncRdcheckCkItemView(getActivity(), dialog, mHandler,
					MESSAGE_CHECKVIEW, mCheckUuid);
			asyncCheckView.execute();
		} else {
			// Offline, only a toast appears and no request is made, so every field keeps its
			// layout default.
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}

	private void showData(CheckBean bean) {
		tv_entName.setText(bean.getEntName());
		tv_prodAddress.setText(bean.getProdAddress());
		tv_ckSchema.setText(bean.getCkschemaName());// 检查表大类
		tv_legalRepr.setText(bean.getLegalRepr());
		tv_duty.setText(bean.getDuty());
		tv_contactTel.setText(bean.getContactTel());
		tv_checkType.setText(bean.getCheckTypeName());
		tv_checkPsn.setText(bean.getCheckPsnName());

		// 格式化日期
		if (StringUtils.isNotEmpty(bean.getStartCheckTime())) {
			tv_startCheckTime.setText(DateUtils.formatDate(bean.getStartCheckTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
		}

		if (StringUtils.isNotEmpty(bean.getEndCheckTime())) {
			tv_timeEnd.setText(DateUtils.formatDate(bean.getEndCheckTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
		}

		tv_checkLocale.setText(bean.getCheckLocale());
		tv_itemchecktable.setText(bean.getChktabName());// 检查表细类
		et_checkDesc.setText(bean.getCheckDesc());
		tv_subName.setText(bean.getSubName());// 隶属关系显示

		// 显示图片
		camera.showImage(bean.getImgUuids(), bean.getImgUuids());

		// 远程监管相关信息
		// 是否远程监管
		if (SysParams.yes.getCode().equals(bean.getIsRemoteSup())) {
			tv_isRemoteSup.setTag(bean.getIsRemoteSup());
			tv_isRemoteSup.setText(SysParams.yes.getName());
			rl_remoteSupDept.setVisibility(View.VISIBLE);
			rl_remoteSupPsn.setVisibility(View.VISIBLE);
		} else if (SysParams.no.getCode().equals(bean.getIsRemoteSup())) {
			tv_isRemoteSup.setTag(bean.getIsRemoteSup());
			tv_isRemoteSup.setText(SysParams.no.getName());
			rl_remoteSupDept.setVisibility(View.GONE);
			rl_remoteSupPsn.setVisibility(View.GONE);
		}

		// The department and person ids go into tags and their names into text, whatever the
		// remote-supervision flag is.
		tv_remoteSupDept.setTag(bean.getRemoteSupDeptId());
		tv_remoteSupDept.setText(bean.getRemoteSupDeptName());

		tv_remoteSupPsn.setTag(bean.getRemoteSupPsnId());
		tv_remoteSupPsn.setText(bean.getRemoteSupPsnName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，防止发生这个rootview已经有parent的错误。
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			// Only rootView leaves the old parent, so the cached view can
			// be attached again.
			perentView.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_entname:
		// Both fields show their full text in an untitled dialog when tapped.
		case R.id.tv_prodAddress:
			TextView tv = null;
			if (v instanceof TextView) {
				tv = (TextView) v;
				DialogUtils.showDialogNoTitle(getActivity(), tv.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	// 远程监管：是否远程监管
	private RelativeLayout rl_isRemoteSup;
	// 是否远程监管
	private TextView tv_isRemoteSup;

	// 远程监管：行政部门
	private RelativeLayout rl_remoteSupDept;
	private TextView tv_remoteSupDept;

	// 远程监管：行政人员
	private RelativeLayout rl_remoteSupPsn;
	private TextView tv_remoteSupPsn;

	// 检查uuid
	private String mCheckUuid;
}
