/*
 * Shows a read-only summary of a transferred task. initBundle takes the task id, level code and
 * object id from the task bean in the arguments. initData shows a progress dialog and starts
 * AsyncTaskView with those values. The handler parses the reply as a TaskBean and fills the task
 * number, transfer date, transfer person, admDept, isContiDeal, chenBanPer and situDescri fields.
 * onCreate must create the views, read the ids and build mHandler before initData starts the
 * request.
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

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncTaskView;
import com.zensalio.safetygovhn.bean.TaskBean;

public class TaskFileViewFiveFragment extends Fragment {

	/**
	 * Inflated once in onCreate without a parent, and handed back by every onCreateView.
	 */
	private View rootView;
	private Dialog mDialog;
	private Handler mHandler;

	private TextView tv_task_view_taskNumber;
	private TextView tv_task_view_transferDate;
	private TextView tv_task_view_transferPer;
	private TextView tv_task_view_admDept;
	private TextView tv_task_view_isContiDeal;
	private TextView tv_task_view_chenBanPer;
	private EditText et_task_view_situDescri;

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
				R.layout.fragment_fivetask_view, null);
		initView();
		initBundle();
		initHandler();
		initData();
	}

	private void initView() {
		tv_task_view_taskNumber = (TextView) rootView
				.findViewById(R.id.tv_task_view_taskNumber);
		tv_task_view_transferDate = (TextView) rootView
				.findViewById(R.id.tv_task_view_transferDate);
		tv_task_view_transferPer = (TextView) rootView
				.findViewById(R.id.tv_task_view_transferPer);
		tv_task_view_admDept = (TextView) rootView
				.findViewById(R.id.tv_task_view_admDept);
		tv_task_view_isContiDeal = (TextView) rootView
				.findViewById(R.id.tv_task_view_isContiDeal);
		tv_task_view_chenBanPer = (TextView) rootView
				.findViewById(R.id.tv_task_view_chenBanPer);
		et_task_view_situDescri = (EditText) rootView
				.findViewById(R.id.et_task_view_situDescri);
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
		// The transfer date arrives as a compact yyyyMMdd string and is shown re-formatted with
		// dashes as yyyy-MM-dd. DateUtils does the conversion.
		String transferDate = DateUtils.formatDate(
				bean.getTransferDate(), "yyyyMMdd", "yyyy-MM-dd");
		tv_task_view_transferDate.setText(transferDate);
		tv_task_view_transferPer.setText(bean.getTransferPer());
		tv_task_view_admDept.setText(bean.getAdmDept());
		tv_task_view_isContiDeal.setText(bean.getIsContiDeal());
		tv_task_view_chenBanPer.setText(bean.getChenBanPer());
		et_task_view_situDescri.setText(bean.getSituDescri());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is reused across view creations. It is removed from its old parent, if any, first,
		// because a view can have only one parent.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
