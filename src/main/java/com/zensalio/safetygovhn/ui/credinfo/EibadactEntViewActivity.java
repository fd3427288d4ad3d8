/*
 * Loads one credit record from the abnormal-operation register and shows it, identified by the
 * credId extra. initDate starts an AsyncEibadactEntView with the handler and MESSAGE_ENTVIEW. The
 * handler expects the reply as a JSON string in msg.obj, parses it into a CredBean and fills the
 * fields through showData. The order in onCreate matters: the handler and views must exist, and
 * credId must be read, before the task is started.
 */
package com.zensalio.safetygovhn.ui.credinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEibadactEntView;
import com.zensalio.safetygovhn.bean.CredBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 *
 *经营异常企业信用信息查看
 */
public class EibadactEntViewActivity extends BaseFragmentActivity
{
	/**
	 * The what value handed to the task and matched in handleMessage; any other value is ignored.
	 */
	private static final int MESSAGE_ENTVIEW = 100;
	
	private View rootView;
	private TextView tv_entName,tv_assessDate,tv_pubDate,tv_assessOrgName;
	private TextView tv_assessTypeName,tv_finalScore,tv_credLevel,tv_carRier;
	private EditText et_rewpunMeasure,et_briefDesc;
	private String credId;
	
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_eibadact_ent_view, null);
		
		setTitle(R.string.eibadact_ent_view_title);
		setContentView(rootView);
		
		// Created first because initDate passes mHandler to the task, which would otherwise
		// receive null.
		initHandler();
		initView();
		initBundle();
		initDate();
	}
	
	/**
	 * 控件Handler初始化
	 */
	public void initHandler()
	{
		// A Handler built without a Looper binds to the thread running onCreate, so handleMessage
		// and showData run on the main thread, where views may be changed.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what) 
				{
					case MESSAGE_ENTVIEW:
					{
						String a_result=(String)msg.obj;
						CredBean bean=JSONUtils.parseObject(a_result, CredBean.class);
						// When parsing yields null, the user sees the service-error toast and the
						// fields stay empty.
						if(bean!=null)
						{
							showData(bean);
						}
						else
						{
							ToastUtil.makeText(EibadactEntViewActivity.this, R.string.app_serviceReturnError);
						}
						break;
					}
					default:
						break;
				}
			}
		};
	}
	
	/**
	 * 控件数据赋值
	 * @param bean
	 */
	private void showData(CredBean bean)
	{
		tv_entName.setText(bean.getEntName());
		tv_assessTypeName.setText(bean.getAssessTypeName());
		tv_finalScore.setText(bean.getFinalScore());
		tv_credLevel.setText(bean.getCredLevel());
		// Dates arrive as yyyyMMdd and are shown as yyyy-MM-dd; for example, 20180315 becomes
		// 2018-03-15.
		tv_assessDate.setText(DateUtils.formatDate(bean.getAssessDate(), "yyyyMMdd", "yyyy-MM-dd"));
		tv_pubDate.setText(DateUtils.formatDate(bean.getPubDate(), "yyyyMMdd", "yyyy-MM-dd"));
		tv_assessOrgName.setText(bean.getAssessOrgName());
		tv_carRier.setText(bean.getCarRier());
		et_rewpunMeasure.setText(bean.getRewpunMeasure());
		et_briefDesc.setText(bean.getBriefDesc());
	}
	

	public void initView()
	{	
		tv_entName=(TextView)rootView.findViewById(R.id.tv_entName);
		tv_assessTypeName=(TextView)rootView.findViewById(R.id.tv_assessTypeName);
		tv_finalScore=(TextView)rootView.findViewById(R.id.tv_finalScore);
		tv_credLevel=(TextView)rootView.findViewById(R.id.tv_credLevel);
		tv_assessDate=(TextView)rootView.findViewById(R.id.tv_assessDate);
		tv_pubDate=(TextView)rootView.findViewById(R.id.tv_pubDate);
		tv_assessOrgName=(TextView)rootView.findViewById(R.id.tv_assessOrgName);
		tv_carRier=(TextView)rootView.findViewById(R.id.tv_carRier);
		et_rewpunMeasure=(EditText)rootView.findViewById(R.id.et_rewpunMeasure);
		et_briefDesc=(EditText)rootView.findViewById(R.id.et_briefDesc);
	}
	
	public void initBundle()
	{		
		Bundle bundle=getIntent().getExtras();
		// Without extras, credId stays null and is still passed to the task.
		if(bundle!=null)
		{
			credId = bundle.getString("credId","");
		}
	}
	
	public void initDate()
	{
		// When offline, nothing is requested and no message is shown, so the fields stay empty.
		if(NetworkUtils.checkNetState(this))
		{
			Dialog dialog=ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncEibadactEntView asyncEibadactView=new AsyncEibadactEntView(this, dialog, mHandler, MESSAGE_ENTVIEW,credId);
			asyncEibadactView.execute();
		}
	}
}
