/*
 * Hosts CommonCheckEditEndFragment for finishing an item check, giving it this activity's extras
 * plus is_itemcheck set to true. When the fragment reports a successful save through
 * onSaveSuccess, this screen closes and TdcheckTabActivity opens with page 1.
 */
package com.zensalio.safetygovhn.ui.itemcheck;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonCheckEditEndFragment;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity;

/**
 * 检查信息-项目执法结束界面
 * 
 */
public class ItemtCheckEndActivity extends BaseFragmentActivity implements
		CommonCheckEditEndFragment.SaveClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.item_check_editend_title);
		setContentView(R.layout.activity_common_fragment);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		Bundle bundle = getIntent().getExtras();
		// The flag goes into the same extras that the fragment receives as its arguments.
		bundle.putBoolean("is_itemcheck", true);
		
		FragmentTransaction ftTransaction = getSupportFragmentManager()
				.beginTransaction();
		CommonCheckEditEndFragment fragment = new CommonCheckEditEndFragment();
		fragment.setSaveClickListener(this);
		fragment.setArguments(bundle);
		ftTransaction.replace(R.id.container, fragment);
		ftTransaction.commit();
	}

	/**
	 * 实现接口方法，处理保存成功之后的操作
	 */
	@Override
	public void onSaveSuccess() {
		finish();
		// finish() only schedules the close, so the next activity can still be started from this
		// one.
		Bundle bundle=new Bundle();
		bundle.putInt("page", 1);
		IntentUtils.startActivity( this, TdcheckTabActivity.class, bundle);
	}
}
