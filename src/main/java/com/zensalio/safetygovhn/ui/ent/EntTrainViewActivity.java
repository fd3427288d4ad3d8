/*
 * Shows one training record read-only. The record id comes from the launching Intent, and a
 * background task is started with mHandler and MESSAGE_VIEW. The handler parses the JSON string it
 * receives into an EntTrainBean and fills the text views. onCreate builds the handler and finds
 * the views before reading the extras, because reading the extras starts the load at once. Once
 * data is shown, tapping the name or type field opens a dialog with that field's full text.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntTrainView;
import com.zensalio.safetygovhn.bean.EntTrainBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 
 * <p/>
 * Description: 企业安全培训-查看
 * 
 */
public class EntTrainViewActivity extends BaseFragmentActivity implements View.OnClickListener {
	// 详细信息
	private static final int MESSAGE_VIEW = 100;
	/**
	 * Built with the no-argument constructor on the UI thread, so handleMessage runs there and
	 * showData can update views directly.
	 */
	private Handler mHandler;
	private View rootView;
	/**
	 * Holds the last parsed record: each successful MESSAGE_VIEW reply replaces it, and a null
	 * parse leaves it unchanged.
	 */
	private EntTrainBean mBean;
	// 控件
	// 培训主题
	private TextView tv_trainName;
	// 培训类型
	private TextView tv_typeName;
	// 起止时间
	private TextView tv_time;
	// 培训老师
	private TextView tv_teaches;
	// 参加人员
	private TextView tv_joinCount;
	// 考核方式
	private TextView tv_checkWay;
	// 备注
	private EditText et_trainDesc;
	// 培训信息id
	private String mTrainUuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_train_view, null);
		setTitle(R.string.enttrain_view_title);
		setContentView(rootView);

		// Order matters here: initBundle may call initData, which hands mHandler to the task, and
		// a reply calls showData, which needs the views that initView found.
		initHandler();
		initView();
		initBundle();
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				// 详细信息
				case MESSAGE_VIEW:
					// msg.obj is taken to be the raw JSON reply. If parseObject returns null, for
					// whatever reason, a service-error toast is shown and the screen keeps its old
					// content.
					String result = (String) msg.obj;
					EntTrainBean bean = JSONUtils.parseObject(result, EntTrainBean.class);
					if (bean != null) {
						mBean = bean;
						showData(mBean);
					} else {
						ToastUtil.makeText(EntTrainViewActivity.this, R.string.app_serviceReturnError);
					}
					break;

				default:
					break;
				}
			}

		};

	}

	/**
	 * 初始化bundle参数
	 */
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing key gives an empty id rather than null, and the load still runs with it.
			// With no extras at all, nothing is loaded and the views stay as inflated.
			mTrainUuid = bundle.getString("trainUuid", "");
			initData();
		}
	}

	/**
	 * 显示数据
	 * 
	 * @param bean
	 */
	private void showData(EntTrainBean bean) {

		tv_trainName.setText(bean.getTrainName());
		tv_typeName.setText(bean.getTypeName());
		// 转换时间格式（20140812-->2014-08-12）
		String start = DateUtils.formatDate(bean.getStartTime(), "yyyyMMdd",
				"yyyy-MM-dd");
		String end = DateUtils.formatDate(bean.getEndTime(), "yyyyMMdd", "yyyy-MM-dd");
		// Joins both dates with 至, so 20140801 and 20140812 display as 2014-08-01至2014-08-12.
		String time = String.format("%1$s至%2$s", start, end);
		tv_time.setText(time);
		tv_teaches.setText(bean.getTeaches());
		tv_joinCount.setText(bean.getJoinCount());
		tv_checkWay.setText(bean.getCheckWay());
		et_trainDesc.setText(bean.getTrainDesc());

		// Listeners are attached only here, so the tap-to-expand dialog works only after a record
		// has been shown.
		tv_trainName.setOnClickListener(this);
		tv_typeName.setOnClickListener(this);
	}

	private void initView() {
		tv_trainName = (TextView) rootView.findViewById(R.id.tv_trainName);
		tv_typeName = (TextView) rootView.findViewById(R.id.tv_typeName);
		tv_time = (TextView) rootView.findViewById(R.id.tv_time);
		tv_teaches = (TextView) rootView.findViewById(R.id.tv_teaches);
		tv_joinCount = (TextView) rootView.findViewById(R.id.tv_joinCount);
		tv_checkWay = (TextView) rootView.findViewById(R.id.tv_checkWay);
		et_trainDesc = (EditText) rootView.findViewById(R.id.et_trainDesc);

	}

	private void initData() {
		// 1.判断网络
		if (NetworkUtils.checkNetState(this)) {
			// 2.初始化进度条
			Dialog progressDialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title), getString(R.string.progress_message));

			// 3.异步加载数据
			AsyncEntTrainView asyncEntView = new AsyncEntTrainView(this, progressDialog, mHandler,
					MESSAGE_VIEW, mTrainUuid);
			asyncEntView.execute();

		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_trainName:
		case R.id.tv_typeName:
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				// 弹出对话框
				DialogUtils.showDialogNoTitle(this, tv.getText().toString());

			}
			break;

		default:
			break;
		}

	}
}
