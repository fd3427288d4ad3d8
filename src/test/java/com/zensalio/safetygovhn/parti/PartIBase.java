package com.zensalio.safetygovhn.parti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;

import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Part I tests: signed in as the stand-in's admin, with list, menu and text helpers. */
abstract class PartIBase extends AppTestBase {

	/** The fields that the login sets from the user row it answers with. */
	protected void signIn() {
		saveHost();
		Constant.HOST = host;
		Constant.HOST_UPDATE = host;
		JSONObject admin = StubServer.rows("users").get(0);
		Constant.User.UUID = admin.getString("userUuid");
		Constant.User.LOGINNAME = admin.getString("userName");
		Constant.User.PERMISSIONS = admin.getString("permission");
	}

	/** The law-enforcement hub of the home grid, which opens every screen of this part but one. */
	protected AdministrateIndexActivity hub() {
		signIn();
		return start(AdministrateIndexActivity.class, new Intent());
	}

	/** Taps the grid tile whose title is the given string. */
	protected void tapTile(Activity a, int titleRes) {
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((GridViewBean) grid.getAdapter().getItem(i)).tag == titleRes) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + a.getString(titleRes));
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
