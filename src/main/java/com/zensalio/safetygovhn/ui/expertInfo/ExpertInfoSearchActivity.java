/*
 * Collects the three expert search filters and returns them to the caller as an activity result.
 * Tapping a row opens an input: an edit dialog for the name, and local wheel selectors for the
 * title type and the industry. Each input is given its TextView. The search button packs the name
 * text and the two tags under the BUNDLE_ keys, sets RESULT_OK and finishes. Both list screens
 * read these same keys in onActivityResult.
 */
package com.zensalio.safetygovhn.ui.expertInfo;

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
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class ExpertInfoSearchActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	public static final int REQUEST_BUSIDISTID = 110;// 所属地区
	// bundle属性
	public static final String BUNDLE_EXPNAME = "expName";
	/**
	 * These keys are the contract with ExpertInfoListActivity and ExpertInfoTypeListActivity,
	 * which read them back with "" as the default.
	 */
	public static final String BUNDLE_POSTTYPE = "postType";
	public static final String BUNDLE_INDUSTRY = "industry";

	private View rootView;
	// 专家名称
	private RelativeLayout rl_expName;
	private TextView tv_expName;
	// 职称类型
	private RelativeLayout rl_postType;
	private TextView tv_postType;
	// 专业类型
	private RelativeLayout rl_industry;
	private TextView tv_industry;

	private Button btn_search;

	private WhellSelect mWhellSelect;// 滚轮
	private ExpandSelect mExpandSelect;// 展开选择

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_expertinfo_search, null);
		setContentView(rootView);
		initView();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// 专家名称
		rl_expName = (RelativeLayout) rootView.findViewById(R.id.rl_expName);
		tv_expName = (TextView) rootView.findViewById(R.id.tv_expName);
		rl_expName.setOnClickListener(this);
		// 职称类型
		rl_postType = (RelativeLayout) rootView.findViewById(R.id.rl_postType);
		tv_postType = (TextView) rootView.findViewById(R.id.tv_postType);
		// Seeded with "" so onFinishClick can call getTag().toString() without a null tag when the
		// user never picks a type. An untouched filter is therefore sent as an empty string.
		tv_postType.setTag("");
		rl_postType.setOnClickListener(this);

		// 专业类型
		rl_industry = (RelativeLayout) rootView.findViewById(R.id.rl_industry);
		tv_industry = (TextView) rootView.findViewById(R.id.tv_industry);
		tv_industry.setTag("");
		rl_industry.setOnClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		mWhellSelect = new WhellSelect(this, rootView);
		mExpandSelect = new ExpandSelect(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			onFinishClick();
			break;
		// The edit dialog starts from the current name text and is given tv_expName as its target.
		case R.id.rl_expName:
			// 专家名称
			DialogUtils.showEditDialog(this, R.string.spcerti_search_expName,
					R.string.spcerti_search_expName_hint, tv_expName.getText()
							.toString(), tv_expName);
			break;
		// The selector is given the SysParams code for title types and tv_postType, whose tag
		// onFinishClick later reads.
		case R.id.rl_postType:
			// 本地滚轮
			mWhellSelect.selectLocalParam(
					SysParams.ss_postType.getCode(), "", tv_postType);
			break;
		case R.id.rl_industry:
			// 本地滚轮
			mWhellSelect.selectLocalParam(
					SysParams.ss_industry.getCode(),
					"", tv_industry);
			break;
		default:
			break;
		}
	}

	private void onFinishClick() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		String expName = tv_expName.getText().toString();// 专家名称
		// Both types are read from the tags, not the displayed text, so what is sent is whatever
		// value sits in the tag rather than the label shown.
		String postType = tv_postType.getTag().toString();// 职称类型
		String industry = tv_industry.getTag().toString();// 专业类型

		bundle.putString(BUNDLE_EXPNAME, expName);
		bundle.putString(BUNDLE_POSTTYPE, postType);
		bundle.putString(BUNDLE_INDUSTRY, industry);

		data.putExtras(bundle);

		// RESULT_OK is set only when leaving through this button. Leaving with Back returns
		// RESULT_CANCELED, so the caller keeps its old filters.
		setResult(RESULT_OK, data);
		finish();

	}
}
