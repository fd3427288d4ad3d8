/*
 * Exercises today's hazard list. A tap opens the hazard's view with its hduuid, and the long-press
 * menu's first item opens the update form with hduuid and checkuuid. Saving the update refreshes
 * the list: the test hands the form's result back to the list by hand, then waits for the row's
 * new text.
 */
package com.zensalio.safetygovhn.enforcement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.hd.HdNormalUpdateActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.hd.HdViewTabActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdHdListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Today's hazards: open one, or pick "update" on a long press. */
public class TdHdTest extends EnforcementTestBase {

	@Test
	public void hazardOpensAndLongPressOffersUpdate() {
		AdministrateIndexActivity hub = administrate();
		click(hub, R.id.ll_hd);
		TdHdListActivity list = next(hub, TdHdListActivity.class);
		// the one found today: hd003, in check ck003
		ListView lv = rows(list, 1);
		tapRow(lv, 0);
		assertEquals("hd003", next(list, HdViewTabActivity.class).getIntent().getStringExtra("hduuid"));

		int pos = 0;
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, lv.getItemIdAtPosition(pos));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		HdNormalUpdateActivity edit = next(list, HdNormalUpdateActivity.class);
		Intent update = edit.getIntent();
		assertEquals("hd003", update.getStringExtra("hduuid"));
		assertEquals("ck003", update.getStringExtra("checkuuid"));
		// saved, the list shows the new text
		waitText(edit, R.id.et_hdDesc, "车间配电箱门未上锁");
		type(edit, R.id.et_hdDesc, "配电箱已上锁");
		// The finish item goes through onMenuItemSelected with a RoboMenuItem, the way a tap on
		// the options menu would arrive.
		edit.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new org.robolectric.fakes.RoboMenuItem(R.id.menu_finish));
		waitUntil(edit::isFinishing);
		// Robolectric does not return results by itself. receiveResult finds the request by the
		// intent the list started, which is the form's own intent, and passes on the form's result
		// code.
		shadowOf(list).receiveResult(update, shadowOf(edit).getResultCode(), null);
		waitUntil(() -> "配电箱已上锁".equals(((android.widget.TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_hdDesc)).getText().toString()));
	}
}
