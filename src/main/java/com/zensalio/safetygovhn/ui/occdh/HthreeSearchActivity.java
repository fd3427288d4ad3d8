/*
 * Collects search filters and returns them to the caller as a RESULT_OK intent. Each row opens its
 * own picker: an edit dialog for the enterprise name, an area selector started for a result under
 * REQUEST_BUSIDISTID, and wheel pickers fed from local system parameters for the other two fields.
 * The area, report type and report date are read back from each TextView's tag, while the name is
 * read from its text. onFinishClick gathers these into a bundle under the BUNDLE_ keys and
 * finishes the screen.
 */
package com.zensalio.safetygovhn.ui.occdh;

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
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class HthreeSearchActivity extends BaseFragmentActivity implements
		android.view.View.OnClickListener {
	private View rootView;
	/**
	 * These keys are what HthreelistActivity reads. The report-type value is stored under
	 * "hthreeProp" and the report-date value under "chemthreeStatus", matching the list screen's
	 * filter fields.
	 */
	public static final String BUNDLE_ENTNAME = "entName";
	public static final String BUNDLE_BUSIDISTID = "busiDistId";
	public static final String BUNDLE_REPORTTYPE = "hthreeProp";
	public static final String BUNDLE_REPORTDATES = "chemthreeStatus";

	/**
	 * Passed to the area selector and matched in onActivityResult to recognise its result.
	 */
	public static final int REQUEST_BUSIDISTID = 110;

	private RelativeLayout rl_entName;
	private TextView tv_entName;

	private RelativeLayout rl_busiDistId;
	private TextView tv_busiDistId;

	private RelativeLayout rl_reportType;
	private TextView tv_reportType;

	private RelativeLayout rl_reportDateS;
	private TextView tv_reportDateS;

	private Button btn_search;

	private WhellSelect mWhellSelect;
	private ExpandSelect mExpandSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_hthreelist_search, null);
		this.setContentView(rootView);
		initView();

	}

	public void initView() {
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);

		rl_busiDistId = (RelativeLayout) rootView
				.findViewById(R.id.rl_busiDistId);
		tv_busiDistId = (TextView) rootView.findViewById(R.id.tv_busiDistId);
		// Tags start as "" so that onFinishClick can call getTag().toString() even if this field
		// was never chosen.
		tv_busiDistId.setTag("");
		rl_busiDistId.setOnClickListener(this);

		rl_reportType = (RelativeLayout) rootView
				.findViewById(R.id.rl_reportType);
		tv_reportType = (TextView) rootView.findViewById(R.id.tv_reportType);
		tv_reportType.setTag("");
		rl_reportType.setOnClickListener(this);

		rl_reportDateS = (RelativeLayout) rootView
				.findViewById(R.id.rl_reportDateS);
		tv_reportDateS = (TextView) rootView.findViewById(R.id.tv_reportDateS);
		tv_reportDateS.setTag("");
		rl_reportDateS.setOnClickListener(this);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		mWhellSelect = new WhellSelect(this, rootView);
		mExpandSelect = new ExpandSelect(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName:
			// The dialog is given tv_entName, and its current text is used as the starting value.
			DialogUtils.showEditDialog(this, R.string.dangersource_search_entName,
					R.string.dangersource_search_entName_hint,
					tv_entName.getText().toString(), tv_entName);
			break;
		case R.id.btn_search:
			this.onFinishClick();
			break;
		case R.id.rl_busiDistId:
			// Starts the area selection from the user's own area; the result comes back through
			// onActivityResult under REQUEST_BUSIDISTID.
			mExpandSelect.guideSelectPCArea(Constant.User.AREA_ID,
					REQUEST_BUSIDISTID,false);
			break;
		case R.id.rl_reportType:
			// The chosen report type is written into tv_reportType by the wheel picker.
			mWhellSelect.selectLocalParam(SysParams.hl_reportType.getCode(), "",
					tv_reportType);
			break;
		case R.id.rl_reportDateS:
			mWhellSelect.selectLocalParam(SysParams.hl_reportDateS.getCode(),
					"", tv_reportDateS);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_BUSIDISTID:
				if (data != null) {
					Bundle bundle = data.getExtras();
					// The area code becomes the tag that is sent as the filter, and the area name
					// is only displayed; a missing key gives an empty string.
					String area_code = bundle.getString("bundle_area_code", "");
					String area_name = bundle.getString("bundle_area_name", "");

					// 区域ID
					tv_busiDistId.setTag(area_code);
					tv_busiDistId.setText(area_name);
				}
				break;
			default:
				break;
			}
		}// end result_ok
	}

	private void onFinishClick() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();

		// The name comes from the visible text, because the edit dialog writes into the TextView
		// itself.
		String entName = tv_entName.getText().toString();
		String busiDistId = tv_busiDistId.getTag().toString();
		String reportType = tv_reportType.getTag().toString();
		String reportDateS = tv_reportDateS.getTag().toString();

		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_BUSIDISTID, busiDistId);
		bundle.putString(BUNDLE_REPORTTYPE, reportType);
		bundle.putString(BUNDLE_REPORTDATES, reportDateS);

		data.putExtras(bundle);
		// Always returns RESULT_OK, even when every field is empty, so the list screen then clears
		// its filters.
		this.setResult(Activity.RESULT_OK, data);
		this.finish();
	}

}
