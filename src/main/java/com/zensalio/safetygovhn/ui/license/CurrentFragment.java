/*
 * Shows two attachment links for one licence application and opens the linked files when tapped.
 * onCreate inflates the layout once into rootView, wires the two TextViews, reads licApplyUuid
 * from the license_bean argument, builds a main-thread Handler, then starts AsyncLicenseInvestView
 * with that handler and MESSAGE_VIEW. When the handler receives the JSON result it parses a
 * LicenseBean, and showData stores each attachment's reference in a view tag and its name in the
 * view text. onClick later reads both back and hands them to FileUtil.openMultiFiles.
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
import android.widget.TextView;

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncLicenseInvestView;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.ui.license.multifileview.FileUtil;

/**
 * 
 *@类名:CurrentFragment.java
 *@描述:当前计划
 */
public class CurrentFragment extends Fragment implements View.OnClickListener{
	
	public static final String FILE_UUID = "file_uuid";
	/**
	 * 信息
	 */
	private String licApplyUuid = "";
	private View rootView;
	private TextView tv_license_view_expertOpinion;    /*专家意见单附件*/
	private TextView  tv_license_view_checkDoc;    /*安全检查评分表附件*/
	private Handler mHandler;
	private Dialog mDialog;
	/**
	 * What code handed to the async task and matched in handleMessage; the two must agree for the
	 * result to reach showData.
	 */
	private static final int MESSAGE_VIEW = 100;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated in onCreate rather than onCreateView so the views, their tags and the loaded
		// data survive when the fragment's view is torn down and rebuilt; the null parent means no
		// container layout params are applied.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_current_view, null);
		// initView must run before the handler can call showData, and initBundle and initHandler
		// must run before initData, which needs both licApplyUuid and mHandler.
		initView();
		initBundle();
		initHandler();
		initData();
	}

	/**
	 * 
	 * 初始化View
	 */
	private void initView() {
		tv_license_view_expertOpinion = (TextView)rootView.findViewById(R.id.tv_license_view_expertOpinion);
		tv_license_view_expertOpinion.setTag("");   //点击附件时需要

		tv_license_view_checkDoc = (TextView)rootView.findViewById(R.id.tv_license_view_checkDoc);
		tv_license_view_checkDoc.setTag("");
		
		tv_license_view_expertOpinion.setOnClickListener(this);
		tv_license_view_checkDoc.setOnClickListener(this);
	}
	
	
	private void initHandler(){
		// Created in onCreate on the main thread, so the no-argument Handler binds to the main
		// Looper and handleMessage may update views directly.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case MESSAGE_VIEW:
					String result = (String) msg.obj;
					// When parseObject returns null the views keep the empty tags set in initView
					// and a toast reports the service error.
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
		// Without a network the task is never started and no progress dialog is shown, so the
		// attachment views stay empty.
		if(NetworkUtils.checkNetState(getActivity())){
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title),getString(R.string.progress_message));
			// The dialog is handed to the task; nothing in this fragment dismisses it.
			AsyncLicenseInvestView asyncTaskView = new AsyncLicenseInvestView(getActivity(),mHandler,MESSAGE_VIEW,mDialog,licApplyUuid);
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
			// With no arguments licApplyUuid stays empty and the activity is finished, but
			// onCreate still goes on into initData.
			licApplyUuid = bean.getLicApplyUuid();
		}else{
			getActivity().finish();
		}
	}
	
	private void showData(LicenseBean bean){
		// Each tag carries the attachment reference passed as the last argument to openMultiFiles
		// and each text its display name; remark3 and remark4 fill the same roles for the check
		// document.
		tv_license_view_expertOpinion.setTag(bean.getRemark1());
		tv_license_view_expertOpinion.setText(bean.getRemark2());
		tv_license_view_checkDoc.setTag(bean.getRemark3());
		tv_license_view_checkDoc.setText(bean.getRemark4());
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// rootView outlives each view recreation, so it is detached from any earlier parent before
		// being returned, because a view that still has a parent cannot be added to another.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if(perentView!=null){
			perentView.removeView(rootView);
		}
		return rootView;
	}


	@Override
	public void onClick(View v) {
		// Tags start as empty strings, so this return is reached only if showData stored a null
		// remark; an empty tag still goes through to openMultiFiles.
		if(v.getTag()==null){
			return;
		}
		switch(v.getId()){
		case R.id.tv_license_view_expertOpinion:
			String expertOpinionName = tv_license_view_expertOpinion.getText().toString(); 
			String expertOpinion = tv_license_view_expertOpinion.getTag().toString();
			FileUtil.openMultiFiles(getActivity(), expertOpinionName, expertOpinion);
			break;
			
		case R.id.tv_license_view_checkDoc:
			
			String checkDocName = tv_license_view_checkDoc.getText().toString();
			String checkDoc = tv_license_view_checkDoc.getTag().toString();
			FileUtil.openMultiFiles(getActivity(), checkDocName, checkDoc);
			break;
			
		}
	}
}
