/*
 * Walks two paths through the enforcement screens and checks the names they print. The first
 * issues a notice needing review from today's checks, then checks that the documents list names
 * the inspecting unit and the review list names the enterprise. The second reviews an item check
 * and searches the reviewed list by result code. Picker choices are set directly as view tags and
 * text, the way the pickers would set them.
 */
package com.zensalio.safetygovhn.enforcement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocListTabActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemEditActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemListSearchActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemRwcktabTabActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemUnViewTabActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckDoclistActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckScedocEditActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckSelectHdlistActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issued documents and item reviews name their enterprise, reviews their result; 检查文书 names the inspecting unit. */
public class DocNamesTest extends EnforcementTestBase {

	/**
	 * Binds the row at position through the adapter with no convert view and reads one TextView
	 * from it, so the text is the adapter's, whether or not the row is on screen.
	 */
	private String rowText(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void issuedNoticeNamesItsEnterpriseAndTheDocumentsTheirUnit() {
		AdministrateIndexActivity hub = administrate();
		click(hub, R.id.ll_check);
		TdcheckTabActivity today = next(hub, TdcheckTabActivity.class);
		ListView checks = rows(today, 2);
		checks.getAdapter().getView(1, null, checks).findViewById(R.id.ll_doc).performClick(); // ck003
		// The document button raises a list dialog; its first item leads to hazard selection for
		// this check.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TdcheckSelectHdlistActivity select = next(today, TdcheckSelectHdlistActivity.class);
		ListView hds = (ListView) select.findViewById(R.id.listview);
		waitUntil(() -> hds.getAdapter().getCount() == 1);
		// The one hazard is selected by item click before menu_next moves on to the document
		// editor.
		hds.performItemClick(null, 0, 0);
		menu(select, R.id.menu_next);
		TdcheckScedocEditActivity edit = next(select, TdcheckScedocEditActivity.class);
		// The full document number ends in 号 once numbering has come back, so the fields are
		// filled only after that.
		waitUntil(() -> text(edit, R.id.tv_docFullNo).endsWith("号"));
		TextView needReview = (TextView) edit.findViewById(R.id.tv_needReview);
		needReview.setText(SysParams.yes.getName()); // a notice to review, with its deadline as the date picker sets it
		needReview.setTag(SysParams.yes.getCode());
		// onCallback(1, code) is called by hand so the editor reacts to the need-review choice.
		// The deadline tag that follows is today in yyyyMMdd form.
		edit.onCallback(1, SysParams.yes.getCode());
		edit.findViewById(R.id.tv_reviewDeadline).setTag(java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
		((EditText) edit.findViewById(R.id.et_legalProvision)).setText("《安全生产法》第六十五条");
		((EditText) edit.findViewById(R.id.et_fieldExecutions)).setText("责令立即整改");
		menu(edit, R.id.menu_save);
		// A ProgressDialog can be the latest dialog while saving, so the wait skips it until
		// another alert shows; that alert's positive button leads to the documents list.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TdcheckDoclistActivity docs = next(edit, TdcheckDoclistActivity.class);
		waitText(docs, R.id.tv_companyName, "检查单位：执法监察处");

		tapTile(hub, R.string.administrateindex_gridview_docreview);
		RwdocListTabActivity review = next(hub, RwdocListTabActivity.class);
		// The new notice is expected as row 1 of the 2 unreviewed documents.
		ListView unreviewed = rows(review, 2);
		assertEquals("企业：示例机械制造厂", rowText(unreviewed, 1, R.id.tv_entName));
	}

	/** Searches the reviewed list by result code; it then shows the one review with this result. */
	private void reviewed(RwitemRwcktabTabActivity tabs, String code, String result) {
		// The reviewed-list fragment is looked up by its tab title, which serves as its tag.
		android.support.v4.app.Fragment list = tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.rwitem_rwckitemlist_title));
		list.getView().findViewById(R.id.btn_search).performClick();
		// The request intent is kept so it can be passed back with the search result to
		// receiveResult.
		Intent request = shadowOf(tabs).getNextStartedActivityForResult().intent;
		RwitemListSearchActivity search = next(tabs, RwitemListSearchActivity.class);
		search.findViewById(R.id.tv_check_checktypecode).setTag(code); // as the result wheel tags it
		click(search, R.id.btn_search);
		shadowOf(tabs).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		ListView lv = list(tabs);
		// Passes only when the list holds exactly one row with this result text, so the search
		// must have filtered down to the code.
		waitUntil(() -> lv.getAdapter().getCount() == 1 && result.equals(rowText(lv, 0, R.id.tv_doccount)));
	}

	@Test
	public void itemReviewShowsItsResultNameAndIsFoundByTheCode() {
		AdministrateIndexActivity hub = administrate();
		tapTile(hub, R.string.administrateindex_gridview_itemreview);
		RwitemRwcktabTabActivity tabs = next(hub, RwitemRwcktabTabActivity.class);
		tapRow(rows(tabs, 1), 0); // ck004
		RwitemUnViewTabActivity view = next(tabs, RwitemUnViewTabActivity.class);
		waitText(view, R.id.tv_entname, "示例机械制造厂");
		menu(view, R.id.menu_review);
		RwitemEditActivity edit = next(view, RwitemEditActivity.class);
		edit.findViewById(R.id.tv_rwreslt).setTag("X6202"); // as the result wheel tags 未整改
		((EditText) edit.findViewById(R.id.et_rwdesc)).setText("除尘系统未整改");
		menu(edit, R.id.menu_finish);
		// Finishing returns to the review tabs; tab 1 lists the reviewed checks, with the new one
		// expected as row 1 of 2.
		tabs = next(edit, RwitemRwcktabTabActivity.class);
		tab(tabs, 1);
		ListView all = rows(tabs, 2);
		assertEquals("复查结果：未整改", rowText(all, 1, R.id.tv_doccount));
		assertEquals("示例机械制造厂", rowText(all, 1, R.id.tv_entName));
		// Each code finds exactly one review: the one already stored under X6201, and under X6202
		// the one just saved.
		reviewed(tabs, "X6201", "复查结果：已整改");
		reviewed(tabs, "X6202", "复查结果：未整改");
	}
}
