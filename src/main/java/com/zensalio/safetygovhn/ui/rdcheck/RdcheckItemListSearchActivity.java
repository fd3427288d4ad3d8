/*
 * Collects list filters (company name, check type, start date and end date) and returns them to
 * the caller as result extras. Each picker row hands its TextView to a wheel selector or date
 * picker. commitData reads the chosen codes and dates from the TextViews' tags, which start as "",
 * so an untouched field returns an empty string. On search, checkDate validates the displayed
 * dates; if they pass, the filters are put under the BUNDLE_* keys, RESULT_OK is set and the
 * activity finishes. RdcheckItemListFragment reads the same key strings.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 日检计划列表查询
 */
public class RdcheckItemListSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	// 企业名称
	public static final String BUNDLE_ENTNAME = "entName";
	/**
	 * These key strings are also hard-coded in RdcheckItemListFragment.onActivityResult, so
	 * renaming one here breaks that lookup.
	 */
	public static final String BUNDLE_CHECK_TYPECODE = "bundle_check_typecode";
	public static final String BUNDLE_START_CHECKTIME = "bundle_start_checktime";
	public static final String BUNDLE_END_CHECKTIME = "bundle_end_checktime";

	private View rootView;
	private Button btn_search;
	private RelativeLayout rl_check_starttime, rl_check_endtime, rl_check_checktypecode;
	private TextView tv_check_starttime, tv_check_endtime, tv_check_checktypecode;
	private EditText et_search_entname;

	private WhellSelect mWhellSelect;
	private SelectTime mSelectTime;

	/**
	 * The root view is inflated by hand so the same instance can be passed to WhellSelect in
	 * initView.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_rdcheckitemlist_search, null);
		setTitle(R.string.rdcheck_list_search_title);
		setContentView(rootView);
		initView();
	}

	/** 初始化 */
	private void initView() {
		et_search_entname = (EditText) findViewById(R.id.et_search_entname);

		rl_check_starttime = (RelativeLayout) findViewById(R.id.rl_check_starttime);
		tv_check_starttime = (TextView) findViewById(R.id.tv_check_starttime);
		rl_check_starttime.setOnClickListener(this);
		// Starting every picker tag at "" keeps getTag().toString() in onClick and commitData from
		// failing before anything is picked.
		tv_check_starttime.setTag("");

		rl_check_endtime = (RelativeLayout) findViewById(R.id.rl_check_endtime);
		tv_check_endtime = (TextView) findViewById(R.id.tv_check_endtime);
		rl_check_endtime.setOnClickListener(this);
		tv_check_endtime.setTag("");

		rl_check_checktypecode = (RelativeLayout) findViewById(R.id.rl_check_checktypecode);
		tv_check_checktypecode = (TextView) findViewById(R.id.tv_check_checktypecode);
		rl_check_checktypecode.setOnClickListener(this);
		tv_check_checktypecode.setTag("");

		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// 校验日期
			if (checkDate(tv_check_starttime, tv_check_endtime)) {
				commitData();
			}
			break;
		case R.id.rl_check_checktypecode:// 检查类型
			// Offers the local check-type parameter list and fills tv_check_checktypecode.
			mWhellSelect.selectLocalParam(SysParams.checkType.getCode(), null, tv_check_checktypecode);
			break;
		case R.id.rl_check_starttime:// 开始检查日期
			// The current tag value, "" at first, is passed as the initial date in yyyyMMdd form.
			mSelectTime.selectTime(tv_check_starttime.getTag().toString(), "yyyyMMdd", tv_check_starttime,
					DateType.TYPE_YMD);
			break;
		case R.id.rl_check_endtime:// 结束检查日期
			mSelectTime.selectTime(tv_check_endtime.getTag().toString(), "yyyyMMdd", tv_check_endtime, DateType.TYPE_YMD);
			break;
		}
	}

	/** 校验日期 */
	private boolean checkDate(TextView tv_check_starttime, TextView tv_check_endtime) {
		// Compares the displayed text with the pattern yyyy-MM-dd, while the tags sent back use
		// yyyyMMdd. A negative result from DateUtils.compareDate counts as an invalid range and
		// blocks the search.
		boolean ret = true;
		String checkdates = tv_check_starttime.getText().toString();
		String checkdatee = tv_check_endtime.getText().toString();

		// With both dates empty there is no comparison and the search passes. If only one date is
		// set, compareDate still runs with one empty string, and the outcome depends on DateUtils.
		if (!StringUtils.isEmpty(checkdates) || !StringUtils.isEmpty(checkdatee)) {
			int state = DateUtils.compareDate(checkdates, checkdatee, "yyyy-MM-dd");
			if (state < 0) {
				ToastUtil.makeText(this, R.string.app_date_error);
				ret = false;
			}
		}
		return ret;
	}

	/** 提交数据 */
	private void commitData() {
		// Sends tag values for the check type and dates, but the raw text for the company name.
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, et_search_entname.getText().toString());
		bundle.putString(BUNDLE_CHECK_TYPECODE, tv_check_checktypecode.getTag().toString());
		bundle.putString(BUNDLE_START_CHECKTIME, tv_check_starttime.getTag().toString());
		bundle.putString(BUNDLE_END_CHECKTIME, tv_check_endtime.getTag().toString());
		data.putExtras(bundle);
		// The result must be set before finish() so the list fragment receives RESULT_OK and the
		// extras.
		setResult(RESULT_OK, data);
		finish();
	}
}
