/*
 * Hosts the case lists in two tabs, EcHxListFragment and EcJaListFragment, using the common tab
 * layout passed to TabHostActivity. Fragment classes and title strings are paired by index, so
 * both arrays must keep the same length and order.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

public class EcHxjaListTabActivity extends TabHostActivity{
	
	protected Class<?>[] tabFragments = new Class<?>[]{
    	    EcHxListFragment.class,
    	    EcJaListFragment.class,
    };
    private int[] tabwidgetTags=new int[]{
    		R.string.ec_hx_list_title,
    		R.string.ec_ja_list_title
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState,R.layout.activity_common_tab,R.string.ec_list_title);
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
		// Uses the tab index to pick that tab's title string resource for its label.
		textView.setText(tabwidgetTags[index]);
		return tabView;
	}

	@Override
	protected boolean isTitleChanged() {
		return false;
	}
	
}
