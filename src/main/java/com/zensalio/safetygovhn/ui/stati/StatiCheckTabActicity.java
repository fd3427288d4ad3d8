/*
 * Tab screen that hosts three enforcement-check fragments under the common tab layout and title.
 * The base class gets the fragments from getTabFragment and the label ids from getTabwidgetTag.
 * getTabItemView builds each tab's view from the label at the same index.
 */
package com.zensalio.safetygovhn.ui.stati;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 统计分析-各地市执法检查 tab Activity
 *
 */
public class StatiCheckTabActicity extends TabHostActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and title resources go to TabHostActivity's three-argument onCreate instead
		// of the usual single-argument one.
		super.onCreate(savedInstanceState, R.layout.activity_common_tab,
				R.string.index_stati_gridview_checkstati);
	}

	/**
	 * The fragment array and the label array are parallel: entry i of each forms one tab, so they
	 * must keep the same length and order.
	 */
	protected Class<?>[] tabFragments = { StatiCheckFragment.class,
			StatiCheckTableFragment.class,StaticCheckDayFragment.class };
	private int[] tabwidgetTags = { R.string.check_map_title, R.string.check_list_title, R.string.check_list_titleday };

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
		// Each tab is a freshly inflated tab_item_view whose text is the label string at the same
		// index.
		View tabView = View.inflate(this, R.layout.tab_item_view, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		textView.setText(getTabwidgetTag()[index]);
		return tabView;
	}

	@Override
	protected boolean isTitleChanged() {
		return false;
	}

}
