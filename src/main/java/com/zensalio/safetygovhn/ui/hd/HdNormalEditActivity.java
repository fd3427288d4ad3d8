/*
 * Hosts a CommonHdNormalEditFragment in the shared container layout, passing it the launching
 * intent's extras as its arguments, and listens for its options callback. When that callback
 * fires, it returns to DoubleIndexActivity with clear-top and single-top flags.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonHdNormalEditFragment;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;

public class HdNormalEditActivity extends BaseFragmentActivity implements CommonHdNormalEditFragment.OnOptionsClickListener{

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
		// The listener is set before the commit, so the fragment already has it when it is
		// attached.
		f.setOptionsClickListener(this);
		
		f.setArguments(getIntent().getExtras());//传递参数
		ftTransaction.replace(R.id.container, f);	
		ftTransaction.commit();
	}

	@Override
	public void onOptionsClickCallBack() {
		// Clear-top removes the activities stacked above an existing DoubleIndexActivity, and
		// single-top reuses that instance instead of creating a new one.
		int[] flags = new int[]{
				Intent.FLAG_ACTIVITY_CLEAR_TOP,
				Intent.FLAG_ACTIVITY_SINGLE_TOP
		};
		IntentUtils.startActivityAddFlags(this, DoubleIndexActivity.class,flags,null);
	}
}
