/*
 * Collects an enterprise name and a license number and returns them to the caller as a result.
 * Tapping either row opens DialogUtils.showEditDialog with a title, a hint, the row's current text
 * and that row's TextView. The search button reads both TextViews, puts their text into the result
 * bundle under BUNDLE_ENTNAME and BUNDLE_LICENSENO, sets RESULT_OK and finishes.
 */
package com.zensalio.safetygovhn.ui.standlevel;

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

public class StandlevelSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * These keys are read by StandlevelListActivity.onActivityResult, so both sides must use the
     * same constants.
     */
    public static final String BUNDLE_ENTNAME = "entName";
    public static final String BUNDLE_LICENSENO = "licenseNo";
    private View rootView;
    private RelativeLayout rl_entName;
    private TextView tv_entName;

    private RelativeLayout rl_licenseNo;
    private TextView tv_licenseNo;

    private Button btn_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.law_search_title);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_standlevel_search, null);
        setContentView(rootView);
        initView();
    }

    public void initView() {
        rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
        tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
        rl_entName.setOnClickListener(this);

        rl_licenseNo = (RelativeLayout) rootView.findViewById(R.id.rl_licenseNo);
        tv_licenseNo = (TextView) rootView.findViewById(R.id.tv_licenseNo);
        rl_licenseNo.setOnClickListener(this);

        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_entName:
                // The current text is passed in so the dialog opens with the value already chosen.
                DialogUtils.showEditDialog(this, R.string.dangersource_search_entName, R.string.dangersource_search_entName_hint, tv_entName.getText().toString(), tv_entName);
                break;
            case R.id.btn_search:
                onFinishClick();
                break;
            case R.id.rl_licenseNo:
            	DialogUtils.showEditDialog(this, R.string.sl_search_licenseNo, R.string.sl_search_licenseNo_hint, tv_licenseNo.getText().toString(), tv_licenseNo);
        		break;
        }
    }
    
    /**
     * Either value may be an empty string; the list screen stores it as it is and sends it as a
     * filter.
     */
    private void onFinishClick(){
    	Intent data = new Intent();
        Bundle bundle = new Bundle();
        String entName = tv_entName.getText().toString();
        String licenseNo = tv_licenseNo.getText().toString();
        bundle.putString(BUNDLE_ENTNAME, entName);
        bundle.putString(BUNDLE_LICENSENO, licenseNo);
        data.putExtras(bundle);
        // The result is set before finish() so it reaches the caller's onActivityResult.
        this.setResult(RESULT_OK, data);
        this.finish();
    }

}
