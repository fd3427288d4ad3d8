/*
 * Two-tab screen on TabHostActivity, pairing the check list and item list fragments with their
 * title strings. tabFragments and tabwidgetTags are matched by index: getTabItemView labels tab
 * index with tabwidgetTags[index]. Both arrays must therefore stay the same length and order.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

public class RdcheckListTabActivity extends TabHostActivity {

    protected Class<?>[] tabFragments = { 
        RdcheckListFragment.class,
        RdcheckItemListFragment.class,
    };


    private int[] tabwidgetTags= {
    		R.string.rdcheck_list_title,
    		R.string.rdcheck_item_list_title,
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the shared tab layout to the base class's two-argument onCreate.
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
		View view=View.inflate(this, R.layout.tab_item_view, null);
		TextView tab_text = (TextView) view.findViewById(R.id.tab_text);
		tab_text.setText(tabwidgetTags[index]);
		return view;
	}
}
