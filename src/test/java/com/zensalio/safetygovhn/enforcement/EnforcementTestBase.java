package com.zensalio.safetygovhn.enforcement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;

import org.robolectric.shadows.ShadowToast;

/** Enforcement tests: the way in from the program's start, with list, menu and text helpers. */
abstract class EnforcementTestBase extends AppTestBase {

	/** Logs in as the stand-in's admin and taps the home tile 政府执法: the law-enforcement hub, which opens every screen of this part but one. */
	protected AdministrateIndexActivity administrate() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_law);
		return next(home, AdministrateIndexActivity.class);
	}

	protected ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Waits until the list shows n rows. */
	protected ListView rows(Activity a, int n) {
		ListView lv = list(a);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return lv;
	}

	protected void tapRow(ListView lv, int position) {
		lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
	}

	protected void tab(FragmentActivity a, int index) {
		((com.zensalio.safetygovhn.ui.TabHostActivity) a).mTabHost.setCurrentTab(index);
		a.getSupportFragmentManager().executePendingTransactions();
	}

	protected void menu(Activity a, int id) {
		shadowOf(a).clickMenuItem(id);
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void waitText(Activity a, int id, String expected) {
		waitUntil(() -> a.findViewById(id) != null && expected.equals(text(a, id)));
	}

	protected void waitToast(int res) {
		waitUntil(() -> app().getString(res).equals(ShadowToast.getTextOfLatestToast()));
	}
}
