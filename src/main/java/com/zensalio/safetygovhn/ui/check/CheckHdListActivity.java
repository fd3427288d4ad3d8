/*
 * Hosts the shared hazard-list fragment for an online check. When that fragment reports its Next
 * action, the activity forwards the check's uuid, time and hazard list to
 * CheckIllegalListActivity. The activity's intent extras are handed unchanged to the fragment as
 * its arguments, so whatever started this screen decides what the fragment loads.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonCheckHdListFragment;

import java.io.Serializable;
import java.util.List;

public class CheckHdListActivity extends BaseFragmentActivity implements CommonCheckHdListFragment.NextClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.check_hdlist_title);
		setContentView(R.layout.activity_common_fragment);
		initView();
	}

	private void initView() {
		FragmentManager fManager = getSupportFragmentManager();
		FragmentTransaction ftTransaction = fManager.beginTransaction();
		CommonCheckHdListFragment f = new CommonCheckHdListFragment();
		// Registers this activity as the fragment's Next callback, which is how onNextClick below
		// gets called.
		f.setNextClickListener(this);
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}

	@Override
	public void onNextClick(String checkuuid, String checktime, List<HdangerBean> list) {
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", checkuuid);
		bundle.putString("checktime", checktime);
		// The cast throws unless the list passed in is a Serializable implementation; the next
		// screen gets it under the key hdlist.
		bundle.putSerializable("hdlist", (Serializable) list);
		IntentUtils.startActivity(CheckHdListActivity.this, CheckIllegalListActivity.class, bundle);
	}

}
