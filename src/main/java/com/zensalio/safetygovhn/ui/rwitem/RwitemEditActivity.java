/*
 * Creates a task tied to one inspection record, taking the inspection uuid and a default assignee
 * from the launching intent. The user picks an assignee, an expected finish date and a feedback
 * value, writes a description, and submits in the background. Choosing the finish menu item runs
 * commitData, which checks each field in turn, builds a parameter map, shows a progress dialog and
 * starts AsyncRwitemEdit with the handler and MESSAGE_CHECKEDIT. The handler receives the JSON
 * reply and either restarts RwitemRwcktabTabActivity or shows the reply's message. A picked
 * assignee comes back through onActivityResult under REQUEST_USERSELECT; each selection row keeps
 * its code in the view tag and its label in the text.
 */
package com.zensalio.safetygovhn.ui.rwitem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRwitemEdit;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>Title: RwitemEditActivity.java</p>
 * <p>Description: 任务新增页面</p>
 */
public class RwitemEditActivity extends BaseFragmentActivity implements View.OnClickListener {

	private View rootView;
	/**
	 * The what-value handed to the background task for its reply; handleMessage reacts only to
	 * this value.
	 */
	private static final int MESSAGE_CHECKEDIT = 100;
	/**
	 * Request code handed to the user picker and matched again in onActivityResult.
	 */
	private static final int REQUEST_USERSELECT = 200;
	
	private Handler mHanlder;
	/**
	 * Progress dialog shown during a submission; it is passed to AsyncRwitemEdit, and onDestroy
	 * drops this reference.
	 */
	private Dialog mDialog;
	
	private RelativeLayout rl_rwpersonname;//执行人
	private TextView tv_rwpersonname;
	private RelativeLayout rl_rwtime;//预计完成时间
	private TextView tv_rwtime;
	private RelativeLayout rl_rwreslt;//任务反馈
	private TextView tv_rwreslt;
	private EditText et_rwdesc;//其他说明
	
	
	private ExpandSelect mExpandSelect;//人员选择
	private SelectTime mSelectTime;//日期选择
	private WhellSelect mWhellSelect;//滚轮选择

	/**
	 * Set only from the launching intent; commitData refuses to submit while it is empty.
	 */
	private String mCheckUuid;//巡检UUID
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.fragment_rw_check_edit, null);
		setTitle(R.string.rwitem_title);
		
		setContentView(rootView);
		
		// initView must run first because initBundle writes into tv_rwpersonname; the handler has
		// to exist before the menu can trigger commitData.
		initView();
		initBundle();
		initHandler();
	}
	/**
	 * 初始化传递参数
	 */
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			// The extras are expected to hold a CheckBean under "checkbean". Its uuid links the
			// new task to that inspection, and its inspector becomes the default assignee, with
			// the id in the tag and the name in the text.
			CheckBean bean=(CheckBean)bundle.getSerializable("checkbean");
			mCheckUuid = bean.getCheckUuid();
			
			//执行人
			this.tv_rwpersonname.setTag(bean.getCheckPsnId());
			this.tv_rwpersonname.setText(bean.getCheckPsnName());
			
		}
	}
	
	/**
	 * 初始化消息通知
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler(){
		mHanlder=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_CHECKEDIT:
					// msg.obj carries the raw reply string; an empty reply gets the generic
					// service-error toast instead of being parsed.
					String jsonStr = (String)msg.obj;
					if (StringUtils.isNotEmpty(jsonStr)) {
						JsonBean jBean=JSONUtils.parseJsonBean(jsonStr);
						if (jBean.isSuccess()) {
							// On success the tab screen is started with CLEAR_TOP and NEW_TASK, so
							// activities stacked above an existing instance of it, this one
							// included, are removed.
							int[] flag = { Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK };
							IntentUtils.startActivityAddFlags(RwitemEditActivity.this, RwitemRwcktabTabActivity.class, flag);
						} else {
							ToastUtil.makeText(RwitemEditActivity.this, jBean.getMessage());
						}
					} else {
						ToastUtil.makeText(RwitemEditActivity.this, R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}
	
	private void initView(){
		rl_rwpersonname = (RelativeLayout) rootView.findViewById(R.id.rl_rwpersonname);
		rl_rwtime = (RelativeLayout) rootView.findViewById(R.id.rl_rwtime);
		rl_rwreslt = (RelativeLayout) rootView.findViewById(R.id.rl_rwreslt);
		
		tv_rwpersonname = (TextView) rootView.findViewById(R.id.tv_rwpersonname);
		tv_rwtime = (TextView) rootView.findViewById(R.id.tv_rwtime);
		tv_rwreslt = (TextView) rootView.findViewById(R.id.tv_rwreslt);
		et_rwdesc = (EditText) rootView.findViewById(R.id.et_rwdesc);
		
		rl_rwpersonname.setOnClickListener(this);
		rl_rwtime.setOnClickListener(this);
		rl_rwreslt.setOnClickListener(this);
		
		mWhellSelect = new WhellSelect(this, rootView); 
		mExpandSelect = new ExpandSelect(this); 
		mSelectTime = new SelectTime(this); 
		
		//填充默认值
		this.tv_rwtime.setText(DateUtils.getCurrentDateFormat("yyyy-MM-dd"));
		this.tv_rwtime.setTag(DateUtils.getCurrentDateFormat("yyyyMMdd"));
		// An empty tag leaves the feedback unselected, and commitData reports it as missing until
		// a code is written into the tag.
		this.tv_rwreslt.setTag("");//任务反馈
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int Id = item.getItemId();
		switch (Id) {
		case R.id.menu_finish:
			commitData();
			break;
		default:
			break;
		}
		// super still runs after commitData, whichever item was chosen.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 数据提交
	 */
	private void commitData() {
		
		if(StringUtils.isEmpty(mCheckUuid)){
			ToastUtil.makeText(this, R.string.rwitem_rwuuid_empty);
			return;
		}

		// A null tag becomes "", so the emptiness check below reports a missing assignee instead
		// of throwing.
		String rwPersonCode = this.tv_rwpersonname.getTag() == null ? "" : this.tv_rwpersonname.getTag().toString();
		String rwPersonName = this.tv_rwpersonname.getText().toString();
		
		if(StringUtils.isEmpty(rwPersonCode)){
			ToastUtil.makeText(this, R.string.rwitem_rwPersonCode_empty);
			return;
		}
		
		String rwTime = tv_rwtime.getTag().toString().trim();
		if(StringUtils.isEmpty(rwTime)){
			ToastUtil.makeText(this, R.string.rwitem_rwtime_empty);
			return;
		}
		
		String todayTime = DateUtils.getCurrentDateFormat("yyyyMMdd");
		// Only a result of exactly -1 blocks the date with the rwtime_compare message; any other
		// value lets it through.
		if(DateUtils.compareDate(rwTime,todayTime,"yyyyMMdd") == -1){
			ToastUtil.makeText(this, R.string.rwitem_rwtime_compare);
			return;
		}
		
		String rwReslt = tv_rwreslt.getTag().toString().trim();
		if(StringUtils.isEmpty(rwReslt)){
			ToastUtil.makeText(this, R.string.rwitem_rwreslt_empty);
			return;
		}
		
		// Trimmed before the check, so a description of only whitespace counts as empty and blocks
		// submission.
		String rwDesc = this.et_rwdesc.getText().toString().trim();
		if(StringUtils.isEmpty(rwDesc)){
			ToastUtil.makeText(this, R.string.rwitem_rwdesc_empty);
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userUuid", Constant.User.UUID);
		params.put("checkUuid", mCheckUuid);//巡检uuid
		// A new random uuid is generated on every submission, so pressing finish twice sends two
		// different ckTabUuid values.
		params.put("ckTabUuid", UUIDGenerator.create());//临时uuid
		params.put("rwPersonCode", rwPersonCode);//执行人
		params.put("rwPersonName", rwPersonName);//执行人
		params.put("rwTime", rwTime);//预计完成时间
		params.put("rwReslt", rwReslt);//任务反馈
		params.put("rwDesc", rwDesc);//任务说明
		
		
		// The dialog is created here and passed into the task along with the handler and message
		// code; the reply arrives later in handleMessage.
		mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
		AsyncRwitemEdit asyncCheckSave = new AsyncRwitemEdit(this, mDialog, mHanlder, MESSAGE_CHECKEDIT, params);
		asyncCheckSave.execute();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mDialog = null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_rwpersonname://执行人
			// The current id and name are passed as the picker's preselection; its result returns
			// through onActivityResult with REQUEST_USERSELECT.
			String rwpersonPsnId = tv_rwpersonname.getTag() == null ? "" : tv_rwpersonname.getTag().toString();
			String rwpersonPsnName = tv_rwpersonname.getText().toString().trim();
			mExpandSelect.expandSelectMultiUserOnline(rwpersonPsnId, rwpersonPsnName,"","",false,REQUEST_USERSELECT,false);//选择执法人员
			break;
		case R.id.rl_rwtime://预计完成时间
			// The picker starts from the current tag in yyyyMMdd and is given tv_rwtime as its
			// target.
			mSelectTime.selectTime(tv_rwtime.getTag().toString(), "yyyyMMdd",tv_rwtime,DateType.TYPE_YMD);//选择日期
			break;
		case R.id.rl_rwreslt://任务反馈
			// The current code from the tag is the wheel's starting value; the options come from
			// the local parameter set for SysParams.rwreslt.
			String checkTypeCode = (String) tv_rwreslt.getTag();
			mWhellSelect.selectLocalParam(SysParams.rwreslt.getCode(), checkTypeCode,tv_rwreslt);
			break;
		}
	}
	
	@Override//额外的请求页面销毁时回调上一级页面
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with REQUEST_USERSELECT and non-null data changes anything; any other
		// result leaves the previous assignee in place.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_USERSELECT:///选择执法人员
				if(data!=null){
					// Both extras replace the tag and the text together, so the id and the name
					// stay paired.
					String rwpersonPsnId = data.getStringExtra("bundle_user_code");
					String rwpersonPsnName = data.getStringExtra("bundle_user_name");
					this.tv_rwpersonname.setTag(rwpersonPsnId);
					this.tv_rwpersonname.setText(rwpersonPsnName);
				}
				break;
			default:
				break;
			}
		}
	}
}
