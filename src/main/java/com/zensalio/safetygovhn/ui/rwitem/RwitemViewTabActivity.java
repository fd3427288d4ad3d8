/*
 * Shows a read-only record as four tabs, pairing each fragment class with the title string at the
 * same index. The TabHostActivity base reads both arrays through getTabFragment and
 * getTabwidgetTag. It builds each tab's label through getTabItemView.
 */
package com.zensalio.safetygovhn.ui.rwitem;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckHdListFragment;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckItemCheckViewFragment;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckItemViewFragment;

/**
 * 查看整改通知tab
 * 
 * 
 *
 */
public class RwitemViewTabActivity extends TabHostActivity {
	
	/**
	 * The order must match tabwidgetTags: fragment i is shown under title i.
	 */
	protected Class<?>[] tabFragments = { RdcheckItemViewFragment.class,RdcheckItemCheckViewFragment.class,
			RdcheckHdListFragment.class,RwitemRwcktabViewFragment.class};
	
	private int[] tabwidgetTags = { R.string.rdcheck_itemview_title,R.string.rdcheck_itemview_item_title,
			R.string.rdcheck_itemview_hd_title,R.string.rw_check_view_title
			};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands the common tab layout to the base class, which sets up the tabs from the two
		// arrays.
		super.onCreate(savedInstanceState, R.layout.activity_common_tab);
	}
	
	@Override
	protected boolean isTitleChanged() {
		return true;
	}

	@Override
	protected Class<?>[] getTabFragment() {
		return tabFragments;
	}

	@Override
	protected int[] getTabwidgetTag() {
		return tabwidgetTags;
	}

	@Override
	protected View getTabItemView(int index) {
		View tabView = View.inflate(this, R.layout.tab_item_view, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		// The index selects from tabwidgetTags, so it must lie between 0 and 3.
		textView.setText(tabwidgetTags[index]);
		return tabView;
	}
}
