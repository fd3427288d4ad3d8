/*
 * Hosts four fragments as tabs over one shared layout. It gives the base tab host the fragment
 * classes, the title string ids and a view for each tab label.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckHdListFragment;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckItemCheckViewFragment;
import com.zensalio.safetygovhn.ui.rwitem.RwitemRwcktabViewFragment;

/**
 * 
 * <p/>
 * Description: 查看任务信息
 * 
 */
public class EntcheckItemViewTabActivity extends TabHostActivity {
	// 控制标题栏是否变化
	@Override
	protected boolean isTitleChanged() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes the shared tab layout id to the base class's two-argument onCreate.
		super.onCreate(savedInstanceState, R.layout.activity_common_tab);
	}

	// 一个fragment对应一个tab标签
	protected Class<?>[] tabFragments = new Class[] {
            EntCheckItemViewFragment.class,
			RdcheckItemCheckViewFragment.class,
			RdcheckHdListFragment.class,
			RwitemRwcktabViewFragment.class };
	// 分别列出每个tab标签对应的key
	private int[] tabwidgetTags = new int[] {
            R.string.rdcheck_itemview_title,
			R.string.rdcheck_itemview_item_title,
			R.string.rdcheck_itemview_hd_title,
			R.string.rw_check_view_title };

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

		// 得到shell界面中的tabwidget的元素
		View tabView = View.inflate(this, R.layout.tab_item_view, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		// index is used directly on tabwidgetTags, so it must be below that array's length, four
		// here.
		textView.setText(tabwidgetTags[index]);
		return tabView;
	}

}
