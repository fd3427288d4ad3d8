/*
 * Shows the detail of an assigned task: its fields and the list of check items. onCreate inflates
 * the layout once and reads the task ids from the "bundle_bean" argument. It then builds the
 * Handler and starts AsyncTaskSixView with that handler, MESSAGE_TASKVIEW, the progress dialog and
 * the ids. The handler parses the returned JSON string into a TaskBean and fills the views. The
 * list adapter is given this fragment as its click listener, so tapping a check item opens
 * CkContentViewActivity for that item.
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
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ItemContentListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncTaskSixView;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.bean.TaskBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.rdcheck.CkContentViewActivity;

import java.util.ArrayList;

/**
	 * 描述：任务下达 任务详情
	 * 
	 */
	
public class TaskFileViewSixFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * 请求数据
	 */
	private static final int MESSAGE_TASKVIEW = 100;
	

	
	/**
	 * 上级传递数据
	 */
	private View rootView;
	/**
	 * Created in initHandler and passed to the async task. Only MESSAGE_TASKVIEW is handled; other
	 * message codes are ignored.
	 */
	private Handler mHandler;
	private Dialog mDialog;
	/**
	 * These ids start as empty strings and keep those values if no arguments were supplied,
	 * because initData still sends them.
	 */
	private String taskId = "";
	private String levelCode = "";
	private String objectId = "";
	/**
	 * 控件
	 */
	private TextView tv_task_view_taskNumber;//任务编号
	private TextView tv_task_view_prodAddress;//生产经营场所地址
	private TextView tv_task_view_ckschemaName;//检查执法模版名称
	private TextView tv_task_view_linkPsnName;//企业负责人
	private TextView tv_task_view_industryTypeName;//检查行业
	private TextView tv_task_view_checkPlanDate;//计划执法日期
	private TextView tv_task_view_checkerName;//指定受检人
	private TextView tv_task_view_checkStyle;//现场检查方式
	private EditText et_task_view_checkValue;//现场检查任务数
	private EditText et_task_view_remark;//备注
	
	private ListView listView;	//检查项目
	private ItemContentListAdapter itemAdapter;	//检查项目
	private ArrayList<CkContentBean> ckContentBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated in onCreate with no parent and kept in a field, so every onCreateView returns
		// the same view with its data already filled.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sixtask_view, null);
		initView();
		initBundle();
		initHandler();
		// The order matters: initBundle must set the ids and initHandler must create mHandler
		// before initData passes both to the async task.
		initData();
	}
	
	private void initView() {
		
		
		tv_task_view_taskNumber = (TextView) rootView.findViewById(R.id.tv_task_view_taskNumber);//任务编号
		tv_task_view_prodAddress = (TextView) rootView.findViewById(R.id.tv_task_view_prodAddress);//生产经营场所地址
		tv_task_view_ckschemaName = (TextView) rootView.findViewById(R.id.tv_task_view_ckschemaName);//检查执法模版名称
		tv_task_view_linkPsnName = (TextView) rootView.findViewById(R.id.tv_task_view_linkPsnName);//企业负责人
		tv_task_view_industryTypeName = (TextView) rootView.findViewById(R.id.tv_task_view_industryTypeName);//检查行业
		tv_task_view_checkPlanDate = (TextView) rootView.findViewById(R.id.tv_task_view_checkPlanDate);//计划执法日期
		tv_task_view_checkerName = (TextView) rootView.findViewById(R.id.tv_task_view_checkerName);//指定受检人
		tv_task_view_checkStyle = (TextView) rootView.findViewById(R.id.tv_task_view_checkStyle);//现场检查方式
		et_task_view_checkValue = (EditText) rootView.findViewById(R.id.et_task_view_checkValue);//现场检查任务数
		et_task_view_remark = (EditText) rootView.findViewById(R.id.et_task_view_remark);//备注
		
		listView  = (ListView) rootView.findViewById(R.id.lv_ckcontent);//列表显示
		// The divider and selector are both transparent and the divider height is zero, so rows
		// show no separators and no pressed highlight.
		listView.setDivider(getResources().getDrawable(android.R.color.transparent));
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(android.R.color.transparent));
		// The fragment is given to the adapter as a View.OnClickListener. onClick expects each
		// clicked view to carry its row position as a tag under R.id.tag_first.
		itemAdapter = new ItemContentListAdapter(getActivity(),this);
		listView.setAdapter(itemAdapter);
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case MESSAGE_TASKVIEW:
					// msg.obj is cast to String, so the async task must deliver the response body
					// as a String.
					String result= (String) msg.obj;
					TaskBean bean = JSONUtils.parseObject(result,TaskBean.class);
					// If parsing yields no bean, the views stay as inflated and an error toast is
					// shown instead.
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
			AsyncTaskSixView asyncTaskView = new AsyncTaskSixView(getActivity(), mHandler,MESSAGE_TASKVIEW,mDialog,taskId,levelCode,objectId);
			asyncTaskView.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}

	
	private void initBundle() {
		// 获取传递过来的参数
		Bundle bundle = getArguments();
		if(bundle != null){
			// The caller is expected to put a Serializable TaskBean under "bundle_bean". Only its
			// three ids are used here.
			TaskBean taskBean = (TaskBean) bundle.getSerializable("bundle_bean");
			taskId = taskBean.getTaskId();
			levelCode = taskBean.getLevelCode();
			objectId = taskBean.getObjectId();
		}else{
			// finish() only asks the host activity to close. onCreate still goes on to initHandler
			// and initData with the empty ids.
			getActivity().finish();
		}
	}
	
	private void showData(TaskBean bean) {
		
		//任务编号
		tv_task_view_taskNumber.setText(bean.getTaskNumber());
		//计划执法日期
		if(StringUtils.isNotEmpty(bean.getCheckPlanDate())){
			// The date is reformatted from compact yyyyMMdd to dashed yyyy-MM-dd. When the value
			// is empty, the text view keeps whatever the layout set.
			String checkPlanDate = DateUtils.formatDate(bean.getCheckPlanDate(), "yyyyMMdd", "yyyy-MM-dd");
			tv_task_view_checkPlanDate.setText(checkPlanDate);
		}
		//生产经营单位地址
		tv_task_view_prodAddress.setText(bean.getProdAddress());
		//检查执法模版名称
		tv_task_view_ckschemaName.setText(bean.getCkschemaName());
		//法人代表
		tv_task_view_linkPsnName.setText(bean.getLinkPsnName());
		//检查行业
		tv_task_view_industryTypeName.setText(bean.getIndustryTypeName());
		//指定受检人
		tv_task_view_checkerName.setText(bean.getCheckerName());
		//现场检查方式
		tv_task_view_checkStyle.setText(bean.getCheckStyle());
		//备注
		et_task_view_remark.setText(bean.getRemark());
		
		//现场检查任务数
		String isChkval = bean.getIsChkval();
		// The check-value row is shown only when isChkval equals the SysParams.no code or is
		// empty. For any other value the row keeps the visibility set in the layout.
		if(SysParams.no.getCode().equals(isChkval)||StringUtils.isEmpty(isChkval)){
			et_task_view_checkValue.setText(bean.getCheckValue());
			rootView.findViewById(R.id.rl_task_view_checkValue).setVisibility(View.VISIBLE);
		}
		//检查项目
		ckContentBean = bean.getCkContentList();
		// The adapter's rows are replaced with the bean's check-content list. onClick later reads
		// rows back through itemAdapter.getItem.
		itemAdapter.refreshData(ckContentBean);
 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is reused, so it may still sit in an earlier container. It is removed
		// from that container so it can be attached again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		
		return rootView;
	}
	@Override
	public void onClick(View v) {
		// mbean stays null when the tag is an empty string. A click on rl_content would then start
		// the detail activity with a null "bundle_bean".
		CkContentBean mbean = null;
		// The tag must be set, because toString() is called on it directly.
		if(StringUtils.isNotEmpty(v.getTag(R.id.tag_first).toString()))
		{
			// The tag holds the row index as text. It is parsed and used to fetch that row's
			// CkContentBean from the adapter.
			int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			mbean = itemAdapter.getItem(position);
		}
		switch (v.getId()) {
		// Only clicks from rl_content views open the detail screen. Any other id leaves mbean
		// unused.
		case R.id.rl_content:
			Bundle bundle = new Bundle();
			bundle.putSerializable("bundle_bean", mbean);
			IntentUtils.startActivity(getActivity(), CkContentViewActivity.class, bundle);
			break;
		}
	}
 
}
