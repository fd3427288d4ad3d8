/*
 * Shows the undone and done license lists as two tabs on the common TabHostActivity layout under a
 * fixed title.
 */
package com.zensalio.safetygovhn.ui.license;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

public class LicenseTabListActivity extends TabHostActivity {

	/**
	 * Parallel to tabwidgetTags: the string at the same index labels each fragment.
	 */
	protected Class<?>[] tabFragments = new Class<?>[] { UnDoneLicenseListFragment.class, DoneLicenseListFragment.class };

	protected int[] tabwidgetTags = new int[] { R.string.undone_license_title, R.string.done_license_title };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_common_tab, R.string.task_list_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected boolean isTitleChanged() {
		return false;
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
		// Inflates a new tab view on each call; index must be valid for the label array.
		View tabView = View.inflate(this, R.layout.tab_item_view, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		textView.setText(getTabwidgetTag()[index]);
		return tabView;
	}
}
