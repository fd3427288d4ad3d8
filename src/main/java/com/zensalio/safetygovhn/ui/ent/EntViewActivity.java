/*
 * Shows one enterprise's registration, contact and location details read-only. The id read from
 * the Intent extras is passed, together with the handler and MESSAGE_ENTVIEW, to a background
 * task. The handler turns the JSON string it receives into an EnterpriseBean, keeps it in mBean
 * and fills the views. onCreate builds the handler and finds the views before reading the extras,
 * because that step starts the load at once. Taps on the name, address or registration number open
 * a dialog with the full text, and a tap on the location row opens a map screen with the stored
 * bean.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntView;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 
 * <p/>
 * Description: 企业基本信息查看页面
 * 
 */
public class EntViewActivity extends BaseFragmentActivity implements View.OnClickListener {
	// 详细信息
	private static final int MESSAGE_ENTVIEW = 100;
	/**
	 * Built in initHandler on the UI thread; its handleMessage is the only place where showData is
	 * called.
	 */
	private Handler mHandler;
	private View rootView;
	/**
	 * Record shown last; it is also the payload for the map screen, so it stays null until a load
	 * succeeds.
	 */
	private EnterpriseBean mBean;
	// 控件
	// 企业名称
	private TextView tv_entName;
	// 经济类型
	private TextView tv_regTypeCode;
	// 税号/注册编码
	private TextView tv_registerNo;
	/**
	 * Label shown beside tv_registerNo; showData sets it to the economic type name, the same text
	 * as tv_regTypeCode.
	 */
	private TextView tv_registerNo_label;
	// 隶属关系
	private TextView tv_supLevelCode;
	// 法定代表人
	private TextView tv_legalPsnName;
	// 联系电话
	private TextView tv_legalPsnTel;
	// 行业类别
	private TextView tv_busiTypeCode;
	// 企业规模代码
	private TextView tv_scaleCode;
	// 职工人数代码
	private TextView tv_manmsituCode;

	// 所在辖区
	private TextView tv_busiDistId;
	// 所在地址
	private TextView tv_proAddress;
	// 企业负责人
	private TextView tv_safetyDirector;
	// 联系电话
	private TextView tv_safetyDirectorMphone;
	// 企业位置
	private TextView tv_location;
	// 地图显示

	private RelativeLayout rl_location;

	// 企业信息id
	private String mEntid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_view, null);
		setTitle(R.string.ent_view_title);
		setContentView(rootView);

		// initData, called from initBundle, needs mHandler set and the views found before any
		// reply arrives.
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
				case MESSAGE_ENTVIEW:
					String result = (String) msg.obj;
					// A null parse result, for any reason, shows a service-error toast and leaves
					// mBean and the views as they were.
					EnterpriseBean bean = JSONUtils.parseObject(result, EnterpriseBean.class);
					if (bean != null) {
						mBean = bean;
						showData(mBean);
					} else {
						ToastUtil.makeText(EntViewActivity.this, R.string.app_serviceReturnError);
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
			// A missing key yields an empty id and the load still runs; with no extras at all,
			// nothing is loaded.
			mEntid = bundle.getString("bundle_entuuid", "");
			initData();
		}
	}

	/**
	 * 显示数据
	 * 
	 * @param bean
	 */
	private void showData(EnterpriseBean bean) {

		tv_entName.setText(bean.getEntName());
		tv_regTypeCode.setText(bean.getRegTypeName());
		tv_registerNo_label.setText(bean.getRegTypeName());
		tv_registerNo.setText(bean.getRegisterNo());

		tv_supLevelCode.setText(bean.getSupLevelName());
		tv_legalPsnName.setText(bean.getLegalPsnName());
		tv_legalPsnTel.setText(bean.getLegalPsnTel());

		tv_busiTypeCode.setText(bean.getBusiTypeName());
		tv_scaleCode.setText(bean.getScaleName());
		tv_manmsituCode.setText(bean.getManmsituName());

		tv_busiDistId.setText(bean.getBusiDistName());
		tv_proAddress.setText(bean.getProAddress());

		tv_safetyDirector.setText(bean.getSafetyDirector());
		tv_safetyDirectorMphone.setText(bean.getSafetyDirectorMphone());

		// Longitude and latitude are passed as the first and second format arguments, in that
		// order.
		tv_location.setText(String.format(getString(R.string.ent_add_longitude_latitude_format),
				bean.getLongitude(), bean.getLatitude()));

	}

	private void initView() {
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		// Unlike the training screen, these listeners are set before data arrives, so an early tap
		// shows whatever text the layout holds.
		tv_entName.setOnClickListener(this);
		tv_regTypeCode = (TextView) rootView.findViewById(R.id.tv_regTypeCode);
		tv_registerNo_label = (TextView) rootView.findViewById(R.id.tv_registerNo_label);
		tv_registerNo = (TextView) rootView.findViewById(R.id.tv_registerNo);
		tv_registerNo.setOnClickListener(this);
		tv_supLevelCode = (TextView) rootView.findViewById(R.id.tv_supLevelCode);
		tv_legalPsnName = (TextView) rootView.findViewById(R.id.tv_legalPsnName);
		tv_legalPsnTel = (TextView) rootView.findViewById(R.id.tv_legalPsnTel);

		tv_busiTypeCode = (TextView) rootView.findViewById(R.id.tv_busiTypeCode);
		tv_scaleCode = (TextView) rootView.findViewById(R.id.tv_scaleCode);
		tv_manmsituCode = (TextView) rootView.findViewById(R.id.tv_manmsituCode);

		tv_busiDistId = (TextView) rootView.findViewById(R.id.tv_busiDistId);
		tv_proAddress = (TextView) rootView.findViewById(R.id.tv_proAddress);
		tv_proAddress.setOnClickListener(this);
		tv_safetyDirector = (TextView) rootView.findViewById(R.id.tv_safetyDirector);
		tv_safetyDirectorMphone = (TextView) rootView.findViewById(R.id.tv_safetyDirectorMphone);
		tv_location = (TextView) rootView.findViewById(R.id.tv_location);

		// 地图显示
		rl_location = (RelativeLayout) rootView.findViewById(R.id.rl_location);
		rl_location.setOnClickListener(this);

	}

	private void initData() {
		// 1.判断网络
		if (NetworkUtils.checkNetState(this)) {
			// 2.初始化进度条
			Dialog progressDialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title), getString(R.string.progress_message));

			// 3.异步加载企业信息
			AsyncEntView asyncEntView = new AsyncEntView(this, progressDialog, mHandler,
					MESSAGE_ENTVIEW, mEntid);
			asyncEntView.execute();

		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_entName:
		case R.id.tv_proAddress:
		case R.id.tv_registerNo:
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				// 弹出对话框
				DialogUtils.showDialogNoTitle(this, tv.getText().toString());

			}
			break;
		case R.id.rl_location:
			Bundle bundle = new Bundle();
			// If the row is tapped before a load succeeds, mBean is still null, and that null is
			// what the map screen receives under bundle_entbean.
			bundle.putSerializable("bundle_entbean", mBean);
			IntentUtils.startActivity(this, EntHtmlmapViewActivity.class, bundle);
			break;

		default:
			break;
		}
	}

}
