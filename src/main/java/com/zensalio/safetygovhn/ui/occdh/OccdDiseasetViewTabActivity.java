/*
 * Hosts the record detail screen as two tabs: the form fragment and the factor list fragment.
 * tabFragments and tabwidgetTags are parallel arrays handed to TabHostActivity through the
 * overridden getters. Both arrays must stay the same length and in the same order so that each tab
 * gets the right label.
 */
package com.zensalio.safetygovhn.ui.occdh;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 职业病危害-上报信息详情查看
 */
public class OccdDiseasetViewTabActivity extends TabHostActivity {
	/**Fragments*/
	protected Class<?> tabFragments[] = { OccdDiseasetViewFragment.class,OccdOdfactorListFragment.class };
	/**标签标题*/
	private int[] tabwidgetTags = { R.string.occd_diseaset_view,R.string.occd_diseaset_view_odfactor };
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_common_tab, R.string.occd_diseaset_view_title);
	}
	
	@Override
	protected Class<?>[] getTabFragment() {
		return this.tabFragments;
	}
	
	@Override
	protected int[] getTabwidgetTag() {
		return tabwidgetTags;
	}
	
	@Override
	protected View getTabItemView(int i) {
		View view = View.inflate(this, R.layout.tab_item_view, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        // i indexes the label array, so it must stay below tabwidgetTags.length, and the label at
        // i belongs to the fragment at the same index in tabFragments.
        textView.setText(getTabwidgetTag()[i]);
        return view;
	}
	
	@Override
	protected boolean isTitleChanged() {
		return false;
	}
}
