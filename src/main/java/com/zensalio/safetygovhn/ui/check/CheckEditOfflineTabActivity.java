/*
 * Hosts the offline check screens as four tabs. The base TabHostActivity builds them from
 * getTabFragment and getTabwidgetTag, and getTabItemView supplies each label view. Both arrays are
 * matched by index, so they must keep the same length and order.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

public class CheckEditOfflineTabActivity extends TabHostActivity {


    protected Class<?>[] tabFragments = {
            CheckEditOfflineFragment.class,
            CheckContentListOfflineFragment.class,
            CheckHdListOfflineFragment.class,
            CommonCkIllegalListOfflineFragmentNonext.class};

    private int[] tabwidgetTags = {
            R.string.check_editoffline_title,
            R.string.rdcheck_itemview_content_title,
            R.string.check_hdlistoffline_title,
            R.string.rdcheck_itemview_illega_title
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared tab layout is passed to the base class overload instead of being set here.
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
    protected View getTabItemView(int index) {
        // A fresh label view is inflated for each index, and the label is the string at the same
        // position in tabwidgetTags.
        View tabView = View.inflate(this, R.layout.tab_item_view, null);
        TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
        textView.setText(tabwidgetTags[index]);
        return tabView;
    }

    @Override
    protected boolean isTitleChanged() {
        return true;
    }
}
