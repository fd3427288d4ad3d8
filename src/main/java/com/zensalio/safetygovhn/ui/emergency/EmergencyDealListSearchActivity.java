/*
 * Collects search criteria for the emergency lists and returns them as activity result extras.
 * Each criterion has a clickable row and a TextView whose tag holds the value to send, while the
 * text shows a label; initView sets every tag to an empty string. Row clicks open a text dialog, a
 * wheel picker, a date picker or an area picker, with the area choice coming back through
 * onActivityResult. Pressing search copies all seven tags into a bundle under the BUNDLE_ keys,
 * sets RESULT_OK and finishes.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class EmergencyDealListSearchActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	private View rootView;
	private WhellSelect mWhellSelect;
	private SelectTime mSelectTime;
	private ExpandSelect mExpandSelect;
	/**
	 * Request code for the area picker; onActivityResult accepts an area only when this code comes
	 * back with RESULT_OK.
	 */
	private static final int REQUEST_BUSIDISTCODE = 200;// 发送单位
	/**
	 * Extra keys for the returned criteria; the list screens read the same strings from their
	 * result extras.
	 */
	public static final String BUNDLE_ECTITLE = "ecTitle";
	public static final String BUNDLE_ECTYPE = "ecType";
	public static final String BUNDLE_ECLEVEL = "ecLevel";
	public static final String BUNDLE_SENDDISTRICTID = "sendDistrictId";
	public static final String BUNDLE_FLOWSTAUSCODE = "flowStausCode";
	public static final String BUNDLE_SENTIMES = "senTimeS";
	public static final String BUNDLE_SENTIMEE = "senTimeE";
	// 事件名称
	private TextView tv_ecTitle;
	private RelativeLayout rl_ecTitle;
	// 事件类型
	private TextView tv_ecType;
	private RelativeLayout rl_ecType;
	// 事件等级
	private TextView tv_ecLevel;
	private RelativeLayout rl_ecLevel;
	// 发送单位
	private TextView tv_sendDistrictId;
	private RelativeLayout rl_sendDistrictId;
	// 流程状态
	private TextView tv_flowStausCode;
	private RelativeLayout rl_flowStausCode;
	// 开始时间
	private TextView tv_senTimeS;
	private RelativeLayout rl_senTimeS;
	// 结束时间
	private TextView tv_senTimeE;
	private RelativeLayout rl_senTimeE;

	private Button btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_emergency_deallist_search, null);
		setContentView(rootView);
		initView();
	}

	/**
	 * 初始化组件
	 */
	public void initView() {
		// 事件名称
		rl_ecTitle = (RelativeLayout) rootView.findViewById(R.id.rl_ecTitle);
		tv_ecTitle = (TextView) rootView.findViewById(R.id.tv_ecTitle);
		// An empty tag means no criterion; it also keeps getTag().toString() from failing when a
		// row is never touched.
		tv_ecTitle.setTag("");
		rl_ecTitle.setOnClickListener(this);
		// 事件类型
		rl_ecType = (RelativeLayout) rootView.findViewById(R.id.rl_ecType);
		tv_ecType = (TextView) rootView.findViewById(R.id.tv_ecType);
		tv_ecType.setTag("");
		rl_ecType.setOnClickListener(this);
		// 事件等级
		rl_ecLevel = (RelativeLayout) rootView.findViewById(R.id.rl_ecLevel);
		tv_ecLevel = (TextView) rootView.findViewById(R.id.tv_ecLevel);
		tv_ecLevel.setTag("");
		rl_ecLevel.setOnClickListener(this);
		// 发送单位
		rl_sendDistrictId = (RelativeLayout) rootView
				.findViewById(R.id.rl_sendDistrictId);
		tv_sendDistrictId = (TextView) rootView
				.findViewById(R.id.tv_sendDistrictId);
		tv_sendDistrictId.setTag("");
		rl_sendDistrictId.setOnClickListener(this);
		// 流程状态
		rl_flowStausCode = (RelativeLayout) rootView
				.findViewById(R.id.rl_flowStausCode);
		tv_flowStausCode = (TextView) rootView
				.findViewById(R.id.tv_flowStausCode);
		tv_flowStausCode.setTag("");
		rl_flowStausCode.setOnClickListener(this);
		// 开始时间
		rl_senTimeS = (RelativeLayout) rootView.findViewById(R.id.rl_senTimeS);
		tv_senTimeS = (TextView) rootView.findViewById(R.id.tv_senTimeS);
		tv_senTimeS.setTag("");
		rl_senTimeS.setOnClickListener(this);
		// 结束时间
		rl_senTimeE = (RelativeLayout) rootView.findViewById(R.id.rl_senTimeE);
		tv_senTimeE = (TextView) rootView.findViewById(R.id.tv_senTimeE);
		tv_senTimeE.setTag("");
		rl_senTimeE.setOnClickListener(this);
		// 确认按钮
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		// The helpers are created after the views because WhellSelect needs rootView, and each is
		// handed the TextView it should update.
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
		mExpandSelect = new ExpandSelect(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// 搜索按钮
			onFinishClick();
			break;
		// The edit dialog opens with the current text as its starting value and is given the
		// TextView to update.
		case R.id.rl_ecTitle:
			// 事件名称
			DialogUtils.showEditDialog(this, R.string.dangersource_search_entName,
					R.string.dangersource_search_entName_hint, tv_ecTitle
							.getText().toString(), tv_ecTitle);
			break;
		// Type, level and flow status choose from local parameter lists, each keyed by its
		// SysParams code.
		case R.id.rl_ecType:
			// 事件类型
			mWhellSelect.selectLocalParam(SysParams.ecType.getCode(), null, tv_ecType);
			break;
		case R.id.rl_ecLevel:
			// 事件等级
			mWhellSelect.selectLocalParam(SysParams.ecLevel.getCode(), null, tv_ecLevel);
			break;
		// The area tree opens at the root area code with the current tag as the preselected value;
		// the choice arrives in onActivityResult under REQUEST_BUSIDISTCODE.
		case R.id.rl_sendDistrictId:
			// 发送单位
			mExpandSelect.expandSelectArea(Constant.AREA_ROOT_CODE,
					tv_sendDistrictId.getTag().toString(), REQUEST_BUSIDISTCODE);
			break;
		case R.id.rl_flowStausCode:
			// 流程状态
			mWhellSelect.selectLocalParam(SysParams.flowStausCode.getCode(), null,
					tv_flowStausCode);
			break;
		// Both dates use the yyyyMMdd pattern and start from the row's current tag, so a reopened
		// picker shows the earlier choice.
		case R.id.rl_senTimeS:
			// 开始时间
			mSelectTime.selectTime(tv_senTimeS.getTag().toString(),
					"yyyyMMdd", tv_senTimeS, DateType.TYPE_YMD);
			break;
		case R.id.rl_senTimeE:
			// 结束时间
			mSelectTime.selectTime(tv_senTimeE.getTag().toString(),
					"yyyyMMdd", tv_senTimeE, DateType.TYPE_YMD);
			break;
		}
	}

	/**
	 * 完成按钮点击方法
	 */
	private void onFinishClick() {
		// Only tags are read here, never the visible text, so an untouched row returns an empty
		// string for its key.
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		String ecTitle = tv_ecTitle.getTag().toString();
		String ecType = tv_ecType.getTag().toString();
		// The level is read from its tag, like the other fields.
		String ecLevel = tv_ecLevel.getTag().toString();
		String sendDistrictId = tv_sendDistrictId.getTag().toString();
		String flowStausCode = tv_flowStausCode.getTag().toString();
		String senTimeS = tv_senTimeS.getTag().toString();
		String senTimeE = tv_senTimeE.getTag().toString();
		bundle.putString(BUNDLE_ECTITLE, ecTitle);
		bundle.putString(BUNDLE_ECTYPE, ecType);
		bundle.putString(BUNDLE_ECLEVEL, ecLevel);
		bundle.putString(BUNDLE_SENDDISTRICTID, sendDistrictId);
		bundle.putString(BUNDLE_FLOWSTAUSCODE, flowStausCode);
		bundle.putString(BUNDLE_SENTIMES, senTimeS);
		bundle.putString(BUNDLE_SENTIMEE, senTimeE);
		data.putExtras(bundle);
		// Leaving with back skips this call, and the caller then sees RESULT_CANCELED.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the row and its tag unchanged.
		if (RESULT_OK == resultCode && requestCode == REQUEST_BUSIDISTCODE && data != null) {
			Bundle bundle = data.getExtras();
			// The code becomes the tag that is sent and the name the text that is shown; a missing
			// key gives an empty string for either.
			tv_sendDistrictId.setTag(bundle.getString("bundle_area_code", ""));
			tv_sendDistrictId.setText(bundle.getString("bundle_area_name", ""));
		}
	}

}
