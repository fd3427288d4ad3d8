/*
 * Hosts CommonHdFastEditFragment inside the shared single-container layout and passes this
 * activity's intent extras to it unchanged as arguments. The activity registers itself as the
 * fragment's options listener. When that callback fires, it brings the user back to
 * DoubleIndexActivity.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonHdFastEditFragment;
import com.zensalio.safetygovhn.ui.common.CommonHdFastEditFragment.OnOptionsClickListener;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;

/**隐患快捷整改显示*/
public class HdFastEditActivity extends BaseFragmentActivity implements OnOptionsClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fragment);
		setTitle(R.string.hd_edit_title);
		initView();
	}
	
	private void initView(){
		FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
		CommonHdFastEditFragment fragment = new CommonHdFastEditFragment();
		fragment.setOptionsClickListener(this);
		// Whatever extras started this activity become the fragment's arguments, so the fragment
		// relies on the caller to supply them.
		fragment.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, fragment);
		ftTransaction.commit();
	}

	@Override
	public void onOptionsClickCallBack() {
		// CLEAR_TOP with SINGLE_TOP closes every activity above an existing DoubleIndexActivity
		// and reuses that instance instead of stacking a new one.
		int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP,Intent.FLAG_ACTIVITY_SINGLE_TOP};
		IntentUtils.startActivityAddFlags(this, DoubleIndexActivity.class, flags, null);
	}
}
