/*
 * Displays the check type, check item, content, rule and law of a CkContentBean received
 * serialized under "bundle_bean". initView looks up the five views, and initBundle then fills them
 * from the bean.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class CkContentmodleViewActivity extends BaseFragmentActivity {

	private View rootView;
	// 控件
	private TextView tv_checkType;
	private TextView tv_checkItem;
	private EditText et_content;
	private EditText et_checkRule;
	private EditText et_checkLaw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ckcontent_modelelist_view_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ck_content_view, null);
		setContentView(rootView);
		initView();
		// Must follow initView, because initBundle writes into the views it looks up.
		initBundle();
	}

	/**
	 * 加载数据
	 */
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Expects the bean under "bundle_bean", as CkContentmodleListOfflineActivity puts it.
			CkContentBean bean = (CkContentBean) bundle.getSerializable("bundle_bean");
			String content = bean.getContent();
			String checkItem = bean.getCheckItem();
			String checkType = bean.getCheckType();
			String checkRule = bean.getCheckRule();
			String checkLaw = bean.getCheckLaw();
			tv_checkType.setText(checkType);
			tv_checkItem.setText(checkItem);
			et_content.setText(content);
			et_checkRule.setText(checkRule);
			et_checkLaw.setText(checkLaw);
		}
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		tv_checkType = (TextView) rootView.findViewById(R.id.tv_checkType);
		tv_checkItem = (TextView) rootView.findViewById(R.id.tv_checkItem);
		et_content = (EditText) rootView.findViewById(R.id.et_content);
		et_checkRule = (EditText) rootView.findViewById(R.id.et_checkRule);
		et_checkLaw = (EditText) rootView.findViewById(R.id.et_checkLaw);
	}
}
