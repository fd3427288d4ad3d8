/*
 * Checks that the law-enforcement hub's counters match the lists they open, and that the
 * item-review list shows per-check counts of hazards and documents. Each test first appends
 * changed clones of existing StubServer rows through copy and only then opens the hub, so the
 * lists load with the added rows.
 */
package com.zensalio.safetygovhn.enforcement;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemRwcktabTabActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdEntListActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdRwdocRwdocListActivity;

import org.junit.Test;

import stubserver.StubServer;

/** Counts the lists show: the hub's counters and the lists they open, the item checks awaiting review. */
public class CountsTest extends EnforcementTestBase {

	/** Adds to table a copy of the row whose col is id, with these fields changed. */
	private void copy(String table, String col, String id, String... fields) {
		// Takes the first row whose col equals id, and throws NoSuchElementException if there is
		// none. It then changes the clone and appends it, so the original row stays as it was.
		// fields alternate name and value; with an odd length, the last name has no value and the
		// index runs past the end.
		JSONObject row = StubServer.rows(table).stream().filter(r -> id.equals(r.getString(col))).findFirst().get().clone();
		for (int i = 0; i < fields.length; i += 2) row.put(fields[i], fields[i + 1]);
		StubServer.rows(table).add(row);
	}

	@Test
	public void hubCountersListTheirNinetyDays() {
		// For 30 days, e003 gets a check and doc-30 a review date inside the ninety days; for 100
		// days, both copies fall outside. The counters are then expected at 3 and 2.
		for (int days : new int[] { 30, 100 }) { // e003 checked and a document reviewed 30 days ago, e004 and another 100 days ago
			String day = java.time.LocalDate.now().minusDays(days).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
			copy("checks", "checkUuid", "ck004", "checkUuid", "ck-" + days, "entUuid", days == 30 ? "e003" : "e004", "checkTime", day);
			copy("docs", "docUuid", "doc002", "docUuid", "doc-" + days, "rwTime", day);
		}
		AdministrateIndexActivity hub = administrate();
		waitText(hub, R.id.tv_checkent, "3");
		assertEquals("2", text(hub, R.id.tv_reviewdoc));
		click(hub, R.id.ll_checkent);
		// Each counter's list must show exactly as many rows as the counter's number.
		rows(next(hub, TdEntListActivity.class), 3);
		click(hub, R.id.ll_reviewdoc);
		rows(next(hub, TdRwdocRwdocListActivity.class), 2);
	}

	@Test
	public void itemChecksAwaitingReviewCountTheirItemsHazardsAndDocuments() {
		copy("ckitems", "itemResultUuid", "ir001", "itemResultUuid", "ir-1", "checkUuid", "ck004"); // ck004: 2 items, 1 hazard
		copy("ckitems", "itemResultUuid", "ir001", "itemResultUuid", "ir-2", "checkUuid", "ck004");
		copy("hds", "hdUuid", "hd003", "hdUuid", "hd-1", "checkUuid", "ck004");
		// ck-new copies ck004 with remark1 to remark3 cleared and no items or hazards of its own;
		// the next line gives it one document.
		copy("checks", "checkUuid", "ck004", "checkUuid", "ck-new", "remark1", null, "remark2", null, "remark3", null); // new: 1 document
		copy("docs", "docUuid", "doc001", "docUuid", "doc-1", "checkUuid", "ck-new");
		AdministrateIndexActivity hub = administrate();
		tapTile(hub, R.string.administrateindex_gridview_itemreview);
		ListView lv = rows(next(hub, RwitemRwcktabTabActivity.class), 2);
		// Row 0 is expected to be ck004, with 1 hazard over 2 items and no document; row 1 is
		// ck-new, with 0/0 and one document. The hazard text is read from tv_doccount and the
		// document text from tv_hdcount.
		String[][] shown = { { "隐患数：1/2", "文书数：0" }, { "隐患数：0/0", "文书数：1" } };
		for (int i = 0; i < 2; i++) {
			android.view.View row = lv.getAdapter().getView(i, null, lv);
			assertEquals(shown[i][0], ((TextView) row.findViewById(R.id.tv_doccount)).getText().toString());
			assertEquals(shown[i][1], ((TextView) row.findViewById(R.id.tv_hdcount)).getText().toString());
		}
	}
}
