/*
 * Offline twin of the normal hazard-edit host. It shows CommonHdNormalEditOfflineFragment with the
 * intent extras as arguments and closes with RESULT_OK when the fragment's options callback fires.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonHdNormalEditOfflineFragment;

public class CheckHdNormalEditOfflineActivity extends BaseFragmentActivity 
		implements CommonHdNormalEditOfflineFragment.OnOptionsClickListener
				{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.hd_edit_title);
		setContentView(R.layout.activity_common_fragment);
		initView();
	}

	private void initView() {
		FragmentManager fManager = getSupportFragmentManager();
		FragmentTransaction ftTransaction = fManager.beginTransaction();
		CommonHdNormalEditOfflineFragment f = new CommonHdNormalEditOfflineFragment();
		// Without this registration the fragment would have no host to notify, and the screen
		// would not close.
		f.setOptionsClickListener(this);
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}

	

	@Override
	public void onOptionsClickCallBack() {
		// CheckHdListOfflineFragment starts this screen with REQUEST_REFRESH and reloads its list
		// in onResume once this activity finishes.
		setResult(RESULT_OK);
		finish();	
	}

}
