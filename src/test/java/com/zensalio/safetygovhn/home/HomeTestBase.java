package com.zensalio.safetygovhn.home;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.TabHostActivity;
import com.zensalio.safetygovhn.ui.home.AssistIndexActivity;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Home and emergency tests: the assist tile, home tabs; list, menu and text helpers. */
public abstract class HomeTestBase extends AppTestBase {

	/** From the start: logs in as admin and taps the home screen's assist (other) tile. */
	protected AssistIndexActivity assist() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_other);
		return next(home, AssistIndexActivity.class);
	}

	/** The row of a stand-in table whose column col holds value. */
	protected JSONObject row(String table, String col, String value) {
		for (JSONObject r : StubServer.rows(table)) {
			if (value.equals(r.getString(col))) return r;
		}
		return null;
	}

	/** Waits until the pull-to-refresh list shows n rows. */
	protected ListView rows(Activity a, int n) {
		waitUntil(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == n);
		return list(a);
	}

	private ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	protected void tapRow(ListView lv, int position) {
		lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
	}

	/** Chooses the tab at the given position, as a tap on its indicator does (Robolectric's TabHost draws no indicators). */
	protected void tab(TabHostActivity a, int position) {
		a.mTabHost.setCurrentTab(position);
		ShadowLooper.idleMainLooper();
	}

	protected boolean menu(Activity a, int itemId) {
		MenuItem item = new RoboMenuItem(itemId);
		return a.onOptionsItemSelected(item);
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void waitText(Activity a, int id, String expected) {
		waitUntil(() -> expected.equals(text(a, id)));
	}
}
