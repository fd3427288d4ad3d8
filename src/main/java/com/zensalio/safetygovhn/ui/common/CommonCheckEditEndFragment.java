/*
 * Ends a check: it shows the end time, photos and description, loads the existing check from the
 * server, and saves the result. onCreate builds the views, creates the Handler and then reads the
 * arguments, in that order, because initBundle immediately starts a load task that is given
 * mHandler. The load reply arrives as MESSAGE_CHECKVIEW. showData then either fills the form from
 * saved values or, through initData, builds a numbered description from the hazard and illegal
 * lists. The finish menu item calls commitData, which validates the input and starts
 * AsyncItemCheckSave or AsyncCheckSave depending on isItemCheck. Their replies return as
 * MESSAGE_ITEMCHECK_SAVE or MESSAGE_CHECK_SAVE, and a success notifies the SaveClickListener.
 */
package com.zensalio.safetygovhn.ui.common;

import android.app.Dialog;
import android.content.Intent;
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
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncCheckSave;
import com.zensalio.safetygovhn.asynctask.AsyncItemCheckSave;
import com.zensalio.safetygovhn.asynctask.AsyncRdcheckCheckView;
import com.zensalio.safetygovhn.asynctask.AsyncRdcheckCkItemView;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.IllegalBean;

import java.util.ArrayList;
import java.util.List;

public class CommonCheckEditEndFragment extends Fragment implements View.OnClickListener {
	/**
	 * 是否是制定检查，Boolean
	 */
	public static final String BUNDLE_IS_ITEMCHECK = "is_itemcheck";

	/** 检查唯一标识 */
	private String mCheckUuid;
	/** 检查时间 */
	private String mCheckTime;

	/** 是否是制定检查 */
	private boolean isItemCheck = false;

	/**
	 * The handler is created in onCreate on the main thread, so replies from the async tasks are
	 * handled on that thread and can touch views.
	 */
	private Handler mHandler;
	/**
	 * This holds the progress dialog that is handed to the load and save tasks; it is cleared in
	 * onDestroy.
	 */
	private Dialog mDialog;

	private View rootView;
	/** 选择时间 */
	private SelectTime mSelectTime;

	/** 结束检查时间 */
	private RelativeLayout rl_endCheckTime;
	private TextView tv_endCheckTime;
	/** 照片 */
	private GridLayout gl_camera;
	private Camera camera;

	/** 检查描述 */
	private EditText et_checkDesc;

	private List<HdangerBean> hdList;
	/**
	 * It starts as an empty list in initView. initBundle replaces it with the argument value only
	 * for non item checks.
	 */
	private List<IllegalBean> illegaList;

	private SaveClickListener saveClickListener;

	/**
	 * The listener is called only after a save reply is judged successful, never after a load.
	 */
	public interface SaveClickListener {
		public void onSaveSuccess();
	}

	/**
	 * 标准检查结束成功，消息类型
	 */
	private static final int MESSAGE_CHECK_SAVE = 100;
	/**
	 * 制定检查结束成功，消息类型
	 */
	private static final int MESSAGE_ITEMCHECK_SAVE = 101;

	/**
	 * Both load tasks report with this code, and their reply is parsed the same way into a
	 * CheckBean.
	 */
	private static final int MESSAGE_CHECKVIEW = 102;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated here rather than in onCreateView so the widgets exist before
		// initBundle starts loading; onCreateView returns this cached view.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_common_checkedit_end, null);
		setHasOptionsMenu(true);
		initView();
		initHandler();
		initBundle();
	}

	/**
	 * Builds a numbered description in which the counter runs across both lists. For example,
	 * hazards A and B plus illegal item C give "1、A；2、B；3、C；".
	 */
	private void initData() {
		StringBuilder sbIds = new StringBuilder();
		StringBuilder sbContents = new StringBuilder();
		int num = 0;
		if (hdList != null && hdList.size() > 0) {
			for (int i = 0; i < hdList.size(); i++) {
				HdangerBean bean = hdList.get(i);
				num++;
				sbContents.append(num + "、");
				sbContents.append(bean.getHdDesc());
				sbContents.append("；");
				sbIds.append(bean.getHdUuid());
				sbIds.append(",");
			}
			// This drops the trailing comma. It sits inside the non-empty branch, so the length is
			// at least one here.
			sbIds.setLength(sbIds.length() - 1);
		}
		// 非制度检查
		if (!isItemCheck) {
			if (illegaList != null && illegaList.size() > 0) {
				for (int i = 0; i < illegaList.size(); i++) {
					IllegalBean bean = illegaList.get(i);
					num++;
					sbContents.append(num + "、");
					sbContents.append(bean.getIllegalDesc());
					sbContents.append("；");
					sbIds.append(bean.getIllegalUuid());
					sbIds.append(",");
				}
				sbIds.setLength(sbIds.length() - 1);
			}
		}
		// This replaces any text already in the description box.
		et_checkDesc.setText(sbContents.toString());
	}

	public void setSaveClickListener(SaveClickListener l) {
		saveClickListener = l;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDialog = null;
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mCheckUuid = bundle.getString("checkuuid", "");
			mCheckTime = bundle.getString("checktime", "");
			isItemCheck = bundle.getBoolean(BUNDLE_IS_ITEMCHECK, false);
			// If the key is absent, the value is null and initData skips the hazard part.
			hdList = (List<HdangerBean>) bundle.getSerializable("hdlist");
			if (!isItemCheck) {
				illegaList = (List<IllegalBean>) bundle.getSerializable("illegalist");
			}
		}
		// Chooses which server view to load; both reply with MESSAGE_CHECKVIEW.
		if (isItemCheck) {// 制度检查
			initItemCheckData();
		} else {// 非制度检查
			initCheckData();
		}
	}

	private void showData(CheckBean bean) {
		camera.showImage(bean.getImgUuids(), bean.getImgUuids());
		// A saved end time means the check was already ended. The raw yyyyMMddHHmmss value goes to
		// the tag, the yyyy-MM-dd HH:mm form goes to the text, and the server description is
		// shown. Otherwise the default time from initView stays and the description is generated.
		if (StringUtils.isNotEmpty(bean.getEndCheckTime())) {
			String endchecktime = bean.getEndCheckTime();
			tv_endCheckTime.setTag(endchecktime);
			endchecktime = DateUtils.formatDate(endchecktime, "yyyyMMddHHmmss",
					"yyyy-MM-dd HH:mm");
			tv_endCheckTime.setText(endchecktime);
			et_checkDesc.setText(bean.getCheckDesc());
		} else {
			initData();
		}
	}

	private void initCheckData() {
		// The load is skipped entirely when no check uuid was passed.
		if (StringUtils.isNotEmpty(mCheckUuid)) {
			// 是否有网络
			if (NetworkUtils.checkNetState(getActivity())) {// 有网络
				mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
						R.string.progress_message);
				AsyncRdcheckCheckView asyncCheckView = new AsyncRdcheckCheckView(getActivity(), mHandler, mDialog, MESSAGE_CHECKVIEW,mCheckUuid);
				asyncCheckView.execute();
			} else {// 无网络
				ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
			}
		}
	}

	private void initItemCheckData() {
		// 是否有网络
		if (NetworkUtils.checkNetState(getActivity())) {// 有网络
			// Here the dialog is kept in a local variable, so mDialog is not set on this path.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),
					getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncRdcheckCkItemView asyncCheckView = new AsyncRdcheckCkItemView(getActivity(), dialog, mHandler,
					MESSAGE_CHECKVIEW, mCheckUuid);
			asyncCheckView.execute();
		} else {// 无网络
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void initView() {
		/** 检查照片 */
		gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		camera = new Camera(this, gl_camera);

		/** 结束检查时间 **/
		rl_endCheckTime = (RelativeLayout) rootView.findViewById(R.id.rl_endCheckTime);
		tv_endCheckTime = (TextView) rootView.findViewById(R.id.tv_endCheckTime);
		et_checkDesc = (EditText) rootView.findViewById(R.id.et_checkDesc);
		tv_endCheckTime.setTag("");
		rl_endCheckTime.setOnClickListener(this);

		mSelectTime = new SelectTime(getActivity());
		// 结束检查时间默认为当前时间
		String endCheckTime = DateUtils.getCurrentDateFormat("yyyyMMddHHmmss");
		// The default end time is the current time. The tag keeps the raw yyyyMMddHHmmss value
		// that commitData and checkDate read, while the text shows it as yyyy-MM-dd HH:mm.
		tv_endCheckTime.setTag(endCheckTime);
		tv_endCheckTime.setText(DateUtils.formatDate(endCheckTime, "yyyyMMddHHmmss",
				"yyyy-MM-dd HH:mm"));

		illegaList = new ArrayList<IllegalBean>();
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_CHECK_SAVE: {// 非制度检查保存
					// A standard save counts as successful when the reply parses into a CheckBean;
					// if parsing gives null, a service error toast is shown.
					CheckBean bean = JSONUtils.parseObject((String) msg.obj, CheckBean.class);
					if (bean != null) {
						ToastUtil.makeText(getActivity(), R.string.toas_save_success);
						// 保存成功回调
						if (saveClickListener != null) {
							saveClickListener.onSaveSuccess();
						}
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				}
				case MESSAGE_ITEMCHECK_SAVE: {// 制度检查保存
					String result = (String) msg.obj;
					if (StringUtils.isNotEmpty(result)) {
						// An item-check save reply carries a success flag; on failure the server's
						// own message is shown.
						JsonBean bean = JSONUtils.parseJsonBean(result);
						if (bean.isSuccess()) {
							ToastUtil.makeText(getActivity(), R.string.toas_save_success);
							// 保存成功回调
							if (saveClickListener != null) {
								saveClickListener.onSaveSuccess();
							}
						} else {
							ToastUtil.makeText(getActivity(), bean.getMessage());
						}
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				}
				case MESSAGE_CHECKVIEW: {
					CheckBean checkbean = JSONUtils.parseObject((String) msg.obj, CheckBean.class);
					if (checkbean != null) {
						showData(checkbean);
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				}
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// 菜单完成
		inflater.inflate(R.menu.menu_finish, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// The finish item is consumed here; any other item goes to the default handling.
		if (R.id.menu_finish == item.getItemId()) {
			commitData();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void commitData() {
		// Checks run in this order: check uuid, end time present, end time after check time, then
		// description. The first one that fails shows its toast and stops the save.
		if (StringUtils.isEmpty(mCheckUuid)) {
			ToastUtil.makeText(getActivity(), R.string.checkedit_checkuuid_empty);
		} else {
			String endCheckTime = tv_endCheckTime.getTag().toString();
			if (StringUtils.isEmpty(endCheckTime)) {
				ToastUtil.makeText(getActivity(), R.string.check_editend_endCheckTime_empty);
			} else if (checkDate(mCheckTime, tv_endCheckTime)) {
				String checkDesc = et_checkDesc.getText().toString().trim();
				if (StringUtils.isEmpty(checkDesc)) {
					ToastUtil.makeText(getActivity(), R.string.check_editend_checkDesc_empty);
				} else {
					CheckBean bean = new CheckBean();
					bean.setCheckUuid(mCheckUuid);
					bean.setEndCheckTime(endCheckTime);
					bean.setCheckDesc(checkDesc);

					// The dialog is shown before the task starts and is passed into it.
					mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
							R.string.progress_message);
					// 制度检查保存
					if (isItemCheck) {
						AsyncItemCheckSave asyncItemCheckSave = new AsyncItemCheckSave(getActivity(), mDialog,
								mHandler, camera, MESSAGE_ITEMCHECK_SAVE, bean);
						asyncItemCheckSave.execute();
					}
					// 非制度检查保存
					else {
						AsyncCheckSave asyncCheckSave = new AsyncCheckSave(getActivity(), mDialog, mHandler, camera,
								MESSAGE_CHECK_SAVE, bean);
						asyncCheckSave.execute();
					}
				}
			}
		}
	}

	private boolean checkDate(String checkdates, TextView tv_checkdatee) {
		boolean b = true;
		String checkdatee = tv_checkdatee.getTag().toString();
		// Two blank times are let through without comparison.
		if (StringUtils.isEmpty(checkdates) && StringUtils.isEmpty(checkdatee)) {
			return true;
		}
		int state;
		// Both values are in yyyyMMddHHmmss form. A zero result is rejected as well as a negative
		// one.
		state = DateUtils.compareDate(checkdates, checkdatee, "yyyyMMddHHmmss");
		if (state <= 0) {
			ToastUtil.makeText(getActivity(), R.string.app_date_error);
			b = false;
		}
		return b;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to the camera without filtering by request code.
		camera.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached rootView may still be attached to an earlier container. It is detached here
		// to avoid the "child already has a parent" error.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// 隐藏输入法
		ActivityUtils.hideInputMethodByEditText(getActivity(), et_checkDesc);
		switch (v.getId()) {
		case R.id.rl_endCheckTime:
			// The raw tag is passed as the starting value, with minute precision to match the
			// yyyy-MM-dd HH:mm display.
			mSelectTime.selectTime(tv_endCheckTime.getTag().toString(), "yyyyMMddHHmmss",
					tv_endCheckTime, DateType.TYPE_YMDHM);
			break;
		default:
			break;
		}
	}

}
