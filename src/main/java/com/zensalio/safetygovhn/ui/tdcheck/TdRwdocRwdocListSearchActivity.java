/*
 * Collects list filters from the user and returns them to the caller as an activity result. Each
 * filter has a row that opens an editor: a text dialog for enterprise name, document number and
 * person name, a date picker for the start and end times, and a wheel of local parameters for the
 * result. Text filters are read from the views' text, while the times and the result are read from
 * the views' tags. Tapping search checks the date range, then finishes with RESULT_OK and a bundle
 * holding all six values, with empty ones as empty strings.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class TdRwdocRwdocListSearchActivity extends BaseFragmentActivity
		implements OnClickListener {
	/**
	 * TdRwdocRwdocListFragment reads these bundle keys back as literal strings, so changing one
	 * here needs the matching change there.
	 */
	public static final String BUNDLE_ENTNAME = "entname";
	public static final String BUNDLE_DOCFULLNO = "docfullno";
	public static final String BUNDLE_RWTIMES = "rwtimes";
	public static final String BUNDLE_RWTIMEE = "rwtimee";
	public static final String BUNDLE_RWRESLT = "rwreslt";
	public static final String BUNDLE_RWPERSONNAME = "rwpersonname";
	private Button btn_search;
	private TextView tv_entName;
	private RelativeLayout rl_entName;
	private TextView tv_docFullNo;
	private RelativeLayout rl_docFullNo;
	private TextView tv_rwTimeS;
	private RelativeLayout rl_rwTimeS;
	private TextView tv_rwTimeE;
	private RelativeLayout rl_rwTimeE;
	private TextView tv_rwReslt;
	private RelativeLayout rl_rwReslt;
	private TextView tv_rwPersonName;
	private RelativeLayout rl_rwPersonName;
	private View rootView;
	private SelectTime mSelectTime;
	private WhellSelect mWhellSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_rwdoc_rwdoclist_search, null);
		setTitle(R.string.search_title);
		setContentView(rootView);
		initView();
	}

	private void initView() {
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);
		rl_docFullNo = (RelativeLayout) rootView
				.findViewById(R.id.rl_docFullNo);
		tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);
		rl_docFullNo.setOnClickListener(this);
		rl_rwTimeS = (RelativeLayout) rootView.findViewById(R.id.rl_rwTimeS);
		tv_rwTimeS = (TextView) rootView.findViewById(R.id.tv_rwTimeS);
		rl_rwTimeS.setOnClickListener(this);
		rl_rwTimeE = (RelativeLayout) rootView.findViewById(R.id.rl_rwTimeE);
		tv_rwTimeE = (TextView) rootView.findViewById(R.id.tv_rwTimeE);
		rl_rwTimeE.setOnClickListener(this);
		rl_rwReslt = (RelativeLayout) rootView.findViewById(R.id.rl_rwReslt);
		tv_rwReslt = (TextView) rootView.findViewById(R.id.tv_rwReslt);
		rl_rwReslt.setOnClickListener(this);
		rl_rwPersonName = (RelativeLayout) rootView
				.findViewById(R.id.rl_rwPersonName);
		tv_rwPersonName = (TextView) rootView.findViewById(R.id.tv_rwPersonName);
		rl_rwPersonName.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		// Empty tags give the pickers and commitData a string to start from instead of null.
		tv_rwTimeS.setTag("");
		tv_rwTimeE.setTag("");
		tv_rwReslt.setTag("");
		// Created after the views are bound, because the wheel selector is handed the root view.
		mSelectTime = new SelectTime(this);
		mWhellSelect = new WhellSelect(this, rootView);
	}

	/**
	 * 验证日期
	 */
	private boolean checkDate(TextView tv_checkdates, TextView tv_checkdatee) {
		// Returns true when both fields are empty, or when DateUtils.compareDate, reading the
		// displayed texts as yyyy-MM-dd, returns zero or more. A negative result shows a date
		// error toast and returns false. If only one side is filled, the comparison still runs
		// with the other side empty.
		boolean flag = true;
		String checkdates = tv_checkdates.getText().toString();
		String checkdatee = tv_checkdatee.getText().toString();

		if ((!StringUtils.isEmpty(checkdates))
				|| (!StringUtils.isEmpty(checkdatee))) {
			int state = DateUtils.compareDate(checkdates, checkdatee,
					"yyyy-MM-dd");
			if (state < 0) {
				ToastUtil.makeText(this, R.string.app_date_error);
				flag = false;
			}
		}
		return flag;
	}

	private void commitData() {
		// Each value is normalised to an empty string when StringUtils.isEmpty reports it empty,
		// so every bundle entry holds a string.
		String entName = (String) tv_entName.getText();
		if (StringUtils.isEmpty(entName)) {
			entName = "";
		}
		String docFullNo = (String) tv_docFullNo.getText();
		if (StringUtils.isEmpty(docFullNo)) {
			docFullNo = "";
		}
		// Unlike the three text filters, the start time, end time and result come from the tags,
		// not the displayed text.
		String rwTimeS = (String) tv_rwTimeS.getTag();
		if (StringUtils.isEmpty(rwTimeS)) {
			rwTimeS = "";
		}
		String rwTimeE = (String) tv_rwTimeE.getTag();
		if (StringUtils.isEmpty(rwTimeE)) {
			rwTimeE = "";
		}
		String rwReslt = (String) tv_rwReslt.getTag();
		if (StringUtils.isEmpty(rwReslt)) {
			rwReslt = "";
		}
		
		String rwPersonName = (String) tv_rwPersonName.getText();
		if (StringUtils.isEmpty(rwPersonName)) {
			rwPersonName = "";
		}

		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_DOCFULLNO, docFullNo);
		bundle.putString(BUNDLE_RWTIMES, rwTimeS);
		bundle.putString(BUNDLE_RWTIMEE, rwTimeE);
		bundle.putString(BUNDLE_RWRESLT, rwReslt);
		bundle.putString(BUNDLE_RWPERSONNAME, rwPersonName);
		data.putExtras(bundle);
		// Finishing with RESULT_OK is what makes the list fragment apply these filters and reload.
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName:
			// The current text is passed as the dialog's initial value, and the dialog is given
			// the TextView to write into.
			DialogUtils.showEditDialog(this,
					R.string.rwdoc_rwdoclist_entName,
					R.string.rwdoc_rwdoclist_entName_hint, tv_entName.getText()
							.toString(), tv_entName);
			break;
		case R.id.rl_docFullNo:
			DialogUtils.showEditDialog(this,
					R.string.rwdoc_rwdoclist_docFullNo,
					R.string.rwdoc_rwdoclist_docFullNo_hint, tv_docFullNo
							.getText().toString(), tv_docFullNo);
			break;
		case R.id.rl_rwTimeS:
			// The current tag is passed as the starting value with the yyyyMMdd pattern, and the
			// picker gets the TextView to update.
			String rwTimeS = (String) tv_rwTimeS.getTag();
			mSelectTime.selectTime(rwTimeS, "yyyyMMdd", tv_rwTimeS,
					DateType.TYPE_YMD);
			break;
		case R.id.rl_rwTimeE:
			String rwTimeE = (String) tv_rwTimeE.getTag();
			mSelectTime.selectTime(rwTimeE, "yyyyMMdd", tv_rwTimeE,
					DateType.TYPE_YMD);
			break;
		case R.id.rl_rwReslt:
			String rwReslt = (String) tv_rwReslt.getTag();
			// Offers the local parameter list identified by SysParams.rwreslt, with the current
			// tag value as the preselection.
			mWhellSelect.selectLocalParam(
					SysParams.rwreslt.getCode(), rwReslt, tv_rwReslt);
			break;
		case R.id.rl_rwPersonName:
			DialogUtils.showEditDialog(this,
					R.string.rwdoc_rwdoclist_rwPersonName,
					R.string.rwdoc_rwdoclist_rwPersonName_hint, tv_rwPersonName
							.getText().toString(), tv_rwPersonName);
			break;
		case R.id.btn_search:
			// Results are only returned when the date check passes; otherwise the screen stays
			// open for correction.
			if (checkDate(tv_rwTimeS, tv_rwTimeE)) {
				commitData();
			}
			break;
		}
	}
}
