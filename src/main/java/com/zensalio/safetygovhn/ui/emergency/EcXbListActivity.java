/*
 * Hosts EcXbListFragment in R.id.container, passing this activity's intent extras on as the
 * fragment's arguments, so all list behaviour lives in the fragment.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class EcXbListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ec_list_title);
		setContentView(R.layout.activity_common_fragment);
		initView();
	}

	private void initView() {
		FragmentTransaction ftTransaction = this.getSupportFragmentManager()
				.beginTransaction();
		EcXbListFragment f = new EcXbListFragment();

		// Intent.getExtras returns null when the intent carries no extras, in which case the
		// fragment gets null arguments.
		f.setArguments(this.getIntent().getExtras());

		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}
}
