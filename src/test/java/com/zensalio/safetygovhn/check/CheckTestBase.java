package com.zensalio.safetygovhn.check;

import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;

/** Signed-in inspector (the stand-in's admin user) and list helpers for the check tests. */
public abstract class CheckTestBase extends AppTestBase {

	/** Today as yyyyMMdd: the stand-in dates its seeded "today" checks with it. */
	protected static final String TODAY = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());

	/** Logs in online as admin and opens the law-enforcement hub from the home grid. */
	protected com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity hub() {
		com.zensalio.safetygovhn.ui.HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, com.zensalio.safetygovhn.R.string.index2_gridview_law);
		return next(home, com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity.class);
	}

	/** From the hub, today's checks (tab page given), then the row of the check with this uuid. */
	protected android.app.Activity todayCheck(com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity hub, int page, String checkUuid) {
		click(hub, com.zensalio.safetygovhn.R.id.ll_check);
		com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity today = next(hub, com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity.class);
		today.mTabHost.setCurrentTab(page);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView lv = list(today.getWindow().getDecorView(), com.zensalio.safetygovhn.R.id.pull_refresh_list, 1);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (checkUuid.equals(((com.zensalio.safetygovhn.bean.CheckBean) lv.getAdapter().getItem(i)).getCheckUuid())) {
				android.view.View row = lv.getAdapter().getView(i, null, lv);
				android.view.View item = row.findViewById(com.zensalio.safetygovhn.R.id.rl_item);
				if (item != null) item.performClick(); else tapRow(lv, i);
			}
		}
		return today;
	}

	/** The list inside the PullToRefreshListView with this id, once it holds at least n rows. */
	protected ListView list(android.view.View root, int id, int n) {
		ListView lv = ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= n);
		return lv;
	}

	/** The next activity that from started (not brought up). */
	protected android.content.Intent started(android.app.Activity from) {
		final android.content.Intent[] in = new android.content.Intent[1];
		waitUntil(() -> (in[0] = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null);
		return in[0];
	}

	/** Taps row i of the list as a user would (the adapter position is the id). */
	protected void tapRow(ListView lv, int i) {
		lv.performItemClick(null, i, i);
	}
}
