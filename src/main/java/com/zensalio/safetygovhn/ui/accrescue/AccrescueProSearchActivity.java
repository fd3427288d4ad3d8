/*
 * Collects three search filters (a name, a good-profession code and an area) and returns them to
 * the caller in a RESULT_OK intent. Each row opens its own picker: an edit dialog targets tv_name,
 * a wheel selector targets tv_goodProfessionCode, and the area picker answers through
 * onActivityResult, which stores the area code in the tag and the area name in the text.
 * onFinishClick reads the name from tv_name's text and both codes from the views' tags, so the
 * tags carry the values that are sent back.
 */
package com.zensalio.safetygovhn.ui.accrescue;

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

/**
 * 
 * 标题：专家搜索查询
 * 
 */
public class AccrescueProSearchActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private View rootView;
	private RelativeLayout rl_name, rl_goodProfessionCode, rl_busiDistId;
	private TextView tv_name, tv_goodProfessionCode, tv_busiDistId;
	private Button btn_search;
	/**
	 * Request code for the area picker, matched in onActivityResult.
	 */
	private static final int REQUEST_BUSIDISTID = 100;
	private ExpandSelect mExpandSelect;
	private WhellSelect mWhellSelect;

	/**
	 * Extra keys read back by AccrescueProListActivity.onActivityResult, which uses the same
	 * literal strings.
	 */
	public static final String BUNDLE_NAME = "name";
	public static final String BUNDLE_GOODPROFESSIONCODE = "goodProfessionCode";
	public static final String BUNDLE_BUSIDISTID = "busiDistId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_pro_search, null);
		this.setContentView(rootView);

		initView();
	}

	/***
	 * 
	 * 说明：初始化控件
	 */
	public void initView() {
		rl_name = (RelativeLayout) rootView.findViewById(R.id.rl_name);
		tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		rl_name.setOnClickListener(this);

		rl_goodProfessionCode = (RelativeLayout) rootView
				.findViewById(R.id.rl_goodProfessionCode);
		tv_goodProfessionCode = (TextView) rootView
				.findViewById(R.id.tv_goodProfessionCode);
		// Starting the tag at "" keeps getTag().toString() in onFinishClick from failing and sends
		// an empty code when nothing was chosen.
		tv_goodProfessionCode.setTag("");
		rl_goodProfessionCode.setOnClickListener(this);

		rl_busiDistId = (RelativeLayout) rootView
				.findViewById(R.id.rl_busiDistId);
		tv_busiDistId = (TextView) rootView.findViewById(R.id.tv_busiDistId);
		// The same "" default applies to the area code held in this tag.
		tv_busiDistId.setTag("");
		rl_busiDistId.setOnClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		// Both selectors are created once here and reused on every click.
		mWhellSelect = new WhellSelect(this, rootView);
		mExpandSelect = new ExpandSelect(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_busiDistId:
			String area_code = (String) tv_busiDistId.getTag();
			// The picker is launched with REQUEST_BUSIDISTID, so its answer arrives in
			// onActivityResult below.
			mExpandSelect.guideSelectPCArea(false, REQUEST_BUSIDISTID, true);
			break;
		case R.id.rl_name:
			DialogUtils.showEditDialog(this, R.string.pro_list_search_name,
					R.string.pro_list_search_name_hint, tv_name.getText()
							.toString(), tv_name);
			break;
		case R.id.rl_goodProfessionCode:
			// The target view is passed to the wheel selector; onFinishClick later reads that
			// view's tag as the code.
			mWhellSelect.selectLocalParam(SysParams.pro_C20.getCode(), "",
					tv_goodProfessionCode);
			break;
		case R.id.btn_search:
			onFinishClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_BUSIDISTID:
			// The update runs whenever data is present, whatever the result code; a bundle without
			// these keys sets both the tag and the text to "".
			if (data != null) {
				Bundle bundle = data.getExtras();
				String area_code = bundle.getString("bundle_area_code", "");
				String area_name = bundle.getString("bundle_area_name", "");
				tv_busiDistId.setTag(area_code);
				tv_busiDistId.setText(area_name);
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 
	 * 说明：点击事件
	 */
	private void onFinishClick() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		String name = tv_name.getText().toString();
		String goodProfessionCode = tv_goodProfessionCode.getTag().toString();
		String busiDistId = tv_busiDistId.getTag().toString();
		bundle.putString(BUNDLE_NAME, name);
		bundle.putString(BUNDLE_GOODPROFESSIONCODE, goodProfessionCode);
		bundle.putString(BUNDLE_BUSIDISTID, busiDistId);
		data.putExtras(bundle);
		// RESULT_OK is what makes the list screen apply these filters and reload from page 1.
		this.setResult(RESULT_OK, data);
		this.finish();
	}

}
