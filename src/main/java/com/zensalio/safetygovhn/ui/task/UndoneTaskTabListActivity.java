/*
 * Hosts a two-tab task list, pending tasks first and completed tasks second, by handing fragment
 * classes, tab labels and a tab item view to TabHostActivity.
 */
package com.zensalio.safetygovhn.ui.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 任务列表
 */
public class UndoneTaskTabListActivity extends TabHostActivity {
    /**
     * Index-aligned with tabwidgetTags: tab 0 pairs UndoneTaskListFragment with the undone title,
     * and tab 1 pairs DoneTaskListFragment with the done title.
     */
    protected Class<?>[] tabFragments = {UndoneTaskListFragment.class, DoneTaskListFragment.class};
    protected int[] tabwidgetTags = {R.string.undone_task_title, R.string.done_task_title};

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
    protected View getTabItemView(int index) {
        // Each tab view is inflated fresh and labelled from the string resource at the same index.
        View tabView = View.inflate(this, R.layout.tab_item_view, null);
        TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
        textView.setText(getTabwidgetTag()[index]);
        return tabView;
    }

    @Override
    protected boolean isTitleChanged() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
