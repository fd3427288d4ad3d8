package com.zensalio.safetygovhn.parth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;
import com.zensalio.safetygovhn.R;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Parts H and G tests: list, menu and row helpers. */
public abstract class PartHBase extends AppTestBase {

	protected ListView rows(Activity a, int n) {
		return rows(a.getWindow().getDecorView(), n);
	}

	protected ListView rows(View root, int n) {
		ListView lv = ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return lv;
	}

	protected void tapRow(ListView lv, int position) {
		lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
	}

	protected void menu(Activity a, int itemId) {
		a.onMenuItemSelected(0, new RoboMenuItem(itemId));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void waitText(Activity a, int id, String expected) {
		waitUntil(() -> expected.equals(text(a, id)));
	}

	/** The stand-in's live row of the table whose column col holds value. */
	protected JSONObject row(String table, String col, String value) {
		for (JSONObject r : StubServer.rows(table)) {
			if (value.equals(r.getString(col))) return r;
		}
		return null;
	}

	protected String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
