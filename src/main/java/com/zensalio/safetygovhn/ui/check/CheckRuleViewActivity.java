/*
 * Shows the check rule text passed in the "refer" extra in an EditText, and leaves it empty when
 * the intent has no extras.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.widget.EditText;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 检查规则展示
 */
public class CheckRuleViewActivity extends BaseFragmentActivity {

	private EditText et_checkRule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ckcontent_ckrule_title);
		setContentView(R.layout.activity_check_rule_view);
		initView();
		initData();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// If the "refer" key is missing, the field falls back to an empty string.
			et_checkRule.setText(bundle.getString("refer",""));
		}
	}

	private void initView() {
		et_checkRule = (EditText) findViewById(R.id.et_checkRule);
	}
}
