/*
 * Hosts two emergency list tabs on the shared TabHostActivity layout. tabFragments and
 * tabwidgetTags are parallel arrays: index 0 pairs EcUndealListFragment with the first label and
 * index 1 pairs EcDealListFragment with the second, and getTabItemView builds each tab's label
 * view from the same index.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 应急模块相关TabActivity
 * 
 */
public class EcListTabActivity extends TabHostActivity{
	protected Class<?>[] tabFragments = { EcUndealListFragment.class,EcDealListFragment.class};
	private int[] tabwidgetTags = { R.string.ec_undeal_list_title,R.string.ec_deal_list_title };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_common_tab, R.string.ec_list_title);
	}

	/** 返回Fragment列表 */
	protected Class<?>[] getTabFragment() {
		return tabFragments;
	}

	/** 返回Table Tag标签列表 */
	protected int[] getTabwidgetTag() {
		return tabwidgetTags;
	}

	/** Tab标签自定义视图 */
	protected View getTabItemView(int index) {
		View v = View.inflate(this, R.layout.tab_item_view, null);
		TextView tabText = (TextView) v.findViewById(R.id.tab_text);
		// The index is read from tabwidgetTags, so both arrays must keep the same length.
		tabText.setText(tabwidgetTags[index]);
		return v;
	}

	@Override
	protected boolean isTitleChanged() {
		return false;
	}

}
