/*
 * Shows a rectification-filing task: its number, filing time, rectification result and
 * rectification situation. onCreate inflates one reusable view and reads taskId, levelCode and
 * objectId from the TaskBean argument. It then starts AsyncTaskView with the Handler,
 * MESSAGE_TASKVIEW and a progress dialog. When the String result arrives, the handler parses it
 * into a TaskBean and fills the fields.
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
	 * 描述：整改备案
	 * 
	 */
	
public class TaskFileViewTwoFragment extends Fragment{
	
	/**
	 * 请求数据
	 */
	private static final int MESSAGE_TASKVIEW = 100;
	

	
	/**
	 * 上级传递数据
	 */
	private View rootView;
	/**
	 * Assigned in initHandler. It must exist before initData passes it to AsyncTaskView, which
	 * delivers results under MESSAGE_TASKVIEW.
	 */
	private Handler mHandler;
	private Dialog mDialog;
	/**
	 * Empty by default. These values are sent unchanged when getArguments() returns null.
	 */
	private String taskId = "";
	private String levelCode = "";
	private String objectId = "";
	/**
	 * 控件
	 */
	private TextView tv_task_view_taskNumber;//任务编号
	private TextView tv_task_view_closTime;//整改备案时间
	private EditText et_task_view_dealResult;//整改结果
	private EditText et_task_view_exeSituation;//整改情况
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated once with a null parent and kept, so later onCreateView calls return the
		// already filled view.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_twotask_view, null);
		initView();
		initBundle();
		initHandler();
		// Runs last, because it needs the ids from initBundle and the handler from initHandler.
		initData();
	}
	
	private void initView() {
		tv_task_view_taskNumber = (TextView) rootView.findViewById(R.id.tv_task_view_taskNumber);//任务编号
		tv_task_view_closTime = (TextView) rootView.findViewById(R.id.tv_task_view_closTime);//整改备案时间
		et_task_view_dealResult = (EditText) rootView.findViewById(R.id.et_task_view_dealResult);//整改结果
		et_task_view_exeSituation = (EditText) rootView.findViewById(R.id.et_task_view_exeSituation);//整改情况
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_TASKVIEW:
					String result= (String) msg.obj;
					// msg.obj is cast to String before parsing, so a non-String object would fail
					// here.
					TaskBean bean = JSONUtils.parseObject(result,TaskBean.class);
					// Fields are filled only for a parsed bean. Otherwise a toast reports a bad
					// service response.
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
			// Closing the activity does not end onCreate, so initData still runs with empty ids.
			getActivity().finish();
		}
	}
	
	private void showData(TaskBean bean) {
		//任务编号
		tv_task_view_taskNumber.setText(bean.getTaskNumber());
 
		//整改备案时间
		String closTime = DateUtils.formatDate(bean.getClosTime(), "yyyyMMdd", "yyyy-MM-dd");
		// The filing time is turned from yyyyMMdd into yyyy-MM-dd, with no emptiness check before
		// formatting.
		tv_task_view_closTime.setText(closTime);
		//整改结果
		et_task_view_dealResult.setText(bean.getDealResult());
		//整改情况
		et_task_view_exeSituation.setText(bean.getExeSituation());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reused rootView may still belong to an earlier container, and is removed from it
		// before being returned again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
 
}
