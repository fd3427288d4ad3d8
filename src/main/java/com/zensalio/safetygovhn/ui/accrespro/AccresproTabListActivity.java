/*
 * Defines a two-tab screen for the accident investigation lists, with the to-do list first and the
 * done list second. TabHostActivity builds the tabs from the two arrays returned by the overrides
 * and asks getTabItemView for each header.
 */
package com.zensalio.safetygovhn.ui.accrespro;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * <p/>
 * 事故调查处理Tab列表框
 */
public class AccresproTabListActivity extends TabHostActivity {

    /**
     * Must stay in the same order as tabwidgetTags, since the two arrays are matched by index.
     */
    protected Class<?>[] tabFragments = { //标签页
            AccresproUndoListFragment.class, AccresproDoListFragment.class
    };
    protected int[] tabwidgetTags = { //标签页标题
            R.string.accrespro_undo, R.string.accrespro_do
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the common tab layout and this screen's title to the base setup.
        super.onCreate(savedInstanceState,R.layout.activity_common_tab,R.string.accrespro_tab_title);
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
        // The index must fall within tabwidgetTags; there are two entries, so it can be 0 or 1.
        textView.setText(getTabwidgetTag()[index]);
        return tabView;
    }

    @Override
    protected boolean isTitleChanged(){
        // Returning false keeps the fixed screen title when the user switches tabs.
        return false;
    }



    @Override
    protected void onResume() {
        super.onResume();
    }
}
