/*
 * A two-tab host for rescue-team lists, with a government tab and an enterprise tab. It gives
 * TabHostActivity the fragment classes and the tab label strings as parallel arrays, builds each
 * tab's label view, and keeps the title fixed.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

public class AccrescueTeamTabActivity extends TabHostActivity {
	
	/**
	 * Entry i of tabFragments pairs with entry i of tabwidgetTags, so both arrays must keep the
	 * same length and order.
	 */
	@SuppressWarnings("rawtypes")
	protected Class[] tabFragments = new Class[]{
			AccrescueTeamGovlistFragment.class,
			AccrescueTeamEntlistFragment.class,
	};
	
	private int[] tabwidgetTags = new int[] {
			R.string.team_gov_title,
			R.string.team_ent_title,
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState, R.layout.activity_common_tab);
		
		setTitle(R.string.accrescue_team_title);
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	protected Class[] getTabFragment() {
		return tabFragments;
	}

	@Override
	protected int[] getTabwidgetTag() {
		return tabwidgetTags;
	}
	
	@Override
	protected View getTabItemView(int index) {
		View view = View.inflate(this, R.layout.tab_item_view, null);
		TextView tv_text = (TextView)view.findViewById(R.id.tab_text);
		// The index passed in is used directly on tabwidgetTags, so it must be within that array's
		// range.
		tv_text.setText(tabwidgetTags[index]);
		return view;
	}
	
	@Override
	protected boolean isTitleChanged() {
		return false;
	}

}
