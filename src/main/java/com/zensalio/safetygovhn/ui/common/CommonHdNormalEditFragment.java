/*
 * Edits one hidden-danger record (HdangerBean) and submits it. The record has a check date,
 * checker, rectification type and deadline, responsible person, category, name, description and
 * photos. When an hduuid argument is given, the record is loaded through AsyncHdUnrecthdview and
 * shown in the form; otherwise the check date and checker are prefilled. Pressing the finish menu
 * item runs checkData, which copies the form into mBean, and then commitData sends mBean with
 * AsyncHdEdit. Both tasks send back a JSON string through mHandler, and the message's what value
 * picks how the string is handled. Each date field keeps its raw yyyyMMdd value in the view tag
 * and shows yyyy-MM-dd as text.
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
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncHdEdit;
import com.zensalio.safetygovhn.asynctask.AsyncHdUnrecthdview;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;

/**
 * Each form row is a RelativeLayout whose clicks come to onClick, and the rectification-type wheel
 * reports its choice back through onCallback.
 */
public class CommonHdNormalEditFragment extends Fragment implements View.OnClickListener, WheelSelectCallback{

	/**
	 * Inflated once in onCreate and returned again by every onCreateView call, so the entered data
	 * survives when the fragment's view is recreated.
	 */
	private View rootView;
	private Camera camera;
	
	private RelativeLayout rl_checkDate;
	private TextView tv_checkDate;
	private RelativeLayout rl_checkerName;
	private TextView tv_checkerName;
	private RelativeLayout rl_rectTypeCode;
	private View line_rectDeadline;
	private TextView tv_rectTypeCode;
	private RelativeLayout rl_rectDeadline;
	private TextView tv_rectDeadline;
	private RelativeLayout rl_recterName;
	private TextView tv_recterName;
	private RelativeLayout rl_hdName;
	private TextView tv_hdName;
	private RelativeLayout rl_hdTypeCode;
	private TextView tv_hdTypeCode;
	private EditText et_hdDesc;
	
	/**
	 * A single instance created in initView; checkData overwrites its fields before each submit
	 * and commitData sends that same object.
	 */
	private HdangerBean mBean;
	private Handler mHandler;
	
	/**
	 * Passed to ExpandSelect and matched again in onActivityResult to take the chosen category.
	 */
	private static final int REQUEST_HDTYPECODE = 200;
	
	/**
	 * Values of Message.what sent back by the async tasks so that the one Handler can tell a save
	 * result from a loaded record.
	 */
	private static final int MESSAGE_HDADD = 100;
	private static final int MESSAGE_HDVIEW = 101;
	
	private GridLayout gl_camera;
	private WhellSelect mWhellSelect;
	private ExpandSelect mExpandSelect;
	private SelectTime mSelectTime;
	
	private String mEntid = ""; //企业id
	private String mCheckuuid = ""; //企业检查uuid
	private String mHduuid = ""; //隐患uuid
	private String mCheckTime; // 检查时间
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating here rather than in onCreateView, with no parent, lets the one view be
		// attached to whatever container onCreateView is given later.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hd_normal_edit, null);
		setHasOptionsMenu(true);
		// The order matters: initBundle may start a load, which needs mHandler, and it writes into
		// the views, which initView must have found first.
		initHandler();
		initView();
		initBundle();
	}
	
	private OnOptionsClickListener optionsClickListener;

	public OnOptionsClickListener getOptionsClickListener() {
		return optionsClickListener;
	}

	public void setOptionsClickListener(OnOptionsClickListener optionsClickListener) {
		this.optionsClickListener = optionsClickListener;
	}

	public static interface OnOptionsClickListener{
		public void onOptionsClickCallBack();
	}

	
	/**
	 * Bundle keys: bundle_entuuid, checkuuid, hduuid and checktime, each defaulting to an empty
	 * string. A non-empty hduuid loads an existing record; otherwise the check date comes from
	 * checktime or from today.
	 */
	private void initBundle() {
		Bundle bundle = getArguments();
		if(bundle != null){
			mEntid = bundle.getString("bundle_entuuid","");
			mCheckuuid = bundle.getString("checkuuid","");
			mHduuid = bundle.getString("hduuid","");
			mCheckTime = bundle.getString("checktime","");
			
			if(StringUtils.isNotEmpty(mHduuid)){ //隐患Uuid
				initData();
			}else{
				// 检查日期
				if(StringUtils.isNotEmpty(mCheckTime)){
					String checktime = DateUtils.formatDate(mCheckTime, "yyyyMMdd", "yyyy-MM-dd");
					tv_checkDate.setText(checktime);
					// The tag holds the raw yyyyMMdd value that checkData and onCallback read; the
					// text is only for display.
					tv_checkDate.setTag(mCheckTime);
				}
				else{
					tv_checkDate.setText(DateUtils.getCurrentDateFormat("yyyy-MM-dd"));
					tv_checkDate.setTag(DateUtils.getCurrentDateFormat("yyyyMMdd"));
				}
		
				//检查人
				tv_checkerName.setText(Constant.User.NAME);
				
			}
		}
	}
	
	/**
	 * Maps a loaded bean onto the form; remark1 carries the responsible person, matching what
	 * checkData stores there with setRemark1.
	 */
	private void showData(HdangerBean bean) {
		// 图片
		camera.showImage(bean.getImgUuids(), bean.getImgUuids());
		
		// 检查时间
		if(StringUtils.isNotEmpty(bean.getCheckDate())){
			String checkDate = bean.getCheckDate();
			// The tag is set before the value is reformatted, so it keeps the yyyyMMdd form.
			tv_checkDate.setTag(checkDate);
			checkDate = DateUtils.formatDate(checkDate, "yyyyMMdd", "yyyy-MM-dd");
			tv_checkDate.setText(checkDate);
		}
		
		//检查人
		tv_checkerName.setText(bean.getCheckerName());
	
		// 整改责任人
		tv_recterName.setText(bean.getRemark1());
		
		// 整改期限类型
		tv_rectTypeCode.setText(bean.getRectTypeName());
		// The rectification type code goes in the tag, and its display name goes in the text.
		tv_rectTypeCode.setTag(bean.getRectTypeCode());
				
		// 整改期限
		if(StringUtils.isNotEmpty(bean.getRectDeadline())){
			String rectDeadline = bean.getRectDeadline();
			tv_rectDeadline.setTag(rectDeadline);
			rectDeadline = DateUtils.formatDate(rectDeadline, "yyyyMMdd", "yyyy-MM-dd");
			tv_rectDeadline.setText(rectDeadline);
		}
		
		//隐患分类
		tv_hdTypeCode.setText(bean.getHdTypeName());
		// The category code goes in the tag, which checkData requires to be non-empty.
		tv_hdTypeCode.setTag(bean.getHdTypeCode());
		
		//隐患名称
		tv_hdName.setText(bean.getHdName());
		
		//隐患描述
		et_hdDesc.setText(bean.getHdDesc());
	}
	
	/**
	 * Without a network only a toast is shown and the form stays empty; otherwise the progress
	 * dialog is handed to the task, and the result returns as MESSAGE_HDVIEW.
	 */
	private void initData() {
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncHdUnrecthdview asyncHdUnrecthdview = new AsyncHdUnrecthdview(getActivity(), dialog, mHandler, MESSAGE_HDVIEW, mHduuid);
			asyncHdUnrecthdview.execute();
		}
		else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void initHandler() {
		// The no-argument Handler binds to the Looper of the thread running onCreate, so
		// handleMessage runs on the UI thread and may touch views.
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				String result = (String)msg.obj;
				switch (msg.what) {
				case MESSAGE_HDADD:
					Boolean issuccess = JSONUtils.parseBoolean(result);
					if(issuccess){
						// The success toast and the callback both happen only when a listener has
						// been set; with no listener a successful save shows nothing.
						if(optionsClickListener != null){
							optionsClickListener.onOptionsClickCallBack();
							ToastUtil.makeText(getActivity(), R.string.toas_save_success);
						}
					}else{
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					
					break;
					
				case MESSAGE_HDVIEW:
					// If the reply cannot be parsed into a bean, an error toast is shown instead
					// of filling the form.
					HdangerBean bean = JSONUtils.parseObject(result, HdangerBean.class);
					if(bean != null){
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

	/**
	 * Finds every row and wires its click. The date and code tags start as "", so
	 * getTag().toString() in checkData reads an empty string and not null. Checker, responsible
	 * person and name carry no tag because their values are read from the text.
	 */
	private void initView() {
		
		// 图片
		gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		camera = new Camera(this, gl_camera);
		
		// 检查日期
		rl_checkDate = (RelativeLayout) rootView.findViewById(R.id.rl_checkDate);
		tv_checkDate = (TextView) rootView.findViewById(R.id.tv_checkDate);
		rl_checkDate.setOnClickListener(this);
		tv_checkDate.setTag("");
		
		// 检查人
		rl_checkerName = (RelativeLayout) rootView.findViewById(R.id.rl_checkerName);
		tv_checkerName = (TextView) rootView.findViewById(R.id.tv_checkerName);
		rl_checkerName.setOnClickListener(this);
		
		// 整改期限类型
		rl_rectTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_rectTypeCode);
		line_rectDeadline = (View) rootView.findViewById(R.id.line_rectDeadline);
		tv_rectTypeCode = (TextView) rootView.findViewById(R.id.tv_rectTypeCode);
		rl_rectTypeCode.setOnClickListener(this);
		tv_rectTypeCode.setTag("");
		
		// 整改期限
		rl_rectDeadline = (RelativeLayout) rootView.findViewById(R.id.rl_rectDeadline);
		tv_rectDeadline = (TextView) rootView.findViewById(R.id.tv_rectDeadline);
		rl_rectDeadline.setOnClickListener(this);
		tv_rectDeadline.setTag("");
		
		// 整改责任人
		rl_recterName = (RelativeLayout) rootView.findViewById(R.id.rl_recterName);
		tv_recterName = (TextView) rootView.findViewById(R.id.tv_recterName);
		rl_recterName.setOnClickListener(this);
		
		// 隐患名称
		rl_hdName = (RelativeLayout) rootView.findViewById(R.id.rl_hdName);
		tv_hdName = (TextView) rootView.findViewById(R.id.tv_hdName);
		rl_hdName.setOnClickListener(this);
		
		//隐患分类
		rl_hdTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_hdTypeCode);
		tv_hdTypeCode = (TextView) rootView.findViewById(R.id.tv_hdTypeCode);
		rl_hdTypeCode.setOnClickListener(this);
		tv_hdTypeCode.setTag("");
		
		// 隐患描述
		et_hdDesc = (EditText) rootView.findViewById(R.id.et_hdDesc);
		
		// mwheelselect
		mWhellSelect = new WhellSelect(getActivity(), rootView);
		// mExpandSelect
		mExpandSelect = new ExpandSelect(getActivity(), this);
		// mSelectTime
		mSelectTime = new SelectTime(getActivity());
		
		mBean = new HdangerBean();
	}

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_finish, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The item is consumed even when validation fails; checkData has already shown the toast
		// for the first bad field.
		if(R.id.menu_finish == item.getItemId()){
			if(checkData()){
				commitData();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// 提交数据
	private void commitData() {
		// The camera helper is handed to the task together with mBean, and the result comes back
		// as MESSAGE_HDADD.
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncHdEdit asyncHdAdd = new AsyncHdEdit(getActivity(), dialog, mHandler, camera, MESSAGE_HDADD, mBean);
			asyncHdAdd.execute();
		}else

		{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
		
	}

	//检查参数
	private boolean checkData() {
		
		// Hides the soft keyboard first so the toast that follows is not hidden behind it.
		ActivityUtils.hideInputMethodByEditText(getActivity(), et_hdDesc);
		
		//检查日期
		String checkDate = tv_checkDate.getTag().toString();
		if (StringUtils.isEmpty(checkDate)) {
			ToastUtil.makeText(getActivity(), R.string.hd_edit_checkDate_empty);
		} else {
			
			// Today's date is built in the same yyyyMMdd form as the tag so that both parse with
			// one pattern; a compareDate result of -1 rejects the check date.
			String todayTime = DateUtils.getCurrentDateFormat("yyyyMMdd");
			if(DateUtils.compareDate(checkDate, todayTime, "yyyyMMdd") == -1){
				ToastUtil.makeText(getActivity(), R.string.hd_edit_compareCheckDate);
			}else{
			
				//检查人
				String checkerName = tv_checkerName.getText().toString();
				if (StringUtils.isEmpty(checkerName)) {
					ToastUtil.makeText(getActivity(), R.string.hd_edit_checkerName_empty);
				} else {
					
					//整改期限类型
					String rectTypeCode = tv_rectTypeCode.getTag().toString();
					if (StringUtils.isEmpty(rectTypeCode)) {
						ToastUtil.makeText(getActivity(), R.string.hd_edit_rectTypeCode_empty);
					} else {
						//整改期限
						String rectDeadline = tv_rectDeadline.getTag().toString();
						if (StringUtils.isEmpty(rectDeadline)) {
							ToastUtil.makeText(getActivity(), R.string.hd_edit_rectDeadline_empty);
						} else {
							
							// checkTime compares the displayed yyyy-MM-dd texts, not the tags.
							if(!checkTime(tv_checkDate, tv_rectDeadline)){
								ToastUtil.makeText(getActivity(), R.string.check_date_check);		
							}else{
									// 整改责任人不作校验
									String recterName = tv_recterName.getText().toString();
									//隐患分类
									String hdTypeCode = tv_hdTypeCode.getTag().toString();
									if (StringUtils.isEmpty(hdTypeCode)) {
										ToastUtil.makeText(getActivity(), R.string.hd_edit_hdTypeCode_empty);
									} else {
										//隐患描述
										String hdDesc = et_hdDesc.getText().toString();
										if (StringUtils.isEmpty(hdDesc)) {
											ToastUtil.makeText(getActivity(), R.string.hd_edit_hdDesc_empty);
										} else {
											
											//隐患名称
											String hdName = tv_hdName.getText().toString();
											// The name is optional, and any empty value is
											// normalised to "".
											if (StringUtils.isEmpty(hdName)) {
												hdName = "";
											}
											mBean.setHdName(hdName);
											
											// For a new record mHduuid is still the empty default,
											// so the bean carries an empty uuid.
											mBean.setHdUuid(mHduuid);
											mBean.setEntId(mEntid);
											mBean.setCheckUuid(mCheckuuid);
											mBean.setCheckDate(checkDate);
											mBean.setCheckerName(checkerName);
											mBean.setRectTypeCode(rectTypeCode);
											mBean.setRectDeadline(rectDeadline);
											mBean.setHdTypeCode(hdTypeCode);
											mBean.setHdDesc(hdDesc);
											mBean.setRemark1(recterName);
										
											return true;
										}
									}
							}
						}
					}
				}
			}
		}
		return false;
	}	

	@Override
	public void onClick(View v) {
		
		// Each row opens a picker or an edit dialog that is given the row's TextView, passing the
		// current tag or text as the starting value.
		switch (v.getId()) {
		
		// 检查日期
		case R.id.rl_checkDate:
			
			String checkData1 = (String) tv_checkDate.getTag();
			mSelectTime.selectTime(checkData1, "yyyyMMdd", tv_checkDate, DateType.TYPE_YMD);
			break;
			
		// 检查人
		case R.id.rl_checkerName:
			DialogUtils.showEditDialog(getActivity(), R.string.hd_edit_checkerName,
					R.string.hd_edit_checkerName_input, tv_checkerName.getText().toString(), tv_checkerName);
			break;
			
		//整改期限类型
		case R.id.rl_rectTypeCode:
			String rectTypeCode = (String) tv_rectTypeCode.getTag();
			// Passing this as the callback means the chosen type reaches onCallback, which fills
			// in the deadline from it.
			mWhellSelect.selectLocalParam(SysParams.hd_rectTypeCode.getCode(), rectTypeCode, tv_rectTypeCode, this);
			break;
			
		// 整改期限
		case R.id.rl_rectDeadline:
			
			String rectDeadline = (String) tv_rectDeadline.getTag();
			mSelectTime.selectTime(rectDeadline, "yyyyMMdd", tv_rectDeadline, DateType.TYPE_YMD);
			break;
		
		// 整改责任人
		case R.id.rl_recterName:
			DialogUtils.showEditDialog(getActivity(), R.string.hd_edit_recterName,
					R.string.hd_edit_recterName_input, tv_recterName.getText().toString(), tv_recterName);
			break;
			
		// 隐患名称
		case R.id.rl_hdName:
			DialogUtils.showEditDialog(getActivity(), R.string.hd_edit_hdName,
					R.string.hd_edit_hdName_input, tv_hdName.getText().toString(), tv_hdName);
			break;
			
		//隐患分类
		case R.id.rl_hdTypeCode:
			String hdTypeCode = (String) tv_hdTypeCode.getTag();
			// The category picker returns through onActivityResult using REQUEST_HDTYPECODE rather
			// than through a callback.
			mExpandSelect.expandSelectParam(SysParams.hd_hdTypeCode.getCode(), hdTypeCode, REQUEST_HDTYPECODE);
			break;
			
		default:
			break;
		}
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera sees every result, whatever the result code, before the fragment handles its
		// own request codes.
		camera.onActivityResult(requestCode, resultCode, data);
		if(Activity.RESULT_OK == resultCode){
			switch (requestCode) {
			case REQUEST_HDTYPECODE:
				if(data != null){
					String typeCode = data.getStringExtra("bundle_param_code");
					String typeName = data.getStringExtra("bundle_param_name");
					// An empty returned code is ignored, so the previous category stays.
					if(StringUtils.isNotEmpty(typeCode)){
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
	public void onCallback(int position, String code) {
		String checkDate = tv_checkDate.getTag().toString();
		if (code.equals(SysParams.rect_immediate.getCode())) {
			
			rl_rectDeadline.setVisibility(View.GONE);
			line_rectDeadline.setVisibility(View.GONE);
			
			if(StringUtils.isNotEmpty(mCheckTime)){
				tv_rectDeadline.setTag(checkDate);
				checkDate = DateUtils.formatDate(checkDate, "yyyyMMdd", "yyyy-MM-dd");
				tv_rectDeadline.setText(checkDate);
			}
			else{
				tv_rectDeadline.setText(DateUtils.getCurrentDateFormat("yyyy-MM-dd"));
				tv_rectDeadline.setTag(DateUtils.getCurrentDateFormat("yyyyMMdd"));
			}

		} else {
			
			line_rectDeadline.setVisibility(View.VISIBLE);
			rl_rectDeadline.setVisibility(View.VISIBLE);
			// 默认整改期限：隐患件与检查件分别按各自的天数顺延
			int dealy = Constant.DEFAULT_RECTDEADLINE_HD_DELAY;
			if(StringUtils.isNotEmpty(mCheckTime)){
				dealy = Constant.DEFAULT_RECTDEADLINE_CHECK_DELAY;
			}
			
			String rectdeadline = DateUtils.plusDate(checkDate, "yyyyMMdd", "yyyyMMdd", dealy);
			tv_rectDeadline.setTag(rectdeadline);
			rectdeadline = DateUtils.formatDate(rectdeadline, "yyyyMMdd", "yyyy-MM-dd");
			tv_rectDeadline.setText(rectdeadline);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same rootView is returned each time, so it is detached from any earlier parent
		// first; Android throws IllegalStateException when a view that already has a parent is
		// added again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
	
	/**
	 * 判断整改期限输入
	 * 
	 * @param tv_checkDate
	 * @param tv_rectDeadline
	 * @return
	 */
	private boolean checkTime(TextView tv_checkDate, TextView tv_rectDeadline) {
		String checkDate = tv_checkDate.getText().toString();
		String rectDeadline = tv_rectDeadline.getText().toString();

		int state = DateUtils.compareDate(checkDate, rectDeadline, "yyyy-MM-dd");

		return state >= 0 ? true : false;
	}
	
}
