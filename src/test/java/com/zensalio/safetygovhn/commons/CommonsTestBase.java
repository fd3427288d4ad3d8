/*
 * Helpers shared by the picker, camera and print tests, built on waitUntil from AppTestBase, for
 * reading the pull-to-refresh list, a TextView's text and a view's tag.
 */
package com.zensalio.safetygovhn.commons;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;
import com.zensalio.safetygovhn.R;

/** Picker, camera and print tests: list and text helpers. */
abstract class CommonsTestBase extends AppTestBase {

	/**
	 * Unwraps the pull-to-refresh view to its inner ListView and waits for exactly n rows; the
	 * null check covers the time before an adapter is set.
	 */
	protected ListView rows(Activity a, int n) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return lv;
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void waitText(Activity a, int id, String expected) {
		waitUntil(() -> expected.equals(text(a, id)));
	}

	protected Object tag(Activity a, int id) {
		return a.findViewById(id).getTag();
	}
}
