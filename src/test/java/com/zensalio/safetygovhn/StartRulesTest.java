package com.zensalio.safetygovhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.zensalio.safetygovhn.ui.HostEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Rules the start and the login rest on. */
public class StartRulesTest extends AppTestBase {

	@Test
	public void hostEditRefusesEmptyHost() {
		HostEditActivity a = start(HostEditActivity.class, null);
		type(a, R.id.etHost, "  ");
		shadowOf(a).clickMenuItem(R.id.hostedit_save);
		assertEquals("请输入服务器地址!", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals("", app().getSharedPreferences("host_share", Context.MODE_PRIVATE).getString("host_node", ""));
	}
}
