/*
 * Hosts two equipment list tabs, government first and enterprise second, on the shared tab layout.
 * It supplies the base TabHostActivity with the fragment classes and their label strings.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 应急装备查询-政府端和企业端(列表)
 * 
 * */
public class AccrescueEquipTabActivity extends TabHostActivity {

	/**
	 * Fragment classes and labels are matched by index, so both arrays must keep the same order
	 * and length.
	 */
	protected Class<?>[] tabFragments = { AccrescueEquipGovlistFragment.class,AccrescueEquipEntlistFragment.class };
	
	private int[] tabwidgetTags = {R.string.team_gov_title,R.string.team_ent_title};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_common_tab);
		setTitle(R.string.accrescue_equip_title);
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
	protected View getTabItemView(int index)
	{
		View view = View.inflate(this,R.layout.tab_item_view, null);
		TextView text = (TextView) view.findViewById(R.id.tab_text);
		// The index picks the label from tabwidgetTags, so it must be below that array's length.
		text.setText(tabwidgetTags[index]);
		return view;
	}
	
	 @Override
	protected boolean isTitleChanged()
	{
		return false;
	}
}
