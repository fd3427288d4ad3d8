/*
 * A read-only detail screen for one rescue team. It reads the team id from the "teamId" extra and
 * fetches the record with AsyncTeamView. The JSON comes back on mHandler and is parsed into a
 * TeamBean, which is stored in mBean and copied into the views. The location row opens a map
 * screen with the team's coordinates, but only after the details have loaded.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncTeamView;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.bean.TeamBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 应急-队伍-查看
 */
public class AccrescueTeamViewActivity extends BaseFragmentActivity implements View.OnClickListener {



	/**
	 * Message code the async task posts its result with; handleMessage ignores any other code.
	 */
	private static final int MESSAGE_EVRVIEW = 100;
	
	private View rootView;
	private Handler mHandler;

	private String mTeamId;//队伍ID

	/**
	 * Stays null until a fetch succeeds. onClick uses this to ignore map taps made before the data
	 * has arrived.
	 */
	private TeamBean mBean;

	private TextView tv_teamName;//队伍名称
	private TextView tv_address;//队伍地址
	private TextView tv_companyName;//企/事业单位名称
	private TextView tv_teamTypeName;//队伍类别
	private TextView tv_teamLevelName;//队伍级别
	private TextView tv_teamAptName;//队伍隶属关系
	private TextView tv_teamLevelName2;//企业应急救援队等级
	private TextView tv_jobTypeName;//主要专长
	private TextView tv_legalName;//责任人名称
	private TextView tv_legalTel;//责任人电话
	private TextView tv_accTel;//应急值班电话
	private TextView tv_goodDealAccTypeName;//应急专长

	private TextView tv_totalCount;//救援队员
	private TextView tv_warCount;//值班队员
	private TextView tv_supportCount;//支援力量
	private TextView tv_carCount;//救援车辆

	private EditText et_special;//特种
	private EditText et_equepment;//器材装备

	private TextView tv_latlon;
	private RelativeLayout rl_latlon;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		rootView = LayoutInflater.from(this).inflate(R.layout.activity_team_view, null);
		setTitle(R.string.team_view_title);
		
		setContentView(rootView);
		
		// The handler and the views must exist before initBundle starts the fetch, because the
		// task is given mHandler and showData writes into the views.
		initHandler();

		initView();
		initBundle();
	}

	private void initHandler(){
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_EVRVIEW:
					String result1 = (String) msg.obj;
					// An unparseable or empty response gives null, which shows an error toast and
					// leaves mBean as it was.
					TeamBean bean = JSONUtils.parseObject(result1, TeamBean.class);
					if (bean != null) {
						mBean = bean;
						showData(bean);
					} else {
						ToastUtil.makeText(AccrescueTeamViewActivity.this, R.string.app_serviceReturnError);
					}
					
					break;
				}
			}
		};
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		// Without extras no fetch is made and the screen stays blank. A bundle that lacks "teamId"
		// sends an empty id.
		if (bundle != null) {
			mTeamId = bundle.getString("teamId", "");
			initData();
		}
		
	}

	private void showData(TeamBean bean) {
		tv_teamName.setText(bean.getTeamName());
		tv_address.setText(bean.getAddress());
		tv_companyName.setText(bean.getCompanyName());
		tv_teamTypeName.setText(bean.getTeamTypeName());

		tv_teamLevelName.setText(bean.getTeamLevelName());
		tv_teamAptName.setText(bean.getTeamAptName());
		tv_teamLevelName2.setText(bean.getTeamLevelName2());
		tv_jobTypeName.setText(bean.getJobTypeName());
		tv_legalName.setText(bean.getLegalName());
		tv_legalTel.setText(bean.getLegalTel());
		tv_accTel.setText(bean.getAccTel());
		tv_goodDealAccTypeName.setText(bean.getGoodDealAccTypeName());
		tv_totalCount.setText(bean.getTotalCount());

		tv_warCount.setText(bean.getWarCount());
		tv_supportCount.setText(bean.getSupportCount());
		tv_carCount.setText(bean.getCarCount());
		et_special.setText(bean.getSpecial());
		et_equepment.setText(bean.getEquepment());
		// Longitude is passed before latitude, so the format resource's placeholders must expect
		// them in that order.
		tv_latlon.setText(String.format(getString(R.string.ent_add_longitude_latitude_format),bean.getLon(),bean.getLat()));

	}

	private void initView() {
		tv_teamName = (TextView) rootView.findViewById(R.id.tv_teamName);
		tv_address = (TextView) rootView.findViewById(R.id.tv_address);
		tv_companyName = (TextView) rootView.findViewById(R.id.tv_companyName);
		tv_teamTypeName = (TextView) rootView.findViewById(R.id.tv_teamTypeName);

		tv_teamLevelName = (TextView) rootView.findViewById(R.id.tv_teamLevelName);
		tv_teamAptName = (TextView) rootView.findViewById(R.id.tv_teamAptName);
		tv_teamLevelName2 = (TextView) rootView.findViewById(R.id.tv_teamLevelName2);
		tv_jobTypeName = (TextView) rootView.findViewById(R.id.tv_jobTypeName);
		tv_legalName = (TextView) rootView.findViewById(R.id.tv_legalName);
		tv_legalTel = (TextView) rootView.findViewById(R.id.tv_legalTel);
		tv_accTel = (TextView) rootView.findViewById(R.id.tv_accTel);
		tv_goodDealAccTypeName = (TextView) rootView.findViewById(R.id.tv_goodDealAccTypeName);
		tv_totalCount = (TextView) rootView.findViewById(R.id.tv_totalCount);

		tv_warCount = (TextView) rootView.findViewById(R.id.tv_warCount);
		tv_supportCount = (TextView) rootView.findViewById(R.id.tv_supportCount);
		tv_carCount = (TextView) rootView.findViewById(R.id.tv_carCount);
		et_special = (EditText) rootView.findViewById(R.id.et_special);

		et_equepment = (EditText) rootView.findViewById(R.id.et_equepment);

		tv_latlon = (TextView) rootView.findViewById(R.id.tv_latlon);
		rl_latlon = (RelativeLayout) rootView.findViewById(R.id.rl_latlon);
		// The location row is the only clickable view on this screen.
		rl_latlon.setOnClickListener(this);
		
	}
	
	/**
	 * 获取数据详情
	 */
	private void initData() {
		if(NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncTeamView asyncEntView = new AsyncTeamView(this, dialog, mHandler, MESSAGE_EVRVIEW, mTeamId);
			asyncEntView.execute();	
		}else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_latlon://查看地图位置
			Bundle bundle = new Bundle();

			// Taps made before the details have loaded do nothing.
			if (mBean == null) {
				break;
			}
			// The map screen is given the team's coordinates by copying them into an
			// EnterpriseBean sent under the key "bundle_entbean".
			EnterpriseBean bean = new EnterpriseBean();
			bean.setLatitude(mBean.getLat());
			bean.setLongitude(mBean.getLon());

			bundle.putSerializable("bundle_entbean", bean);

			IntentUtils.startActivity(this, EvrSupermapViewActivity1.class, bundle);
			break;

		default:
			break;
		}
		
	}

}
