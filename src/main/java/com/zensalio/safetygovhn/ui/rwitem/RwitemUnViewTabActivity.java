/*
 * Three-tab detail screen for a review item that reuses the rdcheck fragments for item info, check
 * items and hazards, and adds a menu action opening RwitemEditActivity. Tabs come from the same
 * index-paired arrays used by TabHostActivity. mCheckBean is set only through getCheckBean, so the
 * menu action passes whatever has been stored by then, or null if nothing has.
 */
package com.zensalio.safetygovhn.ui.rwitem;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.ui.TabHostActivity;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckHdListFragment;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckItemCheckViewFragment;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckItemViewFragment;

/**
 * 复查详情标签页
 *
 */
public class RwitemUnViewTabActivity extends TabHostActivity{
	/**
	 * Fragment classes and label ids are matched by index and must stay the same length and order.
	 */
	protected Class<?>[] tabFragments={RdcheckItemViewFragment.class,RdcheckItemCheckViewFragment.class,RdcheckHdListFragment.class};
	private int[] tabwidgetTags = { R.string.rdcheck_itemview_title, R.string.rdcheck_itemview_item_title, R.string.rdcheck_itemview_hd_title};
	/**由子页面传入的检查信息*/
	private CheckBean mCheckBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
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
		View tabView = View.inflate(this, R.layout.tab_item_view, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		textView.setText(tabwidgetTags[index]);
		return tabView;
	}
	/**
	 * 实现开始审核按钮，到开始审核的Activity
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the review action from menu_review before the base class adds its own items.
		getMenuInflater().inflate(R.menu.menu_review, menu); 
		return super.onCreateOptionsMenu(menu); 
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_review:
			Bundle bundle=new Bundle();
			// The held CheckBean is sent as a Serializable extra under checkbean; it is null if
			// getCheckBean has not been called yet.
			bundle.putSerializable("checkbean", mCheckBean);
			IntentUtils.startActivity(this, RwitemEditActivity.class, bundle);
			break;

		default:
			break;
		}
		// The base class still sees every selection, including the review action, after the screen
		// is started.
		return super.onOptionsItemSelected(item);
	}
	/**
	 * 接收子页面传入的检查数据
	 */
	public void getCheckBean(CheckBean bean){
		// Replaces any earlier bean, so the most recent call decides what the review action sends.
		this.mCheckBean=bean;
	}
}
