/*
 * Hosts two tabs, UndoneTaskListFragment followed by DoneTaskListFragment, in the common tab
 * layout under the task list title passed to TabHostActivity.onCreate. The getters return the
 * fragment classes and tab label resources as two arrays paired by index, so a label must sit at
 * the same position as its fragment.
 */
package com.zensalio.safetygovhn.ui.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 任务管理：未办、已办
 */
public class DoneTaskTabListActivity extends TabHostActivity {

    protected Class<?>[] tabFragments = {UndoneTaskListFragment.class,
            DoneTaskListFragment.class};

    protected int[] tabwidgetTags = {R.string.undone_task_title,
            R.string.done_task_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_common_tab, R.string.task_list_title);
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
        // Returning false here tells the base class not to change the title.
        return false;
    }

    @Override
    protected View getTabItemView(int index) {
        View tabView = View.inflate(this, R.layout.tab_item_view, null);
        TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
        // Each tab's text is the string resource at the same index as its fragment.
        textView.setText(getTabwidgetTag()[index]);
        return tabView;
    }
}
