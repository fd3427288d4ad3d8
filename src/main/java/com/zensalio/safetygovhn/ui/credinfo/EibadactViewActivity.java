/*
 * Shows the full details of one enterprise misconduct record fetched from the server. onCreate
 * runs initHandler, initView, initBundle and initDate in that order, because the handler and views
 * must exist before the request starts and the record id from the Intent must be read before it is
 * sent. initDate starts an AsyncEibadactView task with the id, a progress dialog and the handler.
 * The reply arrives as a MESSAGE_ENTVIEW message whose JSON string is parsed into an EiBadactBean,
 * which showData writes into the views. The fileNames and fileIds fields, filled by showData, feed
 * the attachment viewer opened by tapping tv_fileIds.
 */
package com.zensalio.safetygovhn.ui.credinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEibadactView;
import com.zensalio.safetygovhn.bean.EiBadactBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 企业违法查看
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class EibadactViewActivity extends BaseFragmentActivity implements OnClickListener{
	/** 查看 */
	private static final int MESSAGE_ENTVIEW = 0x0064;
	
	// Inflated layout from which initView looks up every field.
	private View rootView;
	/** 监管时限 */
	private TextView tv_managePeriod;
	/** 信息公开日期 */
	private TextView tv_pubDate;
	/** 行政相对人等级 */
	private TextView tv_receLevel;
	private TextView tv_enterpriseName;
	private TextView tv_regAddress;
	/** 证件类型 */
	private TextView tv_certCodeType;
	/** 证件号码 */
	private TextView tv_registerNo;
	/** 法人身份证 */
	private TextView tv_principalIdCard;
	/** 法人 */
	private TextView tv_principal;
	private TextView tv_registDeptName;
	private TextView tv_registDate;
	/** 死亡人数 */
	private TextView tv_deathsNum;
	/** 受伤人数 */
	private TextView tv_injuredNum;
	/** 违法发生日期 */
	private TextView tv_illegalDate;
	/** 依据 */
	private TextView tv_illegalSrc;
	/** 违法类型 */
	private TextView tv_illegalType;
	/** 详细事实 */
	private EditText et_illegalFact;
	/** 处罚情况 */
	private TextView tv_punish;
	/** 强制措施解除日期 */
	private TextView tv_removeDate;
	/** 主要原因 */
	private EditText et_bringCause;
	/** 处理情况 */
	private EditText et_treatingSituation;
	/** 执法文书或证据文档 */
	private TextView tv_fileIds;
	

	// Created in initHandler on the UI thread and handed to the async task, so messages sent to it
	// are handled on that thread.
	private Handler mHandler;
	
	/** 不良行为ID */
	private String badactId;
	
	/** 文件名 */
	private String fileNames = "",fileIds = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_eibadact_view, null);
		setTitle(R.string.eibadact_view_title1);
		setContentView(rootView);
		// initHandler must run before initDate, which passes mHandler to the task, and initView
		// must run before any reply reaches showData.
		initHandler();
		initView();
		initBundle();
		initDate();
	}
	
	/**
	 * Handler初始化
	 */
	public void initHandler(){
		// A Handler built with no arguments binds to the looper of the thread that calls
		// initHandler. Here that is the main thread, via onCreate, so handleMessage can touch
		// views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_ENTVIEW:
					// The payload is cast to a JSON string; if parsing returns null, a toast
					// reports the service error and the views are left unfilled.
					String data = (String) msg.obj;
					EiBadactBean mEiBadactBean = JSONUtils.parseObject(data,
							EiBadactBean.class);
					if (mEiBadactBean != null) {
						showData(mEiBadactBean);
					} else {
						ToastUtil.makeText(EibadactViewActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * 给页面控件赋值
	 * @param bean
	 */
	private void showData(EiBadactBean bean){
		tv_enterpriseName.setText(bean.getEnterpriseName()); 									//企业名称
		tv_regAddress.setText(bean.getRegAddress());								 			//企业地址
		tv_certCodeType.setText(bean.getCertCodeType());							 			//证件类型
		tv_registerNo.setText(bean.getRegisterNo());							 				//证件号码
		tv_principalIdCard.setText(bean.getPrincipalIdCard());					 		//法人身份证
		tv_principal.setText(bean.getPrincipal()); 												//法人
		tv_registDeptName.setText(bean.getRegistDeptName());									//登记部门
		// Date fields are passed with the source pattern yyyyMMdd and the display pattern
		// yyyy-MM-dd; the illegal, publication and removal dates below are handled the same way.
		tv_registDate.setText(DateUtils.formatDate(bean.getRegistDate(), "yyyyMMdd", "yyyy-MM-dd"));//登记日期
		tv_deathsNum.setText(bean.getDeathsNum());								 				//死亡人数
		tv_injuredNum.setText(bean.getInjuredNum());							 				//受伤人数
		tv_illegalDate.setText(DateUtils.formatDate(bean.getIllegalDate(), "yyyyMMdd", "yyyy-MM-dd"));//违法发生日期
		tv_illegalSrc.setText(bean.getIllegalSrc());											//依据
		tv_illegalType.setText(bean.getIllegalType());													//违法行为类型
		et_illegalFact.setText(bean.getIllegalFact());											//详细事实
		tv_punish.setText(bean.getPunish());						 		                    //处罚情况
		tv_managePeriod.setText(bean.getManagePeriod());												//监管时限
		tv_pubDate.setText(DateUtils.formatDate(bean.getPubDate(), "yyyyMMdd", "yyyy-MM-dd"));			//信息公开时间
		tv_removeDate.setText(DateUtils.formatDate(bean.getRemoveDate(), "yyyyMMdd", "yyyy-MM-dd"));    //强制措施解除日期
		tv_receLevel.setText(bean.getReceLevel());														//行政相对人等级
		et_bringCause.setText(bean.getBringCause());            								//主要原因
		et_treatingSituation.setText(bean.getTreatingSituation());								//处理情况
		// Names and ids are kept in fields because onClick reads them later. The ids also go into
		// the label's tag, while the names are shown as its text.
		fileNames = bean.getFileNames();
		fileIds = bean.getFileIds();
		tv_fileIds.setTag(fileIds);
		tv_fileIds.setText(fileNames);
	}
	
	/**
	 * 页面初始化
	 */
	public void initView() {
		
		tv_enterpriseName = (TextView) rootView.findViewById(R.id.tv_enterpriseName);
		tv_regAddress = (TextView) rootView.findViewById(R.id.tv_regAddress);
		tv_certCodeType = (TextView) rootView.findViewById(R.id.tv_certCodeType);
		tv_registerNo = (TextView) rootView.findViewById(R.id.tv_registerNo);
		tv_principalIdCard = (TextView) rootView.findViewById(R.id.tv_principalIdCard);
		tv_principal = (TextView) rootView.findViewById(R.id.tv_principal);
		tv_registDeptName = (TextView) rootView.findViewById(R.id.tv_registDeptName);
		tv_registDate = (TextView) rootView.findViewById(R.id.tv_registDate);
		tv_deathsNum = (TextView) rootView.findViewById(R.id.tv_deathsNum);
		tv_injuredNum = (TextView) rootView.findViewById(R.id.tv_injuredNum);
		tv_illegalDate = (TextView) rootView.findViewById(R.id.tv_illegalDate);
		tv_illegalSrc = (TextView) rootView.findViewById(R.id.tv_illegalSrc);
		tv_illegalType = (TextView) rootView.findViewById(R.id.tv_illegalType);
		et_illegalFact = (EditText) rootView.findViewById(R.id.et_illegalFact);
		tv_punish = (TextView) rootView.findViewById(R.id.tv_punish);
		
		tv_managePeriod = (TextView) rootView.findViewById(R.id.tv_managePeriod);
		tv_pubDate = (TextView) rootView.findViewById(R.id.tv_pubDate);
		tv_removeDate = (TextView) rootView.findViewById(R.id.tv_removeDate);
		tv_receLevel = (TextView) rootView.findViewById(R.id.tv_receLevel);
		
		et_bringCause = (EditText) rootView.findViewById(R.id.et_bringCause);
		et_treatingSituation = (EditText) rootView.findViewById(R.id.et_treatingSituation);
		tv_fileIds = (TextView) rootView.findViewById(R.id.tv_fileIds);
		// Only the attachment label gets a click listener.
		tv_fileIds.setOnClickListener(this);
	}
	
	public void initBundle(){
		//等到传输过来的参数
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			// Reads the record id under the key badactId and falls back to an empty string when
			// the key is absent; with no extras at all, badactId stays null.
			badactId = bundle.getString("badactId", "");//不良行为ID
		}
	}
	
	/**
	 * 获取不良行为详情
	 */
	public void initDate(){
		// Without a network connection, nothing is requested and no message is shown, so the views
		// keep their layout defaults.
		if(NetworkUtils.checkNetState(this)){
    		Dialog mDialog = ProgressDialogUtils.showProgressDialog(this, 
    				getString(R.string.progress_title),
					getString(R.string.progress_message));
    		// The task receives the dialog, handler, message code and record id, and the handler's
    		// MESSAGE_ENTVIEW branch consumes its reply.
    		AsyncEibadactView entView = 
    				new AsyncEibadactView(this, mDialog,mHandler, MESSAGE_ENTVIEW, badactId);
    		entView.execute();
    	}
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_fileIds://查看附件
			// Until showData has run, both fields still hold their initial empty strings, and
			// those are what gets passed.
			FileCommon.multiFilesOpen(this, fileNames, fileIds);
			break;
		}
	}
}
