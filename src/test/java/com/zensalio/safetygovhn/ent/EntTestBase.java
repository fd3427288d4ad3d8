package com.zensalio.safetygovhn.ent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;
import com.zensalio.safetygovhn.MainActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeOfflineActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Enterprise and hazard tests: the offline home, tiles, lists, menus and the stand-in's rows. */
public abstract class EntTestBase extends AppTestBase {

	/** Logs in online (which keeps the password), then again with the online switch off: the offline home. */
	protected HomeOfflineActivity offlineHome() {
		loginOnline("admin", "admin123");
		LoginActivity login = next(start(MainActivity.class, new Intent(app(), MainActivity.class)), LoginActivity.class);
		return loginOffline(login, "admin123");
	}

	/** Taps the tile on from and brings up the screen it starts. */
	protected <T extends Activity> T open(Activity from, int tile, Class<T> cls) {
		tapTile(from, tile);
		return next(from, cls);
	}

	protected Intent extras(String... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2) {
			b.putString(kv[i], kv[i + 1]);
		}
		return new Intent().putExtras(b);
	}

	protected ListView rows(Activity a, int n) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return lv;
	}

	protected void tapRow(ListView lv, int position) {
		lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
	}

	protected void menu(Activity a, int itemId) {
		a.onOptionsItemSelected(new RoboMenuItem(itemId));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent request;

	/** The screen that from started for a result, brought up. */
	protected <T extends Activity> T nextForResult(Activity from, Class<T> cls) {
		request = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).getNextStartedActivity(); // the same start, also listed among the plain ones
		assertEquals(cls.getName(), request.getComponent().getClassName());
		return Robolectric.buildActivity(cls, request).setup().get();
	}

	/** Hands the result that from has set back to the screen that asked for it. */
	protected void returnTo(Activity to, Activity from) {
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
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
