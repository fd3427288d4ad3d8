/*
 * Shows one activity record read-only. onCreate inflates the layout, builds a Handler, looks up
 * the fields and reads activeId from the intent extras. If the network check passes, it then
 * starts AsyncExpertinfoAcView with a progress dialog. The task is handed mHandler and
 * MESSAGE_ENTVIEW. The handler expects a JSON string in msg.obj, parses it into an ActiveBean and
 * fills the fields through showData, or shows a service-error toast when parsing yields null. The
 * init calls must keep this order, since the request needs the handler and activeId, and the reply
 * needs the views.
 */
package com.zensalio.safetygovhn.ui.expertInfo;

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
import com.zensalio.safetygovhn.asynctask.AsyncExpertinfoAcView;
import com.zensalio.safetygovhn.bean.ActiveBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 活动查看
 *
 */
public class ExpertInfoAcViewActivity extends BaseFragmentActivity {
	// 消息
	private static final int MESSAGE_ENTVIEW = 100;

	private View rootView;

	private TextView tv_activieName;// 活动名称
	private TextView tv_activeTypeName;// 活动类型
	private TextView tv_activeLevelName;// 活动级别
	private TextView tv_expertNum;// 专家人数
	private TextView tv_activeDateS;// 起始时间
	private TextView tv_activeDateE;// 结束时间
	private EditText et_activeContent;// 活动内容
	
	
	/**
	 * Read from the "activeId" extra. It stays null when the intent carries no extras, and becomes
	 * "" when the extras lack the key.
	 */
	private String activeId;//活动Id


	/**
	 * Created in initHandler before initDate passes it to the task. The no-argument Handler
	 * constructor binds it to the thread that runs onCreate.
	 */
	private Handler mHandler;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化参数
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_ac_view, null);
		setTitle(R.string.expertinfo_ac_view_title);
		setContentView(rootView);
		initHandler();
		initView();
		initBundle();
		initDate();
	}



	/**
	 * 初始化Handler
	 */
	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_ENTVIEW:
					String result = (String) msg.obj;
					// When parsing yields null, only a toast is shown and the fields keep their
					// layout text.
					ActiveBean bean = JSONUtils.parseObject(result, ActiveBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(ExpertInfoAcViewActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 显示内容
	 * 
	 * @param bean
	 */
	private void showData(ActiveBean bean) {
		tv_activieName.setText(bean.getActivieName());
		tv_activeTypeName.setText(bean.getActiveTypeName());
		tv_activeLevelName.setText(bean.getActiveLevelName());
		tv_expertNum.setText(bean.getExpertNum());
		// Reformats the stored yyyyMMdd value as yyyy-MM-dd for display. The end date below uses
		// the same pattern pair.
		tv_activeDateS.setText(DateUtils.formatDate(bean.getActiveDateS(),"yyyyMMdd","yyyy-MM-dd"));
		tv_activeDateE.setText(DateUtils.formatDate(bean.getActiveDateE(),"yyyyMMdd","yyyy-MM-dd"));
		et_activeContent.setText(bean.getActiveContent());

	}

	/** 初始化view */
	public void initView() {
		tv_activieName = (TextView) rootView.findViewById(R.id.tv_activieName);
		tv_activeTypeName = (TextView) rootView.findViewById(R.id.tv_activeTypeName);
		tv_expertNum = (TextView) rootView.findViewById(R.id.tv_expertNum);
		tv_activeLevelName = (TextView) rootView.findViewById(R.id.tv_activeLevelName);
		tv_activeDateS = (TextView) rootView.findViewById(R.id.tv_activeDateS);
		tv_activeDateE = (TextView) rootView.findViewById(R.id.tv_activeDateE);
		et_activeContent = (EditText) rootView.findViewById(R.id.et_activeContent);
	}

	/** 初始化bundle */
	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			activeId = bundle.getString("activeId", "");
		}
	}

	/**
	 * 查询当前的信息
	 */
	public void initDate() {
		// Offline, nothing is requested and no message is shown, so the fields stay as inflated.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncExpertinfoAcView asyncEibadactView = new AsyncExpertinfoAcView(
					this, dialog,
					mHandler, MESSAGE_ENTVIEW,activeId);
			asyncEibadactView.execute();
		}
	}


}
