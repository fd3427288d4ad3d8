/*
 * Shows one fragment for quick entry of a record and gives it this activity's intent extras as
 * arguments. When the fragment calls back through onOptionsClickCallBack, the activity returns
 * RESULT_OK to its caller and closes.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonHdFastEditFragment;

/**
 * 作用：问题快速录入
 */
public class CheckHdFastEditActivity extends BaseFragmentActivity implements CommonHdFastEditFragment.OnOptionsClickListener{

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
		CommonHdFastEditFragment f = new CommonHdFastEditFragment();
		// The listener and arguments are set before the commit, so the fragment has both once it
		// is attached.
		f.setOptionsClickListener(this);
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}

	@Override
	public void onOptionsClickCallBack() {
		// The result is set before finish so the caller receives RESULT_OK.
		this.setResult(Activity.RESULT_OK);
		finish();
	}

}
