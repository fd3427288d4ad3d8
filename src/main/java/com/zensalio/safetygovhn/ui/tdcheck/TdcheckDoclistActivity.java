/*
 * Hosts TdcheckDoclistFragment as the only content of the common fragment layout, under the
 * inspection document list title.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * Dov_Inspection^检查文件列表
 */
public class TdcheckDoclistActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.tdcheck_doclist_title);
		setContentView(R.layout.activity_common_fragment);
		initView();
	}

	private void initView() {
		FragmentTransaction ftTransaction = getSupportFragmentManager()
				.beginTransaction();
		TdcheckDoclistFragment f = new TdcheckDoclistFragment();
		// The launching intent's extras become the fragment's arguments, from which it reads
		// checkuuid and checkbean; with no extras the arguments are null.
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}
}
