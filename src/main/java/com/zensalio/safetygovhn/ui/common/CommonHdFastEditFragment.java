/*
 * Lets the user register a hazard quickly: pick a hazard type, write a description, attach photos,
 * and send it to the server from the finish menu item. The enterprise uuid, check uuid and check
 * date arrive as arguments. The chosen type returns through onActivityResult and is kept as the
 * tag of tv_hdTypeCode. On finish, checkData validates the input and fills mBean, and commitData
 * then starts AsyncHdEdit with the camera and mBean. The reply comes back as MESSAGE_HDADD in
 * mHandler, which notifies the OnOptionsClickListener on success.
 */
package com.zensalio.safetygovhn.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncHdEdit;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;

/**
 * 
 * 描述：隐患快速登记Fragment
 * <p>
 * 功能列表：<br>
 * 1.隐患登记功能<br>
 * 
 */
public class CommonHdFastEditFragment extends Fragment implements View.OnClickListener {

	private View rootView;

	private Camera camera;
	private GridLayout gl_camera;
	private RelativeLayout rl_hdTypeCode;
	private TextView tv_hdTypeCode;
	private EditText et_hdDesc; 
	private ExpandSelect mExpandSelect;
	/**
	 * One bean is reused for every submit, and checkData overwrites its fields each time.
	 */
	private HdangerBean mBean;
	/**
	 * Created in onCreate on the main thread, so handleMessage runs there and can show toasts.
	 */
	private Handler mHandler;
	private OnOptionsClickListener optionsClickListener;
	private String mCheckuuid ="";
	private String mEntid ="";  
	/**
	 * A yyyyMMdd date from the caller, or empty. When it is set, it becomes the hazard's check
	 * date and the base of its deadline.
	 */
	private String mCheckTime;
	private static final int REQUEST_HDTYPECODE = 200;
	private static final int MESSAGE_HDADD = 100;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_hd_fast_edit, null);
		
		setHasOptionsMenu(true);
		// The handler must exist before any submit. initView creates the camera, mExpandSelect and
		// mBean that later steps use.
		initHandler();
		initView();
		initBundle();
	}
	
	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mEntid = bundle.getString("bundle_entuuid","");
			mCheckuuid = bundle.getString("checkuuid","");
			mCheckTime = bundle.getString("checktime","");
		}
	}

	public OnOptionsClickListener getOptionsClickListener() {
		return optionsClickListener;
	}

	public void setOptionsClickListener(
			OnOptionsClickListener optionsClickListener) {
		this.optionsClickListener = optionsClickListener;
	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				String result;
				Boolean issuccess;
				switch (msg.what) {

				case MESSAGE_HDADD:
					
					result = (String) msg.obj;
					// msg.obj holds the reply string from AsyncHdEdit, which JSONUtils reads as a
					// boolean.
					issuccess = JSONUtils.parseBoolean(result);
					if (issuccess) {
						// The success toast sits inside the listener check, so it shows only when
						// a host listener is set.
						if(optionsClickListener!=null){
							optionsClickListener.onOptionsClickCallBack();
							ToastUtil.makeText(getActivity(), R.string.toas_save_success);
						}
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}

					break;
				default:
					break;
				}
			};
		};
	}

	private void initView(){
		gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		camera = new Camera(this, gl_camera);
		
		rl_hdTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_hdTypeCode);
		tv_hdTypeCode = (TextView) rootView.findViewById(R.id.tv_hdTypeCode);
		rl_hdTypeCode.setOnClickListener(this);
		// An empty tag means no type has been chosen yet. It also keeps getTag().toString() in
		// checkData from meeting null.
		tv_hdTypeCode.setTag("");
		
		et_hdDesc = (EditText) rootView.findViewById(R.id.et_hdDesc);
		
		mExpandSelect = new ExpandSelect(getActivity(), this);//声明选择界面对象
		mBean = new HdangerBean();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_finish, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (R.id.menu_finish == item.getItemId()) {
			if(checkData()){
				commitData();
			}
			// The finish item is consumed even when validation fails; the toast from checkData is
			// then the only feedback.
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	private void commitData(){
		// Without a network, nothing is sent, but mBean keeps the values checkData just wrote.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),
					getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncHdEdit asyncHdEdit = new AsyncHdEdit(getActivity(), dialog, mHandler,
					camera,MESSAGE_HDADD,mBean);
			asyncHdEdit.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	
	private boolean checkData(){
		boolean ret = false;
		//收隐藏输入键盘
		ActivityUtils.hideInputMethodByEditText(getActivity(), et_hdDesc);
		// Checks run in order: first the type, then the description. The first empty one shows its
		// toast and returns false before mBean is touched.
		String hdTypeCode = tv_hdTypeCode.getTag().toString();
		if(StringUtils.isEmpty(hdTypeCode)){
			ToastUtil.makeText(getActivity(), R.string.hd_edit_hdTypeCode_empty);
			return ret;
		}
		String hdDesc = et_hdDesc.getText().toString();
		if(StringUtils.isEmpty(hdDesc)){
			ToastUtil.makeText(getActivity(), R.string.hd_edit_hdDesc_empty);
			return ret;
		}
		ret = true;
		String checkerName = Constant.User.NAME;
		String checkDate = DateUtils.getCurrentDateFormat("yyyyMMdd");
		// Without a check time, the deadline counts from today with the hazard delay. If a check
		// time was passed in, it replaces today's date and dealy becomes
		// DEFAULT_RECTDEADLINE_CHECK_DELAY. Both dates are in yyyyMMdd form for plusDate.
		int dealy = Constant.DEFAULT_RECTDEADLINE_HD_DELAY;
		if(StringUtils.isNotEmpty(mCheckTime)){
			//去巡检日期为隐患登记日期
			checkDate = mCheckTime;
			dealy = Constant.DEFAULT_RECTDEADLINE_CHECK_DELAY;
		}
		 String rectDeadline = DateUtils.plusDate(checkDate, "yyyyMMdd", "yyyyMMdd", dealy);
		 String rectTypeCode = SysParams.rect_limittime.getCode();
		 // These writes are a side effect of a passing check, so commitData must run only after
		 // checkData returns true.
		 mBean.setEntId(this.mEntid);
		 mBean.setCheckUuid(this.mCheckuuid);
		 mBean.setCheckDate(checkDate);
		 mBean.setCheckerName(checkerName);
		 mBean.setRectTypeCode(rectTypeCode);
		 mBean.setRectDeadline(rectDeadline);
		 mBean.setHdTypeCode(hdTypeCode);
		 mBean.setHdDesc(hdDesc);
		 mBean.setRemark1("");
			
			
		return ret;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hdTypeCode:
			String hdTypeCode = (String) tv_hdTypeCode.getTag();
			// The current code, possibly empty, is passed along with the parameter group, and the
			// answer returns under REQUEST_HDTYPECODE.
			mExpandSelect.expandSelectParam(SysParams.hd_hdTypeCode.getCode(),hdTypeCode, REQUEST_HDTYPECODE);
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera sees every result first, whatever the resultCode, so it can handle its own
		// photo requests before the type branch runs.
		camera.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {

			case REQUEST_HDTYPECODE:
				if (data != null) {
					String typeCode = data.getStringExtra("bundle_param_code");// 返回控件的代码
					String typeName = data.getStringExtra("bundle_param_name");// 返回控件的名称
					// An empty code leaves the previously chosen type and its label unchanged.
					if (StringUtils.isNotEmpty(typeCode)) {
						tv_hdTypeCode.setText(typeName);
						tv_hdTypeCode.setTag(typeCode);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is reused, so it is detached from any earlier container before being returned,
		// since a View can have only one parent.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}

		return rootView;
	}
	
	/**
	 * Implemented by the host; it is called once the server reports a successful save.
	 */
	public interface OnOptionsClickListener {
		/**
		 * 菜单按钮回调事件
		 */
		void onOptionsClickCallBack();
	}

}
