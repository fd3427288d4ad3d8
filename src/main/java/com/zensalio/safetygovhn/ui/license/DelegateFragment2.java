/*
 * Shows the change-of-delegate details of one licence application: a bill number, an opinion and
 * two attachment links. It loads its data through AsyncLicenseDelegateView, as DelegateFragment
 * does, and differs only in its layout and in the second attachment. onCreate inflates rootView
 * once, wires the views, reads licApplyUuid from the license_bean argument, creates a main-thread
 * Handler and starts the task. showData fills the fields from the parsed LicenseBean, keeping each
 * attachment reference in a tag and its name in the text, and onClick passes the tapped pair to
 * FileUtil.openMultiFiles.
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
 *@描述:变更受托机构
 */
public class DelegateFragment2 extends Fragment implements View.OnClickListener{
	
	public static final String FILE_UUID = "file_uuid";
	/**
	 * 信息
	 */
	private String licApplyUuid = "";
	private View rootView;
	private TextView tv_license_view_entrustBillNo;                  /*委托单编号*/
	private EditText et_license_view_sealApply;                      /*申请意见*/
	private TextView tv_license_view_remark2, tv_license_view_remark3;        /*原受委托机构委托书，现受委托机构委托书*/
	private Handler mHandler;
	private Dialog mDialog;
	/**
	 * What code shared by the task call in initData and the switch in handleMessage; both sides
	 * must use this constant.
	 */
	private static final int MESSAGE_TASKVIEW = 100;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once in onCreate so the loaded fields and tags outlive rebuilds of the
		// fragment's view.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_delegate_view2, null);
		initView();
		// The order matters: the views must exist before showData can run, and licApplyUuid and
		// mHandler must be set before initData starts the task.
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
		tv_license_view_remark2.setTag("");
		tv_license_view_remark3 = (TextView)rootView.findViewById(R.id.tv_license_view_remark3);
		// Both tags start empty, so onClick always finds a string even before the data has loaded.
		tv_license_view_remark3.setTag("");
		tv_license_view_remark2.setOnClickListener(this);
		tv_license_view_remark3.setOnClickListener(this);
	}
	
	
	private void initHandler(){
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case MESSAGE_TASKVIEW:
					String result = (String) msg.obj;
					// When parsing yields null, the attachment views keep their empty tags and a
					// service-error toast is shown.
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
		if(NetworkUtils.checkNetState(getActivity())){
			// The progress dialog goes to the task along with the handler; it is not dismissed
			// anywhere in this fragment.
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
			// Without arguments the activity is finished and licApplyUuid remains empty, but
			// onCreate continues into initData.
			licApplyUuid = bean.getLicApplyUuid();
		}else{
			getActivity().finish();
		}
	}
	
	private void showData(LicenseBean bean){
		tv_license_view_entrustBillNo.setText(bean.getEntrustBillNo());
		et_license_view_sealApply.setText(bean.getSealApply());
		// remark1 and remark2 give the reference and name of the first attachment, and remark3 and
		// remark4 those of the second, mirroring CurrentFragment's mapping.
		tv_license_view_remark2.setTag(bean.getRemark1());
		tv_license_view_remark2.setText(bean.getRemark2());
		tv_license_view_remark3.setTag(bean.getRemark3());
		tv_license_view_remark3.setText(bean.getRemark4());
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// rootView is kept across view recreation and must be removed from any old parent first.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if(perentView!=null){
			perentView.removeView(rootView);
		}
		return rootView;
	}


	@Override
	public void onClick(View v) {
		// Reached only when showData stored a null reference, since initView sets empty-string
		// tags; an empty tag is still passed on.
		if(v.getTag()==null){
			return;
		}
		switch(v.getId()){
			case R.id.tv_license_view_remark2:
				String remark2Name = tv_license_view_remark2.getText().toString(); 
				String remark2 = tv_license_view_remark2.getTag().toString();
				FileUtil.openMultiFiles(getActivity(), remark2Name, remark2);
				break;
			case R.id.tv_license_view_remark3:
				String remark3Name = tv_license_view_remark3.getText().toString(); 
				String remark3 = tv_license_view_remark3.getTag().toString();
				FileUtil.openMultiFiles(getActivity(), remark3Name, remark3);
				break;
		}
	}
}
