/*
 * Offline counterpart of the hazard-list host. It places CommonCheckHdListOfflineFragment in the
 * container and passes its own intent extras on as the fragment's arguments. On the fragment's
 * Next callback it bundles the check uuid, check time and hazard list and opens
 * CheckIllegalListOfflineActivity.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonCheckHdListOfflineFragment;

import java.io.Serializable;
import java.util.List;

public class CheckHdListOfflineActivity extends BaseFragmentActivity implements CommonCheckHdListOfflineFragment.NextClickListener {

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
		CommonCheckHdListOfflineFragment f = new CommonCheckHdListOfflineFragment();
		f.setNextClickListener(this);
		// Extras from the launching intent become the fragment's arguments unchanged; if the
		// intent carries none, the fragment gets null arguments.
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}

	@Override
	public void onNextClick(String checkuuid, String checktime,
			List<HdangerBean> list) {
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", checkuuid);
		bundle.putString("checktime", checktime);
		// The cast throws unless the list is a Serializable implementation.
		bundle.putSerializable("hdlist", (Serializable) list);
		IntentUtils.startActivity(CheckHdListOfflineActivity.this, CheckIllegalListOfflineActivity.class, bundle);
	}

}
