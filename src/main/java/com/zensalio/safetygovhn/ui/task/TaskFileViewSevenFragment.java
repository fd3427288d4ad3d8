/*
 * Shows the handling-plan view of one task: number, name, trial type, undertaking department and
 * person, and base content. onCreate inflates one root view, caches its widgets, copies three ids
 * from the fragment arguments, builds a Handler and starts AsyncTaskView. The handler parses the
 * reply into a TaskBean and passes it to showData. The fetch runs once per fragment instance,
 * since onCreateView just returns the view built in onCreate.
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

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncTaskView;
import com.zensalio.safetygovhn.bean.TaskBean;

/**
 * @Title: TaskFileViewSevenFragment   
 * @Package com.zensalio.safetygovhn.ui.task   
 * @Description:    督查督办任务 - 查看任务信息 - 承办 - 办理方案
 */
public class TaskFileViewSevenFragment extends Fragment {

	/**
	 * 消息-任务信息查询
	 */
	private static final int MESSAGE_TASKVIEW = 100;
	
	/**
	 * Inflated once in onCreate with no parent and reused by every onCreateView call.
	 */
	private View rootView;
	/**
	 * Created before initData hands it to AsyncTaskView; it is bound to the thread running
	 * onCreate, so it can update views.
	 */
	private Handler mHandler;
	private Dialog mDialog;
	
	/**
	 * Empty until initBundle copies them from the arguments; they are sent as empty strings if
	 * there are none.
	 */
	private String taskId = "";
	private String levelCode = "";
	private String objectId = "";
	
	private TextView tv_task_view_taskNumber;
	private TextView tv_task_view_taskName;
	private TextView tv_task_view_trialType;
	private TextView tv_task_view_underTakeDept;
	private TextView tv_task_view_underTakePerson;
	private EditText et_task_view_taskBaseContent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_seventask_view, null);
		
		// Order matters: views must exist before showData, and the ids and handler must be set
		// before initData.
		initView();
		initBundle();
		initHandler();
		initData();
	}

	private void initView() {
		tv_task_view_taskNumber = (TextView) rootView.findViewById(R.id.tv_task_view_taskNumber);
		tv_task_view_taskName = (TextView) rootView.findViewById(R.id.tv_task_view_taskName);
		tv_task_view_trialType = (TextView) rootView.findViewById(R.id.tv_task_view_trialType);
		tv_task_view_underTakeDept = (TextView) rootView.findViewById(R.id.tv_task_view_underTakeDept);
		tv_task_view_underTakePerson = (TextView) rootView.findViewById(R.id.tv_task_view_underTakePerson);
		et_task_view_taskBaseContent = (EditText) rootView.findViewById(R.id.et_task_view_taskBaseContent);
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				//任务信息查询
				case MESSAGE_TASKVIEW:
					
					// msg.obj must hold the reply as a String; a null TaskBean from the parser
					// leaves the views untouched and shows a toast.
					String result = (String) msg.obj;
					TaskBean bean = JSONUtils.parseObject(result, TaskBean.class);
					if(bean != null){
						showData(bean);
					}else{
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
	 *  加载数据
	 * @Title: initData   
	 * @return: void
	 */
	private void initData() {
		boolean isNetWork = NetworkUtils.checkNetState(getActivity());
		
		// Offline, neither the dialog nor the request is started.
		if(isNetWork){
			
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncTaskView asyncTaskView = new AsyncTaskView(getActivity(), mHandler, MESSAGE_TASKVIEW, mDialog,taskId, levelCode ,objectId);
			asyncTaskView.execute();
		}else{
			ToastUtil.makeText(getActivity(),R.string.app_serviceError);
		}
	}
	
	/**
	 *  初始化参数
	 * @Title: initBundle   
	 * @return: void
	 */
	private void initBundle() {
		Bundle bundle = getArguments();
		
		if(bundle != null){
			// Only the three ids are taken from the TaskBean under bundle_bean; the displayed
			// values come from the reply.
			TaskBean taskBean = (TaskBean) bundle.getSerializable("bundle_bean");
			
			taskId = taskBean.getTaskId();
			levelCode = taskBean.getLevelCode();
			objectId = taskBean.getObjectId();
		}else{
			// onCreate keeps going after this, so the request is still sent with empty ids.
			getActivity().finish();
		}
	}
	
	/**
	 * @Title: showData   
	 * @Description: 显示数据
	 * @return: void
	 */
	private void showData(TaskBean bean) {

		tv_task_view_taskNumber.setText(bean.getTaskNumber());
		tv_task_view_taskName.setText(bean.getTaskName());
		tv_task_view_trialType.setText(bean.getTrialType());
		// Department and person are read through the name getters rather than getUnderTakeDept and
		// getUnderTakePerson.
		tv_task_view_underTakeDept.setText(bean.getUndertakeDeptName());
		tv_task_view_underTakePerson.setText(bean.getUndertakePsnName());
		
		et_task_view_taskBaseContent.setText(bean.getTaskBaseContent());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 防止多次
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		// rootView may still be attached to the old container; adding a view that has a parent
		// throws IllegalStateException, so it is detached before being returned.
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
