/*
 * Offline second step of a check. It hosts CommonCkIllegalListOfflineFragment with the launching
 * intent's extras as its arguments. On the fragment's Next callback it bundles the check uuid,
 * check time, hazard list and illegal-item list and opens CheckEditEndOfflineActivity.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.io.Serializable;
import java.util.List;

public class CheckIllegalListOfflineActivity extends BaseFragmentActivity implements CommonCkIllegalListOfflineFragment.NextClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.check_illegallist_label);
		setContentView(R.layout.activity_common_fragment);
		initView();
	}
	
	private void initView() {
		FragmentManager fManager = getSupportFragmentManager();
		FragmentTransaction ftTransaction = fManager.beginTransaction();
		CommonCkIllegalListOfflineFragment f = new CommonCkIllegalListOfflineFragment();
		f.setNextClickListener(this);
		// If the launching intent has no extras, the fragment receives null arguments.
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}

	@Override
	public void onNextClick(String checkuuid, String checktime, List<HdangerBean> hdList, List<IllegalBean> illegaList) {
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", checkuuid);
		bundle.putString("checktime", checktime);
		// Each cast throws unless that list is a Serializable implementation; the final offline
		// screen receives the lists under hdlist and illegalist.
		bundle.putSerializable("hdlist", (Serializable)hdList);
		bundle.putSerializable("illegalist",(Serializable) illegaList);
		IntentUtils.startActivity(CheckIllegalListOfflineActivity.this, CheckEditEndOfflineActivity.class, bundle);
	}
	
	
}
