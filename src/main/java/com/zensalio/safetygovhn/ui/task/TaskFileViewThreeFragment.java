/*
 * Shows an overdue rectification-notice task: its number, when the notice was issued, the extended
 * deadline and the reason for delay. onCreate inflates the layout once and takes the task ids from
 * the "bundle_bean" argument. It then starts AsyncTaskView with the Handler, MESSAGE_TASKVIEW and
 * the progress dialog. The handler turns the returned JSON string into a TaskBean and writes it
 * into the views.
 */
package com.zensalio.safetygovhn.ui.task;

import android.annotation.SuppressLint;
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

/**
	 * 描述：整改通知逾期
	 * 
	 */
	
public class TaskFileViewThreeFragment extends Fragment{
	
	/**
	 * 请求数据
	 */
	private static final int MESSAGE_TASKVIEW = 100;
	

	
	/**
	 * 上级传递数据
	 */
	private View rootView;
	/**
	 * Built in initHandler before initData hands it to AsyncTaskView. Only MESSAGE_TASKVIEW is
	 * acted on.
	 */
	private Handler mHandler;
	private Dialog mDialog;
	/**
	 * The ids default to empty strings and are sent as such when the fragment has no arguments.
	 */
	private String taskId = "";
	private String levelCode = "";
	private String objectId = "";
	/**
	 * 控件
	 */
	private TextView tv_task_view_taskNumber;//任务编号
	private TextView tv_task_view_regisTime;//通知书下达时间
	private TextView tv_task_view_delaydeadLine;//顺延期
	private EditText et_task_view_dealyReson;//拖延理由
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated without a parent and held for the fragment's lifetime, so onCreateView can
		// return the same filled view each time.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_threetask_view, null);
		initView();
		initBundle();
		initHandler();
		// initBundle and initHandler must come first, because initData reads taskId, levelCode,
		// objectId and mHandler.
		initData();
	}
	
	private void initView() {
		tv_task_view_taskNumber = (TextView) rootView.findViewById(R.id.tv_task_view_taskNumber);//任务编号
		tv_task_view_regisTime = (TextView) rootView.findViewById(R.id.tv_task_view_regisTime);//通知书下达时间
		tv_task_view_delaydeadLine = (TextView) rootView.findViewById(R.id.tv_task_view_delaydeadLine);//顺延期
		et_task_view_dealyReson = (EditText) rootView.findViewById(R.id.et_task_view_dealyReson);//拖延理由
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_TASKVIEW:
					// The result is read as a String, so the async task must post the response
					// body in msg.obj.
					String result= (String) msg.obj;
					TaskBean bean = JSONUtils.parseObject(result,TaskBean.class);
					// A null parse result leaves the fields empty and shows a service-error toast.
					if(bean != null)
						showData(bean);
					else
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					break;
				}
			}
		};
	}
	
	private void initData() {
		
		if (NetworkUtils.checkNetState(getActivity())) {
			// 显示对话框
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncTaskView asyncTaskView = new AsyncTaskView(getActivity(), mHandler,MESSAGE_TASKVIEW,mDialog,taskId,levelCode,objectId);
			asyncTaskView.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}

	
	private void initBundle() {
		// 获取传递过来的参数
		Bundle bundle = getArguments();
		if(bundle != null){
			TaskBean taskBean = (TaskBean) bundle.getSerializable("bundle_bean");
			taskId = taskBean.getTaskId();
			levelCode = taskBean.getLevelCode();
			objectId = taskBean.getObjectId();
		}else{
			// finish() does not stop onCreate, so the request is still made with empty ids.
			getActivity().finish();
		}
	}
	
	private void showData(TaskBean bean) {
		//任务编号
		tv_task_view_taskNumber.setText(bean.getTaskNumber());
 
		//通知书下达时间
		String regisTime = DateUtils.formatDate(bean.getRegisTime(), "yyyyMMdd", "yyyy-MM-dd");
		// The issue time is converted from yyyyMMdd to yyyy-MM-dd. Unlike the plan-date field of
		// the six-view fragment, there is no emptiness check before formatDate.
		tv_task_view_regisTime.setText(regisTime);
		//顺延期
		String delaydeadLine = DateUtils.formatDate(bean.getDelaydeadLine(), "yyyyMMdd", "yyyy-MM-dd");
		// The extended deadline goes through the same yyyyMMdd to yyyy-MM-dd conversion, also
		// without an emptiness check.
		tv_task_view_delaydeadLine.setText(delaydeadLine);
		//拖延理由
		et_task_view_dealyReson.setText(bean.getDealyReson());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView may still be attached from an earlier onCreateView. It is removed from
		// its old container so it can be returned again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
 
}
