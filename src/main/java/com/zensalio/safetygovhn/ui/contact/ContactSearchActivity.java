/*
 * Collects two optional search criteria, user name and company name, and returns them to whichever
 * screen started it for a result. Tapping either row opens an edit dialog seeded with that row's
 * current text and given that row's TextView. The search button reads the two TextViews, puts
 * their text into the result extras under BUNDLE_USERNAME and BUNDLE_COMPANYNAME, sets RESULT_OK
 * and finishes. Leaving with back sets no result, so the caller gets Android's default
 * RESULT_CANCELED and keeps its old filters.
 */
package com.zensalio.safetygovhn.ui.contact;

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
 * 通信录--高级查询
 */
public class ContactSearchActivity extends BaseFragmentActivity implements View.OnClickListener{
	/**
	 * ContactPersonListFragment reads the extras with these same constants, so the keys must stay
	 * in step on both sides.
	 */
	public static final String BUNDLE_USERNAME="userName";
	public static final String BUNDLE_COMPANYNAME="companyName";
	
	private View rootView;
	private Button btn_search;
	private RelativeLayout rl_userName;
	private TextView tv_userName;
	private RelativeLayout rl_companyName;
	private TextView tv_companyName;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setTitle(R.string.law_search_title);
		// The layout is inflated by hand so initView can look up views through rootView.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_contact_search, null);
		setContentView(rootView);
		initView();
	}

	public void initView(){
		rl_userName = (RelativeLayout) rootView.findViewById(R.id.rl_userName);
		tv_userName = (TextView) rootView.findViewById(R.id.tv_userName);
		rl_userName.setOnClickListener(this);
		rl_companyName = (RelativeLayout) rootView.findViewById(R.id.rl_companyName);
		tv_companyName = (TextView) rootView.findViewById(R.id.tv_companyName);
		rl_companyName.setOnClickListener(this);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_search:
			onFinishClick();
			break;
			
		case R.id.rl_userName:
			// onFinishClick reads only the TextViews, so whatever ends up in tv_userName after
			// this dialog is what gets returned.
			DialogUtils.showEditDialog(this, R.string.ct_search_userName, R.string.ct_search_userName_hint, tv_userName.getText().toString(), tv_userName);
			break;
	
		case R.id.rl_companyName:
			DialogUtils.showEditDialog(this, R.string.ct_search_companyName, R.string.ct_search_companyName_hint, tv_companyName.getText().toString(), tv_companyName);
			break;	
		}
	}
	
	/**
	 * Untouched rows return their current TextView text, which may be "", and the caller treats ""
	 * as no filter.
	 */
	private void onFinishClick(){
    	Intent data=new Intent();
    	Bundle bundle = new Bundle();
    	String userName = tv_userName.getText().toString();
    	String companyName = tv_companyName.getText().toString();
    	bundle.putString(BUNDLE_USERNAME, userName);
    	bundle.putString(BUNDLE_COMPANYNAME, companyName);
    	data.putExtras(bundle);
    	// The result must be set before finish(), or the caller sees no OK result.
    	setResult(RESULT_OK,data);   	
    	finish();
	}
	
}
