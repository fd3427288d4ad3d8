/*
 * Gives the information tests list and text helpers on top of AppTestBase. Lists are reached
 * through the pull-to-refresh wrapper, and waits poll with waitUntil until the row count or the
 * text matches.
 */
package com.zensalio.safetygovhn.info;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;
import com.zensalio.safetygovhn.R;

/** Information tests: list and text helpers. */
abstract class InfoTestBase extends AppTestBase {

	protected ListView list(Activity a) {
		// The pull-to-refresh view wraps the real ListView; rows are counted and tapped on the
		// inner one.
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Waits until the list shows n rows. */
	protected ListView rows(Activity a, int n) {
		ListView lv = list(a);
		// The count must be exactly n, so a list showing more rows than expected keeps the wait
		// going.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return lv;
	}

	protected void tapRow(ListView lv, int position) {
		// Goes through the list's item-click listener with the row's id but no row view.
		lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
	}


	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void waitText(Activity a, int id, String expected) {
		waitUntil(() -> expected.equals(text(a, id)));
	}
}
