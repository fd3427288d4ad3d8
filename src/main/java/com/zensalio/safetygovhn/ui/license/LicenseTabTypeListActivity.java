/*
 * Presents two type lists, license info and construction, as tabs on the shared TabHostActivity
 * layout with a fixed title, supplying the fragments, labels and tab views through the overridden
 * getters.
 */
package com.zensalio.safetygovhn.ui.license;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.ConstructTypeListFragment;
import com.zensalio.safetygovhn.ui.licenseinfo.LicenseinfoTypeListFragment;

public class LicenseTabTypeListActivity extends TabHostActivity {

	/**
	 * The fragment and label arrays line up by index, so reordering one without the other
	 * mislabels a tab.
	 */
	protected Class<?>[] tabFragments = new Class<?>[] { LicenseinfoTypeListFragment.class,ConstructTypeListFragment.class };

	protected int[] tabwidgetTags = new int[] { R.string.construct_licenseinfo_list_title, R.string.construct_construct_list_title };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_common_tab, R.string.construct_type_list_title);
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
		// Each call inflates its own tab view and labels it with the string at index, which must
		// lie within tabwidgetTags.
		View tabView = View.inflate(this, R.layout.tab_item_view, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		textView.setText(getTabwidgetTag()[index]);
		return tabView;
	}

}
