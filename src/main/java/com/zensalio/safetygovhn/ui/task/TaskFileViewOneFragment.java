/*
 * Shows the basic information of one task, plus one extra block of fields chosen by the task's
 * source code. onCreate inflates one root view, caches its widgets, copies the task, level and
 * object ids from the fragment arguments, builds a Handler and starts AsyncTaskView with them. The
 * handler parses the reply string into a TaskBean and calls showData. showData fills the common
 * fields, hides all six source-specific blocks, then reveals at most one. Everything runs once per
 * fragment instance; onCreateView only returns the view built earlier.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * @Title: TaskFileViewOneFragment   
 * @Package com.zensalio.safetygovhn.ui.task   
 * @Description:    督查督办任务 - 查看任务信息 - 基本信息
 */
public class TaskFileViewOneFragment extends Fragment {

	/**
	 * 消息-查询任务信息
	 */
	private static final int MESSAGE_TASKVIEW = 100;
	
	/**
	 * Inflated once in onCreate with no parent; every widget field below is looked up from it.
	 */
	private View rootView;
	/**
	 * Must exist before initData passes it to AsyncTaskView; it is created on the thread running
	 * onCreate, so its messages are handled there and may touch views.
	 */
	private Handler mHandler;
	private Dialog mDialog;
	
	/**
	 * Filled by initBundle; these stay empty if the fragment has no arguments.
	 */
	private String taskId = "";
	private String levelCode = "";
	private String objectId = "";
	
	private TextView tv_task_view_taskNumber;
	private TextView tv_task_view_taskName;
	private TextView tv_task_view_taskSource;
	private TextView tv_task_view_taskReason;
	private TextView tv_task_view_regisTime;
	private EditText et_task_view_taskBaseContent;
	
	/**
	 * Block shown only when the source code is X5202; it holds the event brief.
	 */
	private RelativeLayout rl_task_view_eventBrief;
	private EditText et_task_view_eventBrief;
	
	/**
	 * Each layout from here on groups the fields of one source code and stays hidden unless the
	 * switch in showData selects it.
	 */
	private LinearLayout ll_task_view_x5203;
	private TextView tv_task_view_informSource;
	private TextView tv_task_view_informDate;
	private TextView tv_task_view_informWorkno;
	private TextView tv_task_view_informer;
	private TextView tv_task_view_informTel;
	private EditText et_task_view_informDesc;
	
	private LinearLayout ll_task_view_X5208;
	private TextView tv_task_view_complainSource;
	private TextView tv_task_view_complainDate;
	private TextView tv_task_view_complainWorkno;
	
	private LinearLayout ll_task_view_X5204;
	private TextView tv_task_view_assignOrgname;
	private TextView tv_task_view_assignDate;
	private EditText et_task_view_assignDesc;
	
	private LinearLayout ll_task_view_X5206;
	private TextView tv_task_view_transferOrgname;
	private TextView tv_task_view_transferDate;
	private EditText et_task_view_transferDesc;
	
	private LinearLayout ll_task_view_X5209;
	private TextView tv_task_view_mediaName;
	private TextView tv_task_view_exposeDate;
	private TextView tv_task_view_newsTitle;
	private EditText et_task_view_exposeDesc;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_onetask_view, null);
		
		// initView must precede showData, and initBundle and initHandler must precede initData,
		// which reads the ids and the handler.
		initView();
		initBundle();
		initHandler();
		initData();
	}

	private void initView() {

		tv_task_view_taskNumber = (TextView) rootView.findViewById(R.id.tv_task_view_taskNumber);
		tv_task_view_taskName = (TextView) rootView.findViewById(R.id.tv_task_view_taskName);
		tv_task_view_taskSource = (TextView) rootView.findViewById(R.id.tv_task_view_taskSource);
		tv_task_view_taskReason = (TextView) rootView.findViewById(R.id.tv_task_view_taskReason);
		tv_task_view_regisTime = (TextView) rootView.findViewById(R.id.tv_task_view_regisTime);

		et_task_view_taskBaseContent = (EditText) rootView.findViewById(R.id.et_task_view_taskBaseContent);

		rl_task_view_eventBrief = (RelativeLayout) rootView.findViewById(R.id.rl_task_view_eventBrief);
		et_task_view_eventBrief = (EditText) rootView.findViewById(R.id.et_task_view_eventBrief);

		ll_task_view_x5203 = (LinearLayout) rootView.findViewById(R.id.ll_task_view_x5203);
		tv_task_view_informSource = (TextView) rootView.findViewById(R.id.tv_task_view_informSource);
		tv_task_view_informDate = (TextView) rootView.findViewById(R.id.tv_task_view_informDate);
		tv_task_view_informWorkno = (TextView) rootView.findViewById(R.id.tv_task_view_informWorkno);
		tv_task_view_informer = (TextView) rootView.findViewById(R.id.tv_task_view_informer);
		tv_task_view_informTel = (TextView) rootView.findViewById(R.id.tv_task_view_informTel);
		et_task_view_informDesc = (EditText) rootView.findViewById(R.id.et_task_view_informDesc);

		ll_task_view_X5208 = (LinearLayout) rootView.findViewById(R.id.ll_task_view_X5208);
		tv_task_view_complainSource = (TextView) rootView.findViewById(R.id.tv_task_view_complainSource);
		tv_task_view_complainDate = (TextView) rootView.findViewById(R.id.tv_task_view_complainDate);
		tv_task_view_complainWorkno = (TextView) rootView.findViewById(R.id.tv_task_view_complainWorkno);

		ll_task_view_X5204 = (LinearLayout) rootView.findViewById(R.id.ll_task_view_X5204);
		tv_task_view_assignOrgname = (TextView) rootView.findViewById(R.id.tv_task_view_assignOrgname);
		tv_task_view_assignDate = (TextView) rootView.findViewById(R.id.tv_task_view_assignDate);
		et_task_view_assignDesc = (EditText) rootView.findViewById(R.id.et_task_view_assignDesc);

		ll_task_view_X5206 = (LinearLayout) rootView.findViewById(R.id.ll_task_view_X5206);
		tv_task_view_transferOrgname = (TextView) rootView.findViewById(R.id.tv_task_view_transferOrgname);
		tv_task_view_transferDate = (TextView) rootView.findViewById(R.id.tv_task_view_transferDate);
		et_task_view_transferDesc = (EditText) rootView.findViewById(R.id.et_task_view_transferDesc);

		ll_task_view_X5209 = (LinearLayout) rootView.findViewById(R.id.ll_task_view_X5209);
		tv_task_view_mediaName = (TextView) rootView.findViewById(R.id.tv_task_view_mediaName);
		tv_task_view_exposeDate = (TextView) rootView.findViewById(R.id.tv_task_view_exposeDate);
		tv_task_view_newsTitle = (TextView) rootView.findViewById(R.id.tv_task_view_newsTitle);
		et_task_view_exposeDesc = (EditText) rootView.findViewById(R.id.et_task_view_exposeDesc);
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
					
					// Only MESSAGE_TASKVIEW is acted on; msg.obj must carry the reply as a String.
					String result = (String) msg.obj;
					TaskBean bean = JSONUtils.parseObject(result, TaskBean.class);
					if(bean != null){
						showData(bean);
					}else{
						// A null parse result leaves every field at its layout default and shows
						// only this toast.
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
		// Without a network, no dialog or request is started; the toast is the only result.
		boolean isNetWork = NetworkUtils.checkNetState(getActivity());
		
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
			// Only the three ids are kept from the TaskBean under bundle_bean; the shown values
			// come from the fetched reply.
			TaskBean taskBean = (TaskBean) bundle.getSerializable("bundle_bean");
			
			taskId = taskBean.getTaskId();
			levelCode = taskBean.getLevelCode();
			objectId = taskBean.getObjectId();
		}else{
			// The activity is asked to finish, but onCreate continues, so initHandler and initData
			// still run with empty ids.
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
		tv_task_view_taskSource.setText(bean.getTaskSource());
		tv_task_view_taskReason.setText(bean.getTaskReason());
		
		// Reformats from yyyyMMdd to yyyy-MM-dd; each date field in the blocks below gets the same
		// conversion.
		String regisTime = DateUtils.formatDate(bean.getRegisTime(), "yyyyMMdd", "yyyy-MM-dd");
		tv_task_view_regisTime.setText(regisTime);
		
		et_task_view_taskBaseContent.setText(bean.getTaskBaseContent());

		// All six optional blocks are hidden first so that at most one ends up visible, whatever
		// was visible before.
		rl_task_view_eventBrief.setVisibility(View.GONE);
		ll_task_view_x5203.setVisibility(View.GONE);
		ll_task_view_X5208.setVisibility(View.GONE);
		ll_task_view_X5204.setVisibility(View.GONE);
		ll_task_view_X5206.setVisibility(View.GONE);
		ll_task_view_X5209.setVisibility(View.GONE);

		// A null source code becomes an empty string, which matches no case, so every optional
		// block stays hidden; matching uses exact, case-sensitive String equality.
		switch (bean.getTaskSourceCode() == null ? "" : bean.getTaskSourceCode()) {

		// Only the event brief is filled; the other blocks' fields are left untouched.
		case "X5202":

			rl_task_view_eventBrief.setVisibility(View.VISIBLE);
			et_task_view_eventBrief.setText(bean.getEventBrief());
			break;

		// Fills the inform block: source, reformatted date, work number, informer, phone and
		// description.
		case "X5203":

			ll_task_view_x5203.setVisibility(View.VISIBLE);
			tv_task_view_informSource.setText(bean.getInformSource());
			
			String informDate = DateUtils.formatDate(bean.getInformDate(), "yyyyMMdd", "yyyy-MM-dd");
			tv_task_view_informDate.setText(informDate);
			
			tv_task_view_informWorkno.setText(bean.getInformWorkno());
			tv_task_view_informer.setText(bean.getInformer());
			tv_task_view_informTel.setText(bean.getInformTel());
			et_task_view_informDesc.setText(bean.getInformDesc());
			break;

		// This block has no description field, only source, date and work number.
		case "X5208":

			ll_task_view_X5208.setVisibility(View.VISIBLE);
			tv_task_view_complainSource.setText(bean.getComplainSource());
			
			String complainDate = DateUtils.formatDate(bean.getComplainDate(), "yyyyMMdd", "yyyy-MM-dd");
			tv_task_view_complainDate.setText(complainDate);
			
			tv_task_view_complainWorkno.setText(bean.getComplainWorkno());
			break;

		// Fills organisation name, reformatted date and description for this block.
		case "X5204":

			ll_task_view_X5204.setVisibility(View.VISIBLE);
			tv_task_view_assignOrgname.setText(bean.getAssignOrgname());
			
			String assignDate = DateUtils.formatDate(bean.getAssignDate(), "yyyyMMdd", "yyyy-MM-dd");
			tv_task_view_assignDate.setText(assignDate);
			
			et_task_view_assignDesc.setText(bean.getAssignDesc());
			break;

		// Same shape as the X5204 block, with its own organisation, date and description fields.
		case "X5206":

			ll_task_view_X5206.setVisibility(View.VISIBLE);
			tv_task_view_transferOrgname.setText(bean.getTransferOrgname());
			
			String transferDate = DateUtils.formatDate(bean.getTransferDate(), "yyyyMMdd", "yyyy-MM-dd");
			tv_task_view_transferDate.setText(transferDate);
			
			et_task_view_transferDesc.setText(bean.getTransferDesc());
			
			break;

		// Adds a news title alongside the media name, date and description.
		case "X5209":

			ll_task_view_X5209.setVisibility(View.VISIBLE);
			tv_task_view_mediaName.setText(bean.getMediaName());
			
			String exposeDate = DateUtils.formatDate(bean.getExposeDate(), "yyyyMMdd", "yyyy-MM-dd");
			
			tv_task_view_exposeDate.setText(exposeDate);
			tv_task_view_newsTitle.setText(bean.getNewsTitle());
			et_task_view_exposeDesc.setText(bean.getExposeDesc());
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 防止多次
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		// rootView may still be attached to the previous container when the view is recreated;
		// adding a view that has a parent throws IllegalStateException, so it is detached first.
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
