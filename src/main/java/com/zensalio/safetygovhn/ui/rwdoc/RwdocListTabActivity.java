/*
 * Shows two list tabs by giving TabHostActivity a fragment class array and a matching array of
 * title string resources through the getters it overrides, using the common tab layout.
 */
package com.zensalio.safetygovhn.ui.rwdoc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 复核检查
 */
public class RwdocListTabActivity extends TabHostActivity {
    
    /**
     * 选项卡Fragment
     */
    protected Class<?>[] tabFragments = { RwdocUnrwdocListFragment.class, RwdocRwdocListFragment.class };
    
    /**
     * 选项卡标题
     */
    private int[] tabwidgetTags = 
    {     
        R.string.rwdoc_unrwdoclist_title, 
        R.string.rwdoc_rwdoclist_title
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_common_tab);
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
    protected boolean isTitleChanged() {
        return true;
    }

    @Override
    protected View getTabItemView(int index) {
        View tabItemView  = View.inflate(this, R.layout.tab_item_view, null);
        TextView textView = (TextView) tabItemView.findViewById(R.id.tab_text);
        // The same index picks both a fragment and its title, so tabFragments and tabwidgetTags
        // must keep the same length and order.
        textView.setText(tabwidgetTags[index]);
        return tabItemView;
    }

}
