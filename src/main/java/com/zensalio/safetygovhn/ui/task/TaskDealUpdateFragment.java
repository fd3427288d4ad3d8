/*
 * Lets the user record a decision on a pending task. The chosen action button's code and name
 * arrive in the arguments together with the task bean. The user types an opinion and, where the
 * form requires it, picks the next handler; the save menu item then validates the form, copies it
 * into the task bean and submits it in the background. initBundle uses the task's level code, task
 * type code and button name to decide whether the next-handler row is shown and whether the
 * opinion is prefilled. One of two pickers, chosen by task type, supplies the handler;
 * onActivityResult stores the returned id, name and department, and updateDada writes them into
 * the bean. A true server reply returns the user to the undone task list.
 */
package com.zensalio.safetygovhn.ui.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncTaskUpdate;
import com.zensalio.safetygovhn.bean.TaskBean;
import com.zensalio.safetygovhn.ui.accinfo.AccinfoIndexListActivity;
import com.zensalio.safetygovhn.ui.task.taskenum.TaskTypeEnum;

/**
 * 我的待办任务处理 path：com.zensalio.safetygovhn.ui.task.TaskDealUpdateFragment
 */
public class TaskDealUpdateFragment extends Fragment implements
		View.OnClickListener {

	public static final String LOG = AccinfoIndexListActivity.class
			.getSimpleName();
	private View rootView;
	private Handler mHandler;
	private ExpandSelect mExpandSelect;

	private TextView tv_task_update_dealResultName;
	private EditText et_task_update_dealOpinion;
	private TextView tv_task_update_nextDealPerName;
	private RelativeLayout rl_task_update_nextDealPerName;

	/**
	 * Task read from the arguments in initBundle. updateDada overwrites its deal result, opinion
	 * and next-handler fields just before it is submitted.
	 */
	private TaskBean mTaskBean;
	/** 任务业务编码 */
	public String taskTypeCode = "";
	/** 下一个处理人 */
	private String nextDealPerId = "";
	/**
	 * Name of the picked handler. While the next-handler row is visible, checkData treats an empty
	 * value as nothing picked.
	 */
	private String nextDealPerName = "";
	private String nextDeptName = "";

	private String proLicenseNum = "";
	private String proPlace = "";

	/**
	 * Argument keys under which the caller supplies the action button's code and its display name.
	 */
	public static final String BUTTON_CODE = "button_code";
	public static final String BUTTON_NAME = "button_name";
	/** 处理状态编码 */
	public static final String LEVELCODE = "levelCode";
	/** 任务类型编码 */
	public static final String TASKTYPECODE = "taskTypeCode";

	private static final int MESSAGE_TASKUPDATE = 103;
	/**
	 * Used as the request code for SelectPersonActivity, not as a handler message.
	 * REQUEST_USERSELECT is the request code given to the ExpandSelect picker.
	 */
	private static final int MESSAGE_MSELECT_CHECKPERSON = 104;

	private static final int REQUEST_USERSELECT = 201;
	public String checkUuid;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated once here, with no parent, and kept in rootView so that
		// onCreateView can return the same instance each time.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_task_update, null);
		// initView must run before initBundle, because initBundle writes the button code, the
		// label, the row visibility and the prefilled opinion into these views.
		initView();
		initBundle();
		setHasOptionsMenu(true);
		initHandler();
	}

	private void initView() {
		tv_task_update_dealResultName = (TextView) rootView
				.findViewById(R.id.tv_task_update_dealResultName);
		et_task_update_dealOpinion = (EditText) rootView
				.findViewById(R.id.et_task_update_dealOpinion);
		tv_task_update_nextDealPerName = (TextView) rootView
				.findViewById(R.id.tv_task_update_nextDealPerName);
		rl_task_update_nextDealPerName = (RelativeLayout) rootView
				.findViewById(R.id.rl_task_update_nextDealPerName);
		rl_task_update_nextDealPerName.setOnClickListener(this);
		// 初始化其tag为空，不再修改
		rl_task_update_nextDealPerName.setTag("");

		// The REQUEST_USERSELECT code passed to this picker in onClick is the code
		// onActivityResult waits for on that path.
		mExpandSelect = new ExpandSelect(getActivity(), this);
	}

	private void initBundle() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			mTaskBean = (TaskBean) bundle.getSerializable("bundle_bean");
			taskTypeCode = mTaskBean.getTaskTypeCode();// 获取业务编码（用于选择人员判断）
			String button_code = bundle.getString(BUTTON_CODE);
			String button_name = bundle.getString(BUTTON_NAME);

			String levelCode = mTaskBean.getLevelCode();
			// The button code travels in the label's tag, and updateDada reads it back as the deal
			// result code, so the label text and its code stay paired.
			tv_task_update_dealResultName.setTag(button_code);
			tv_task_update_dealResultName.setText(button_name);

			// The next-handler row is hidden for level TASK_LECODE with type SUBM_OPT, for level
			// TASK_LEAELCODE with any type, for level TASK_LEAELCODEFG with SUBM_DOWNFIVECASE or
			// SUBM_NORMAL, and for a button named "不通过" or "退回". These checks only hide the row,
			// so it stays visible in every other case. A hidden row lets checkData skip the
			// handler check; for example, level TASK_LEAELCODE with button "通过" can be saved with
			// only an opinion.
			if (TaskTypeEnum.TASK_LECODE.getCode().equals(
					mTaskBean.getLevelCode())) {
				if (TaskTypeEnum.SUBM_OPT.getCode().equals(
						mTaskBean.getTaskTypeCode())) {
					rl_task_update_nextDealPerName.setVisibility(View.GONE);
				}

			}

			if (TaskTypeEnum.TASK_LEAELCODE.getCode().equals(
					mTaskBean.getLevelCode())) {
				rl_task_update_nextDealPerName.setVisibility(View.GONE);
			}

			if (TaskTypeEnum.TASK_LEAELCODEFG.getCode().equals(
					mTaskBean.getLevelCode())) {

				if (TaskTypeEnum.SUBM_DOWNFIVECASE.getCode().equals(
						mTaskBean.getTaskTypeCode())) {
					rl_task_update_nextDealPerName.setVisibility(View.GONE);
				}

				if (TaskTypeEnum.SUBM_NORMAL.getCode().equals(
						mTaskBean.getTaskTypeCode())) {
					rl_task_update_nextDealPerName.setVisibility(View.GONE);
				}
			}

			if (button_name.equals("不通过")) {
				rl_task_update_nextDealPerName.setVisibility(View.GONE);
			}
			if (button_name.equals("退回")) {
				rl_task_update_nextDealPerName.setVisibility(View.GONE);
			}

			// For a "通过" action at level TASK_LECODE the opinion box is prefilled. SUBM_UPFIVECASE
			// gets a fixed string, while SUBM_DOWNFIVECASE below formats remark1 into its
			// template.
			if (taskTypeCode.equals(TaskTypeEnum.SUBM_UPFIVECASE.getCode())
					&& levelCode.equals(TaskTypeEnum.TASK_LECODE.getCode())
					&& button_name.equals("通过")) {
				et_task_update_dealOpinion
						.setText(R.string.myundotaskindex_subm_upfivecase);
			}
			if (taskTypeCode.equals(TaskTypeEnum.SUBM_DOWNFIVECASE.getCode())
					&& levelCode.equals(TaskTypeEnum.TASK_LECODE.getCode())
					&& button_name.equals("通过")) {
				String num = mTaskBean.getRemark1();
				et_task_update_dealOpinion.setText(String.format(
						getString(R.string.myundotaskindex_subm_downfivecase),
						num));
			}
		} else {
			// Without arguments there is no task to act on, so the host activity is closed.
			getActivity().finish();
		}
	}

	private void showData(TaskBean taskBean) {
		tv_task_update_dealResultName.setText(taskBean.getDealResultName());
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Only MESSAGE_TASKUPDATE is handled. Its obj is the server reply string, read as a
		// boolean success flag.
		mHandler = new Handler() {
			@Override
			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_TASKUPDATE:
					String result = (String) msg.obj;
					boolean isSuccess = JSONUtils.parseBoolean(result);
					if (isSuccess) {
						// CLEAR_TOP together with SINGLE_TOP returns to an existing
						// UndoneTaskTabListActivity and closes the activities above it, this
						// screen included, instead of stacking a new copy.
						int[] flags = { Intent.FLAG_ACTIVITY_CLEAR_TOP,
								Intent.FLAG_ACTIVITY_SINGLE_TOP };
						IntentUtils.startActivityAddFlags(getActivity(),
								UndoneTaskTabListActivity.class, flags, null);
					} else {
						DialogUtils.showDialog(getActivity(),
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_save, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_save:
			// The form is submitted only after checkData passes.
			if (checkData()) {
				commitData();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns true only when an opinion was typed and, if the next-handler row is visible, a
	 * handler name was picked. Each failure shows its own toast, and the first failing check wins.
	 */
	private boolean checkData() {
		boolean result = false;
		if (StringUtils.isEmpty(et_task_update_dealOpinion.getText()
				.toString())) {
			ToastUtil.makeText(getActivity(),
					R.string.task_update_dealOpinion_notempty);
		} else if ((rl_task_update_nextDealPerName.getVisibility() == View.VISIBLE)
				&& StringUtils.isEmpty(nextDealPerName)) {
			ToastUtil.makeText(getActivity(),
					R.string.task_update_dealresultname_notempty);
		} else {
			result = true;
		}
		return result;
	}

	private void commitData() {
		// The form is copied into mTaskBean before the network check, so the bean holds the edits
		// even when the submit is refused for lack of network.
		updateDada();
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(
					getActivity(), getString(R.string.progress_title),
					getString(R.string.progress_message));
			// The progress dialog, the handler and MESSAGE_TASKUPDATE are handed to the task; the
			// handler built in initHandler is where a String reply under that code is consumed.
			AsyncTaskUpdate asyncTaskUpdate = new AsyncTaskUpdate(getActivity(),
					dialog, mHandler, MESSAGE_TASKUPDATE, mTaskBean);
			asyncTaskUpdate.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void updateDada() {
		mTaskBean.setDealResultCode(tv_task_update_dealResultName.getTag()
				.toString());
		mTaskBean.setDealResultName(tv_task_update_dealResultName.getText()
				.toString());
		mTaskBean.setDealOpinion(et_task_update_dealOpinion.getText()
				.toString());
		// These stay empty strings when no handler was picked, as happens on the hidden-row paths.
		mTaskBean.setNextDealPerId(nextDealPerId);
		mTaskBean.setNextDealPerName(nextDealPerName);
		mTaskBean.setNextDeptName(nextDeptName);
	}

	@Override
	public void onClick(View view) {

		// This bundle of level and task type codes is only used on the SelectPersonActivity path.
		Bundle tBundle = new Bundle();

		tBundle.putString(LEVELCODE, mTaskBean.getLevelCode()); // 处理状态编码
		tBundle.putString(TASKTYPECODE, mTaskBean.getTaskTypeCode()); // 任务类型编码

		switch (view.getId()) {
		case R.id.rl_task_update_nextDealPerName:

			Log.i(LOG, "类型：" + taskTypeCode);
			// 这些业务类型通过联合执法选人单选下一处理人
			if (taskTypeCode.equals(TaskTypeEnum.CKSCHEMA_CASE.getCode())
					|| taskTypeCode.equals(TaskTypeEnum.FILING_CASE.getCode())
					|| taskTypeCode
							.equals(TaskTypeEnum.APPROVED_CASE.getCode())
					|| taskTypeCode
							.equals(TaskTypeEnum.APPROVAL_CASE.getCode())
					|| taskTypeCode.equals(TaskTypeEnum.SUBM_CASE.getCode())
					|| taskTypeCode.equals(TaskTypeEnum.SUBM_OPT.getCode())) {

				// No check person is preset, so an empty id and name are passed, along with the
				// current next-handler id and name.
				String checkPsnId = "";
				String checkPsnName = "";
				mExpandSelect.expandSelectSingleUserOnline(checkPsnId,
						checkPsnName, nextDealPerId, nextDealPerName, true,
						REQUEST_USERSELECT, false);
			} else {
				// Other task types use SelectPersonActivity. Its result is read in
				// onActivityResult under request code MESSAGE_MSELECT_CHECKPERSON, with the
				// selectperson_* extras.
				IntentUtils.startActivityForResult(this, getActivity(),
						SelectPersonActivity.class, MESSAGE_MSELECT_CHECKPERSON,
						tBundle);
			}

			break;
		}

	}

	/**
	 * 选择返回值 选人选择返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The same six task types as in onClick decide which picker's result keys are read, so the
		// two lists must stay in step. Otherwise a result would be read with the wrong keys or
		// ignored.
		if (taskTypeCode.equals(TaskTypeEnum.CKSCHEMA_CASE.getCode())
				|| taskTypeCode.equals(TaskTypeEnum.FILING_CASE.getCode())
				|| taskTypeCode.equals(TaskTypeEnum.APPROVED_CASE.getCode())
				|| taskTypeCode.equals(TaskTypeEnum.APPROVAL_CASE.getCode())
				|| taskTypeCode.equals(TaskTypeEnum.SUBM_CASE.getCode())
				|| taskTypeCode.equals(TaskTypeEnum.SUBM_OPT.getCode())) {
			if (Activity.RESULT_OK == resultCode) {
				switch (requestCode) {
				case REQUEST_USERSELECT:
					if (data != null) {
						// The id and department are stored even when the name is empty. In that
						// case the label keeps its old text, but checkData sees the empty name and
						// blocks the save while the row is visible.
						nextDealPerId = data
								.getStringExtra("bundle_user_code");
						nextDealPerName = data
								.getStringExtra("bundle_user_name");
						nextDeptName = data
								.getStringExtra("bundle_dept_name");
						Log.i(LOG, "测试:" + nextDealPerName);
						if (StringUtils.isNotEmpty(nextDealPerName)) {
							tv_task_update_nextDealPerName
									.setText(nextDealPerName);
						}
					}
					break;

				default:
					break;
				}
			}
		} else {
			if (requestCode == MESSAGE_MSELECT_CHECKPERSON
					&& resultCode == Activity.RESULT_OK) {
				nextDealPerId = data.getStringExtra("selectperson_ids");
				nextDealPerName = data.getStringExtra("selectperson_names");
				nextDeptName = data.getStringExtra("selectperson_deptnames");
				if (StringUtils.isNotEmpty(nextDealPerName)) {
					tv_task_update_nextDealPerName.setText(nextDealPerName);
				}
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent. If this reused rootView is still attached from an
		// earlier view creation, it is removed from that parent before being returned again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

}
