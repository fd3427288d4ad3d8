/*
 * Lists possible approvers and returns the one tapped. After the list view and adapter are wired,
 * a single async load runs when the network is up, with a progress dialog handed to the task.
 * Tapping a row puts the approver's id, name and department in the result intent and closes the
 * activity.
 */
package com.zensalio.safetygovhn.ui.profession;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ApproverSelectAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncProfessionSelectusersList;
import com.zensalio.safetygovhn.bean.ApproverBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 审批人
 */
public class SelectUserActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	/**
	 * Result keys the caller reads from the returned intent.
	 */
	public static final String BUNDLE_SELECTPERSON_NAMES = "selectperson_names";// 选中审批人员名称
	
	public static final String BUNDLE_SELECTPERSON_DEPTNAMES = "selectperson_deptnames";// 选中审批人员部门名称
	
	public static final String BUNDLE_SELECTPERSON_IDS = "selectperson_ids";// 选中审批人员ID
	
	/**
	 * Request code callers can pass when launching this screen for a result.
	 */
	public static final int MESSAGE_SELECTPERSON = 100;// 请求code

	private PullToRefreshListView mPull_refresh_list;

	private View rootView;

	private ApproverSelectAdapter adapter;

	public String licTypeCode = "";

	public String statusCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.licensemainuser_title);

		rootView = LayoutInflater.from(this).inflate(R.layout.fragment_common_list, null);
		setContentView(rootView);
		initView();
		initData();
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// Pull-to-refresh is turned off, so the list loads only once in onCreate.
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new ApproverSelectAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(this);
	}

	private void initData() {
		if (NetworkUtils.checkNetState(this)) {
			// The dialog is created here and handed to the task with the list and adapter.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			// Without a network no task starts and the list stays empty.
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	/**
	 * 获取列表数据(异步)
	 */
	private void getList(Dialog dialog) {
		AsyncProfessionSelectusersList asyncProfessionSelectusersList = new AsyncProfessionSelectusersList(
				this, mPull_refresh_list, dialog, adapter);
		asyncProfessionSelectusersList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, indexes the adapter.
		ApproverBean bean = adapter.getItem((int) id);

		Bundle bundle = new Bundle();
		Intent data = new Intent();
		bundle.putString(BUNDLE_SELECTPERSON_IDS, bean.getApproverId());
		bundle.putString(BUNDLE_SELECTPERSON_NAMES, bean.getApproverName());
		bundle.putString(BUNDLE_SELECTPERSON_DEPTNAMES, bean.getDeptName());
		
		data.putExtras(bundle);
		// RESULT_OK with the approver data goes back to the launching screen, which then closes
		// this one.
		setResult(RESULT_OK, data);
		finish();

	}

}
