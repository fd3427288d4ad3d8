/*
 * Hosts the views of one check as five tabs through TabHostActivity. tabFragments and
 * tabwidgetTags pair each fragment class with its title string by array index, starting with
 * RdcheckCheckViewFragment.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 执法查看
 * 
 * @see com.zensalio.safetygovhn.ui.rdcheck.RdcheckCheckViewTabActivity
 */
public class RdcheckCheckViewTabActivity extends TabHostActivity {

	/** 标签视图 */
	protected Class<?>[] tabFragments = {

	RdcheckCheckViewFragment.class

	, RdcheckContentListFragment.class

	, RdcheckHdListFragment.class

	, RdcheckIllegaListFragment.class

	, RdcheckDoclistFragment.class

	};

	/** 标签视图 标题 */
	private int[] tabwidgetTags = { R.string.rdcheck_checkview_title,

	R.string.rdcheck_itemview_content_title,

	R.string.rdcheck_itemview_hd_title,

	R.string.rdcheck_itemview_illega_title, 

	R.string.rdcheck_doclist_title

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands the shared tab layout to TabHostActivity's onCreate overload instead of calling
		// setContentView here.
		super.onCreate(savedInstanceState, R.layout.activity_common_tab);
	}

	/** 标签视图 */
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
		// 自定义标签视图时需要重写此函数
		View tabView = View.inflate(this, R.layout.tab_item_view, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		// index must be a valid position in tabwidgetTags. Since titles and fragments are paired
		// by position, both arrays must keep the same length and order.
		textView.setText(tabwidgetTags[index]);
		return tabView;
	}

	@Override
	protected boolean isTitleChanged() {
		return true;
	}
}
