/*
 * Shows three text values passed in the launching Intent in three EditText fields: the inspection
 * rule, the violation facts and the on-site treatment. onCreate inflates the layout, looks up the
 * fields, then fills them from the extras.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class IllegalViewActivity extends BaseFragmentActivity{
	private View rootView;
	
	private EditText et_checkRule;//巡检规则
	private EditText et_illegalDesc;//违法事实
	private EditText et_fieldTreatment;//现场处理
	
	
	private String mIllegalDesc="";
	private String mIllegalRule="";
    private String mIllegalTreatment="";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.illegal_view_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_illegal_view, null);
		setContentView(rootView);
		// initView must run before initBundle, because initBundle writes into the EditText
		// references that initView assigns; before that they are still null.
		initView();
		initBundle();
	}
	
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		// With no extras nothing is set and the fields keep the layout's content. A missing key
		// yields "" rather than null.
		if(bundle!=null){
			mIllegalDesc =bundle.getString("illegaldesc","");
			mIllegalRule =bundle.getString("illegalrule","");
			mIllegalTreatment=bundle.getString("illegaltreatment","");
			et_checkRule.setText(mIllegalRule);
			et_illegalDesc.setText(mIllegalDesc);
			et_fieldTreatment.setText(mIllegalTreatment);
		}
	}
	
	private void initView(){
		et_illegalDesc = (EditText) rootView.findViewById(R.id.et_illegalDesc);
		et_checkRule = (EditText) rootView.findViewById(R.id.et_checkRule);
		et_fieldTreatment = (EditText) rootView.findViewById(R.id.et_fieldTreatment);
		
	}

	
}
