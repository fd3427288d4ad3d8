/*
 * Supplies TabHostActivity with two review-item tabs, giving it the fragment classes, the label
 * string ids and a view for each tab's label. tabFragments and tabwidgetTags are paired by index,
 * so getTabItemView(i) labels the tab whose fragment is tabFragments[i].
 */
package com.zensalio.safetygovhn.ui.rwitem;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 复查事项标签页
 *
 */
public class RwitemRwcktabTabActivity extends TabHostActivity {
	/**
	 * Order and length must stay in step with tabwidgetTags below, otherwise tabs get the wrong
	 * label or indexing fails.
	 */
	protected Class<?>[] tabFragments={RwitemUnrwitemlistFragment.class,RwitemRwckitemlistFragment.class};
	private int[] tabwidgetTags = { R.string.rwitem_unrwitemlist_title, R.string.rwitem_rwckitemlist_title};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes the shared tab layout to the base class instead of calling setContentView here.
		super.onCreate(savedInstanceState, R.layout.activity_common_tab);
	}
	@Override
	protected boolean isTitleChanged(){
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
		textView.setText(tabwidgetTags[index]);
		return tabView;
	}
}
