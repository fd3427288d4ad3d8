/*
 * Hosts a PunishListFragment in the shared fragment container layout. It hands the fragment the
 * launch Intent's extras as its arguments, so the fragment receives whatever the caller put in the
 * Intent.
 */
package com.zensalio.safetygovhn.ui.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 处罚列表界面
 */

public class PunishListActivity extends BaseFragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fragment);
		FragmentTransaction ftTransaction=getSupportFragmentManager().beginTransaction();
		setTitle(R.string.punishlist_title);
		Fragment f = new PunishListFragment();
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container,f);
		ftTransaction.commit();
	}
}
