/*
 * Walks through the first start from end to end, printing each screen's texts along the way. It
 * also checks that destroying the login while its request is still running throws nothing. Results
 * are passed back by hand through returnResult: from the host editor to MainActivity, and from the
 * city list to the login. findList and collect both walk the view tree recursively, and collect
 * also builds each adapter row so that list contents appear in the printout.
 */
package com.zensalio.safetygovhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.HostEditActivity;
import com.zensalio.safetygovhn.ui.HostSelectActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The start as a first-time user goes through it: MainActivity asks for the
 * server (HostEditActivity, menu save), checks the version, opens the login; there the city button
 * opens the city list (HostSelectActivity); logging in online leads to the home screen. Prints what
 * each screen shows. With -Dapp.host=URL it talks to that running stand-in instead of its own.
 */
public class StartWalkthroughTest extends AppTestBase {

	@Test
	public void firstStartThroughHostCityAndLogin() {
		String url = System.getProperty("app.host", "");
		// A missing or empty app.host property keeps the host set by the base class.
		if (!url.isEmpty()) host = url;

		MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
		show("MainActivity", main);
		HostEditActivity hostEdit = next(main, HostEditActivity.class);
		type(hostEdit, R.id.etHost, host);
		type(hostEdit, R.id.etHostPc, host);
		show("HostEditActivity", hostEdit);
		shadowOf(hostEdit).clickMenuItem(R.id.hostedit_save);
		assertTrue(hostEdit.isFinishing());
		// MainActivity started the editor for a result, and delivering that result lets it go on
		// to the login.
		returnResult(main, hostEdit);

		LoginActivity login = next(main, LoginActivity.class);
		show("LoginActivity", login);
		click(login, R.id.btn_city);
		HostSelectActivity city = next(login, HostSelectActivity.class);
		// The city list is found by walking the window's views, not by id.
		ListView list = findList(city.getWindow().getDecorView());
		// The list fills asynchronously, so the click waits until it has at least one row.
		waitUntil(() -> list.getAdapter().getCount() > 0);
		show("HostSelectActivity", city);
		// Clicking position 0 with no view picks the first city, which finishes the screen and
		// sets Constant.HOST.
		list.performItemClick(null, 0, 0);
		assertTrue(city.isFinishing());
		assertEquals(host, Constant.HOST);
		returnResult(login, city);
		show("LoginActivity", login);

		type(login, R.id.et_username, "admin");
		type(login, R.id.et_userpwd, "admin123");
		click(login, R.id.bt_login);
		HomeActivity2 home = next(login, HomeActivity2.class);
		assertEquals("王管理", Constant.User.NAME);
		show("HomeActivity2", home);
	}

	@Test
	public void leavingTheLoginWhileItRunsDoesNotCrash() {
		saveHost();
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		type(login, R.id.et_username, "admin");
		type(login, R.id.et_userpwd, "admin123");
		login.findViewById(R.id.bt_login).performClick();
		// The login request is under way when the controller pauses, stops and destroys the
		// screen. backgroundDone then lets the background work finish, so any callback reaches an
		// already destroyed screen.
		controller.pause().stop().destroy();
		backgroundDone();
		assertTrue(login.isDestroyed());
	}

	/** Hands the finished screen's result back to the screen that started it for one. */
	private void returnResult(Activity caller, Activity finished) {
		// The caller's next started-for-result entry supplies the request Intent that
		// receiveResult pairs the result with.
		Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	private static ListView findList(View v) {
		// A depth-first search that returns the first ListView in child order, or null when the
		// tree has none.
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}

	/** Prints the screen's title and the texts of its views (list rows included). */
	private static void show(String name, Activity a) {
		List<String> texts = new ArrayList<>();
		collect(a.getWindow().getDecorView(), texts);
		System.out.println("== " + name + " [" + a.getTitle() + "]: " + String.join(" | ", texts));
	}

	private static void collect(View v, List<String> out) {
		// Views that are hidden or gone are skipped, together with all of their children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty text falls back to the hint, so empty input fields still print their
			// prompt. A view with neither text nor hint adds nothing.
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.length() > 0) out.add(s.toString());
		} else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> av = (AdapterView<?>) v;
			for (int i = 0; i < av.getAdapter().getCount(); i++) {
				// The children of an AdapterView are not walked. Instead, each adapter row is
				// built with getView and a null convertView, so rows that are off screen are
				// printed too.
				collect(av.getAdapter().getView(i, null, (ViewGroup) v), out);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
