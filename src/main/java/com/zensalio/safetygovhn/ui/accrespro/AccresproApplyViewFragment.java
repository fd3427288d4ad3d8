/*
 * A fragment that loads one accident record by uuid and shows its name, publishing company,
 * contact, type and level. onCreate inflates the view once and then runs initView, initBundle,
 * initHandler and initData in that order, because the request needs both the uuid and the handler.
 * An AsyncAccresproApplyView task starts only when a uuid is present and the network is available.
 * The task reports back through the handler with MESSAGE_VIEW and a JSON string. The string is
 * parsed into an AccInfoBean and shown, or an error toast appears. onCreateView returns the same
 * view every time after detaching it from any earlier parent.
 */
package com.zensalio.safetygovhn.ui.accrespro;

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
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncAccresproApplyView;
import com.zensalio.safetygovhn.bean.AccInfoBean;
import com.zensalio.safetygovhn.bean.LicenseBean;

public class AccresproApplyViewFragment extends Fragment{

	/**
	 * Message code given to the task and checked in the handler to pick out the task's result.
	 */
	private static final int MESSAGE_VIEW = 100;
	/** 根布局 */
	private View rootView;
	private String mAccUuid;//案件ID
	/**
	 * Created without an explicit looper, so it is bound to the thread that runs onCreate, and
	 * handleMessage runs there.
	 */
	private Handler mHandler;

	private TextView tv_accName;
	private TextView tv_pubCompanyName;
	private TextView tv_contactPsnName;
	private TextView tv_contactPsnTel;
	private TextView tv_accTypeName;
	private TextView tv_accLevelName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated here rather than in onCreateView, so the same filled view is reused across
		// repeated onCreateView calls.
		rootView = (View) LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_accrespro_apply_view, null);
		initView();
		initBundle();
		initHandler();
		initData();
	}

	private void initHandler() {
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MESSAGE_VIEW){
					// The task delivers the raw JSON response as the message object; a null parse
					// result means it could not be read as an AccInfoBean.
					String result = (String) msg.obj;
					AccInfoBean accInfo = JSONUtils.parseObject(result,
							AccInfoBean.class);
					if (accInfo != null){
						//显示数据
						showData(accInfo);
					}else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
				}
			}
		};
	}

	private void initView() {
		tv_accName=(TextView) rootView.findViewById(R.id.tv_accName);
		tv_pubCompanyName=(TextView) rootView.findViewById(R.id.tv_pubCompanyName);
		tv_contactPsnName=(TextView) rootView.findViewById(R.id.tv_contactPsnName);
		tv_contactPsnTel=(TextView) rootView.findViewById(R.id.tv_contactPsnTel);
		tv_accTypeName=(TextView) rootView.findViewById(R.id.tv_accTypeName);
		tv_accLevelName=(TextView) rootView.findViewById(R.id.tv_accLevelName);
	
	}

	private void initData() {
		// With no uuid or no network, no request is made and the labels keep whatever the layout
		// defines.
		if (StringUtils.isNotEmpty(mAccUuid)){
			if (NetworkUtils.checkNetState(getActivity())){
				AsyncAccresproApplyView task = new AsyncAccresproApplyView(getActivity(),null,mHandler,MESSAGE_VIEW,mAccUuid);
				task.execute();
			}
		}
	}

	private void initBundle() {
		// Without arguments mAccUuid stays null, and initData then skips the request.
		Bundle bundle=getArguments();
		if (bundle != null) {
			// A LicenseBean takes precedence, and its apply uuid is used as the accident uuid;
			// otherwise the string argument is used, with an empty default.
			LicenseBean lb = (LicenseBean) bundle.getSerializable("license_bean");
			// AccresproInfoActivity hands the uuid as "bundle_accuuid" instead of a LicenseBean.
			mAccUuid = lb != null ? lb.getLicApplyUuid() : bundle.getString("bundle_accuuid", "");
		}
	}

	/**
	 * 显示请求过来的数据
	 * 
	 * @param accInfo
	 */
	private void showData(AccInfoBean accInfo) {
		tv_accName.setText(accInfo.getAccName());
		tv_pubCompanyName.setText(accInfo.getPubCompanyName());
		tv_contactPsnName.setText(accInfo.getContactPsnName());
		tv_contactPsnTel.setText(accInfo.getContactPsnTel());
		tv_accTypeName.setText(accInfo.getAccTypeName());
		tv_accLevelName.setText(accInfo.getAccLevelName());
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A view can have only one parent, so rootView is removed from the previous container before it
		// is returned again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
