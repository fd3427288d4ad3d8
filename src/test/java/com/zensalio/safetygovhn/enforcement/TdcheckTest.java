/*
 * Tests today's check list. A tap on a row continues the check, and a long press deletes it. The
 * document button refuses an unfinished check, and the second tab continues an item check. today()
 * only opens the tab screen, so each test waits for the rows it needs.
 */
package com.zensalio.safetygovhn.enforcement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.check.CheckEditActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckEditActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Today's checks: continue a check, delete one, and the document button of an unfinished check. */
public class TdcheckTest extends EnforcementTestBase {

	private TdcheckTabActivity today() {
		AdministrateIndexActivity hub = administrate();
		click(hub, R.id.ll_check);
		return next(hub, TdcheckTabActivity.class);
	}

	/** The row view of the list's adapter at a position (its buttons carry the listeners). */
	private View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	@Test
	public void checkIsContinuedOrDeleted() {
		TdcheckTabActivity tabs = today();
		ListView lv = rows(tabs, 2);
		// newest first: ck001 (today), ck003
		row(lv, 0).findViewById(R.id.rl_item).performClick();
		assertEquals("ck001", next(tabs, CheckEditActivity.class).getIntent().getStringExtra("checkuuid"));

		// The long-press menu's first item deletes the check. Afterwards one row is left, and the
		// stub server holds three checks.
		row(lv, 0).findViewById(R.id.rl_item).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		rows(tabs, 1);
		assertEquals(3, StubServer.rows("checks").size());
		waitToast(R.string.toas_delete_success);
	}

	@Test
	public void unfinishedCheckGetsNoDocument() {
		TdcheckTabActivity tabs = today();
		// Row 0 is ck001, which is unfinished, so the document button shows a toast instead of the
		// document types.
		row(rows(tabs, 2), 0).findViewById(R.id.ll_doc).performClick();
		waitToast(R.string.tdcheck_tdlist_checkrecord_unfinish);
	}

	@Test
	public void itemCheckIsContinued() {
		TdcheckTabActivity tabs = today();
		// The second tab lists ck002, which continues in the item-check form rather than the check
		// form.
		tab(tabs, 1);
		tapRow(rows(tabs, 1), 0);
		assertEquals("ck002", next(tabs, ItemCheckEditActivity.class).getIntent().getStringExtra("checkuuid"));
	}
}
