/*
 * Shows one enterprise's details and its hazard and risk counts in a full-width dialog at the
 * bottom of the screen, built on the platform android.app.DialogFragment. onCreateView inflates
 * the layout and builds mHandler first, so the handler exists by the time onStart runs. onStart
 * reads the EnterpriseBean from the "bundle_entbean" argument, fills the fixed fields and calls
 * initData. initData starts AsyncEcMapEntStati with that handler and MESSAGE_ENTSTATI, and
 * handleMessage parses the JSON string it receives into an EntStatiBean to fill the six count
 * views. Tapping the phone line dials the number, and tapping the name opens EntMainActivity for
 * the same enterprise.
 */
package com.zensalio.safetygovhn.ui.ent.baidumap;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEcMapEntStati;
import com.zensalio.safetygovhn.bean.EntStatiBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;

public class DoubleEntViewDialogFragment extends DialogFragment implements
		View.OnClickListener {
	// UI
	private TextView tv_entName;
	private TextView tv_legalPsnName;
	private TextView tv_legalPsnTel;
	private TextView tv_proAddress;
	private TextView tv_busiTypeCode;
	private TextView tv_hdHighCount;
	private TextView tv_hdNormalCount;
	private TextView tv_riskHighCount;
	private TextView tv_riskSechighCount;
	private TextView tv_riskNomalCount;
	private TextView tv_riskLowCount;
	
	View mView;
	private Handler mHandler;
	private EnterpriseBean mEntBean;
	
	public static final String USERNAME = "userName";
	public static final String USERPASSWORD = "userPassword";
	/**
	 * What code shared by initData and the handler; only messages with this code are parsed.
	 */
	private static final int MESSAGE_ENTSTATI = 101;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 无title
		mView = inflater.inflate(R.layout.fragment_entdialogview, container,
				false);
		initHandler();
		return mView;
	}

	/**
	 * 异步任务的数据返回
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The handler can run after the fragment is detached. Without an activity,
				// getString would fail, so the reply is dropped.
				if (getActivity() == null) {
					return;
				}
				String result;
				switch (msg.what) {
				case MESSAGE_ENTSTATI:
					// The reply arrives as a JSON string in msg.obj.
					result = (String) msg.obj;
					EntStatiBean obj = JSONUtils.parseObject(
							result, EntStatiBean.class);
					if (obj != null) {
						// Each count is written only when it is non-empty, so a missing value
						// leaves that view's current text unchanged.
						if (StringUtils.isNotEmpty(obj.getHdHighCount())) {
							tv_hdHighCount
									.setText(String.format(getActivity().getString(R.string.ent_map_hdHighCount_format), obj.getHdHighCount()));
						}
						if (StringUtils.isNotEmpty(obj.getHdNormalCount())) {
							tv_hdNormalCount
									.setText(String.format(getActivity().getString(R.string.ent_map_hdNormalCount_format), obj.getHdNormalCount()));
						}
						if (StringUtils.isNotEmpty(obj.getRiskHighCount())) {
							tv_riskHighCount
									.setText(String.format(getActivity().getString(R.string.ent_map_riskHighCount_format), obj.getRiskHighCount()));
						}
						if (StringUtils.isNotEmpty(obj.getRiskSechighCount())) {
							tv_riskSechighCount
									.setText(String.format(getActivity().getString(R.string.ent_map_riskSechighCount_format), obj.getRiskSechighCount()));
						}
						if (StringUtils.isNotEmpty(obj.getRiskNomalCount())) {
							tv_riskNomalCount
									.setText(String.format(getActivity().getString(R.string.ent_map_riskNomalCount_format), obj.getRiskNomalCount()));
						}
						if (StringUtils.isNotEmpty(obj.getRiskLowCount())) {
							tv_riskLowCount
									.setText(String.format(getActivity().getString(R.string.ent_map_riskLowCount_format), obj.getRiskLowCount()));
							
						}
					} else {
						// A null parse result is reported as a service error toast.
						ToastUtil.makeText(getActivity(),R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	private void initData(){
		if (NetworkUtils.checkNetState(getActivity())) {
			// Needs mEntBean, which onStart sets just before calling here. With no network, no
			// task starts and only a toast is shown.
			AsyncEcMapEntStati AsyncEcMapEntStati = new AsyncEcMapEntStati(getActivity(), null,mHandler, MESSAGE_ENTSTATI, mEntBean.getEntUuid());
			AsyncEcMapEntStati.execute(new String[0]);
		}else{
			ToastUtil.makeText(getActivity(),R.string.app_netnotexist);
		}
		
	}

	@Override
	public void onStart() {
		super.onStart();

		Window window = getDialog().getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.BOTTOM; // 显示于窗口底部
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置对话框的宽度
		// The attributes are applied right away because the height is never changed here.
		window.setAttributes(layoutParams);
		window.setBackgroundDrawable(new ColorDrawable(0)); // 设置对话框背景透明

		tv_entName = (TextView) mView.findViewById(R.id.tv_entName);//企业名称
		tv_legalPsnName = (TextView) mView.findViewById(R.id.tv_legalPsnName);//联系人
		tv_legalPsnTel = (TextView) mView.findViewById(R.id.tv_legalPsnTel);//联系电话
		tv_proAddress = (TextView) mView.findViewById(R.id.tv_proAddress);//地址
		tv_busiTypeCode = (TextView) mView.findViewById(R.id.tv_busiTypeCode);//主营业务类型
		tv_hdHighCount = (TextView) mView.findViewById(R.id.tv_hdHighCount);
		tv_hdNormalCount = (TextView) mView.findViewById(R.id.tv_hdNormalCount);
		tv_riskHighCount = (TextView) mView.findViewById(R.id.tv_riskHighCount);
		tv_riskSechighCount = (TextView) mView.findViewById(R.id.tv_riskSechighCount);
		tv_riskNomalCount = (TextView) mView.findViewById(R.id.tv_riskNomalCount);
		tv_riskLowCount = (TextView) mView.findViewById(R.id.tv_riskLowCount);
		
		tv_legalPsnTel.setOnClickListener(this);
		tv_entName.setOnClickListener(this);
		
		// onStart runs each time the dialog becomes visible, so the views are rebound and the
		// counts are fetched again every time.
		Bundle bundle = this.getArguments();
		// With no arguments, nothing is filled or fetched.
		if(bundle != null){
			EnterpriseBean ent = (EnterpriseBean)bundle.get("bundle_entbean");
			mEntBean = ent;
			if(StringUtils.isNotEmpty(ent.getEntName())){
				tv_entName.setText(ent.getEntName());
			}
			if(StringUtils.isNotEmpty(ent.getLegalPsnTel())){
				tv_legalPsnTel.setText( String.format(getActivity().getString(R.string.ent_map_legalPsnTel_format), ent.getLegalPsnTel()) );
			}
			if(StringUtils.isNotEmpty(ent.getLegalPsnName())){
				tv_legalPsnName.setText(String.format(getActivity().getString(R.string.ent_map_legalPsnName_format), ent.getLegalPsnName()));
			}
			if(StringUtils.isNotEmpty(ent.getProAddress())){
				// The district name and address are joined with no separator, so district "A" and
				// address "B" give "AB" inside the format. This runs only when the address is
				// non-empty.
				tv_proAddress.setText(String.format(getActivity().getString(R.string.ent_map_proAddress_format), ent.getBusiDistName()+ent.getProAddress()));
			}
			// Set unconditionally, unlike the fields above.
			tv_busiTypeCode.setText(ent.getBusiTypeName());
			//数据初始化
			initData();
			
		}
	}
	
	public void callPhone(String phoneNum) {
		// ACTION_CALL places the call directly instead of opening the dialer, which on Android
		// needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL);// 直接打电话动作
		Uri data = Uri.parse("tel:" + phoneNum);// 注意tel:和电话号码“紧挨”，不然会出错
		intent.setData(data);

		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Both cases read mEntBean, so they rely on onStart having loaded it from the arguments.
		switch (v.getId()) {
		case R.id.tv_legalPsnTel:
			callPhone(mEntBean.getLegalPsnTel());
			break;
		case R.id.tv_entName:
			Bundle bundle = new Bundle(); 
			bundle.putSerializable("bundle_entbean", mEntBean); 
			// The same bean is passed on under "bundle_entbean", the key this dialog itself reads
			// its argument from.
			IntentUtils.startActivity(getActivity(), EntMainActivity.class, bundle);
			break;
		default:
			break;
		}

	}

}
