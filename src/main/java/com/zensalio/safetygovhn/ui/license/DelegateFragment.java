/*
 * Shows the delegation details of one licence application: a bill number, an application opinion
 * and one attachment link. It follows the same sequence as CurrentFragment: onCreate inflates
 * rootView once, wires the views, reads licApplyUuid from the license_bean argument, creates a
 * main-thread Handler and starts AsyncLicenseDelegateView with MESSAGE_TASKVIEW. The handler
 * parses the returned JSON into a LicenseBean for showData, and a tap on the attachment passes its
 * text and tag to FileUtil.openMultiFiles.
 */
package com.zensalio.safetygovhn.ui.license;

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
import com.zensalio.safetygovhn.asynctask.AsyncLicenseDelegateView;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.ui.license.multifileview.FileUtil;

/**
 * 
 *@类名:DelegateFragment.java
 */
public class DelegateFragment extends Fragment implements View.OnClickListener{
	
	public static final String FILE_UUID = "file_uuid";
	/**
	 * 信息
	 */
	private String licApplyUuid = "";
	private View rootView;
	private TextView tv_license_view_entrustBillNo;    /*委托单编号*/
	private EditText et_license_view_sealApply;        /*申请意见*/
	private TextView tv_license_view_remark2;        /*相关证照*/
	private Handler mHandler;
	private Dialog mDialog;
	/**
	 * Passed to AsyncLicenseDelegateView and matched in handleMessage; it only has to be unique
	 * among this handler's messages.
	 */
	private static final int MESSAGE_TASKVIEW = 100;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once here so the filled-in fields survive recreation of the fragment's view.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_delegate_view, null);
		initView();
		// initBundle must precede initData, which sends licApplyUuid to the task, and initView
		// must precede any showData call from the handler.
		initBundle();
		initHandler();
		initData();
	}

	/**
	 * 
	 * 初始化View
	 */
	private void initView() {
		tv_license_view_entrustBillNo = (TextView)rootView.findViewById(R.id.tv_license_view_entrustBillNo);
		et_license_view_sealApply = (EditText)rootView.findViewById(R.id.et_license_view_sealApply);
		tv_license_view_remark2 = (TextView)rootView.findViewById(R.id.tv_license_view_remark2);
		// The empty tag gives onClick a string to read before data arrives; a tap at that point
		// passes empty strings to openMultiFiles.
		tv_license_view_remark2.setTag("");
		tv_license_view_remark2.setOnClickListener(this);
	}
	
	
	private void initHandler(){
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case MESSAGE_TASKVIEW:
					String result = (String) msg.obj;
					// On a null parse result the fields keep their layout contents and a
					// service-error toast is shown instead.
					LicenseBean bean = JSONUtils.parseObject(result, LicenseBean.class);
					if(bean!=null){
						showData(bean);
					}else{
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}
	
	private void initData() {
		// Without a network nothing is requested and the fields stay as laid out.
		if(NetworkUtils.checkNetState(getActivity())){
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title),getString(R.string.progress_message));
			AsyncLicenseDelegateView asyncTaskView = new AsyncLicenseDelegateView(getActivity(),mHandler,MESSAGE_TASKVIEW,mDialog,licApplyUuid);
			asyncTaskView.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}
	
	/**
	 * 
	 * 得到bundle传递的参数
	 */
	private void initBundle(){
		Bundle bundle = this.getArguments();
		if(bundle!=null){
			LicenseBean bean = (LicenseBean) bundle.getSerializable("license_bean");
			// With no arguments licApplyUuid stays empty and the activity is finished, yet
			// initData still runs afterwards.
			licApplyUuid = bean.getLicApplyUuid();
		}else{
			getActivity().finish();
		}
	}
	
	private void showData(LicenseBean bean){
		tv_license_view_entrustBillNo.setText(bean.getEntrustBillNo());
		// The opinion is placed in an EditText, so it shows as editable text; nothing in this
		// fragment reads it back.
		et_license_view_sealApply.setText(bean.getSealApply());
		// remark1 becomes the tag, the attachment reference, and remark2 the shown name, matching
		// the argument order onClick passes to openMultiFiles.
		tv_license_view_remark2.setTag(bean.getRemark1());
		tv_license_view_remark2.setText(bean.getRemark2());
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// rootView is reused across view recreation, so it must leave its old parent before being
		// returned again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if(perentView!=null){
			perentView.removeView(rootView);
		}
		return rootView;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_license_view_remark2:
				String remark2Name = tv_license_view_remark2.getText().toString(); 
				// The tag holds remark1 from the last showData call, or the empty string set in
				// initView.
				String remark2 = tv_license_view_remark2.getTag().toString();
				FileUtil.openMultiFiles(getActivity(), remark2Name, remark2);
				break;
		}
	}
}
