/*
 * Hosts DoubleHtmlRoundFragment: on create it sets the common fragment layout and title, then
 * places a new fragment in the container.
 */
package com.zensalio.safetygovhn.ui.sdouble;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 承载 DoubleHtmlRoundFragment 的页面
 */
public class DoubleRoundActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fragment);
		setTitle(R.string.double_index_round_title);
		initView();
	}
	
	private void initView() {
		FragmentTransaction ftTransaction=getSupportFragmentManager().beginTransaction();
		DoubleHtmlRoundFragment f = new DoubleHtmlRoundFragment();
		// The launching Intent's extras become the fragment's arguments.
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}
}
