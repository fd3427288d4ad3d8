package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonCheckEditEndOfflineFragment;

/**
 * 离线检查最后一步：检查结束，保存到本地后进入离线检查列表（在那里上传）。
 */
public class CheckEditEndOfflineActivity extends BaseFragmentActivity implements
		CommonCheckEditEndOfflineFragment.SaveClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.check_editend_title);
		setContentView(R.layout.activity_common_fragment);
		initView();
	}

	private void initView() {
		FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
		CommonCheckEditEndOfflineFragment fragment = new CommonCheckEditEndOfflineFragment();
		fragment.setSaveClickListener(this);
		fragment.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, fragment);
		ftTransaction.commit();
	}

	@Override
	public void onSaveSuccess() {
		finish();
		IntentUtils.startActivity(this, CheckListOfflineActivity.class);
	}
}
