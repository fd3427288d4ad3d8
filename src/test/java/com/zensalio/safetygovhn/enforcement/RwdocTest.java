/*
 * Tests the review of issued documents against StubServer's docs rows. openUnreviewed opens the
 * single unreviewed document, waits until the editor has filled in the review time and the default
 * reviewers, then swaps the reviewers through the online user picker. The tests then save and
 * print, refuse a blank description, or open a reviewed document.
 */
package com.zensalio.safetygovhn.enforcement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.app.commons.select.ui.SelectMultiUserOnlineActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.TaskPdfViewActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocListTabActivity;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocRwdocEditTabActivity;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocRwdocViewTabActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdRwdocRwdocListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Review of issued documents and the reviewed ones. */
public class RwdocTest extends EnforcementTestBase {

	/**
	 * Set by reviews(), so it can only be read after reviews() has run; the saving test returns to
	 * it to open the hub's reviewed list.
	 */
	private AdministrateIndexActivity hub;

	private RwdocListTabActivity reviews() {
		hub = administrate();
		tapTile(hub, R.string.administrateindex_gridview_docreview);
		return next(hub, RwdocListTabActivity.class);
	}

	private RwdocRwdocEditTabActivity openUnreviewed() {
		RwdocListTabActivity tabs = reviews();
		android.widget.ListView lv = rows(tabs, 1);
		TextView issued = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_issuedDate);
		// The only unreviewed document carries today as its issue date.
		assertEquals("下发日期：" + java.time.LocalDate.now(), issued.getText().toString());
		tapRow(lv, 0);
		RwdocRwdocEditTabActivity edit = next(tabs, RwdocRwdocEditTabActivity.class);
		// the review time is set once the review document number has come, the reviewers are the document's check's
		waitUntil(() -> !"".equals(edit.findViewById(R.id.tv_rwTime).getTag()));
		waitText(edit, R.id.tv_rwPerson, "王管理,张三");
		// the reviewer comes from the online user picker
		click(edit, R.id.rl_rwPerson);
		// The picker is started for a result; the following getNextStartedActivity drains the same
		// start from the plain list, so later next() calls don't meet it.
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).getNextStartedActivity();
		assertEquals(SelectMultiUserOnlineActivity.class.getName(), pick.intent.getComponent().getClassName());
		// The picker's answer is replayed with one user code and name, so the reviewer field then
		// shows only that name.
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra("bundle_user_code", "u0001").putExtra("bundle_user_name", "王管理"));
		waitText(edit, R.id.tv_rwPerson, "王管理");
		return edit;
	}

	@Test
	public void reviewIsSavedAndPrinted() {
		RwdocRwdocEditTabActivity edit = openUnreviewed();
		click(edit, R.id.rl_rwReslt); // the result wheel lists what the start synced; OK takes its first entry
		// The result wheel is a popup window, reached through the application shadow's latest
		// popup.
		shadowOf((android.app.Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
		((EditText) edit.findViewById(R.id.et_rwDesc)).setText("安全出口已清理");
		menu(edit, R.id.menu_finish);

		// A dialog other than a ProgressDialog marks the end of the save, so docs is read only
		// after it.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Row 0 is the document under review; rwState 1 marks it reviewed, against 0 in the
		// refusal test.
		JSONObject doc = StubServer.rows("docs").get(0);
		assertEquals("1", doc.getString("rwState"));
		assertEquals("安全出口已清理", doc.getString("rwDesc"));
		assertEquals("X6201", doc.getString("rwResltCode"));
		assertEquals("已整改", doc.getString("rwResltName")); // the code's name, which the reviewed list shows
		// the document keeps its 是否复查 (the reviewed list opens it by its type)
		assertEquals("是", doc.getString("remark1"));
		// The dialog's positive button leads to the view of the reviewed document.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		RwdocRwdocViewTabActivity view = next(edit, RwdocRwdocViewTabActivity.class);
		waitText(view, R.id.tv_docFullNo, "示安监现决〔2026〕1号");
		tab(view, 1);
		waitText(view, R.id.tv_rwPerson, "王管理");
		menu(view, R.id.menu_reviewprint);
		Intent print = next(view, TaskPdfViewActivity.class).getIntent();
		assertEquals("f-doc001", print.getStringExtra("file_uuid"));
		// the hub's 审核文书 list opens it too, by its type
		click(hub, R.id.ll_reviewdoc);
		TdRwdocRwdocListActivity reviewed = next(hub, TdRwdocRwdocListActivity.class);
		// The document just reviewed is row 0 of the 2 in the reviewed list.
		tapRow(rows(reviewed, 2), 0);
		waitText(next(reviewed, RwdocRwdocViewTabActivity.class), R.id.tv_docFullNo, "示安监现决〔2026〕1号");
	}

	@Test
	public void reviewWithoutDescriptionIsRefused() {
		RwdocRwdocEditTabActivity edit = openUnreviewed();
		TextView result = (TextView) edit.findViewById(R.id.tv_rwReslt);
		result.setTag("X6201");
		((EditText) edit.findViewById(R.id.et_rwDesc)).setText("  ");
		menu(edit, R.id.menu_finish);
		waitToast(R.string.rwdoc_rwdocedit_rwDesc_empty);
		assertEquals("0", StubServer.rows("docs").get(0).getString("rwState"));
	}

	@Test
	public void reviewedDocumentOpensWithItsReview() {
		RwdocListTabActivity tabs = reviews();
		tab(tabs, 1);
		tapRow(rows(tabs, 1), 0);
		RwdocRwdocViewTabActivity view = next(tabs, RwdocRwdocViewTabActivity.class);
		waitText(view, R.id.tv_docFullNo, "示安监责改〔2026〕1号");
		tab(view, 1);
		// The expected reviewer is read from docs row 1 itself, the already reviewed document.
		waitText(view, R.id.tv_rwPerson, StubServer.rows("docs").get(1).getString("rwPersonName"));
		menu(view, R.id.menu_print);
		assertEquals("f-doc002", next(view, TaskPdfViewActivity.class).getIntent().getStringExtra("file_uuid"));
	}
}
