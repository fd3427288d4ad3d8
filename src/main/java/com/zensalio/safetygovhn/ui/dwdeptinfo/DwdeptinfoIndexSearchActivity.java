/*
 * Collects two search filters, unit name and legal representative, and returns them to the calling
 * activity. Tapping either row opens an edit dialog for that field. Pressing search packs both
 * fields' current text under BUNDLE_DWDEPTNAME and BUNDLE_LEGALREPR, sets RESULT_OK and finishes.
 * DwdeptinfoIndexListActivity reads those same keys in its onActivityResult.
 */
package com.zensalio.safetygovhn.ui.dwdeptinfo;

import android.annotation.SuppressLint;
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
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class DwdeptinfoIndexSearchActivity extends BaseFragmentActivity implements View.OnClickListener {


	public static final String BUNDLE_ACCTYPE = "acctype";

	/**
	 * Extra keys shared with DwdeptinfoIndexListActivity. Renaming them requires the same change
	 * on the reading side.
	 */
	public static final String BUNDLE_DWDEPTNAME = "bundle_dwdeptname";
	public static final String BUNDLE_LEGALREPR = "bundle_legalrepr";


	public static final String BUNDLE_ACCMANAGEKIND = "accmanagekind";

    private RelativeLayout rl_dwDeptName;
    private TextView tv_dwDeptName;

    private RelativeLayout rl_legalRepr;
    private TextView tv_legalRepr;

	private RelativeLayout rl_accType;
	private TextView tv_accType;

	private RelativeLayout rl_accManageKind;
	private TextView tv_accManageKind;

	private RelativeLayout rl_dsName;
	private TextView tv_dsName;

    private Button btn_search;
	private ExpandSelect mExpandSelect;
	private WhellSelect mWhellSelect;

	private static final int REQUEST_BUSIDIST = 201;

    private View rootView;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setTitle(R.string.law_search_title);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_dwdeptinfolist_search, null);
        this.setContentView(rootView);
		initView();
	}

	public void initView() {

        rl_dwDeptName = (RelativeLayout) rootView.findViewById(R.id.rl_dwDeptName);
        tv_dwDeptName = (TextView) rootView.findViewById(R.id.tv_dwDeptName);
        rl_dwDeptName.setOnClickListener(this);

        rl_legalRepr = (RelativeLayout) rootView.findViewById(R.id.rl_legalRepr);
        tv_legalRepr = (TextView) rootView.findViewById(R.id.tv_legalRepr);
        rl_legalRepr.setOnClickListener(this);

        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

		mExpandSelect = new ExpandSelect(this);
		mWhellSelect = new WhellSelect(this, rootView);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dwDeptName:
                // Passes the field's current text and the TextView itself. onFinishClick later
                // reads the value back from that same view.
                DialogUtils.showEditDialog(this, R.string.accinfo_sta_dwDeptName, R.string.accinfo_sta_dwDeptName_hint, tv_dwDeptName.getText().toString(), tv_dwDeptName);
                break;

            case R.id.rl_legalRepr:
                DialogUtils.showEditDialog(this, R.string.accinfo_sta_legalRepr, R.string.accinfo_sta_legalRepr_hint, tv_legalRepr.getText().toString(), tv_legalRepr);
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
		// Cancelled results are ignored. For REQUEST_BUSIDIST, the area code goes into
		// tv_legalRepr's tag and the area name into its text.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_BUSIDIST:
					if (null != data) {
						Bundle bundle = data.getExtras();
						// Missing keys fall back to "" rather than null.
						String area_code = bundle.getString("bundle_area_code", "");
						String area_name = bundle.getString("bundle_area_name", "");
						tv_legalRepr.setTag(area_code);
						tv_legalRepr.setText(area_name);
					}
					break;
				default:

					break;
			}

		}
	}

	/**
	 * Both values are read from the displayed text, so an untouched field is sent as whatever text
	 * the view currently holds. The caller receives the result only after finish.
	 */
	private void onFinishClick() {
		Intent i = new Intent();
			Bundle bundle = new Bundle();
			String dwDeptName = tv_dwDeptName.getText().toString();
			String legalRepr = tv_legalRepr.getText().toString();
			bundle.putString(BUNDLE_DWDEPTNAME, dwDeptName);
			bundle.putString(BUNDLE_LEGALREPR, legalRepr);
			i.putExtras(bundle);
		setResult(RESULT_OK, i);
		finish();
	}

	private String getStringByObject(Object obj) {
		// Returns "" for null, otherwise the object's toString.
		return obj != null ? obj.toString() : "";
	}

}
