package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 离线检查第二步：承载 CheckContentListOfflineFragment；下一步时有不符合项则填写隐患
 * （CkContentHdListOfflineActivity），否则直接进入离线隐患列表。
 */
public class CheckContentListOfflineActivity extends BaseFragmentActivity implements
		CheckContentListOfflineFragment.NextClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.check_contentlist_title);
		setContentView(R.layout.activity_common_fragment);
		initView();
	}

	private void initView() {
		FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
		CheckContentListOfflineFragment f = new CheckContentListOfflineFragment();
		f.setNextClickListener(this);
		f.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, f);
		ftTransaction.commit();
	}

	@Override
	public void onNextClick(List<CkContentBean> list) {
		Bundle bundle = new Bundle(getIntent().getExtras());
		for (CkContentBean bean : list) {
			if (SysParams.cunpass.getCode().equals(bean.getCheckResult())) {
				bundle.putSerializable("bundle_list", (Serializable) list);
				IntentUtils.startActivity(this, CkContentHdListOfflineActivity.class, bundle);
				return;
			}
		}
		IntentUtils.startActivity(this, CheckHdListOfflineActivity.class, bundle);
	}
}
