/*
 * Collects search filters and hands them back to the calling screen. The enterprise and entry
 * names are typed into edit dialogs, the type is picked from a wheel into tv_evrTypeName, and the
 * district comes from an area-picker screen whose code and name return through onActivityResult.
 * On search, the names are taken from the views' text while the type and district are taken from
 * the views' tags. These four values are put under the public keys, and the screen finishes with
 * RESULT_OK.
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

public class AccrescueEvrSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * These keys are read back by AccrescueEvrListActivity from the result bundle;
	 * BUNDLE_EVRTYPENAME holds the type code from the tag, not the type name.
	 */
	public static final String BUNDLE_ENTNAME = "entName";
	public static final String BUNDLE_EVRNAME = "evrName";
	public static final String BUNDLE_EVRTYPENAME = "evrTypeName";
	public static final String BUNDLE_BUSIDISTID = "busiDistId";

	/**
	 * Passed to the area picker so its result can be picked out in onActivityResult.
	 */
	private static final int REQUEST_BUSIDISTID = 100;

	private View rootView;

	private Button btn_search;
	private RelativeLayout rl_entName, rl_evrName, rl_evrTypeName, rl_busiDistId;
	private TextView tv_entName, tv_evrName, tv_evrTypeName, tv_busiDistId;
	private WhellSelect mWhellSelect;
	private ExpandSelect mExpandSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_evr_search, null);
		setContentView(rootView);
		initView();
	}

	public void initView() {
		// 企业名称
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);
		rl_evrName = (RelativeLayout) rootView.findViewById(R.id.rl_evrName);
		tv_evrName = (TextView) rootView.findViewById(R.id.tv_evrName);
		rl_evrName.setOnClickListener(this);
		rl_evrTypeName = (RelativeLayout) rootView.findViewById(R.id.rl_evrTypeName);
		tv_evrTypeName = (TextView) rootView.findViewById(R.id.tv_evrTypeName);
		// An empty tag means no type was picked, so onFinishClick sends "" instead of calling
		// toString on a null tag.
		tv_evrTypeName.setTag("");
		rl_evrTypeName.setOnClickListener(this);
		// 地区
		rl_busiDistId = (RelativeLayout) rootView.findViewById(R.id.rl_busiDistId);
		tv_busiDistId = (TextView) rootView.findViewById(R.id.tv_busiDistId);
		// Same empty default for the district code until the area picker returns one.
		tv_busiDistId.setTag("");
		rl_busiDistId.setOnClickListener(this);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		// The wheel picker is given the root view to attach to, while the area picker needs only
		// the activity.
		mWhellSelect = new WhellSelect(this, rootView);
		mExpandSelect = new ExpandSelect(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.rl_entName:
				// The dialog is given the current text and the target view, so reopening it starts
				// from the last entered name.
				DialogUtils.showEditDialog(this, R.string.dangersource_search_entName,
						R.string.dangersource_search_entName_hint,
						tv_entName.getText().toString(), tv_entName);
				break;
			case R.id.rl_evrName:
				DialogUtils.showEditDialog(this, R.string.ac_list_search_evrName,
						R.string.ac_list_search_evrName_hint,
						tv_evrName.getText().toString(), tv_evrName);
				break;
			case R.id.rl_evrTypeName:
				// The SysParams code chooses which parameter list the wheel offers for the type.
				mWhellSelect.selectLocalParam(SysParams.evrTypeName_E89.getCode(),"",tv_evrTypeName);
				break;
			case R.id.rl_busiDistId:
				String busiDistId = (String) tv_busiDistId.getTag();
				mExpandSelect.guideSelectPCArea(false, REQUEST_BUSIDISTID, true);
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

		// Only OK results are applied; a cancelled pick leaves the previous district in place.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_BUSIDISTID:
					if (data != null) {
						Bundle bundle = data.getExtras();
						// Missing keys fall back to "", which clears the district code and name
						// shown.
						String areaCode = bundle.getString("bundle_area_code", "");
						String areaName = bundle.getString("bundle_area_name", "");
						// The code goes in the tag for the search result and the name goes in the
						// text for display.
						tv_busiDistId.setTag(areaCode);
						tv_busiDistId.setText(areaName);
					}
					break;
			}
		}
	}

	private void onFinishClick() {
		Intent data = new Intent();

		Bundle bundle = new Bundle();
		String entName = tv_entName.getText().toString();
		String evrName = tv_evrName.getText().toString();
		// Type and district come from tags, so they send codes; e.g. a picked area shows its name
		// but returns its area code.
		String evrTypeName = tv_evrTypeName.getTag().toString();
		String busiDistId = tv_busiDistId.getTag().toString();

		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_EVRNAME, evrName);
		bundle.putString(BUNDLE_EVRTYPENAME, evrTypeName);
		bundle.putString(BUNDLE_BUSIDISTID, busiDistId);
		data.putExtras(bundle);
		// The list screen acts only on RESULT_OK with this request, so any other result code would
		// leave its filters unchanged.
		this.setResult(RESULT_OK, data);
		this.finish();
	}
}
