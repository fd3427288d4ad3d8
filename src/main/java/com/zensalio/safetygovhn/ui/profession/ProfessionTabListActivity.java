/*
 * Tab host for the to-do and done training lists: it supplies the base class with two fragment
 * classes and two matching title strings and inflates a label view for each tab.
 */
package com.zensalio.safetygovhn.ui.profession;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.TabHostActivity;

/**
 * 证件待办、已办列表TablActivity
 */
public class ProfessionTabListActivity extends TabHostActivity {
	
	//待办、已办列表Fragment类
	protected Class<?> []tabFragments = new Class<?>[]{
            UnDoneProfessionListFragment.class, 
            DoneProfessionListFragment.class};

	//待办、已办title资源id
	protected int[] tabwidgetTags = new int[]{
			R.string.undone_license_title,
			R.string.done_license_title
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes the shared tab layout and the list title to the base class.
		super.onCreate(savedInstanceState, R.layout.activity_common_tab, R.string.task_list_title);
	}
	
	@Override
	protected boolean isTitleChanged(){
		// Returning false keeps the screen title fixed when tabs change.
		return false;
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
		// Builds each tab label from the title resource at the same index as its fragment.
		View tabView = View.inflate(this,R.layout.tab_item_view, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		textView.setText(getTabwidgetTag()[index]);
		return tabView;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	
}
