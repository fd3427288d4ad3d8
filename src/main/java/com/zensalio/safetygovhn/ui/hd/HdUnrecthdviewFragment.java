/*
 * Loads one record by the hduuid argument and shows its enterprise name, check date, checker, rect
 * type, rect deadline, hd level and type, name, description and images. onCreate inflates the view
 * once, sets up mHandler and the views, reads the uuid and starts AsyncHdUnrecthdview. The task's
 * JSON reply arrives as MESSAGE_HDVIEW, is parsed into a HdangerBean and written into the views.
 * Tapping the enterprise name opens a dialog with its text.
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
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncHdUnrecthdview;
import com.zensalio.safetygovhn.bean.HdangerBean;

public class HdUnrecthdviewFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Must match the code given to AsyncHdUnrecthdview; the handler ignores any other value.
	 */
	private static final int MESSAGE_HDVIEW = 100;
	
	private View rootView;
	private Handler mHandler;
	private GridLayout gl_camera;
	private Camera camera;
	private TextView tv_entName;
	private TextView tv_checkDate;
	private TextView tv_checkerName;
	private TextView tv_rectTypeCode;
	private TextView tv_rectDeadline;
	private TextView tv_hdTypeCode;
	private TextView tv_hdLevelName;
	private TextView tv_hdName;
	private EditText et_hdDesc;
	private String mHduuid = "";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hd_unrecthdview, null);
		initHandler();
		initView();
		initBundle();
		// initHandler and initView run before initData because the task needs mHandler and its
		// reply writes into the views. initBundle must also run first, or the request is sent with
		// an empty uuid.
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
						// A null parse result means the reply could not be read as a bean, so only
						// an error toast is shown.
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
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_checkDate = (TextView) rootView.findViewById(R.id.tv_checkDate);
		tv_checkerName = (TextView) rootView.findViewById(R.id.tv_checkerName);
		tv_rectTypeCode = (TextView) rootView.findViewById(R.id.tv_rectTypeCode);
		tv_rectDeadline = (TextView) rootView.findViewById(R.id.tv_rectDeadline);
		tv_hdTypeCode = (TextView) rootView.findViewById(R.id.tv_hdTypeCode);
		tv_hdLevelName = (TextView) rootView.findViewById(R.id.tv_hdLevelName);
		tv_hdName = (TextView) rootView.findViewById(R.id.tv_hdName);
		et_hdDesc = (EditText) rootView.findViewById(R.id.et_hdDesc);
		
		// Only the enterprise name view gets this click listener.
		tv_entName.setOnClickListener(this);
	}
	
	private void showData(HdangerBean bean){
		camera.showImage(bean.getImgUuids(), bean.getImgUuids());
		tv_entName.setText(bean.getEntName());
		// Both dates are converted from yyyyMMdd to yyyy-MM-dd, so 20180101 shows as 2018-01-01;
		// empty dates are skipped, and those views keep their previous text.
		if (StringUtils.isNotEmpty(bean.getCheckDate())){
			String checkDate = DateUtils.formatDate(bean.getCheckDate(), "yyyyMMdd", "yyyy-MM-dd");
			tv_checkDate.setText(checkDate);
		}
		tv_checkerName.setText(bean.getCheckerName());
		// The views whose names end in Code are filled with the matching Name values from the
		// bean.
		tv_rectTypeCode.setText(bean.getRectTypeName());
		if (StringUtils.isNotEmpty(bean.getRectDeadline())){
			String rectDeadline = DateUtils.formatDate(bean.getRectDeadline(), "yyyyMMdd", "yyyy-MM-dd");
			tv_rectDeadline.setText(rectDeadline);
		}
		tv_hdLevelName.setText(bean.getHdLevelName());
		tv_hdTypeCode.setText(bean.getHdTypeName());
		et_hdDesc.setText(bean.getHdDesc());
		tv_hdName.setText(bean.getHdName());
	}
	
	private void initData(){
		if (NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncHdUnrecthdview asyncHdUnrecthdview = new AsyncHdUnrecthdview(getActivity(),dialog, mHandler,MESSAGE_HDVIEW, mHduuid);
			asyncHdUnrecthdview.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Returns the view built in onCreate, first detaching it from an earlier container,
		// because a view that still has a parent cannot be added to another.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_entName:
				// The name's current text is shown in a dialog without a title; after this case,
				// control falls into default, which only breaks.
				if (v instanceof TextView){
					TextView tv = (TextView) v;
					DialogUtils.showDialogNoTitle(getActivity(), tv.getText().toString());
				}
		default:
			break;
		}
		
	}

}
