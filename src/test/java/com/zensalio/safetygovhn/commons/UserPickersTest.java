package com.zensalio.safetygovhn.commons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridLayout;
import android.widget.ListView;

import com.zensalio.app.commons.select.ui.SelectMultiContactOnlineActivity;
import com.zensalio.app.commons.select.ui.SelectMultiUserOnlineActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMsgmodelEditActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditOfflineActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * The online user pickers (inspectors from the server, contacts), each opened by its screen: pick, hand back.
 * The single-user picker (search by name) is tested through its caller in license.TaskTest.
 */
public class UserPickersTest extends CommonsTestBase {

	@Before
	public void logIn() {
		loginOnline("admin", "admin123");
	}

	private void tapRow(ListView lv, int position) {
		lv.getAdapter().getView(position, null, lv).findViewById(R.id.rl_list_item).performClick();
	}

	@Test
	public void severalInspectorsArePickedForACheck() {
		// the offline home's "new check" tile starts it without extras
		CheckEditOfflineActivity edit = start(CheckEditOfflineActivity.class, new Intent());
		click(edit, R.id.rl_checkPsn);
		SelectMultiUserOnlineActivity picker = next(edit, SelectMultiUserOnlineActivity.class);
		ListView lv = rows(picker, 3);
		tapRow(lv, 2);
		tapRow(lv, 0);
		shadowOf(picker).clickMenuItem(R.id.menu_finish);
		handBack(edit, SelectMultiUserOnlineActivity.class, picker);
		assertEquals("王管理,李四", text(edit, R.id.tv_checkPsn));
		assertEquals("u0001,u0003", tag(edit, R.id.tv_checkPsn));
	}

	@Test
	public void tappingAPickedInspectorsChipDropsHim() {
		CheckEditOfflineActivity edit = start(CheckEditOfflineActivity.class, new Intent());
		click(edit, R.id.rl_checkPsn);
		SelectMultiUserOnlineActivity picker = next(edit, SelectMultiUserOnlineActivity.class);
		ListView lv = rows(picker, 3);
		tapRow(lv, 2);
		tapRow(lv, 0);
		shadowOf(picker).clickMenuItem(R.id.menu_finish);
		handBack(edit, SelectMultiUserOnlineActivity.class, picker);
		// reopened, the picker shows the two as chips; tapping the first one drops him
		click(edit, R.id.rl_checkPsn);
		SelectMultiUserOnlineActivity again = next(edit, SelectMultiUserOnlineActivity.class);
		rows(again, 3);
		((GridLayout) again.findViewById(R.id.gridview_selectuser)).getChildAt(0).performClick();
		shadowOf(again).clickMenuItem(R.id.menu_finish);
		handBack(edit, SelectMultiUserOnlineActivity.class, again);
		assertEquals("u0003", tag(edit, R.id.tv_checkPsn));
	}

	@Test
	public void inspectorDroppedByHisChipAfterASearchIsNotHandedBack() {
		CheckEditOfflineActivity edit = start(CheckEditOfflineActivity.class, new Intent());
		click(edit, R.id.rl_checkPsn);
		SelectMultiUserOnlineActivity picker = next(edit, SelectMultiUserOnlineActivity.class);
		tapRow(rows(picker, 3), 2);
		click(picker, R.id.btn_search); // the list is loaded again
		backgroundDone();
		rows(picker, 3);
		((GridLayout) picker.findViewById(R.id.gridview_selectuser)).getChildAt(0).performClick();
		shadowOf(picker).clickMenuItem(R.id.menu_finish);
		handBack(edit, SelectMultiUserOnlineActivity.class, picker);
		assertEquals("", text(edit, R.id.tv_checkPsn));
	}

	@Test
	public void contactIsPickedAsMessageReceiver() {
		// the rescue map's message button starts it without extras
		AccrescueMsgmodelEditActivity edit = start(AccrescueMsgmodelEditActivity.class, new Intent());
		click(edit, R.id.btn_userName);
		SelectMultiContactOnlineActivity picker = next(edit, SelectMultiContactOnlineActivity.class);
		tapRow(rows(picker, 3), 1);
		shadowOf(picker).clickMenuItem(R.id.menu_finish);
		handBack(edit, SelectMultiContactOnlineActivity.class, picker);
		assertEquals("张三/综合科", text(edit, R.id.et_userName)); // name/department, as the picker hands it back
	}

	/** Hands the picker's result to the screen that started it for a result. */
	private void handBack(Activity caller, Class<?> picked, Activity picker) {
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(caller).receiveResult(new Intent(caller, picked), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}
}
