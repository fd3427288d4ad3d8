/*
 * Loads one record by the hduuid argument and shows its rectTime, rectDesc and rect image uuids.
 * onCreate inflates the root view once and starts the request right away. AsyncHdRecthdview posts
 * the JSON reply to mHandler as MESSAGE_HDVIEW, where it is parsed into a HdangerBean and written
 * into the views. onCreateView only returns the view made in onCreate.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncHdRecthdview;
import com.zensalio.safetygovhn.bean.HdangerBean;

public class HdRecthdviewFragment extends Fragment{
	
	/**
	 * Value the task sends back as msg.what; the handler reacts only to this value.
	 */
	private static final int MESSAGE_HDVIEW = 100;
	
	private View rootView;
	private Handler mHandler;
	private GridLayout gl_camera;
	private Camera camera;
	private TextView tv_rectTime;
	private EditText et_rectDesc;
	private String mHduuid = "";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hd_recthdview, null);
		initHandler();
		initView();
		// initHandler and initView come first because the task needs mHandler and its reply fills
		// the views. initBundle must precede initData so the request carries the uuid; without an
		// hduuid argument, an empty uuid is sent.
		initBundle();
		initData();
	}
	
	private void initBundle(){
		Bundle bundle = getArguments();
		if (bundle != null) {
			mHduuid = bundle.getString("hduuid", "");
		}
	}
	
	private void initHandler(){
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MESSAGE_HDVIEW:
						String result = (String) msg.obj;
						// A reply that does not parse into a bean shows a service error toast and
						// leaves the views as they are.
						HdangerBean bean = JSONUtils.parseObject(result, HdangerBean.class);
						if (bean != null){
							showData(bean);
						}else{
							ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
						}
						break;
					default:
						break;
				}
			}
		};
	}
	
	private void initView(){
		gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		camera = new Camera(getActivity(), gl_camera, true);
		
		tv_rectTime = (TextView) rootView.findViewById(R.id.tv_rectTime);
		et_rectDesc = (EditText) rootView.findViewById(R.id.et_rectDesc);
	}
	
	private void showData(HdangerBean bean){
		camera.showImage(bean.getRectImgUuids(), bean.getRectImgUuids());
		// The date arrives as yyyyMMdd and is shown as yyyy-MM-dd, so 20180101 becomes 2018-01-01;
		// an empty value leaves the time view unchanged.
		if (StringUtils.isNotEmpty(bean.getRectTime())){
			String rectTime = DateUtils.formatDate(bean.getRectTime(), "yyyyMMdd", "yyyy-MM-dd");
			tv_rectTime.setText(rectTime);
		}
		et_rectDesc.setText(bean.getRectDesc());
	}
	
	private void initData(){
		if (NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncHdRecthdview asyncHdRecthdview = new AsyncHdRecthdview(getActivity(),dialog, mHandler,MESSAGE_HDVIEW, mHduuid);
			asyncHdRecthdview.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// The same rootView is returned on each call, so it is first removed from any earlier
		// parent; a view cannot be added to a second parent while it still has one.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

}
