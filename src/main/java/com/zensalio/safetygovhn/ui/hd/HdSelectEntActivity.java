/*
 * Shows a CommonEntListFragment with the launching intent's extras. When an enterprise is picked,
 * a two-button dialog asks which edit screen to open. Both choices pass the enterprise's uuid
 * under bundle_entuuid: the first button opens HdFastEditActivity and the second opens
 * HdNormalEditActivity.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonEntListFragment;

public class HdSelectEntActivity extends BaseFragmentActivity implements CommonEntListFragment.ItemClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fragment);
		
		initView();
	}
	
	private void initView(){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ftTransaction = fragmentManager.beginTransaction();
		CommonEntListFragment f = new CommonEntListFragment();
		f.setItemClickListener(this);
		setTitle(R.string.hd_edit_select_ent_list);
		f.setArguments(getIntent().getExtras());//传递参数
		ftTransaction.replace(R.id.container, f);	
		ftTransaction.commit();
	}

	@Override
	public void onItemClick(EnterpriseBean bean) {
		// The button order sets the which index below: 0 is the fast entry and 1 the normal entry,
		// so reordering these strings must be matched in the switch.
		String[] items = new String[]{getString(R.string.hd_edit_fast),getString(R.string.hd_edit_normal)};
		// Copied into a final local so the anonymous dialog listener can use it.
		final String entid = bean.getEntUuid();
		DialogUtils.showButtonDialog(this, items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle = new Bundle();
				bundle.putString("bundle_entuuid", entid);
				switch (which) {
					case 0:
						IntentUtils.startActivity(HdSelectEntActivity.this, HdFastEditActivity.class,bundle);
						break;
					case 1:
						IntentUtils.startActivity(HdSelectEntActivity.this, HdNormalEditActivity.class,bundle);
						break;
					default:
						break;
				}
			}
		});
	}

	
}
