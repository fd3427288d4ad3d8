/*
 * Hosts the shared normal hazard-edit fragment for online checks and hands it the launching
 * intent's extras as arguments. When the fragment fires its options callback, the activity reports
 * RESULT_OK and closes, so a caller that started it for a result learns the edit finished.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonHdNormalEditFragment;

public class CheckHdNormalEditActivity extends BaseFragmentActivity implements
		CommonHdNormalEditFragment.OnOptionsClickListener {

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
		CommonHdNormalEditFragment f = new CommonHdNormalEditFragment();
		f.setOptionsClickListener(this);
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}

	@Override
	public void onOptionsClickCallBack() {
		// The result has to be set before finish for the caller to receive it.
		setResult(RESULT_OK);
		finish();		
	}

}
