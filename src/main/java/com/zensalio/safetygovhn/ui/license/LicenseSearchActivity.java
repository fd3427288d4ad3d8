/*
 * Collects license search filters (a company name, a license type chosen from a list, and a start
 * and end date) and returns them to the calling screen as a result Intent. Taps on each row in
 * onClick open an edit dialog, a list picker or a date picker, and each is handed the TextView it
 * fills. The answer from the type picker arrives in onActivityResult. The type and date views keep
 * their value in the tag and the readable form in the text. Pressing search runs checkDate first
 * and only then commitData, which packs the values into a bundle, sets RESULT_OK and finishes.
 */
package com.zensalio.safetygovhn.ui.license;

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
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class LicenseSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Keys under which commitData stores each filter in the result bundle; whatever reads the
	 * result has to use the same keys.
	 */
	public static final String BUNDLE_ENTNAME = "bundle_entname";
	public static final String BUNDLE_LICTYPECODE = "bundle_lictypecode";
	public static final String BUNDLE_ACCTYPECODE = "bundle_acctypecode";
	public static final String BUNDLE_PRODATESTART = "bundle_prodatestart";
	public static final String BUNDLE_PRODATEEND = "bundle_prodateend";

	private RelativeLayout rl_entName, rl_licTypeCode, rl_proDateStart, rl_proDateEnd;
	private View rootView;
	private TextView tv_entName, tv_licTypeCode, tv_proDateStart, tv_proDateEnd;
	private WhellSelect mWhellSelect;
	private ExpandSelect mExpandSelect;
	private Button btn_search;
	private SelectTime mSelectTime;

	/**
	 * Request code handed to ExpandSelect; onActivityResult matches on it to recognise the
	 * license-type pick.
	 */
	private static final int REQUEST_LICTYPE = 201;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into rootView first so that initView can look up its children
		// through it.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_license_search_list, null);
		setTitle(R.string.task_list_search_title);
		setContentView(rootView);
		initView();
	}

	private void initView() {
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);

		rl_licTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_licTypeCode);
		tv_licTypeCode = (TextView) rootView.findViewById(R.id.tv_licTypeCode);
		rl_licTypeCode.setOnClickListener(this);
		// An empty tag means no type is chosen, so the String casts in onClick and commitData read
		// "" rather than null before any pick.
		tv_licTypeCode.setTag("");

		rl_proDateStart = (RelativeLayout) rootView.findViewById(R.id.rl_proDateStart);
		tv_proDateStart = (TextView) rootView.findViewById(R.id.tv_proDateStart);
		rl_proDateStart.setOnClickListener(this);
		// Date tags also start empty; each tag is passed to SelectTime as the current yyyyMMdd
		// value and is later read by commitData.
		tv_proDateStart.setTag("");

		rl_proDateEnd = (RelativeLayout) rootView.findViewById(R.id.rl_proDateEnd);
		tv_proDateEnd = (TextView) rootView.findViewById(R.id.tv_proDateEnd);
		rl_proDateEnd.setOnClickListener(this);
		tv_proDateEnd.setTag("");

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		mExpandSelect = new ExpandSelect(this);
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.rl_entName:
				// The current name becomes the dialog's initial text, and tv_entName is handed
				// over as the view the dialog works on.
				DialogUtils.showEditDialog(this, R.string.hd_list_entName, R.string.ct_search_companyName_hint,
						tv_entName.getText().toString(), tv_entName);
				break;
			case R.id.btn_search:
				// A failed date check shows a toast and leaves the screen open, with no result
				// returned.
				if (checkDate(tv_proDateStart, tv_proDateEnd)) {
					commitData();
				}
				break;
			case R.id.rl_proDateStart:
				String proDateStart = (String) tv_proDateStart.getTag();
				mSelectTime.selectTime(proDateStart, "yyyyMMdd", tv_proDateStart, DateType.TYPE_YMD);
				break;
			case R.id.rl_proDateEnd:
				String proDateEnd = (String) tv_proDateEnd.getTag();
				mSelectTime.selectTime(proDateEnd, "yyyyMMdd", tv_proDateEnd, DateType.TYPE_YMD);
				break;
			case R.id.rl_licTypeCode:
				String licTypeCode = (String) tv_licTypeCode.getTag();
				// Both parameter codes are joined with a comma into one request for the picker,
				// and the current tag is passed as the existing selection.
				String code = SysParams.lic_type.getCode() + "," + SysParams.acce_typecod.getCode();
				mExpandSelect.expandSelectParam2(code, licTypeCode, REQUEST_LICTYPE);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// resultCode is not checked; only non-null data with a non-empty code updates the view.
		switch (requestCode) {
			case REQUEST_LICTYPE:
				if (data != null) {
					String typeCode = data.getStringExtra("bundle_param_code");
					String typeName = data.getStringExtra("bundle_param_name");
					// An empty or missing code leaves the previous name and tag in place.
					if (StringUtils.isNotEmpty(typeCode)) {
						tv_licTypeCode.setText(typeName);
						tv_licTypeCode.setTag(typeCode);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 日期比较
	 * 
	 * @param tv_proDateStart
	 * @param tv_proDateEnd
	 * @return true结束时间大于开始，false结束时间小于开始日期
	 */
	private boolean checkDate(TextView tv_proDateStart, TextView tv_proDateEnd) {
		boolean flag = true;
		String proDateStart = tv_proDateStart.getText().toString();
		String proDateEnd = tv_proDateEnd.getText().toString();
		// With both dates blank there is nothing to compare, so the search goes ahead.
		if (StringUtils.isEmpty(proDateStart) && StringUtils.isEmpty(proDateEnd)) {
			return flag;
		}
		// The text is parsed, not the tag, using the yyyy-MM-dd display form; a negative result
		// counts as the end coming before the start.
		int state = DateUtils.compareDate(proDateStart, proDateEnd, "yyyy-MM-dd");
		if (state < 0) {
			ToastUtil.makeText(this, R.string.app_date_error);
			flag = false;
		}
		return flag;
	}

	private void commitData() {
		String entName = (String) tv_entName.getText();
		if (StringUtils.isEmpty(entName))
			entName = "";
		// Read from the tag, so it is "" when no type has been picked.
		String licTypeCode = (String) tv_licTypeCode.getTag();
		// This key is always sent as an empty string.
		String AccTypeCode = "";

		String proDateStart = (String) tv_proDateStart.getTag();
		if (StringUtils.isEmpty(proDateStart))
			proDateStart = "";
		String proDateEnd = (String) tv_proDateEnd.getTag();
		if (StringUtils.isEmpty(proDateEnd))
			proDateEnd = "";

		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_LICTYPECODE, licTypeCode);
		bundle.putString(BUNDLE_ACCTYPECODE, AccTypeCode);
		bundle.putString(BUNDLE_PRODATESTART, proDateStart);
		bundle.putString(BUNDLE_PRODATEEND, proDateEnd);
		data.putExtras(bundle);
		// The bundle goes back to the activity that started this one for a result, and finish
		// closes the search screen right after.
		setResult(RESULT_OK, data);
		finish();
	}

}
