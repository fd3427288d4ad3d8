/*
 * Detail screen with two tabs: accident details and the chemical list. TabHostActivity gets the
 * fragment classes and label resources through the overridden getters. Entry i of tabFragments is
 * paired with entry i of tabwidgetTags.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

public class AccrescueViewTabActivity extends TabHostActivity {
	
	/** 存放的Fragment数组 **/
	protected Class<?> tabFragments [] = new Class<?>[]{
		AccrescueViewFragment.class,
		AccrescueChemicallistFragment.class
	};
	
	/**
	 * Must keep the same length and order as tabFragments, since labels are matched to fragments
	 * by index.
	 */
	private int [] tabwidgetTags = new int[]{
		R.string.accrescue_view_title,
		R.string.accrescue_chemicallist_title
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_common_tab);
		setTitle(R.string.accrescue_viewtab_title);
	}
	
	@Override
	protected Class<?>[] getTabFragment() {
		return tabFragments;
	}
	
	@Override
	protected int [] getTabwidgetTag() {
		return tabwidgetTags;
	}
	
	@Override
	protected View getTabItemView(int pos) {
		
		View view = View.inflate(this, R.layout.tab_item_view, null);
		TextView txt = (TextView) view.findViewById(R.id.tab_text);
		// pos indexes the label array, so it must stay within its bounds.
		txt.setText(tabwidgetTags[pos]);
		return view;
	}
	
	@Override
	protected boolean isTitleChanged() {
		return true;
	}
}
