/*
 * Robolectric tests run the item-check flow and read the StubServer tables the app writes to. The
 * flow goes from the hub's item-check tile and an enterprise, through the basic form and a chosen
 * item table, to per-item results, a failed item's hazard, the end screen and today's list.
 * newCheck builds a filled form except for the table; itemList picks a table and moves to its
 * items, so it must follow newCheck. The counts test edits server rows directly and reopens
 * today's list to see them recounted.
 */
package com.zensalio.safetygovhn.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CheckItemBean;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckEditActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckSelectEntActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckHdEditListActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckHdListActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckListActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemtCheckEndActivity;
import com.zensalio.safetygovhn.ui.itemcheck.table.ItemCheckTabActivity;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckListTabActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ItemCheckTest extends CheckTestBase {

	/**
	 * The first row of table whose key equals value, or null.
	 */
	private JSONObject row(String table, String key, String value) {
		for (JSONObject r : StubServer.rows(table)) if (value.equals(r.getString(key))) return r;
		return null;
	}

	/** Hands a picker's result back to the screen that started it, as the picker does on a choice. */
	private void picked(android.app.Activity from, int row, Intent result) {
		// Same replay as in the comprehensive test: the click starts the picker, and its Intent is
		// matched by receiveResult.
		click(from, row);
		shadowOf(from).receiveResult(started(from), android.app.Activity.RESULT_OK, result);
	}

	/** The hub's 专项检查 tile, an enterprise, confirm: the server opens a new item check; its form is filled but for the table. */
	private ItemCheckEditActivity newCheck() {
		AdministrateIndexActivity hub = hub();
		tapTile(hub, R.string.administrateindex_gridview_itemcheck);
		ItemCheckSelectEntActivity select = next(hub, ItemCheckSelectEntActivity.class);
		// Tapping row 1 picks the second enterprise, e002.
		tapRow(list(select.getWindow().getDecorView(), R.id.pull_refresh_list, 1), 1);
		// The positive button confirms the new item check, which the server opens.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ItemCheckEditActivity edit = next(select, ItemCheckEditActivity.class);
		TextView legal = (TextView) edit.findViewById(R.id.tv_legalRepr);
		// The test waits for enterprise details so the picks below land on a loaded form.
		waitUntil(() -> "李强".equals(legal.getText().toString()));
		// The schema picker returns both a display name and an id.
		picked(edit, R.id.rl_ckSchema, new Intent().putExtra("schemaname", "工贸企业检查方案").putExtra("schemaid", "cs002"));
		RegmatBean basis = new RegmatBean();
		basis.setSubName("工贸企业检查");
		picked(edit, R.id.rl_subName, new Intent().putExtra("bean", basis));
		TextView ckType = (TextView) edit.findViewById(R.id.tv_checkType); // as the wheel returns it
		ckType.setTag("X0101");
		ckType.setText("日常检查");
		// Only the tag is set: 00:01 today, as yyyyMMddHHmmss.
		edit.findViewById(R.id.tv_startCheckTime).setTag(TODAY + "000100"); // as the time picker returns it
		return edit;
	}

	/** Picks the second item table on the form and goes on to its item list. */
	private ItemCheckListActivity itemList(ItemCheckEditActivity edit) {
		// The table tab screen is brought up, unlike pickers handled by picked.
		click(edit, R.id.rl_itemchecktable);
		ItemCheckTabActivity tabs = next(edit, ItemCheckTabActivity.class);
		// It waits for two tables and taps the second, whose uuid the saved check must hold as
		// tab002.
		tapRow(list(tabs.getWindow().getDecorView(), R.id.pull_refresh_list, 2), 1);
		// The tab screen's own result is delivered with its launch Intent.
		shadowOf(edit).receiveResult(tabs.getIntent(), android.app.Activity.RESULT_OK, shadowOf(tabs).getResultIntent());
		click(edit, R.id.btn_next);
		return next(edit, ItemCheckListActivity.class);
	}

	/** A new item check: basic info, the chosen table's items, per-item results, failed item's hazard, end and save. */
	@Test
	public void itemCheckWholeFlow() {
		ItemCheckEditActivity edit = newCheck();
		String uuid = edit.getIntent().getStringExtra("checkuuid");
		ItemCheckListActivity items = itemList(edit);
		// It waits for the table's three items.
		ListView lv = list(items.getWindow().getDecorView(), R.id.pull_refresh_list, 3);
		assertEquals("是否辨识有限空间并设置安全警示标志", ((CheckItemBean) lv.getAdapter().getItem(0)).getStandard());
		// The first item's itemResultUuid is also the tag of its field on the hazard form, so the
		// field can be found by it.
		String failed = ((CheckItemBean) lv.getAdapter().getItem(0)).getItemResultUuid();
		// Item 0 fails and items 1 and 2 pass, giving one hazard.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_no).performClick();
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_yes).performClick();
		lv.getAdapter().getView(2, null, lv).findViewById(R.id.btn_yes).performClick();
		shadowOf(items).clickMenuItem(R.id.menu_next);
		ItemCheckHdListActivity hdForm = next(items, ItemCheckHdListActivity.class);
		ViewGroup form = (ViewGroup) hdForm.findViewById(R.id.ll_checkconpro);
		((EditText) form.findViewWithTag(failed)).setText("有限空间入口未设警示标志");
		shadowOf(hdForm).clickMenuItem(R.id.menu_next);
		ItemCheckHdEditListActivity hds = next(hdForm, ItemCheckHdEditListActivity.class);
		// The failed item's row on the server is where the check, the result and the hazard link
		// meet.
		JSONObject item = row("ckitems", "itemResultUuid", failed);
		assertEquals(uuid, item.getString("checkUuid"));
		// "02" is the failed code for item results.
		assertEquals("02", item.getString("checkResult"));
		// The hazard is reached through the item's hdUuid.
		assertEquals("有限空间入口未设警示标志", row("hds", "hdUuid", item.getString("hdUuid")).getString("hdDesc"));
		list(hds.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		shadowOf(hds).clickMenuItem(R.id.menu_next);
		ItemtCheckEndActivity end = next(hds, ItemtCheckEndActivity.class);
		TextView endTime = (TextView) end.findViewById(R.id.tv_endCheckTime);
		endTime.setTag(TODAY + "120000"); // as the time picker returns it
		endTime.setText(TODAY.substring(0, 4) + "-" + TODAY.substring(4, 6) + "-" + TODAY.substring(6) + " 12:00");
		type(end, R.id.et_checkDesc, "专项检查发现隐患1处。");
		shadowOf(end).clickMenuItem(R.id.menu_finish);
		// Finishing lands on today's checks.
		next(end, TdcheckTabActivity.class);
		JSONObject check = row("checks", "checkUuid", uuid);
		// "item" marks an item check, as opposed to "check" for comprehensive ones.
		assertEquals("item", check.getString("ckKind"));
		// e002 is the enterprise tapped in newCheck.
		assertEquals("e002", check.getString("entUuid"));
		assertEquals("tab002", check.getString("chktabUuid"));
		assertEquals("专项检查发现隐患1处。", check.getString("checkDesc"));
	}

	/** 下一步 with no result chosen at all still asks for the required items' results and uploads nothing. */
	@Test
	public void nextWithNoResultChosenAsksForRequiredItems() {
		ItemCheckEditActivity edit = newCheck();
		ItemCheckListActivity items = itemList(edit);
		String required = ((CheckItemBean) list(items.getWindow().getDecorView(), R.id.pull_refresh_list, 3).getAdapter().getItem(0)).getItemResultUuid();
		shadowOf(items).clickMenuItem(R.id.menu_next);
		// The test lets background work settle so the toast and the absence of an upload can be
		// checked.
		backgroundDone();
		// The first item is required, so an empty result must be refused.
		assertEquals(items.getString(R.string.check_checkresult_empty), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(items).getNextStartedActivity());
		// The stored result stays empty, which shows nothing was sent.
		assertEquals("", row("ckitems", "itemResultUuid", required).getString("checkResult"));
	}

	/** 18.9: with no item table chosen, 下一步 answers with the form's own request for one. */
	@Test
	public void newItemCheckWithoutTableAsksForOne() {
		ItemCheckEditActivity edit = newCheck();
		// The form has everything but a table, so saving must name the missing table.
		click(edit, R.id.btn_next);
		assertEquals(edit.getString(R.string.itemcheckedit_checktable_empty), ShadowToast.getTextOfLatestToast());
	}

	/** The counters of the first row of today's item checks (tab 2 of ll_check). */
	private String todayCounts(AdministrateIndexActivity hub) {
		// Each call opens a fresh today's list from the hub, so server changes made between calls
		// are reloaded.
		click(hub, R.id.ll_check);
		TdcheckTabActivity today = next(hub, TdcheckTabActivity.class);
		// Tab index 1 holds item checks; idling the main looper lets the tab content be created
		// before its list is looked up.
		today.mTabHost.setCurrentTab(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView lv = list(today.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		View v = lv.getAdapter().getView(0, null, lv);
		// The three counters are joined with spaces for one comparison.
		return text(v, R.id.tv_checkCount) + " " + text(v, R.id.tv_unpassCount) + " " + text(v, R.id.tv_hdCount);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** 19.10: today's item-check rows and the check-record rows count what the check holds. */
	@Test
	public void itemCheckRowsCountWhatTheCheckHolds() {
		AdministrateIndexActivity hub = hub();
		// The seeded item check starts with two items, no failures and no hazards.
		assertEquals("检查项：2 不符合项：0 隐患数：0", todayCounts(hub));
		// Seeded item ir001 is marked failed directly in the server's table.
		row("ckitems", "itemResultUuid", "ir001").put("checkResult", "02");
		JSONObject hd = new JSONObject();
		hd.put("hdUuid", "hd-ir001");
		// A hazard row linked to ck002 is added; only hdUuid and checkUuid are set.
		hd.put("checkUuid", "ck002");
		StubServer.rows("hds").add(hd);
		// The reloaded row now counts one failed item and one hazard.
		assertEquals("检查项：2 不符合项：1 隐患数：1", todayCounts(hub));
		tapTile(hub, R.string.administrateindex_gridview_checkrecord);
		RdcheckListTabActivity records = next(hub, RdcheckListTabActivity.class);
		// Tab 1 of the check records lists the same item check.
		records.mTabHost.setCurrentTab(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView lv = list(records.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		View v = lv.getAdapter().getView(0, null, lv);
		// The row text is compared as one string built from the two views, in this order.
		assertEquals("隐患数：1/2 文书数：0", text(v, R.id.tv_doccount) + " " + text(v, R.id.tv_hdcount));
	}
}
