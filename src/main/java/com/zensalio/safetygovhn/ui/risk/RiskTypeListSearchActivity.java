/*
 * Collects three list filters (a company name, a district and a risk level) and returns them to
 * the caller as the activity result. Each row opens its own picker: an edit dialog for the name,
 * ExpandSelect for the district, whose reply arrives in onActivityResult, and WhellSelect for the
 * level. The district and level keep their codes in view tags, which commitData reads when the
 * search button is pressed.
 */
package com.zensalio.safetygovhn.ui.risk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险点查询
 */
public class RiskTypeListSearchActivity extends BaseFragmentActivity
		implements
			View.OnClickListener {

	/**
	 * These key values are the strings RiskTypeListActivity reads back, so changing one here
	 * breaks that screen's filtering.
	 */
	public static final String BUNDLE_ENTNAME = "entname";
	public static final String BUNDLE_BUSIDISTID = "busidistid";
	public static final String BUNDLE_RISKTYPECODE = "riskypecode";

	/**
	 * Request code given to ExpandSelect and matched in onActivityResult to take the chosen
	 * district.
	 */
	private static final int REQUEST_BUSIDIST = 200;

	private View rootView;
	/** 状态容器 */
	private RelativeLayout rl_entName, rl_busiDist, rl_riskLevel;
	/** 内容容器 */
	private TextView tv_entName, tv_busiDist, tv_riskLevel;
	/** 查询按钮 */
	private Button btn_search;
	/** 片区选择控件 */
	private ExpandSelect mExpandSelect;
	private WhellSelect mWhellSelect;
	/** 风险类型 */
	private List<SysParamsBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_risk_typelist_search, null);
		setTitle(R.string.search_titles);
		setContentView(rootView);
		initView();
	}

	private void initView() {
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);

		rl_busiDist = (RelativeLayout) rootView.findViewById(R.id.rl_busiDist);
		tv_busiDist = (TextView) rootView.findViewById(R.id.tv_busiDist);
		// Empty tags make commitData send "" rather than null for a district or level never
		// picked.
		tv_busiDist.setTag("");

		rl_riskLevel = (RelativeLayout) rootView
				.findViewById(R.id.rl_riskLevel);
		tv_riskLevel = (TextView) rootView.findViewById(R.id.tv_riskLevel);
		tv_riskLevel.setTag("");

		btn_search = (Button) rootView.findViewById(R.id.btn_search);

		mExpandSelect = new ExpandSelect(this);
		mWhellSelect = new WhellSelect(this, rootView);

		rl_entName.setOnClickListener(this);
		rl_busiDist.setOnClickListener(this);
		rl_riskLevel.setOnClickListener(this);
		btn_search.setOnClickListener(this);

		// 风险类型
		list = new ArrayList<SysParamsBean>();
		SysParamsBean yes = new SysParamsBean();
		yes.setParCode("01");
		yes.setParName("安全生产风险");
		list.add(yes);
		SysParamsBean no = new SysParamsBean();
		no.setParCode("02");
		no.setParName("职业健康风险");
		list.add(no);

	}

	/**
	 * 数据提交
	 */
	private void commitData() {
		// The name comes from the visible text of tv_entName, the view handed to the edit dialog
		// in onClick.
		String entName = (String) tv_entName.getText();

		String busiDist = (String) tv_busiDist.getTag();
		String riskLevel = (String) tv_riskLevel.getTag();

		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_BUSIDISTID, busiDist);
		// The level code is sent under the risk type code key, which the list screen stores as its
		// type filter.
		bundle.putString(BUNDLE_RISKTYPECODE, riskLevel);
		data.putExtras(bundle);
		// Finishing with RESULT_OK is what makes the list screen apply these filters and reload
		// from page 1.
		this.setResult(RESULT_OK, data);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_BUSIDIST :
					if (data != null) {
						Bundle bundle = data.getExtras();
						String area_code = bundle.getString(
								"bundle_area_code", "");
						String area_name = bundle.getString(
								"bundle_area_name", "");

						// The code goes to the tag for commitData and the name to the text for
						// display; missing keys give empty strings.
						tv_busiDist.setTag(area_code);
						tv_busiDist.setText(area_name);
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_entName :
				// 企业名称
				String entName = tv_entName.getText().toString().trim();
				DialogUtils.showEditDialog(this , R.string.occd_diseasetlist_search_entName ,
						R.string.occd_diseasetlist_search_entName_hint ,
						entName ,
						tv_entName);
				break;

			case R.id.rl_busiDist :
				// 片区
				mExpandSelect.guideSelectPCArea(Constant.User.AREA_ID,
						REQUEST_BUSIDIST, false);
				break;
			case R.id.rl_riskLevel :
				// 风险点等级
				String riskLevel = (String) tv_riskLevel.getTag();
				mWhellSelect.selectLocalParam(
						SysParams.riskLevel.getCode(), riskLevel,
						tv_riskLevel);
				break;
			case R.id.btn_search :
				commitData();
				break;
		}
	}
}
