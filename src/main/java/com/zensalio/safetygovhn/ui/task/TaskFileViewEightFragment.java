/*
 * Shows a read-only summary of one task. initBundle takes the task id, level code and object id
 * from the task bean in the arguments. initData shows a progress dialog and starts AsyncTaskView
 * with those values, and the handler parses the reply as a TaskBean and fills the number, name,
 * approval matters, base content, approval reason and undertaker opinion fields. The call order in
 * onCreate matters: the views and ids must exist before the request starts, and mHandler must be
 * created before it is passed to the task.
 */
package com.zensalio.safetygovhn.ui.task;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncTaskView;
import com.zensalio.safetygovhn.bean.TaskBean;

public class TaskFileViewEightFragment extends Fragment {

	/**
	 * Inflated once in onCreate without a parent, and returned again by every onCreateView.
	 */
	private View rootView;
	private Dialog mDialog;
	private Handler mHandler;

	private TextView tv_task_view_taskNumber;
	private TextView tv_task_view_taskName;
	private TextView tv_task_view_approveMatters;
	private EditText et_task_view_taskBaseContent;
	private EditText et_task_view_approvalReason;
	private EditText et_task_view_undertakePsnOpinion;

	/**
	 * Message code the handler waits for; it is passed to AsyncTaskView together with mHandler.
	 */
	private static final int MESSAGE_TASKVIEW = 100;

	/**
	 * Request keys for AsyncTaskView. They stay empty strings until initBundle copies them from
	 * the task bean.
	 */
	private String taskId = "";

	private String levelCode = "";

	private String objectId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_eighttask_view, null);
		initView();
		initBundle();
		initHandler();
		initData();
	}

	private void initView() {
		tv_task_view_taskNumber = (TextView) rootView
				.findViewById(R.id.tv_task_view_taskNumber);
		tv_task_view_taskName = (TextView) rootView
				.findViewById(R.id.tv_task_view_taskName);
		tv_task_view_approveMatters = (TextView) rootView
				.findViewById(R.id.tv_task_view_approveMatters);
		et_task_view_taskBaseContent = (EditText) rootView
				.findViewById(R.id.et_task_view_taskBaseContent);
		et_task_view_approvalReason = (EditText) rootView
				.findViewById(R.id.et_task_view_approvalReason);
		et_task_view_undertakePsnOpinion = (EditText) rootView
				.findViewById(R.id.et_task_view_undertakePsnOpinion);
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_TASKVIEW:
					String result = (String) msg.obj;
					// If JSONUtils cannot turn the reply into a TaskBean, it gives null; the
					// fields are then left unfilled and an error toast is shown.
					TaskBean bean = JSONUtils.parseObject(result,
							TaskBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(getActivity(),
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};

	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncTaskView asyncTaskView = new AsyncTaskView(getActivity(),
					mHandler, MESSAGE_TASKVIEW, mDialog, taskId, levelCode,
					objectId);
			asyncTaskView.execute();
		} else {
			// Without a network no request is made, and the fields keep their layout defaults.
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}

	private void initBundle() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			TaskBean taskBean = (TaskBean) bundle.getSerializable("bundle_bean");
			taskId = taskBean.getTaskId();
			levelCode = taskBean.getLevelCode();
			objectId = taskBean.getObjectId();
		} else {
			// No arguments means there is no task to show, so the host activity is closed.
			getActivity().finish();
		}
	}

	private void showData(TaskBean bean) {
		tv_task_view_taskNumber.setText(bean.getTaskNumber());
		tv_task_view_taskName.setText(bean.getTaskName());
		tv_task_view_approveMatters.setText(bean.getApproveMatters());
		et_task_view_taskBaseContent.setText(bean.getTaskBaseContent());
		et_task_view_approvalReason.setText(bean.getApprovalReason());
		et_task_view_undertakePsnOpinion.setText(bean
				.getUndertakePsnOpinion());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is reused across view creations, so it is removed from any old parent first; a view
		// cannot be added to two parents.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
