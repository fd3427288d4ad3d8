/*
 * Second step of an online check. It hosts CommonCkIllegalListFragment and gives it the launching
 * intent's extras as arguments. On the fragment's Next callback, the hazard list and the
 * illegal-item list are bundled with the check uuid and check time and passed to
 * CheckEditEndActivity.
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

public class CheckIllegalListActivity extends BaseFragmentActivity implements CommonCkIllegalListFragment.NextClickListener{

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
		CommonCkIllegalListFragment f = new CommonCkIllegalListFragment();
		// This activity becomes the fragment's Next callback, which is the only route to
		// onNextClick below.
		f.setNextClickListener(this);
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}

	@Override
	public void onNextClick(String checkuuid, String checktime, List<HdangerBean> hdList, List<IllegalBean> illegaList) {
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", checkuuid);
		bundle.putString("checktime", checktime);
		// Both casts require Serializable list implementations; the keys hdlist and illegalist
		// name the two lists for the final screen.
		bundle.putSerializable("hdlist", (Serializable)hdList);
		bundle.putSerializable("illegalist",(Serializable) illegaList);
		IntentUtils.startActivity(CheckIllegalListActivity.this, CheckEditEndActivity.class, bundle);
	}
	
	
}
