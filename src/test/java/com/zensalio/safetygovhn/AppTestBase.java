package com.zensalio.safetygovhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.HomeOfflineActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test against a fresh server stand-in on a free loopback port, with the app pointed at it
 * through the host preferences that the host screens write.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected String host;

	@Before
	public void startServer() throws Exception {
		host = "http://127.0.0.1:" + StubServer.start(0);
		Constant.HOST = "";
		Constant.PC_HOST = "";
		Constant.HOST_UPDATE = "";
		Constant.HOST_UPDATE_PC = "";
		Constant.SOURCE_LANGCHAO = false;
		Constant.User.UUID = "";
		Constant.User.PERMISSIONS = "";
	}

	@After
	public void stopServer() {
		// The app's background tasks end and hand their results over within this test, not the next.
		backgroundDone();
		StubServer.stop();
	}

	/** Waits until the app's background tasks have ended and handed their results over. */
	protected void backgroundDone() {
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Saves the stand-in as update host and chosen host, as HostEditActivity and HostSelectActivity do, and
	 * loads the host as SystemApplication does when the process starts with it saved.
	 */
	protected void saveHost() {
		app().getSharedPreferences("host_share", Context.MODE_PRIVATE).edit()
				.putString("host_node_update", host).putString("host_node_update_pc", host)
				.putString("host_node", host).putString("host_node_pc", host).commit();
		Constant.HOST = host;
	}

	/** Lets background tasks and the main looper run until cond holds; fails after 10 s. */
	protected void waitUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** Waits for the activity to start another one, checks its class, and brings it up. */
	protected <T extends Activity> T next(Activity from, Class<T> cls) {
		final Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Logs in online as a user does, with the stand-in saved as host (so the host screens are
	 * skipped): MainActivity -> version check -> LoginActivity -> HomeActivity2, which it returns.
	 */
	protected HomeActivity2 loginOnline(String name, String pwd) {
		saveHost();
		MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
		LoginActivity login = next(main, LoginActivity.class);
		backgroundDone(); // the start's base-data sync, as a user takes a moment to type
		type(login, R.id.et_username, name);
		type(login, R.id.et_userpwd, pwd);
		click(login, R.id.bt_login);
		return next(login, HomeActivity2.class);
	}

	/** With the online switch off, logs in again with the password the online login kept: the offline home. */
	protected HomeOfflineActivity loginOffline(LoginActivity login, String pwd) {
		((Switch) login.findViewById(R.id.sw)).setChecked(false);
		type(login, R.id.et_userpwd, pwd);
		click(login, R.id.bt_login);
		return next(login, HomeOfflineActivity.class);
	}

	/** Waits for a message dialog (not a progress dialog) to show, closes it and returns its message. */
	protected String dialogMessage() {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && !(d instanceof ProgressDialog);
		});
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.dismiss();
		return String.valueOf(shadowOf(d).getMessage());
	}

	/** Taps the grid tile made from the string resource tagRes, wherever it is on the screen (tabs included). */
	protected void tapTile(Activity a, int tagRes) {
		waitUntil(() -> findTile(a.getWindow().getDecorView(), tagRes) != null);
		android.widget.AdapterView<?> grid = findTile(a.getWindow().getDecorView(), tagRes);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			if (item instanceof com.zensalio.app.commons.grid.GridViewBean
					&& ((com.zensalio.app.commons.grid.GridViewBean) item).tag == tagRes) {
				grid.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
	}

	private android.widget.AdapterView<?> findTile(View v, int tagRes) {
		if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
			android.widget.Adapter ad = ((android.widget.AdapterView<?>) v).getAdapter();
			for (int i = 0; i < ad.getCount(); i++) {
				Object item = ad.getItem(i);
				if (item instanceof com.zensalio.app.commons.grid.GridViewBean
						&& ((com.zensalio.app.commons.grid.GridViewBean) item).tag == tagRes) return (android.widget.AdapterView<?>) v;
			}
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				android.widget.AdapterView<?> r = findTile(g.getChildAt(i), tagRes);
				if (r != null) return r;
			}
		}
		return null;
	}
}
