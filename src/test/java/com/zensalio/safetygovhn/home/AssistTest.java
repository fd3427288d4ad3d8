/*
 * Exercises the assist module reached through the home screen's other tile. In the first test, the
 * MSDS list opens each sheet in a PDF viewer and both downloaded files end up in one folder. In
 * the second, the special-equipment certificate search refuses to run without an ID number, then
 * shows one card once an ID number and name are typed.
 */
package com.zensalio.safetygovhn.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.MsdsPdfViewActivity;
import com.zensalio.safetygovhn.ui.home.AssistIndexActivity;
import com.zensalio.safetygovhn.ui.other.MsdsListActivity;
import com.zensalio.safetygovhn.ui.other.SpCertificateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The assist module (home tile "other"): MSDS sheets and special-equipment certificates. */
public class AssistTest extends HomeTestBase {

	@Test
	public void msdsSheetIsDownloadedAndShown() { // assist module
		AssistIndexActivity assist = assist();
		tapTile(assist, R.string.index_sup_msds);
		MsdsListActivity list = next(assist, MsdsListActivity.class);
		tapRow(rows(list, 2), 1);
		MsdsPdfViewActivity pdf = next(list, MsdsPdfViewActivity.class);
		// Row 1 of the two-row list carries the file uuid f-msds2, which the list passes to the
		// viewer as the file_uuid extra.
		assertEquals("f-msds2", pdf.getIntent().getStringExtra("file_uuid"));
		View view = pdf.findViewById(R.id.pdfview);
		waitUntil(() -> view.getVisibility() == View.VISIBLE);
		// Opening row 0 as well gives a second sheet, so the folder is expected to hold both file
		// names afterwards.
		tapRow(rows(list, 2), 0);
		View other = next(list, MsdsPdfViewActivity.class).findViewById(R.id.pdfview);
		waitUntil(() -> other.getVisibility() == View.VISIBLE);
		// each sheet is saved under its own file name, the second beside the first
		java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "topinfo/file");
		// The names go into a TreeSet so the comparison does not depend on the order in which
		// File.list returns them.
		assertEquals("[液氨MSDS.pdf, 甲醇MSDS.pdf]", new java.util.TreeSet<>(java.util.Arrays.asList(saved.list())).toString());
	}

	@Test
	public void certificateSearchNeedsTheIdNumberAndShowsTheCard() {
		AssistIndexActivity assist = assist();
		tapTile(assist, R.string.spce_title_grid);
		SpCertificateActivity certs = next(assist, SpCertificateActivity.class);
		click(certs, R.id.btn_search);
		assertEquals(certs.getString(R.string.spce_cardnum_empty), ShadowToast.getTextOfLatestToast());

		type(certs, R.id.tv_idnumber, "410102199001011234");
		type(certs, R.id.tv_name, "刘工");
		click(certs, R.id.btn_search);
		LinearLayout cards = (LinearLayout) certs.findViewById(R.id.ll_card_list);
		waitUntil(() -> cards.getChildCount() == 1);
	}
}
