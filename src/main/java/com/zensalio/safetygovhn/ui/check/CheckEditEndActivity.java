package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonCheckEditEndFragment;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity;

/**
 * 现场检查最后一步：检查结束（结束时间、检查结果、照片），保存后进入今日检查。
 */
public class CheckEditEndActivity extends BaseFragmentActivity implements
		CommonCheckEditEndFragment.SaveClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.check_editend_title);
		setContentView(R.layout.activity_common_fragment);
		initView();
	}

	private void initView() {
		FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
		CommonCheckEditEndFragment fragment = new CommonCheckEditEndFragment();
		fragment.setSaveClickListener(this);
		// 上一步传来的 checkuuid、checktime、hdlist、illegalist
		fragment.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, fragment);
		ftTransaction.commit();
	}

	@Override
	public void onSaveSuccess() {
		finish();
		Bundle bundle = new Bundle();
		bundle.putInt("page", 0);
		IntentUtils.startActivity(this, TdcheckTabActivity.class, bundle);
	}
}
