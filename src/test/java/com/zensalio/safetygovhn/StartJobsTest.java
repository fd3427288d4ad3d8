/*
 * Covers the start paths that lie outside the first-run walkthrough: the update prompt, offline
 * login against the saved account, a launch from outside carrying a user id, and leaving home with
 * two Back presses. Each test sets up what it needs, either server rows through StubServer or a
 * prior online login. It then drives the screen and checks dialogs, toasts, started Intents or the
 * static Constant.User fields.
 */
package com.zensalio.safetygovhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Switch;
import android.widget.TextView;

import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.HomeOfflineActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import stubserver.StubServer;

/** The rest of the start: the update prompt, the offline login, the launch from the outside platform and leaving by double Back (the first start and the online login: StartWalkthroughTest). */
public class StartJobsTest extends AppTestBase {

	@Test
	public void newerVersionOnServerPromptsUpdate() {
		saveHost();
		// The saved host lets MainActivity skip host entry, and raising the server's version row
		// to 2 is what brings up the update prompt.
		StubServer.rows("version").get(0).put("version", "2");
		MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.app_updateApp_message), shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the click's work before the started activity is read.
		ShadowLooper.idleMainLooper();
		Intent update = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals(host + "/gov/app.apk", update.getDataString());
		assertTrue(main.isFinishing());
	}

	@Test
	public void offlineLoginChecksSavedPassword() {
		loginOnline("zhangsan", "zs123456");
		// Clearing the name shows that the offline login fills it in again on its own.
		Constant.User.NAME = "";
		LoginActivity login = start(LoginActivity.class, null);
		assertEquals("zhangsan", ((TextView) login.findViewById(R.id.et_username)).getText().toString());
		((Switch) login.findViewById(R.id.sw)).setChecked(false);
		type(login, R.id.et_userpwd, "zs000000");
		click(login, R.id.bt_login);
		// A wrong password is refused with a dialog while the form stays open, and the same form
		// then accepts the saved password.
		assertEquals(login.getString(R.string.login_username_pwd_error), dialogMessage());
		type(login, R.id.et_userpwd, "zs123456");
		click(login, R.id.bt_login);
		next(login, HomeOfflineActivity.class);
		assertEquals("张三", Constant.User.NAME);
	}

	@Test
	public void offlineLoginRefusesAnotherUserName() {
		loginOnline("zhangsan", "zs123456");
		LoginActivity login = start(LoginActivity.class, null);
		((Switch) login.findViewById(R.id.sw)).setChecked(false);
		// The saved password alone is not enough: a different user name is refused offline.
		type(login, R.id.et_username, "lisi");
		type(login, R.id.et_userpwd, "zs123456");
		click(login, R.id.bt_login);
		assertEquals(login.getString(R.string.login_username_pwd_error), dialogMessage());
		assertFalse(login.isFinishing());
	}

	@Test
	public void outsideLaunchLogsInByUserIdAndDispatches() {
		saveHost();
		// The action string and the userId and type extras mark a launch from outside, and type
		// "check" is expected to lead to the administration screen.
		Intent launch = new Intent("com.zensalio.safetygovhn").setClass(app(), MainActivity.class)
				.putExtra("userId", "admin").putExtra("type", "check");
		MainActivity main = start(MainActivity.class, launch);
		final Intent[] started = new Intent[1];
		// The array keeps the started Intent so the lambda can both poll for it and store it.
		// getNextStartedActivity removes the entry it returns, so it is read only once, inside the
		// condition.
		waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(AdministrateIndexActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("admin", Constant.User.LOGINNAME);
		assertEquals("王管理", Constant.User.NAME);
	}

	@Test
	public void doubleBackLeavesHome() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back only shows the toast and leaves the screen open.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(home.getString(R.string.app_exitByDoubleclick), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// The second Back calls System.exit. This temporary manager turns the exit into an
		// exception carrying the status, so the test JVM keeps running, and it allows every other
		// permission check.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(Permission perm) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// Reaching this line means no exit was attempted.
			throw new AssertionError("second back did not exit");
		} catch (SecurityException exited) {
			assertEquals("exit 0", exited.getMessage());
		} finally {
			// Restoring the previous manager in finally means later tests never run with exit
			// blocked.
			System.setSecurityManager(before);
		}
		// The screen is already finishing after the thrown exit, so finish is called before
		// System.exit.
		assertTrue(home.isFinishing());
	}
}
