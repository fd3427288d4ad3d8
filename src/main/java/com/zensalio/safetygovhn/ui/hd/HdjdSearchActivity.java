/*
 * Search-filter screen that collects a company name, a check date range and, depending on the
 * launching "type" extra, a rectification status or a level, then hands them back to the caller as
 * an activity result. onCreate inflates the layout, initView finds and wires each row, and only
 * then does initBundle reveal the optional rows. Tapping a row opens an edit dialog, a date picker
 * or a wheel selector aimed at that row's TextView. The search button runs checkDate and, only if
 * it passes, onFinishClick packs the values under the BUNDLE_ keys and closes the screen with
 * RESULT_OK.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class HdjdSearchActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Keys under which onFinishClick stores each filter in the result bundle; the caller must read
	 * them with the same strings.
	 */
	public static final String BUNDLE_ENTNAME = "entName";
	public static final String BUNDLE_CHECKDATES = "checkDateS";
	public static final String BUNDLE_CHECKDATEE = "checkDateE";
	public static final String BUNDLE_RECTSTATUSCODE = "rectStatusCode";
	public static final String BUNDLE_GPLEVEL = "tv_gpLevel";
	private View rootView;

	private TextView tv_entName;
	private TextView tv_checkDateS;
	private TextView tv_checkDateE;
	private TextView tv_rectStatusCode;
	private TextView tv_gpLevel;

	private RelativeLayout rl_entName;
	private RelativeLayout rl_checkDateS;
	private RelativeLayout rl_checkDateE;
	private RelativeLayout rl_rectStatusCode;
	private RelativeLayout rl_gpLevel;

	private SelectTime mSelectTime;
	private WhellSelect mWhellSelect;

	private Button btn_search;
	
	/**
	 * Taken from the launch extra "type": "0" shows the rectification status row, "2" shows the
	 * level row, and any other value leaves both rows as the layout defines them.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_hd_jd_search, null);
		setContentView(rootView);
		initView();
		// Must follow initView, because initBundle changes the visibility of row views that
		// initView looks up; called earlier, those fields would still be null.
		initBundle();
	}

	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getString("type","");
			if("0".equals(type)) {
				rl_rectStatusCode.setVisibility(View.VISIBLE);
			} else if("2".equals(type)) {
				rl_gpLevel.setVisibility(View.VISIBLE);
			}
		}
	}

	public void initView() {
		rl_rectStatusCode = (RelativeLayout) rootView.findViewById(R.id.rl_rectStatusCode);
		tv_rectStatusCode = (TextView) rootView.findViewById(R.id.tv_rectStatusCode);
		// Tags start as empty strings so that onFinishClick's getTag().toString() yields an empty
		// filter instead of throwing when the user never picks a value; the name row needs no tag
		// because its text is read directly.
		tv_rectStatusCode.setTag("");
		rl_rectStatusCode.setOnClickListener(this);
		
		rl_gpLevel = (RelativeLayout) rootView.findViewById(R.id.rl_gpLevel);
		tv_gpLevel = (TextView) rootView.findViewById(R.id.tv_gpLevel);
		tv_gpLevel.setTag("");
		rl_gpLevel.setOnClickListener(this);
		
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);
		
		rl_checkDateS = (RelativeLayout) rootView
				.findViewById(R.id.rl_checkDateS);
		tv_checkDateS = (TextView) rootView.findViewById(R.id.tv_checkDateS);
		tv_checkDateS.setTag("");
		rl_checkDateS.setOnClickListener(this);
		
		rl_checkDateE = (RelativeLayout) rootView
				.findViewById(R.id.rl_checkDateE);
		tv_checkDateE = (TextView) rootView.findViewById(R.id.tv_checkDateE);
		tv_checkDateE.setTag("");
		rl_checkDateE.setOnClickListener(this);
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		// Both pickers are built once here and reused on every tap.
		mSelectTime = new SelectTime(this);
		mWhellSelect = new WhellSelect(this, rootView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName:
			// The dialog is preloaded with the current name and given tv_entName as the view to
			// fill.
			DialogUtils.showEditDialog(this,
                    R.string.dangersource_search_entName,
                    R.string.dangersource_search_entName_hint,
                    tv_entName.getText().toString(),tv_entName);
			break;
		case R.id.btn_search:
			// The screen closes only when the date check passes; on failure checkDate has already
			// shown a toast and the user stays on the form.
			if(checkDate(tv_checkDateS, tv_checkDateE)) {
				onFinishClick();
			}
			break;
		case R.id.rl_checkDateS:
			// The row's current tag is passed in as the starting value, in yyyyMMdd form.
			mSelectTime.selectTime(tv_checkDateS.getTag().toString(),
                    "yyyyMMdd",
                    tv_checkDateS, DateType.TYPE_YMD);
			break;
		case R.id.rl_checkDateE:
			mSelectTime.selectTime(tv_checkDateE.getTag().toString(),
                    "yyyyMMdd",
                    tv_checkDateE, DateType.TYPE_YMD);
			break;
		case R.id.rl_rectStatusCode:
			// The two wheel rows differ only in the SysParams code and the TextView they fill.
			mWhellSelect
			.selectLocalParam(SysParams.rectStatusCode_X13.getCode(), "",
					tv_rectStatusCode);
			break;
		case R.id.rl_gpLevel:
			mWhellSelect
			.selectLocalParam(SysParams.gpLevel_X14.getCode(), "",
					tv_gpLevel);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Validates the visible texts, not the tags, parsing them as yyyy-MM-dd. Both empty passes
	 * with no toast. Otherwise the sign of DateUtils.compareDate decides: zero or positive passes,
	 * negative fails and shows app_date_error.
	 */
	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee) {
		boolean result = true;
		String checkdates = tv_checkdates.getText().toString();
		String checkdatee = tv_checkdatee.getText().toString();
		if(StringUtils.isEmpty(checkdates) && StringUtils.isEmpty(checkdatee)){
			return result;
		}else {
			int state = DateUtils.compareDate(checkdates, checkdatee, "yyyy-MM-dd");
			if(state >= 0) {
				result = true;
			} else {
				result = false;
			}
		}
		if(!result) {
			ToastUtil.makeText(this, R.string.app_date_error);
		}
		return result;
	}
	
	/**
	 * 跳转页面于该页面接收
	 */
	private void onFinishClick() {
		// The name comes from the view's text and every other value from a tag, so filters the
		// user never set come back as "". Hidden rows are still included, normally as "".
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		String entName = tv_entName.getText().toString();
		String checkDateS = tv_checkDateS.getTag().toString();
		String checkDateE = tv_checkDateE.getTag().toString();
		String rectStatusCode = tv_rectStatusCode.getTag().toString();
		String gpLevel = tv_gpLevel.getTag().toString();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_CHECKDATES, checkDateS);
		bundle.putString(BUNDLE_CHECKDATEE, checkDateE);
		bundle.putString(BUNDLE_RECTSTATUSCODE, rectStatusCode);
		bundle.putString(BUNDLE_GPLEVEL, gpLevel);
		data.putExtras(bundle);
		// RESULT_OK plus the bundle returns these values to the activity that started this screen
		// for a result.
		setResult(RESULT_OK, data);
		finish();
	}
}
