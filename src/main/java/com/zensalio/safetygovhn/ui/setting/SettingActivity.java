/*
 * Hosts a SettingFragment in the shared single-container layout and titles the screen as settings.
 */
package com.zensalio.safetygovhn.ui.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class SettingActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fragment);
		getIntent().getExtras();
		setTitle(R.string.st_setting_title);
		Fragment setTabFragment = new SettingFragment();
		FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
		// The launching intent's extras become the fragment's arguments, which may be null.
		setTabFragment.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, setTabFragment).commit();
	}
	

}
