/*
 * Hosts the same CommonHdNormalEditFragment as HdNormalEditActivity with the launching intent's
 * extras. It answers the fragment's options callback by finishing with RESULT_OK, so a caller that
 * started it for a result receives success.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonHdNormalEditFragment;

public class HdNormalUpdateActivity extends BaseFragmentActivity implements CommonHdNormalEditFragment.OnOptionsClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fragment);
		setTitle(R.string.hd_edit_title);
		initView();
	}
	
	private void initView(){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ftTransaction = fragmentManager.beginTransaction();
		CommonHdNormalEditFragment f = new CommonHdNormalEditFragment();
		f.setOptionsClickListener(this);
		
		// The intent's extras are handed over unchanged as the fragment's arguments; replace swaps
		// out anything already in the container.
		f.setArguments(getIntent().getExtras());//传递参数
		ftTransaction.replace(R.id.container, f);	
		ftTransaction.commit();
	}

	@Override
	public void onOptionsClickCallBack() {
		setResult(Activity.RESULT_OK);
		finish();
	}
}
