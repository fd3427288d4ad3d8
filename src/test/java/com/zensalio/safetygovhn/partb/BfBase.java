package com.zensalio.safetygovhn.partb;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.biz.LoginService;
import com.zensalio.safetygovhn.constant.Constant;

import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Parts B and F: signed in as the stand-in's admin; list, tile, menu and text helpers. */
public abstract class BfBase extends AppTestBase {

	/** Logs in as the stand-in's admin (binding the session) and keeps the user as LoginActivity does. */
	protected void signIn() {
		saveHost();
		Constant.HOST = host;
		Constant.PC_HOST = host;
		Constant.HOST_UPDATE = host;
		Map<String, String> login = new HashMap<String, String>();
		login.put("username", "admin");
		login.put("userpwd", "admin123");
		String reply = HttpUtil.sendPOSTRequest(host + "/gov/userlogin.action", login);
		new LoginService(app()).initUser(JSONUtils.parseObject(reply, UserBean.class));
	}

	/** From the start: logs in as admin and taps the home screen's assist (other) tile. */
	protected com.zensalio.safetygovhn.ui.home.AssistIndexActivity assist() {
		com.zensalio.safetygovhn.ui.HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_other);
		return next(home, com.zensalio.safetygovhn.ui.home.AssistIndexActivity.class);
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

	/** Taps the grid tile whose title is the given string; fails when the grid lacks it. */
	protected void tapTile(Activity a, int gridId, int titleRes) {
		GridView grid = (GridView) a.findViewById(gridId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((GridViewBean) grid.getAdapter().getItem(i)).tag == titleRes) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + a.getString(titleRes));
	}

	/** Chooses the tab at the given position, as a tap on its indicator does (Robolectric's TabHost draws no indicators). */
	protected void tab(com.zensalio.safetygovhn.ui.TabHostActivity a, int position) {
		a.mTabHost.setCurrentTab(position);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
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
