/*
 * Supplies TabHostActivity with two tabs, HdGovListFragment and HdEntListFragment, and their
 * titles. The tabFragments and tabwidgetTags arrays are paired by index, so each fragment and its
 * title must stay at the same position.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 隐患排查记录列表
 */
public class HdListTabActivity extends TabHostActivity{
	
	protected Class<?>[] tabFragments = new Class<?>[]{HdGovListFragment.class,HdEntListFragment.class};
	private int[] tabwidgetTags = new int[]{R.string.hd_list_gov_title,R.string.hd_list_ent_title};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_common_tab, R.string.hd_list_title);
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
		// Each tab header inflates tab_item_view and shows the title at the same index as its
		// fragment.
		View tabView = View.inflate(this, R.layout.tab_item_view, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		textView.setText(getTabwidgetTag()[index]);
		return tabView;
	}


    
}
