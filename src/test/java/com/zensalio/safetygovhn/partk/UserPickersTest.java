package com.zensalio.safetygovhn.partk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.select.ui.SelectMultiContactOnlineActivity;
import com.zensalio.app.commons.select.ui.SelectMultiUserOnlineActivity;
import com.zensalio.app.commons.select.ui.SelectSingleUserOnlineActivity;
import com.zensalio.safetygovhn.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The online user pickers (inspectors from the server, contacts): search, pick, hand back. */
public class UserPickersTest extends PartKBase {

	private Activity host;

	@Before
	public void signInAndOpenHost() {
		signIn();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void tapRow(ListView lv, int position) {
		lv.getAdapter().getView(position, null, lv).findViewById(R.id.rl_list_item).performClick();
	}

	private void search(Activity picker, String name) {
		type(picker, R.id.search_entname, name);
		click(picker, R.id.btn_search);
	}

	@Test
	public void severalInspectorsArePickedAndHandedBack() {
		new ExpandSelect(host).expandSelectMultiUserOnline("", "", "", "", true, 5, false);
		SelectMultiUserOnlineActivity picker = next(host, SelectMultiUserOnlineActivity.class);
		ListView lv = rows(picker, 3);
		tapRow(lv, 2);
		tapRow(lv, 0);
		shadowOf(picker).clickMenuItem(R.id.menu_finish);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("u0001,u0003", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_USER_CODE));
		assertEquals("王管理,李四", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_USER_NAME));
	}

	@Test
	public void oneInspectorFoundByNameIsHandedBack() {
		new ExpandSelect(host).expandSelectSingleUserOnline("", "", "", "", true, 6, false);
		SelectSingleUserOnlineActivity picker = next(host, SelectSingleUserOnlineActivity.class);
		rows(picker, 3);
		search(picker, "张");
		tapRow(rows(picker, 1), 0);
		assertEquals("u0002", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_USER_CODE));
		assertEquals("综合科", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_DEPT_NAME));
	}

	@Test
	public void contactsArePickedWithTheirPhones() {
		new ExpandSelect(host).expandSelectMultiContactOnline("", "", "", "", "", 7);
		SelectMultiContactOnlineActivity picker = next(host, SelectMultiContactOnlineActivity.class);
		tapRow(rows(picker, 3), 1);
		shadowOf(picker).clickMenuItem(R.id.menu_finish);
		assertEquals("u0002", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_USER_ID));
		assertEquals("13800000002", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDL_USER_PHONE));
	}
}
