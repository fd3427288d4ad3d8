/*
 * Shows a single-choice list of people loaded by AsyncLicenseSelectusersList for the license type
 * and status codes passed in the intent extras, and returns the tapped person to the caller.
 * onCreate reads the extras, wires the list to an ApproverSelectAdapter, then starts the load only
 * if the network is available. A row tap puts the person's id, name and department name into the
 * result with RESULT_OK and closes the screen.
 */
package com.zensalio.safetygovhn.ui.license;

import android.app.Activity;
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
import com.zensalio.safetygovhn.asynctask.AsyncLicenseSelectusersList;
import com.zensalio.safetygovhn.bean.ApproverBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * Desc:单选：选择核对负责人
 */
public class SelectMainuserActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	public static final int MESSAGE_SELECTPERSON = 100;
	public static final String BUNDLE_SELECTPERSON_IDS = "selectperson_ids";
	public static final String BUNDLE_SELECTPERSON_NAMES = "selectperson_names";
	public static final String BUNDLE_SELECTPERSON_DEPTNAMES = "selectperson_deptnames";
	public static final String BUNDLE_LICTYPECODE = "lictypecode";
	public static final String BUNDLE_STATUSCODE = "statuscode";
	public static final String BUNDLE_ISSINGLE = "issingle";//是否是单选
	/**
	 * Inflated with no parent and kept so initView can find the list inside it.
	 */
	private View rootView;

	// 许可证类型编码
	public String licTypeCode = "";
	// 状态编码
	public String statusCode = "";
	private ApproverSelectAdapter adapter;
	private PullToRefreshListView mPull_refresh_list; // 侧接刷新List

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.licensemainuser_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.fragment_common_list, null);
		setContentView(rootView);
		
		// initBundle must run before initData, because getList builds the task from licTypeCode
		// and statusCode. initView must also precede initData, since the task receives the list
		// and adapter.
		initBundle();
		initView();
		initData();
	}
	private void initBundle(){
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			licTypeCode=bundle.getString(BUNDLE_LICTYPECODE,"");
			statusCode=bundle.getString(BUNDLE_STATUSCODE,"");
		}else{
			// finish() only schedules the close. onCreate still goes on to initView and initData,
			// using the empty default codes.
			finish();
		}
	}
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// Pull gestures are off, so the list is loaded only once, from onCreate.
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter=new ApproverSelectAdapter(this);
		//设置pullToRefreshListView
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(this);
	}
	private void initData(){
		// 判断网络是否可用
		if (NetworkUtils.checkNetState(this)) {//显示处理进度框
			// The dialog is handed to the task together with the list and adapter; nothing in this
			// class dismisses it.
			Dialog dialog= ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
					R.string.progress_message);
			getList(dialog);
		}else{//提示 网络连接不可用
			// Without a network the task is never started, so the list stays empty and the screen
			// stays open.
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	private void getList(Dialog dialog){
		AsyncLicenseSelectusersList asyncLicenseSelectusersList = new AsyncLicenseSelectusersList(this, mPull_refresh_list,
				dialog, adapter,this.licTypeCode,this.statusCode);
		asyncLicenseSelectusersList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is looked up by the id the adapter reports, cast to int, rather than by
		// position.
		ApproverBean bean=adapter.getItem((int)id);
		
        Bundle bundle=new Bundle();
        Intent data1 = new Intent();
        
        // These keys have the same string values as in SelectUsersActivity, so a caller reads
        // either screen's result the same way.
        bundle.putString(BUNDLE_SELECTPERSON_IDS,bean.getApproverId());
        bundle.putString(BUNDLE_SELECTPERSON_NAMES,bean.getApproverName());
        bundle.putString(BUNDLE_SELECTPERSON_DEPTNAMES,bean.getDeptName());
        data1.putExtras(bundle);
		// 设置返回结果
		setResult(Activity.RESULT_OK, data1);
		finish();
	}
	

}
