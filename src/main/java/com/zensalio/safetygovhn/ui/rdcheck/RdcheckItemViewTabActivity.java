/*
 * Configures the tabs of the check-record detail screen: four fragment classes and four title
 * strings in matching order. TabHostActivity obtains them through getTabFragment and
 * getTabwidgetTag. getTabItemView builds each tab header from tab_item_view, using the title at
 * the same index. The two arrays must therefore keep the same length and order.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemRwcktabViewFragment;

/**
 * 检查信息查看
 */
public class RdcheckItemViewTabActivity extends TabHostActivity {
	/** Fragment */
	protected Class<?>[] tabFragments = {
			// 日检查列表基本信息查看Fragment
			RdcheckItemViewFragment.class, // 检查信息查看
			// 检查项目列表，日检查
			RdcheckItemCheckViewFragment.class,
			// 隐患列表，日检查
			RdcheckHdListFragment.class,
			// 任务引用检查记录视图，任务检查
			RwitemRwcktabViewFragment.class };

	/** Title */
	private int[] tabwidgetTags = { R.string.rdcheck_itemview_title, R.string.rdcheck_itemview_item_title,
			R.string.rdcheck_itemview_hd_title, R.string.rw_check_view_title };

	@Override
	protected boolean isTitleChanged() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class's two-argument onCreate receives the shared tab layout.
		super.onCreate(savedInstanceState, R.layout.activity_common_tab);
	}

	/** 获取TabFragment */
	@Override
	protected Class<?>[] getTabFragment() {
		return tabFragments;
	}

	/** 获取显示内容 */
	@Override
	protected int[] getTabwidgetTag() {
		return tabwidgetTags;
	}

	/** 设置Item显视的View */
	@Override
	protected View getTabItemView(int index) {
		View tabView = View.inflate(this, R.layout.tab_item_view, null);

		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);

		// index indexes tabwidgetTags directly, so it must be below the array's length of four.
		textView.setText(tabwidgetTags[index]);
		return tabView;
	}
}
