/*
 * Shows the on-site check screen as two tabs, the hazard list and the item list, on top of
 * TabHostActivity, which receives the tab labels, fragment classes and tab views from the
 * overrides. An optional "page" extra picks the starting tab. Every exit goes through finish(),
 * which brings AdministrateIndexActivity back to the front.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;

/**
 * 现场检查的Tab
 */
public class TdcheckTabActivity extends TabHostActivity {

	public static final String BUNDLE_PAGE = "page";// 对应的页码

	/**
	 * Labels and fragments line up by index: tab 0 is the hazard list and tab 1 is the item list.
	 */
	private int[] tabwidgetTags = new int[] { R.string.tdcheck_tdlist,
			R.string.tdcheck_tditemlist };

	protected Class<?>[] tabFragments = new Class<?>[] {
			TdcheckTdlistFragment.class, TdcheckTditemlistFragment.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_common_tab, R.string.tdcheck_title);
		//加载Bundle数据
		initBundle();
	}

	/**
	 * 功能描述：初始化Bundle，得到要显示的页码
	 */
	private void initBundle() {
		// The "page" extra defaults to 0, the first tab, and is applied to mTabHost from the base
		// class.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// 得到当前页码
			int page = bundle.getInt(BUNDLE_PAGE, 0);
			// 把页码传递给TabHost
			mTabHost.setCurrentTab(page);
		}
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
	protected View getTabItemView(int i) {
		View view = View.inflate(this, R.layout.tab_item_view, null);
		TextView tv = (TextView) view.findViewById(R.id.tab_text);
		// The label is taken from the same index as the fragment, so the two arrays must stay the
		// same length and order.
		tv.setText(getTabwidgetTag()[i]);
		return view;
	}

	/**
	 * Back goes straight to the overridden finish(), which returns to the index screen.
	 */
	@Override
    public void onBackPressed() {
		//不需要返回
		 finish();
    }
	
	@Override
	public void finish() {		
		// With CLEAR_TOP and SINGLE_TOP, the screens above an existing index instance are closed
		// and that instance receives the intent instead of a new one being created.
		int[] flags = { Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP };
		IntentUtils.startActivityAddFlags(this, AdministrateIndexActivity.class, flags);
		super.finish();	
	}
	
	

}
