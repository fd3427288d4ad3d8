/*
 * Hosts the shared hazard-list fragment and, when the user presses next, forwards the check id,
 * check time and hazard list to ItemtCheckEndActivity. The activity registers itself as the
 * fragment's NextClickListener before committing the transaction, so the fragment can call back
 * into onNextClick.
 */
package com.zensalio.safetygovhn.ui.itemcheck;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonCheckHdListFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 隐患列表
 * 
 */
public class ItemCheckHdEditListActivity extends BaseFragmentActivity implements CommonCheckHdListFragment.NextClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setTitle(R.string.check_hdlist_title);
		setContentView(R.layout.activity_common_fragment);
		initView();
	}

    private void initView() {
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        CommonCheckHdListFragment f = new CommonCheckHdListFragment();
        f.setNextClickListener(this);
        // The fragment receives this activity's intent extras as its arguments, so whatever the
        // caller passed here reaches the fragment.
        f.setArguments(getIntent().getExtras());
        ftTransaction.replace(R.id.container, f);
        ftTransaction.commit();
    }

    @Override
    public void onNextClick(String checkuuid, String checktime, List<HdangerBean> list) {
        Bundle bundle = new Bundle();
        bundle.putString("checkuuid", checkuuid);
        bundle.putString("checktime", checktime);
        // The hazard list is cast to Serializable and stored under the key "hdlist", next to the
        // "checkuuid" and "checktime" strings.
        bundle.putSerializable("hdlist", (Serializable) list);
        IntentUtils.startActivity(ItemCheckHdEditListActivity.this, ItemtCheckEndActivity.class, bundle);
    }

}
