/*
 * Exercises the check flow screens against rows in StubServer tables and against the local
 * OfflineService. The tests cover content answers, an added content item, hazard deletion and its
 * refusal, the end step's refusal and the offline branch after the content list, and they add and
 * delete an illegal act. Screens are started directly with checkIntent, so each test logs in
 * online first. Outcomes are checked by reading back the rows the screens wrote.
 */
package com.zensalio.safetygovhn.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.ui.check.CheckContentListActivity;
import com.zensalio.safetygovhn.ui.check.CheckContentListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditEndActivity;
import com.zensalio.safetygovhn.ui.check.CheckHdListActivity;
import com.zensalio.safetygovhn.ui.check.CheckHdListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckIllegalListActivity;
import com.zensalio.safetygovhn.ui.check.CkContentAddActivity;
import com.zensalio.safetygovhn.ui.check.IllegalEditActivity;
import com.zensalio.safetygovhn.ui.check.CkContentHdListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CkContentHdListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * All tests except the offline one work on check ck001 of enterprise e001.
 */
public class CheckRulesTest extends CheckTestBase {

	private JSONObject row(String table, String key, String value) {
		// Scans the table's rows in order and returns the first whose field equals value, or null
		// when none does. That null is how the tests detect a deleted row.
		for (JSONObject r : StubServer.rows(table)) if (value.equals(r.getString(key))) return r;
		return null;
	}

	private Intent checkIntent(String checkUuid) {
		// Every screen here gets the same enterprise and a check time of TODAY plus a six-digit
		// time, so only the check uuid varies.
		return new Intent().putExtra("checkuuid", checkUuid).putExtra("bundle_entuuid", "e001")
				.putExtra("checktime", TODAY + "000100");
	}

	/** With no failed content item there is no hazard form: the results are saved and the hazard list follows. */
	@Test
	public void allContentPassedSkipsTheHazardForm() {
		loginOnline("admin", "admin123");
		CheckContentListActivity content = start(CheckContentListActivity.class, checkIntent("ck001"));
		ListView lv = list(content.getWindow().getDecorView(), R.id.pull_refresh_list, 2);
		// Row 0 is answered yes and row 1 not applicable, so no row is failed and next skips the
		// hazard form.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_yes).performClick();
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_nouse).performClick();
		shadowOf(content).clickMenuItem(R.id.menu_next);
		next(content, CheckHdListActivity.class);
		// Yes is stored as "0" and not applicable as "2", while the offline test shows a failed
		// item stored as "1".
		assertEquals("0", row("ckcontents", "ckContentId", "cc001").getString("checkResult"));
		assertEquals("2", row("ckcontents", "ckContentId", "cc002").getString("checkResult"));
	}

	/** A content item added during the check is saved with it and shown when the list comes back. */
	@Test
	public void addedContentItemJoinsTheList() {
		loginOnline("admin", "admin123");
		CheckContentListActivity content = start(CheckContentListActivity.class, checkIntent("ck001"));
		list(content.getWindow().getDecorView(), R.id.pull_refresh_list, 2);
		click(content, R.id.btn_add);
		// peek leaves the started Intent in the queue so next can still take it. The Intent is
		// kept to serve as the request when the result is passed back.
		Intent addIntent = shadowOf(content).peekNextStartedActivity();
		CkContentAddActivity add = next(content, CkContentAddActivity.class);
		type(add, R.id.et_content, "应急预案是否备案");
		shadowOf(add).clickMenuItem(R.id.menu_save);
		waitUntil(add::isFinishing);
		// A null result Intent is enough: with the OK code the list reloads and shows three rows,
		// the added item last.
		shadowOf(content).receiveResult(addIntent, android.app.Activity.RESULT_OK, null);
		ListView lv = list(content.getWindow().getDecorView(), R.id.pull_refresh_list, 3);
		assertEquals("应急预案是否备案", ((CkContentBean) lv.getAdapter().getItem(2)).getContent());
	}

	/** A supplementary hazard is deleted from the check's hazard list on the server. */
	@Test
	public void deleteHazardFromCheckList() {
		loginOnline("admin", "admin123");
		JSONObject hd = new JSONObject();
		hd.put("hdUuid", "hd-sup-1");
		hd.put("checkUuid", "ck001");
		hd.put("hdDesc", "灭火器过期");
		hd.put("checkDate", TODAY);
		hd.put("remark1", "1");
		// The row is added straight to the hazards table so that the check's hazard list shows
		// exactly one entry.
		StubServer.rows("hds").add(hd);
		CheckHdListActivity hds = start(CheckHdListActivity.class, checkIntent("ck001"));
		ListView lv = list(hds.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		// The long-click listener is called directly with a null view, and item 1 of its menu is
		// the delete action.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(1);
		// The deletion finishes asynchronously, so the test waits for the row to disappear.
		waitUntil(() -> row("hds", "hdUuid", "hd-sup-1") == null);
		assertNull(row("hds", "hdUuid", "hd-sup-1"));
	}

	/** The hazard of a failed content item is labelled as such in the check's hazard list and can't be deleted. */
	@Test
	public void failedItemHazardIsNotDeletable() {
		loginOnline("admin", "admin123");
		CheckContentListActivity content = start(CheckContentListActivity.class, checkIntent("ck001"));
		ListView lv = list(content.getWindow().getDecorView(), R.id.pull_refresh_list, 2);
		// Marking row 1 as failed sends next to the hazard form instead of the hazard list.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_no).performClick();
		shadowOf(content).clickMenuItem(R.id.menu_next);
		CkContentHdListActivity hdForm = next(content, CkContentHdListActivity.class);
		android.view.ViewGroup form = (android.view.ViewGroup) hdForm.findViewById(R.id.ll_checkconpro);
		android.widget.TextView hdType = (android.widget.TextView) form.findViewById(R.id.tv_hdTypeCode);
		hdType.setTag("X1001"); // as the hazard-type picker returns it
		// Fields are found by tag: the failed item's id tags the first one and the id plus a
		// suffix tags each of the rest, so cc002 gives cc0021, cc0022 and cc0023.
		String[][] fields = {{"cc002", "危化品混存"}, {"cc0021", "第二十四条"}, {"cc0022", "分类存放"}, {"cc0023", "二号仓库"}};
		for (String[] f : fields) ((android.widget.EditText) form.findViewWithTag(f[0])).setText(f[1]);
		shadowOf(hdForm).clickMenuItem(R.id.menu_next);
		CheckHdListActivity hds = next(hdForm, CheckHdListActivity.class);
		ListView hl = list(hds.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		android.view.View item = hl.getAdapter().getView(0, null, hl);
		assertEquals("来源:不合格项", ((android.widget.TextView) item.findViewById(R.id.tv_rectStatus)).getText().toString());
		hl.getOnItemLongClickListener().onItemLongClick(hl, null, 0, 0);
		// The same delete item that removes a supplementary hazard shows the not-deletable message
		// here, and ck001 keeps exactly one hazard.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(hds.getString(R.string.ckcontent_nopass_label), dialogMessage());
		assertEquals(1, StubServer.rows("hds").stream().filter(h -> "ck001".equals(h.getString("checkUuid"))).count());
	}

	/** The end step refuses to save without a check result. */
	@Test
	public void endRefusesEmptyResult() {
		loginOnline("admin", "admin123");
		CheckEditEndActivity end = start(CheckEditEndActivity.class, checkIntent("ck001"));
		android.widget.TextView endTime = (android.widget.TextView) end.findViewById(R.id.tv_endCheckTime);
		// A valid end time is set so that only the empty description can cause the refusal, and
		// the stored end time stays empty.
		endTime.setTag(TODAY + "113000");
		type(end, R.id.et_checkDesc, "");
		shadowOf(end).clickMenuItem(R.id.menu_finish);
		assertEquals(end.getString(R.string.check_editend_checkDesc_empty), ShadowToast.getTextOfLatestToast());
		assertEquals("", row("checks", "checkUuid", "ck001").getString("endCheckTime"));
	}

	/** Offline: a failed content item leads to the hazard form, none to the hazard list. */
	@Test
	public void offlineContentNextDependsOnFailedItems() {
		loginOnline("admin", "admin123");
		OfflineService offline = new OfflineService(app());
		CkContentBean item = new CkContentBean();
		item.setCkContentId("cm001");
		item.setCheckUuid("off-1");
		item.setContent("是否开展安全教育培训");
		// The content item is saved locally under off-1, the same uuid the offline list is started
		// with.
		offline.saveContentItem(item);
		CheckContentListOfflineActivity content = start(CheckContentListOfflineActivity.class, checkIntent("off-1"));
		ListView lv = list(content.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_yes).performClick();
		shadowOf(content).clickMenuItem(R.id.menu_next);
		next(content, CheckHdListOfflineActivity.class);
		// The row view from the first list screen is reused. After the first next it is switched
		// to failed, and the stored result becomes "1".
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_no).performClick();
		assertEquals("1", offline.getContentById("cm001").getCheckResult());
		shadowOf(content).clickMenuItem(R.id.menu_next);
		// With a failed item present, the same menu action now leads to the offline hazard form.
		next(content, CkContentHdListOfflineActivity.class);
	}

	/** An illegal act is added to a check, then deleted from its list. */
	@Test
	public void addThenDeleteIllegalAct() {
		loginOnline("admin", "admin123");
		CheckIllegalListActivity illegal = start(CheckIllegalListActivity.class, checkIntent("ck001"));
		click(illegal, R.id.btn_add);
		IllegalEditActivity edit = next(illegal, IllegalEditActivity.class);
		type(edit, R.id.et_illegalDesc, "未按规定配备专职安全管理人员");
		type(edit, R.id.et_checkRule, "《安全生产法》第二十四条");
		shadowOf(edit).clickMenuItem(R.id.menu_save);
		waitUntil(edit::isFinishing);
		// The new act is found by its description and is expected to belong to ck001. A fresh list
		// screen then shows it as the only row.
		JSONObject added = row("illegals", "illegalDesc", "未按规定配备专职安全管理人员");
		assertEquals("ck001", added.getString("checkUuid"));
		CheckIllegalListActivity again = start(CheckIllegalListActivity.class, checkIntent("ck001"));
		ListView lv = list(again.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The wait uses the uuid stored with the new row, and it ends once that row has been
		// deleted.
		waitUntil(() -> row("illegals", "illegalUuid", added.getString("illegalUuid")) == null);
	}
}
