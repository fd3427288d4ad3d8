/*
 * Shows the content, check rule and penalty rule of one check-table entry, taken from the
 * CkContentBean in the launching intent's extras, in three EditText fields.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class CkContentViewActivity extends BaseFragmentActivity {

	/** 检查表内容 */
	private EditText et_content;

	/** 检查依据 */
	private EditText et_checkRule;

	/** 处罚依据 */
	private EditText et_checkLaw;

	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.ckcontent_modelelist_view_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_check_content_view, null);
		setContentView(rootView);
		// initView must run before initBundle, because initBundle writes into the EditText fields
		// that initView looks up; the other way round they would still be null.
		initView();
		initBundle();
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		// RdcheckContentListFragment puts the tapped CkContentBean under "bundle_bean" before it
		// starts this activity. Without extras the three fields stay empty.
		if (bundle != null) {
			CkContentBean bean = (CkContentBean) bundle.getSerializable("bundle_bean");
			String content = bean.getContent();
			String checkRule = bean.getCheckRule();
			String checkLaw = bean.getCheckLaw();
			et_content.setText(content);
			et_checkRule.setText(checkRule);
			et_checkLaw.setText(checkLaw);
		}
	}

	private void initView() {
		et_content = (EditText) rootView.findViewById(R.id.et_content);
		et_checkRule = (EditText) rootView.findViewById(R.id.et_checkRule);
		et_checkLaw = (EditText) rootView.findViewById(R.id.et_checkLaw);
	}

}
