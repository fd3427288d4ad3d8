/*
 * Supplies TabHostActivity with two detail tabs, HdUnrecthdviewFragment first and
 * HdRecthdviewFragment second, together with their titles. The fragment and title arrays are
 * paired by index. It also returns false from the base class's isTitleChanged hook.
 */
package com.zensalio.safetygovhn.ui.hd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 隐患整改及整改前详情
 */
public class HdViewTabActivity extends TabHostActivity{
	
	protected Class<?>[] tabFragments = new Class<?>[]{HdUnrecthdviewFragment.class,HdRecthdviewFragment.class};
	private int[] tabwidgetTags = new int[]{R.string.hd_unrecthdview_title,R.string.hd_recthdview_title};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_common_tab, R.string.hd_view_title);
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
		// Each header shows the title string at the same index as its fragment.
		View tabView = View.inflate(this, R.layout.tab_item_view, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		textView.setText(getTabwidgetTag()[index]);
		return tabView;
	}

	@Override
	protected boolean isTitleChanged() {
		return false;
	}

}
