/*
 * Checks refusals on the host editor, the online login and a launch from outside. Each test feeds
 * in a bad value, asserts the message shown and checks that nothing moved on.
 */
package com.zensalio.safetygovhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.zensalio.safetygovhn.ui.HostEditActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Rules the start and the login rest on. */
public class StartRulesTest extends AppTestBase {

	@Test
	public void hostEditRefusesEmptyHost() {
		HostEditActivity a = start(HostEditActivity.class, null);
		// A host of spaces alone counts as empty. The toast appears, the screen stays open and
		// nothing is stored under host_node in host_share.
		type(a, R.id.etHost, "  ");
		shadowOf(a).clickMenuItem(R.id.hostedit_save);
		assertEquals("请输入服务器地址!", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals("", app().getSharedPreferences("host_share", Context.MODE_PRIVATE).getString("host_node", ""));
	}

	@Test
	public void loginRefusesEmptyNameWrongAndInitialPassword() {
		saveHost();
		// With a host already saved, MainActivity goes straight to the login.
		LoginActivity login = next(start(MainActivity.class, new Intent(app(), MainActivity.class)), LoginActivity.class);
		type(login, R.id.et_username, "");
		type(login, R.id.et_userpwd, "admin123");
		click(login, R.id.bt_login);
		assertEquals(login.getString(R.string.login_username_empty), dialogMessage());

		type(login, R.id.et_username, "admin");
		type(login, R.id.et_userpwd, "admin000");
		click(login, R.id.bt_login);
		assertEquals("用户名或密码错误", dialogMessage());

		type(login, R.id.et_username, "lisi");
		type(login, R.id.et_userpwd, "123456");
		click(login, R.id.bt_login);
		assertEquals("初始密码不允许登录，请登录PC端修改密码后再登录。", dialogMessage());
		// None of the three refused attempts starts another screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void outsideLaunchRefusesUnknownUser() {
		saveHost();
		// An unknown userId ends in a dialog, and no screen is started.
		MainActivity main = start(MainActivity.class, new Intent("com.zensalio.safetygovhn")
				.setClass(app(), MainActivity.class).putExtra("userId", "nobody"));
		assertEquals("用户不存在", dialogMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
