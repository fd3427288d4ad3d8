/*
 * Drives today's-check screens against the stub server to issue a notice for a finished check,
 * refuse an order that has no hazard description, open and print a check's documents, and open
 * documents reviewed today. Most tests start at the administration hub; the order test instead
 * starts a form directly with the extras built by forCheck. Each test then checks both the screens
 * and the rows the stub server holds. today() and tapInRow reach the second row, the finished
 * check ck003. docNo waits for a form's document number and returns its numeric part, so one
 * notice's number can be compared with the next. waitPrintPrompt is called after a save, before
 * the print prompt's button is pressed.
 */
package com.zensalio.safetygovhn.enforcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.common.TaskPdfViewActivity;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.other.LawNameListActivity;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocRwdocViewTabActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdRwdocRwdocListActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckDoclistActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckOrddocEditActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckScedocEditActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckSelectHdlistActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.StubServer;

/** Documents of today's checks: issue, view and print, issued today. */
public class TdDocTest extends EnforcementTestBase {

	/** Today's checks, from the hub; the finished check ck003 is the second row. */
	private TdcheckTabActivity today() {
		AdministrateIndexActivity hub = administrate();
		click(hub, R.id.ll_check);
		TdcheckTabActivity tabs = next(hub, TdcheckTabActivity.class);
		rows(tabs, 2);
		return tabs;
	}

	/**
	 * Builds a fresh row view from the adapter, not the one shown on screen, and clicks the child
	 * with the given id; the click fires whatever listener the adapter set on that child, even
	 * though the view is not attached to the list.
	 */
	private void tapInRow(TdcheckTabActivity tabs, int position, int id) {
		ListView lv = list(tabs);
		lv.getAdapter().getView(position, null, lv).findViewById(id).performClick();
	}

	/** The extras that today's check list hands on for the finished check ck003. */
	private Intent forCheck(String docType) {
		// findFirst().get() throws if the stub server has no ck003 row, so a missing seed row
		// fails here. The three extras come from that row, and the caller adds the document type
		// code.
		JSONObject row = StubServer.rows("checks").stream().filter(r -> "ck003".equals(r.getString("checkUuid"))).findFirst().get();
		Intent i = new Intent().putExtra("checkuuid", row.getString("checkUuid"))
				.putExtra("bundle_entuuid", row.getString("entUuid"))
				.putExtra("checkbean", row.toJavaObject(CheckBean.class));
		return i.putExtra("doctype", docType);
	}

	/** Waits for the form's document number (prefix, this year, a number) and returns the number. */
	private int docNo(Activity form, String prefix) {
		// Worked example: for prefix 示安监现决 the head is the prefix, 〔, the current year and 〕. A
		// field reading the head followed by 7号 matches, and the text after the head, 7号, loses 号
		// and parses to 7. Pattern.quote stops the brackets from being read as regex.
		String head = prefix + "〔" + java.time.Year.now().getValue() + "〕";
		waitUntil(() -> text(form, R.id.tv_docFullNo).matches(java.util.regex.Pattern.quote(head) + "\\d+号"));
		return Integer.parseInt(text(form, R.id.tv_docFullNo).substring(head.length()).replace("号", ""));
	}

	private void waitPrintPrompt() {
		// ProgressDialog extends AlertDialog, so the latest alert can still be the save's wait
		// dialog; the wait ends only when a dialog of another kind, the print prompt, is the
		// latest.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
	}

	@Test
	public void noticeIsIssuedForSelectedHazardsAndListedForPrinting() {
		TdcheckTabActivity tabs = today();
		tapInRow(tabs, 1, R.id.ll_doc);
		// the document types: the notice first
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TdcheckSelectHdlistActivity select = next(tabs, TdcheckSelectHdlistActivity.class);
		ListView hds = (ListView) select.findViewById(R.id.listview);
		// Only hd003 is offered for ck003; clicking position 0 selects it before moving on.
		waitUntil(() -> hds.getAdapter().getCount() == 1);
		hds.performItemClick(null, 0, 0);
		menu(select, R.id.menu_next);
		TdcheckScedocEditActivity edit = next(select, TdcheckScedocEditActivity.class);
		int no = docNo(edit, "示安监现决");
		// "no review" picked on the wheel: it sets the field, then calls back
		android.widget.TextView needReview = (android.widget.TextView) edit.findViewById(R.id.tv_needReview);
		needReview.setText(SysParams.no.getName());
		needReview.setTag(SysParams.no.getCode());
		edit.onCallback(1, SysParams.no.getCode());
		// the provision comes back from the law picker
		click(edit, R.id.btn_law);
		// The law button starts the picker for a result. The second read takes the same start off
		// the plain started-activity queue, so a later lookup of the next started screen does not
		// return the picker.
		ShadowActivity.IntentForResult law = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).getNextStartedActivity();
		assertEquals(LawNameListActivity.class.getName(), law.intent.getComponent().getClassName());
		// Robolectric does not deliver results by itself. receiveResult hands the picker's intent
		// back with RESULT_OK and a lawdesc extra, and the saved document's legalProvision must
		// later equal that text.
		shadowOf(edit).receiveResult(law.intent, Activity.RESULT_OK, new Intent().putExtra("lawdesc", "《安全生产法》第六十五条"));
		((EditText) edit.findViewById(R.id.et_fieldExecutions)).setText("责令立即整改");
		// The illegal-act field is filled from the selected hazard, so the hazard's description is
		// expected there without any typing.
		assertTrue(text(edit, R.id.et_illActAndHd).contains("车间配电箱门未上锁"));
		menu(edit, R.id.menu_save);

		waitPrintPrompt();
		List<JSONObject> docs = StubServer.rows("docs");
		// The new document is taken as the last docs row, which holds only while the stub server
		// appends new rows.
		JSONObject doc = docs.get(docs.size() - 1);
		assertEquals("ck003", doc.getString("checkUuid"));
		assertEquals("hd003", doc.getString("hdUuid"));
		assertEquals(text(edit, R.id.tv_docFullNo), doc.getString("docFullNo"));
		assertEquals("《安全生产法》第六十五条", doc.getString("legalProvision"));
		// BASIC_ISO_DATE gives today as yyyyMMdd, the form the issued date is expected in.
		assertEquals(java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE), doc.getString("issuedDate"));
		// The prompt's positive button opens the check's document list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TdcheckDoclistActivity list = next(edit, TdcheckDoclistActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.listView);
		// ck003 already has three documents (see checkDocumentsOpenAndPrint), so four rows means
		// the new notice is in, at position 3.
		waitUntil(() -> lv.getAdapter().getCount() == 4);
		// the new notice has its file: printing downloads it
		lv.getAdapter().getView(3, null, lv).findViewById(R.id.ll_print).performClick();
		TaskPdfViewActivity pdf = next(list, TaskPdfViewActivity.class);
		waitUntil(() -> pdf.findViewById(R.id.pdfview).getVisibility() == android.view.View.VISIBLE);
		// so does the check's first notice: each is saved under its own number, beside the other
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_print).performClick();
		TaskPdfViewActivity first = next(list, TaskPdfViewActivity.class);
		waitUntil(() -> first.findViewById(R.id.pdfview).getVisibility() == android.view.View.VISIBLE);
		java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "topinfo/file");
		// Both PDFs must sit side by side in topinfo/file on external storage, and exactly these
		// two names must be there. The TreeSets make the comparison ignore listing order.
		assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("示安监现决〔2026〕1号.pdf", doc.getString("docFullNo") + ".pdf")),
				new java.util.TreeSet<>(java.util.Arrays.asList(saved.list())));
		// the check's next notice gets the next number
		assertEquals(no + 1, docNo(start(TdcheckScedocEditActivity.class, forCheck(SysParams.doc_sce.getCode())), "示安监现决"));
	}

	@Test
	public void orderWithoutHazardDescriptionIsRefused() {
		// This test starts the order form directly instead of going through the hub, so it logs in
		// by itself.
		loginOnline("admin", "admin123");
		TdcheckOrddocEditActivity edit = start(TdcheckOrddocEditActivity.class, forCheck(SysParams.doc_ord.getCode()));
		docNo(edit, "示安监责改");
		// Counting docs before the save lets the final assertion prove that the refused save added
		// no row.
		int before = StubServer.rows("docs").size();
		menu(edit, R.id.menu_save);
		waitToast(R.string.tdcheck_orddocedit_hdDesc_empty);
		assertEquals(before, StubServer.rows("docs").size());
	}

	@Test
	public void checkDocumentsOpenAndPrint() {
		TdcheckTabActivity tabs = today();
		tapInRow(tabs, 1, R.id.ll_print);
		TdcheckDoclistActivity list = next(tabs, TdcheckDoclistActivity.class);
		waitText(list, R.id.tv_entName, "示例机械制造厂");
		ListView lv = (ListView) list.findViewById(R.id.listView);
		// ck003's list holds the notice at row 0 and the reviewed order at row 1.
		waitUntil(() -> lv.getAdapter().getCount() == 3);
		ListAdapter a = lv.getAdapter();
		// the reviewed order: its file goes to the printer
		a.getView(1, null, lv).findViewById(R.id.ll_print).performClick();
		// The file_uuid extra names the file that the PDF viewer is asked to show.
		assertEquals("f-doc002", next(list, TaskPdfViewActivity.class).getIntent().getStringExtra("file_uuid"));
		// the notice opens in the document viewer
		a.getView(0, null, lv).findViewById(R.id.rl_item).performClick();
		RwdocRwdocViewTabActivity view = next(list, RwdocRwdocViewTabActivity.class);
		waitText(view, R.id.tv_docFullNo, "示安监现决〔2026〕1号");
		menu(view, R.id.menu_print);
		assertEquals("f-doc001", next(view, TaskPdfViewActivity.class).getIntent().getStringExtra("file_uuid"));
		// the reviewed order opens with its review
		a.getView(1, null, lv).findViewById(R.id.rl_item).performClick();
		RwdocRwdocViewTabActivity order = next(list, RwdocRwdocViewTabActivity.class);
		waitText(order, R.id.tv_docFullNo, "示安监责改〔2026〕1号");
		menu(order, R.id.menu_print);
		assertEquals("f-doc002", next(order, TaskPdfViewActivity.class).getIntent().getStringExtra("file_uuid"));
		// The viewer's second tab holds the review, which names the reviewer.
		tab(order, 1);
		waitText(order, R.id.tv_rwPerson, "王管理");
	}

	@Test
	public void documentsReviewedTodayOpen() {
		AdministrateIndexActivity hub = administrate();
		click(hub, R.id.ll_reviewdoc);
		TdRwdocRwdocListActivity list = next(hub, TdRwdocRwdocListActivity.class);
		// One document was reviewed today; its row opens the document viewer.
		tapRow(rows(list, 1), 0);
		RwdocRwdocViewTabActivity view = next(list, RwdocRwdocViewTabActivity.class);
		waitText(view, R.id.tv_docFullNo, "示安监责改〔2026〕1号");
	}
}
