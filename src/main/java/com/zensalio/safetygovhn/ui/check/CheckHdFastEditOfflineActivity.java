/*
 * Hosts the offline quick-entry fragment in the shared container, with the intent extras passed
 * through as its arguments. When the fragment reports completion through onOptionsClickCallBack,
 * this activity returns RESULT_OK and finishes, so the caller can refresh its data.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonHdFastEditOfflineFragment;

/**
 * 作用：快速录入
 */
public class CheckHdFastEditOfflineActivity extends BaseFragmentActivity implements CommonHdFastEditOfflineFragment.OnOptionsClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fragment);
		setTitle(R.string.hd_edit_title);
		initView();
	}

	private void initView() {
		FragmentManager fgManager   = getSupportFragmentManager();
		FragmentTransaction ftTransaction = fgManager.beginTransaction();
		CommonHdFastEditOfflineFragment f = new CommonHdFastEditOfflineFragment();
		// The callback and arguments are attached before commit, so the fragment can read them
		// once it is created.
		f.setOptionsClickListener(this);
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}

	@Override
	public void onOptionsClickCallBack() {
		// RESULT_OK is set before finish so the starting screen sees success.
		this.setResult(Activity.RESULT_OK);
		finish();
	}

}
