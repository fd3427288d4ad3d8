/*
 * Shows the details of one record whose uuid arrives in the launch extras under "hthreeUuid".
 * onCreate runs initHandler, initView, initBundle and initDate in that order. The handler and the
 * uuid must exist before initDate hands them to AsyncHthreeviewView. The TextViews must be bound
 * before a reply can reach showData. The task is given mHandler and MESSAGE_HLVIEW; handleMessage
 * takes the JSON string from msg.obj, parses it into an OccdhThreeBean and copies it onto the
 * screen, or shows a toast if parsing gives null.
 */
package com.zensalio.safetygovhn.ui.occdh;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncHthreeviewView;
import com.zensalio.safetygovhn.bean.OccdhThreeBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class HthreeviewActivity extends BaseFragmentActivity {
	
	/**
	 * Code the async task is given for its reply; handleMessage ignores messages with any other
	 * what value.
	 */
	private static final int MESSAGE_HLVIEW = 100;
	
	private View rootView;//布局
	private Handler mHandler;//数据返回Handler
	/**
	 * Stays null if the activity is started without extras, and is then passed to the task as
	 * null.
	 */
	private String hthreeUuid;
	
	private TextView tv_entName;//企业名称
	private TextView tv_buildDeptName;//施工单位
	private TextView tv_buildDeptAdress;//施工单位地址
	private TextView tv_hthreeName;//体检名称
	private TextView tv_hthreeAddress;//体检地点
	private TextView tv_hthreeProp;//所属性质
	private TextView tv_chemthreeStatus;//执行状态
	private TextView tv_legalRepr;//法定代表人
	private TextView tv_prinCtpal;//负责人
	private TextView tv_inVest;//总投资
	private TextView tv_healthInvest;//卫生投资
	private TextView tv_factInvest;//实际卫生投资
	private TextView tv_disignDept;//设计单位
	private TextView tv_casMakeDept;//承担职评单位
	private TextView tv_casCheckupDate;//开始日期
	private TextView tv_casCompleteDate;//完成日期
	private TextView tv_innerCheckupDate;//开始日期
	private TextView tv_audCompleteDate;//完成日期
	private TextView tv_isEffectScore;//质控符合情况
	private TextView tv_comMakeDept;//承担职评单位
	private TextView tv_comCompleteDate;//竣工日期
	private TextView tv_selfCheckDate;//自查日期
	private TextView tv_facthInvest;//实际投资
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView=LayoutInflater.from(HthreeviewActivity.this).inflate(
				R.layout.activity_hthreeview_view, null);
		setTitle(R.string.hthreelist_title);
		setContentView(rootView);
		
		initHandler();
		
		initView();
		
		initBundle();
		
		initDate();
	}
	
	/**
	 * Requests the record only when NetworkUtils reports a connection. When offline it shows no
	 * message, so every field keeps whatever the layout gave it.
	 */
	public void initDate(){
		
		//检测网络
		if(NetworkUtils.checkNetState(HthreeviewActivity.this))
		{
			//提示数据加载对话框
			Dialog dialog=ProgressDialogUtils.showProgressDialog(HthreeviewActivity.this, getString(R.string.progress_title), getString(R.string.progress_message));
			
			//创建异步任务对象
			AsyncHthreeviewView asyncHthreeviewView=new AsyncHthreeviewView(HthreeviewActivity.this,dialog,mHandler,MESSAGE_HLVIEW,hthreeUuid);
			
			//执行异步任务
			asyncHthreeviewView.execute();
		}
	}
	
	public void initHandler(){
		
		// The no-argument Handler binds to the looper of the thread running onCreate, so
		// handleMessage and its TextView updates run on the main thread.
		mHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				OccdhThreeBean bean;
				switch (msg.what) {
				case MESSAGE_HLVIEW:
					// The task must put the raw response String in msg.obj; any other type would
					// throw ClassCastException here.
					String result = (String) msg.obj;
					bean = JSONUtils.parseObject(result, OccdhThreeBean.class);
					if (null != bean) {
							showData(bean);
					} else {
						// Reached when parseObject returns null for the response; the fields are
						// left unchanged.
						ToastUtil.makeText(HthreeviewActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				}
			}
			
		};
	}
	
	 /**
	  * Copies the bean into the TextViews bound by initView, so it must not run before initView.
	  * Text fields are shown as received, while dates and the quality-control code are converted
	  * first.
	  */
	 private void showData(OccdhThreeBean bean) {
		
		 	tv_entName.setText(bean.getEntName());
		 	tv_buildDeptName.setText(bean.getBuildDeptName());
		 	tv_buildDeptAdress.setText(bean.getBuildDeptAdress());
		 	tv_hthreeName.setText(bean.getHthreeName());
		 	tv_hthreeAddress.setText(bean.getHthreeAddress());
		 	tv_hthreeProp.setText(bean.getHthreeProp());
		 	tv_chemthreeStatus.setText(bean.getChemthreeStatus());
		 	tv_legalRepr.setText(bean.getLegalRepr());
		 	tv_prinCtpal.setText(bean.getPrinCtpal());
		 	tv_inVest.setText(bean.getInVest());
		 	tv_healthInvest.setText(bean.getHealthInvest());
		 	tv_factInvest.setText(bean.getFactInvest());
		 	tv_facthInvest.setText(bean.getFacthInvest());
		 	tv_casMakeDept.setText(bean.getCasMakeDept());
		 	// Dates arrive as yyyyMMdd and are shown as yyyy-MM-dd, so "20190315" becomes
		 	// "2019-03-15".
		 	tv_casCheckupDate.setText(DateUtils.formatDate(bean.getCasCheckupDate(), "yyyyMMdd", "yyyy-MM-dd"));
		 	tv_casCompleteDate.setText(DateUtils.formatDate(bean.getCasCompleteDate(), "yyyyMMdd", "yyyy-MM-dd"));
		 	tv_disignDept.setText(bean.getDisignDept());
		 	tv_innerCheckupDate.setText(DateUtils.formatDate(bean.getInnerCheckupDate(), "yyyyMMdd", "yyyy-MM-dd"));
		 	tv_audCompleteDate.setText(DateUtils.formatDate(bean.getAudCompleteDate(), "yyyyMMdd", "yyyy-MM-dd"));
		 	// The stored code is shown as the name SysParams.getName returns for it, not as the
		 	// raw value.
		 	tv_isEffectScore.setText(SysParams.getName(bean.getIsEffectScore()));
		 	tv_comMakeDept.setText(bean.getComMakeDept());
		 	tv_comCompleteDate.setText(DateUtils.formatDate(bean.getComCompleteDate(), "yyyyMMdd", "yyyy-MM-dd"));
		 	tv_selfCheckDate.setText(DateUtils.formatDate(bean.getSelfCheckDate(), "yyyyMMdd", "yyyy-MM-dd"));
	
		 
	}

	/**
	 * Depends on rootView inflated in onCreate; until this runs every tv_ field is null.
	 */
	public void initView(){
		 	tv_entName=(TextView)rootView.findViewById(R.id.tv_entName);
		 	tv_buildDeptName=(TextView) rootView.findViewById(R.id.tv_buildDeptName);
		 	tv_buildDeptAdress=(TextView) rootView.findViewById(R.id.tv_buildDeptAdress);
		 	tv_hthreeName=(TextView) rootView.findViewById(R.id.tv_hthreeName);
		 	tv_hthreeAddress=(TextView) rootView.findViewById(R.id.tv_hthreeAddress);
		 	tv_hthreeProp=(TextView) rootView.findViewById(R.id.tv_hthreeProp);
		 	tv_chemthreeStatus=(TextView) rootView.findViewById(R.id.tv_chemthreeStatus);
		 	tv_legalRepr=(TextView) rootView.findViewById(R.id.tv_legalRepr);
		 	tv_prinCtpal=(TextView) rootView.findViewById(R.id.tv_prinCtpal);
		 	tv_inVest=(TextView) rootView.findViewById(R.id.tv_inVest);
		 	tv_healthInvest=(TextView) rootView.findViewById(R.id.tv_healthInvest);
		 	tv_factInvest=(TextView) rootView.findViewById(R.id.tv_factInvest);
		 	tv_facthInvest=(TextView) rootView.findViewById(R.id.tv_facthInvest);
		 	tv_casMakeDept=(TextView) rootView.findViewById(R.id.tv_casMakeDept);
		 	tv_casCheckupDate=(TextView) rootView.findViewById(R.id.tv_casCheckupDate);
		 	tv_casCompleteDate=(TextView) rootView.findViewById(R.id.tv_casCompleteDate);
		 	tv_disignDept=(TextView) rootView.findViewById(R.id.tv_disignDept);
		 	tv_innerCheckupDate=(TextView) rootView.findViewById(R.id.tv_innerCheckupDate);
		 	tv_audCompleteDate=(TextView) rootView.findViewById(R.id.tv_audCompleteDate);
		 	tv_isEffectScore=(TextView) rootView.findViewById(R.id.tv_isEffectScore);
		 	tv_comMakeDept=(TextView) rootView.findViewById(R.id.tv_comMakeDept);
		 	tv_comCompleteDate=(TextView) rootView.findViewById(R.id.tv_comCompleteDate);
		 	tv_selfCheckDate=(TextView) rootView.findViewById(R.id.tv_selfCheckDate);
	}
	
	public void initBundle(){
		
		Bundle bundle =getIntent().getExtras();
		
		if(bundle!=null)
		{		
			// Falls back to an empty string when the extras exist but lack the key.
			hthreeUuid=bundle.getString("hthreeUuid", "");
		}
		
	}

}
