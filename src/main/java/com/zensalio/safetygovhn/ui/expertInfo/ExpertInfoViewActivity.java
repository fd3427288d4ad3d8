/*
 * Shows one expert's details read-only. onCreate creates the Handler, looks up the ten fields and
 * reads expUuid and the type from the intent extras. If the network check passes, it starts one of
 * two lookups with a progress dialog: AsyncNoexpertView when the type is "1", otherwise
 * AsyncExpertinfoView. Both are handed mHandler and MESSAGE_ENTVIEW. The handler expects a JSON
 * string in msg.obj, parses it into an ExpertInfoBean and fills the fields, or shows a
 * service-error toast when parsing gives null.
 */
package com.zensalio.safetygovhn.ui.expertInfo;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncExpertinfoView;
import com.zensalio.safetygovhn.asynctask.AsyncNoexpertView;
import com.zensalio.safetygovhn.bean.ExpertInfoBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 专家信息查看
 *
 */
public class ExpertInfoViewActivity extends BaseFragmentActivity {
	// 消息
	private static final int MESSAGE_ENTVIEW = 100;

	private View rootView;

	// 专家名称
	private TextView tv_expName;
	// 性别
	private TextView tv_sex;
	// 年龄
	private TextView tv_age;
	// 所属单位
	private TextView tv_companyName;
	// 职称级别
	private TextView tv_expLevel;
	// 职称类型
	private TextView tv_postType;
	// 专业类型
	private TextView tv_major;
	// 工作专业
	private TextView tv_jobMajor;
	// 擅长工作类型
	private TextView tv_jobType;
	// 行业类别
	private TextView tv_industry;

	/**
	 * Read from the "expUuid" extra. It stays null when the intent has no extras, and becomes ""
	 * when the key is missing.
	 */
	private String expUuid;

	/**
	 * Only ExpertInfoTypeListActivity sends this extra. The plain list sends none, so it stays ""
	 * and the regular lookup runs.
	 */
	private String type = "";


	private Handler mHandler;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化参数
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_expertinfo_view, null);
		setTitle(R.string.spcerti_view_title);
		setContentView(rootView);
		// Order matters: the lookup started in initDate needs mHandler, expUuid and type, and the
		// reply needs the views found in initView.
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
					ExpertInfoBean bean = JSONUtils.parseObject(result, ExpertInfoBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(ExpertInfoViewActivity.this, R.string.app_serviceReturnError);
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
	private void showData(ExpertInfoBean bean) {
		tv_expName.setText(bean.getExpName());
		tv_sex.setText(bean.getSex());
		tv_age.setText(bean.getAge());
		tv_companyName.setText(bean.getCompanyName());
		tv_expLevel.setText(bean.getExpLevel());
		tv_postType.setText(bean.getPostType());
		tv_major.setText(bean.getMajor());
		tv_jobMajor.setText(bean.getJobMajor());
		tv_jobType.setText(bean.getJobType());
		tv_industry.setText(bean.getIndustry());
	}

	/** 初始化view */
	public void initView() {
		// 专家名称
		tv_expName = (TextView) rootView.findViewById(R.id.tv_expName);
		// 性别
		tv_sex = (TextView) rootView.findViewById(R.id.tv_sex);
		// 年龄
		tv_age = (TextView) rootView.findViewById(R.id.tv_age);
		// 所属单位
		tv_companyName = (TextView) rootView.findViewById(R.id.tv_companyName);
		// 职称级别
		tv_expLevel = (TextView) rootView.findViewById(R.id.tv_expLevel);
		// 职称类型
		tv_postType = (TextView) rootView.findViewById(R.id.tv_postType);
		// 专业类型
		tv_major = (TextView) rootView.findViewById(R.id.tv_major);
		// 工作专业
		tv_jobMajor = (TextView) rootView.findViewById(R.id.tv_jobMajor);
		// 工作类型
		tv_jobType = (TextView) rootView.findViewById(R.id.tv_jobType);
		// 行业类别
		tv_industry = (TextView) rootView.findViewById(R.id.tv_industry);

	}

	/** 初始化bundle */
	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			expUuid = bundle.getString("expUuid", "");
			type = bundle.getString(ExpertInfoTypeListActivity.REQUEST_TYPE, "");
		}
	}

	/**
	 * 查询当前的信息
	 */
	public void initDate() {
		// Offline, no lookup starts and no message is shown, so the fields stay as inflated.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			// The literal goes first in equals, so any type other than "1", including "", picks
			// the regular lookup in the else branch.
			if ("1".equals(type)) {
				//1：无结果专家信息
				AsyncNoexpertView asyncEibadactView = new AsyncNoexpertView(this, dialog,
						mHandler, MESSAGE_ENTVIEW,expUuid);
				asyncEibadactView.execute();
			} else {
				AsyncExpertinfoView asyncEibadactView = new AsyncExpertinfoView(
						this, dialog,
						mHandler, MESSAGE_ENTVIEW,expUuid);
				asyncEibadactView.execute();
			}

		}
	}


}
