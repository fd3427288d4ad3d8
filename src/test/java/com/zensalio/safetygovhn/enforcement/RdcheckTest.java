/*
 * Opens the check records from the hub and walks the tabs of a comprehensive check and of an item
 * check, checking fields and row counts on each. For the documents tab, firstList finds the list
 * under realtabcontent instead of through the pull-to-refresh list.
 */
package com.zensalio.safetygovhn.enforcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckCheckViewTabActivity;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckDovViewActivity;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckItemViewTabActivity;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckListTabActivity;

import org.junit.Test;

/** Check records: comprehensive checks and item checks with their tabs. */
public class RdcheckTest extends EnforcementTestBase {

	/**
	 * Searches v's view tree depth-first, v itself included, and returns the first ListView found,
	 * or null if there is none.
	 */
	private static ListView firstList(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView lv = firstList(((ViewGroup) v).getChildAt(i));
				if (lv != null) return lv;
			}
		}
		return null;
	}

	private RdcheckListTabActivity records() {
		AdministrateIndexActivity hub = administrate();
		tapTile(hub, R.string.administrateindex_gridview_checkrecord);
		return next(hub, RdcheckListTabActivity.class);
	}

	@Test
	public void checkRecordOpensWithItsContentsIllegalActsAndDocuments() {
		RdcheckListTabActivity tabs = records();
		// newest first: ck001 (15th), ck003 (10th)
		tapRow(rows(tabs, 2), 1);
		RdcheckCheckViewTabActivity view = next(tabs, RdcheckCheckViewTabActivity.class);
		waitText(view, R.id.tv_entName, "示例机械制造厂");
		assertEquals("发现隐患1处，已责令限期整改。", text(view, R.id.et_checkDesc));
		// no file to print: no print item
		assertNull(shadowOf(view).getOptionsMenu().findItem(R.id.menu_print));
		// Tabs 1 and 3 each show one row in the pull-to-refresh list.
		tab(view, 1);
		rows(view, 1);
		tab(view, 3);
		rows(view, 1);
		tab(view, 4);
		ListView docs = firstList(view.findViewById(R.id.realtabcontent));
		// The documents list fills in after the tab opens, so the test waits until its adapter
		// exists and holds 3 rows.
		waitUntil(() -> docs.getAdapter() != null && docs.getAdapter().getCount() == 3);
		View first = docs.getAdapter().getView(0, null, docs);
		assertEquals("下发日期：" + java.time.LocalDate.now(), ((android.widget.TextView) first.findViewById(R.id.tv_issuedDate)).getText().toString());
		// the third document is the check record itself, opened as its file
		docs.performItemClick(null, 2, 2);
		RdcheckDovViewActivity record = next(view, RdcheckDovViewActivity.class);
		// The record's file id reaches the view as docfileuuid; with a file present, the print
		// item exists, unlike on the check view.
		assertEquals("f-ck003", record.getIntent().getStringExtra("docfileuuid"));
		assertNotNull(shadowOf(record).getOptionsMenu().findItem(R.id.menu_print));
		menu(record, R.id.menu_print);
		// Printing passes the same id on as file_uuid to the PDF view.
		assertEquals("f-ck003", next(record, com.zensalio.safetygovhn.common.TaskPdfViewActivity.class).getIntent().getStringExtra("file_uuid"));
	}

	@Test
	public void itemCheckRecordShowsItsItemsAndReview() {
		RdcheckListTabActivity tabs = records();
		tab(tabs, 1);
		tapRow(rows(tabs, 2), 0);
		RdcheckItemViewTabActivity view = next(tabs, RdcheckItemViewTabActivity.class);
		waitText(view, R.id.tv_entname, "示例机械制造厂");
		tab(view, 1);
		// The item check's items tab shows 2 rows; tab 3 holds the review, with reviewer and
		// description.
		rows(view, 2);
		tab(view, 3);
		waitText(view, R.id.tv_rwpersonname, "王管理");
		assertEquals("粉尘已清理", text(view, R.id.et_rwdesc));
	}
}
