/*
 * Collects up to four MSDS search filters and returns them to the caller as an activity result.
 * Each row opens a DialogUtils edit dialog that is given the row's current text and its TextView.
 * The search button reads the four TextViews, packs them under the BUNDLE_ keys and finishes with
 * RESULT_OK. The key values must stay equal to those in MsdsListActivity, which reads this result.
 */
package com.zensalio.safetygovhn.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 危化品MSDS搜索
 */
public class MsdsSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Keys for the result bundle. Their values match the constants of the same names in
	 * MsdsListActivity.
	 */
	public static final String BUNDLE_MSDSCNNAME = "msdsnname";
	public static final String BUNDLE_MSDSENNAME = "msdsenname";
	public static final String BUNDLE_MSDSCHEMICALNAME = "msdschemicalname";
	public static final String BUNDLE_CASNO = "casNo";
	private RelativeLayout rl_msdscnname, rl_msdsenname, rl_msdschemicalname,
			rl_casNo;
	private TextView tv_msdscnname, tv_msdsenname, tv_msdschemicalname,
			tv_casNo;
	private Button btn_search;
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.msds_search_title);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_msds_search, null);
		setContentView(rootView);
		initView();
	}

	private void initView() {
		rl_msdscnname = (RelativeLayout) findViewById(R.id.rl_msdscnname);
		rl_msdsenname = (RelativeLayout) findViewById(R.id.rl_msdsenname);
		rl_msdschemicalname = (RelativeLayout) findViewById(R.id.rl_msdschemicalname);
		rl_casNo = (RelativeLayout) findViewById(R.id.rl_casNo);
		tv_msdscnname = (TextView) findViewById(R.id.tv_msdscnname);
		tv_msdsenname = (TextView) findViewById(R.id.tv_msdsenname);
		tv_msdschemicalname = (TextView) findViewById(R.id.tv_msdschemicalname);
		tv_casNo = (TextView) findViewById(R.id.tv_casNo);
		btn_search = (Button) findViewById(R.id.btn_search);
		rl_msdscnname.setOnClickListener(this);
		rl_msdsenname.setOnClickListener(this);
		rl_msdschemicalname.setOnClickListener(this);
		rl_casNo.setOnClickListener(this);
		btn_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each row case opens the dialog with that field's title and hint resources. It is seeded
		// with the current text, so an earlier entry can be edited, and the TextView itself is
		// passed too.
		case R.id.rl_msdscnname:
			DialogUtils
					.showEditDialog(
							this,
							R.string.msds_msdscnname_title,
							R.string.msds_msdscnname_hint,
							tv_msdscnname.getText().toString(), tv_msdscnname);
			break;
		case R.id.rl_msdsenname:
			DialogUtils
					.showEditDialog(
							this,
							R.string.msds_msdsenname_title,
							R.string.msds_msdsenname_hint,
							tv_msdsenname.getText().toString(), tv_msdsenname);
			break;
		case R.id.rl_msdschemicalname:
			DialogUtils
					.showEditDialog(
							this,
							R.string.msds_msdschemicalname_title,
							R.string.msds_msdschemicalname_hint,
							tv_msdschemicalname.getText().toString(),
							tv_msdschemicalname);
			break;
		case R.id.rl_casNo:
			// The CAS number row uses msds_casNo as its title resource, not a _title resource like
			// the other three rows.
			DialogUtils.showEditDialog(this, R.string.msds_casNo,
					R.string.msds_casNo_hint,
					tv_casNo.getText().toString(), tv_casNo);
			break;
		// The search button only builds the result and closes this screen; no request is made
		// here.
		case R.id.btn_search:
			onFinishClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Each value is read by casting getText() to String, and a null text becomes an empty string,
	 * so the list screen never receives a null filter.
	 */
	private void onFinishClick() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		String msdscnname = (String) tv_msdscnname.getText();
		if (msdscnname == null) {
			msdscnname = "";
		}
		String msdsenname = (String) tv_msdsenname.getText();
		if (msdsenname == null) {
			msdsenname = "";
		}
		String msdschemicalname = (String) tv_msdschemicalname.getText();
		if (msdschemicalname == null) {
			msdschemicalname = "";
		}
		String casNo = (String) tv_casNo.getText();
		if (casNo == null) {
			casNo = "";
		}
		// An empty field is still put into the bundle, so the list screen always overwrites all
		// four of its filters.
		bundle.putString(BUNDLE_MSDSCNNAME, msdscnname);
		bundle.putString(BUNDLE_MSDSENNAME, msdsenname);
		bundle.putString(BUNDLE_MSDSCHEMICALNAME, msdschemicalname);
		bundle.putString(BUNDLE_CASNO, casNo);
		data.putExtras(bundle);
		// setResult must come before finish, so the caller's onActivityResult receives RESULT_OK
		// with this Intent.
		this.setResult(RESULT_OK, data);
		this.finish();
	}
}
