/*
 * Drives the emergency module end to end against the stub server, each test logging in as admin
 * and entering through the home screen's emergency tile. Tiles and rows are tapped, forms typed
 * and menus clicked as a user would, while results of child screens are fed back by hand with
 * receiveResult. The assertions then read the stub server's ecinfos rows, whose dealState,
 * caseState and flowStausName fields record signing, returning and closing. Helpers build the
 * shared paths: reportForm fills a new report, found runs a title search, and forwardForm opens
 * follow-up xb01 for forwarding.
 */
package com.zensalio.safetygovhn.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.home.HomeTestBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.emergency.EcDealActivity;
import com.zensalio.safetygovhn.ui.emergency.EcDealViewActivity;
import com.zensalio.safetygovhn.ui.emergency.EcEditActivity;
import com.zensalio.safetygovhn.ui.emergency.EcEditSelectEntActivity;
import com.zensalio.safetygovhn.ui.emergency.EcHxActivity;
import com.zensalio.safetygovhn.ui.emergency.EcHxViewActivity;
import com.zensalio.safetygovhn.ui.emergency.EcHxjaListTabActivity;
import com.zensalio.safetygovhn.ui.emergency.EcListSearchActivity;
import com.zensalio.safetygovhn.ui.emergency.EcLocationActivity;
import com.zensalio.safetygovhn.ui.emergency.EcListTabActivity;
import com.zensalio.safetygovhn.ui.emergency.EcSearchListActivity;
import com.zensalio.safetygovhn.ui.emergency.EcSendActivity;
import com.zensalio.safetygovhn.ui.emergency.EcSendViewActivity;
import com.zensalio.safetygovhn.ui.emergency.EcViewActivity;
import com.zensalio.safetygovhn.ui.emergency.EcWfListActivity;
import com.zensalio.safetygovhn.ui.emergency.EcXbEditActivity;
import com.zensalio.safetygovhn.ui.emergency.EcXbListActivity;
import com.zensalio.safetygovhn.ui.emergency.EmergencyIndexActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Emergencies: sign, close, report, follow up, my reports, search. */
public class EmergencyTest extends HomeTestBase {

	/** From the start: logs in as admin and taps the home screen's emergency tile. */
	private EmergencyIndexActivity index() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_emergencys);
		return next(home, EmergencyIndexActivity.class);
	}

	/** Sets a picker row as its picker does: code in the tag, name in the text. */
	private void pick(Activity a, int id, String code, String name) {
		TextView tv = (TextView) a.findViewById(id);
		// Only the tag reaches the server as the picked code; the level test below sets the text
		// to x and still sees the right names, so the text is display only.
		tv.setTag(code);
		tv.setText(name);
	}

	@Test
	public void undealtEventIsSignedAndLeavesTheUndealtList() {
		EmergencyIndexActivity index = index();
		tapTile(index, R.string.emergency_undeallist);
		EcListTabActivity tabs = next(index, EcListTabActivity.class);
		// One row is expected in the undealt tab: event ec01, whose stored fields are checked
		// after signing.
		ListView lv = rows(tabs, 1);
		tapRow(lv, 0);
		EcDealViewActivity view = next(tabs, EcDealViewActivity.class);
		waitText(view, R.id.tv_ecTtile, "示例化工有限公司储罐泄漏");

		// Signing and returning both lead to EcDealActivity; the button that opened it decides
		// which state the deal form writes.
		click(view, R.id.btn_sign);
		EcDealActivity deal = next(view, EcDealActivity.class);
		type(deal, R.id.et_dealDesc, "已签收，安排人员核实");
		menu(deal, R.id.menu_finish);
		next(deal, EcListTabActivity.class);
		// Signing sets dealState to 1, stores the typed text as dealDesc, and gives the row the
		// state name 已签收.
		assertEquals("1", row("ecinfos", "ecUuid", "ec01").getString("dealState"));
		assertEquals("已签收，安排人员核实", row("ecinfos", "ecUuid", "ec01").getString("dealDesc"));
		assertEquals("已签收", row("ecinfos", "ecUuid", "ec01").getString("flowStausName"));
	}

	@Test
	public void returnedEventAndReturnedCaseAreNeitherSignedNorClosed() { // 退回
		EmergencyIndexActivity index = index();
		tapTile(index, R.string.emergency_undeallist);
		EcListTabActivity tabs = next(index, EcListTabActivity.class);
		tapRow(rows(tabs, 1), 0);
		EcDealViewActivity view = next(tabs, EcDealViewActivity.class);
		waitText(view, R.id.tv_ecTtile, "示例化工有限公司储罐泄漏");
		click(view, R.id.btn_back);
		EcDealActivity deal = next(view, EcDealActivity.class);
		type(deal, R.id.et_dealDesc, "信息不全，退回补充");
		menu(deal, R.id.menu_finish);
		next(deal, EcListTabActivity.class);
		assertEquals("已退回", row("ecinfos", "ecUuid", "ec01").getString("flowStausName"));
		// An empty caseState means the returned event was not put in the close queue, unlike a
		// signed case, whose caseState is 0 until it is closed.
		assertEquals("", row("ecinfos", "ecUuid", "ec01").getString("caseState")); // not waiting to be closed

		tapTile(index, R.string.emergency_ecclcase);
		EcHxjaListTabActivity hxja = next(index, EcHxjaListTabActivity.class);
		tapRow(rows(hxja, 1), 0);
		EcHxViewActivity hxView = next(hxja, EcHxViewActivity.class);
		waitText(hxView, R.id.tv_ecTtile, "示例建材厂高处坠落");
		// The close form works the same way: its return button leads to EcHxActivity, and
		// finishing marks ec02 returned without closing it.
		click(hxView, R.id.btn_back);
		EcHxActivity hx = next(hxView, EcHxActivity.class);
		type(hx, R.id.et_dealDesc, "伤者仍在治疗，暂不结案");
		menu(hx, R.id.menu_finish);
		next(hx, EcHxjaListTabActivity.class);
		assertEquals("已退回", row("ecinfos", "ecUuid", "ec02").getString("flowStausName"));
		assertEquals("", row("ecinfos", "ecUuid", "ec02").getString("caseState"));
	}

	@Test
	public void signedEventIsClosedOnlyWithAnOpinion() {
		EmergencyIndexActivity index = index();
		tapTile(index, R.string.emergency_ecclcase);
		EcHxjaListTabActivity tabs = next(index, EcHxjaListTabActivity.class);
		tapRow(rows(tabs, 1), 0);
		EcHxViewActivity view = next(tabs, EcHxViewActivity.class);
		waitText(view, R.id.tv_ecTtile, "示例建材厂高处坠落");
		click(view, R.id.btn_sign);
		EcHxActivity hx = next(view, EcHxActivity.class);

		// Finishing with an empty opinion only shows a toast; caseState stays 0, so nothing
		// reached the server.
		menu(hx, R.id.menu_finish);
		assertEquals(hx.getString(R.string.ec_deal_dealDesc_empty), ShadowToast.getTextOfLatestToast());
		assertEquals("0", row("ecinfos", "ecUuid", "ec02").getString("caseState"));

		type(hx, R.id.et_dealDesc, "伤者已出院，同意结案");
		menu(hx, R.id.menu_finish);
		next(hx, EcHxjaListTabActivity.class);
		// With an opinion the case is closed: caseState goes from 0 to 1.
		assertEquals("1", row("ecinfos", "ecUuid", "ec02").getString("caseState"));
		assertEquals("已结案", row("ecinfos", "ecUuid", "ec02").getString("flowStausName"));
	}

	@Test
	public void resultChosenOnTheWheelOfTheCloseFormIsSaved() { // opened by 退回, changed to 通过
		EmergencyIndexActivity index = index();
		tapTile(index, R.string.emergency_ecclcase);
		EcHxjaListTabActivity tabs = next(index, EcHxjaListTabActivity.class);
		tapRow(rows(tabs, 1), 0);
		EcHxViewActivity view = next(tabs, EcHxViewActivity.class);
		waitText(view, R.id.tv_ecTtile, "示例建材厂高处坠落");
		click(view, R.id.btn_back);
		EcHxActivity hx = next(view, EcHxActivity.class);
		click(hx, R.id.rl_dealResultCode); // the wheel of results; OK takes its first entry
		PopupWindow pop = shadowOf((android.app.Application) app()).getLatestPopupWindow();
		assertTrue(pop != null && pop.isShowing());
		// Confirming the unscrolled wheel takes its first entry, 通过, which overrides the return
		// the form was opened with, so saving closes the case like a signed one.
		pop.getContentView().findViewById(R.id.btn_ok).performClick();
		assertEquals("通过", text(hx, R.id.tv_dealResultCode));
		type(hx, R.id.et_dealDesc, "伤者已出院，同意结案");
		menu(hx, R.id.menu_finish);
		next(hx, EcHxjaListTabActivity.class);
		assertEquals("1", row("ecinfos", "ecUuid", "ec02").getString("caseState"));
		assertEquals("已结案", row("ecinfos", "ecUuid", "ec02").getString("flowStausName"));
	}

	/**
	 * Opens a new report and fills every required field except the summary et_ecDesc, which each
	 * caller types or leaves empty. The occurrence time is now, so the report counts as on time.
	 * The level comes from the wheel's first entry; the other pickers are set through pick.
	 */
	private EcEditActivity reportForm(EmergencyIndexActivity index) {
		tapTile(index, R.string.emergency_ecpreadd);
		EcEditActivity edit = next(index, EcEditActivity.class);
		type(edit, R.id.tv_ecTtile, "示例仓库叉车伤人");
		click(edit, R.id.rl_ecLevelName); // the level wheel lists what the start synced; OK takes its first entry
		shadowOf((android.app.Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
		pick(edit, R.id.tv_ecTypeName, "HQ601", "生产安全事故");
		java.util.Date now = new java.util.Date();
		// Tag and text hold the same instant in two forms: yyyyMMddHHmm as the code and the dashed
		// form for display.
		pick(edit, R.id.tv_occurTime, new java.text.SimpleDateFormat("yyyyMMddHHmm").format(now),
				new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
		pick(edit, R.id.tv_occurDistrictName, "410105", "金水区");
		type(edit, R.id.tv_occurLocus, "示例市金水路66号");
		type(edit, R.id.tv_dethsNum, "0");
		type(edit, R.id.tv_injuredNum, "1");
		type(edit, R.id.tv_seInjuredNum, "0");
		return edit;
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void levelRowOfTheReportFormOpensItsWheelOnAPhone() { // a tap at the row's centre, as a finger gives it
		EmergencyIndexActivity index = index();
		tapTile(index, R.string.emergency_ecpreadd);
		EcEditActivity edit = next(index, EcEditActivity.class);
		View row = edit.findViewById(R.id.rl_ecLevelName);
		int[] xy = new int[2];
		row.getLocationInWindow(xy);
		float x = xy[0] + row.getWidth() / 2f, y = xy[1] + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down and up events sent through the decor view go through hit testing at the row's
		// on-screen centre, so the tap only works if the 360x640 dp layout really puts the row
		// there; performClick would skip that.
		edit.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		edit.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		// Runs queued main-thread work, such as the posted click, before the popup is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow pop = shadowOf((android.app.Application) app()).getLatestPopupWindow();
		assertTrue(pop != null && pop.isShowing() && pop.getContentView().findViewById(R.id.wheel_view_wv) != null);
	}

	@Test
	public void reportIsRefusedWithoutSummaryThenSentAfterTheTimeCheck() {
		EmergencyIndexActivity index = index();
		EcEditActivity edit = reportForm(index);
		// The row count taken before sending lets the test check that exactly one event is added.
		int before = StubServer.rows("ecinfos").size();
		// Without a summary the send is refused with a toast and the form stays open.
		click(edit, R.id.btn_savesend);
		assertEquals(edit.getString(R.string.ec_view_ecDesc_empty), ShadowToast.getTextOfLatestToast());

		type(edit, R.id.et_ecDesc, "叉车倒车撞伤一名搬运工。");
		click(edit, R.id.btn_savesend);
		next(edit, EmergencyIndexActivity.class);
		assertEquals(before + 1, StubServer.rows("ecinfos").size());
		JSONObject added = row("ecinfos", "ecTtile", "示例仓库叉车伤人");
		assertEquals("1", added.getString("isSend"));
		assertEquals("0", added.getString("isDelay"));
		assertEquals("u0001", added.getString("senderUuid"));
		// HQ501 is the code of the level wheel's first entry, which reportForm confirmed.
		assertEquals("HQ501", added.getString("ecLevelCode"));
		// sent today, in the district of the event
		assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), added.getString("senTime"));
		// busiDistName follows the district picked as the place of occurrence, 410105 金水区.
		assertEquals("金水区", added.getString("busiDistName"));
	}

	@Test
	public void lateReportIsFlaggedAfterConfirming() {
		EmergencyIndexActivity index = index();
		EcEditActivity edit = reportForm(index);
		// longer ago than the 2 hours an ordinary event may take to be reported
		pick(edit, R.id.tv_occurTime, "202612140800", "2026-12-14 08:00");
		type(edit, R.id.et_ecDesc, "叉车倒车撞伤一名搬运工。");
		click(edit, R.id.btn_savesend);
		// Waits for the confirmation dialog; a ProgressDialog is also an AlertDialog, so it is
		// excluded while the time check runs.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(edit, EmergencyIndexActivity.class);
		// Confirming sends the report flagged as late: isDelay is 1, where the on-time report
		// above gets 0.
		assertEquals("1", row("ecinfos", "ecTtile", "示例仓库叉车伤人").getString("isDelay"));
	}

	@Test
	public void followUpIsAddedToAnEventAndEditedFromMyReports() {
		EmergencyIndexActivity index = index();
		tapTile(index, R.string.emergency_xblist);
		EcXbListActivity xbList = next(index, EcXbListActivity.class);
		tapRow(rows(xbList, 1), 0);
		EcXbEditActivity xb = next(xbList, EcXbEditActivity.class);
		waitText(xb, R.id.tv_ecTtile, "金水区仓库火情");
		type(xb, R.id.et_ecDesc, "火已扑灭，正在清理现场。");
		click(xb, R.id.btn_savesend);
		index = next(xb, EmergencyIndexActivity.class);
		// The follow-up is a new ecinfos row, found by its text; it carries its event's ecUuid,
		// ec03, and its own ecXbUuid, which is used below to find it again.
		JSONObject added = row("ecinfos", "ecDesc", "火已扑灭，正在清理现场。");
		assertNotNull(added);
		assertEquals("ec03", added.getString("ecUuid"));
		assertEquals("0", added.getString("isCb"));
		assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), added.getString("senTime"));
		assertEquals("金水区", added.getString("busiDistName"));

		tapTile(index, R.string.emergency_wflist);
		EcWfListActivity mine = next(index, EcWfListActivity.class);
		ListView lv = rows(mine, 2);
		// My-reports holds two rows; the test opens whichever of the first two has isCb 0, not
		// relying on a fixed position.
		int pos = "0".equals(((EcInfoBean) lv.getItemAtPosition(0)).getIsCb()) ? 0 : 1;
		tapRow(lv, pos);
		EcXbEditActivity edit = next(mine, EcXbEditActivity.class);
		waitText(edit, R.id.et_ecDesc, "火已扑灭，正在清理现场。");
		type(edit, R.id.et_ecDesc, "现场清理完毕。");
		// The save button updates the follow-up in place: the row with the same ecXbUuid then
		// holds the new text.
		click(edit, R.id.btn_save);
		next(edit, EcWfListActivity.class);
		assertEquals("现场清理完毕。", row("ecinfos", "ecXbUuid", added.getString("ecXbUuid")).getString("ecDesc"));
	}

	/** The one event that a search by title finds in the index's search list (n rows before the search), opened. */
	private EcViewActivity found(EmergencyIndexActivity index, int n, String title) {
		tapTile(index, R.string.emergency_searchlist);
		EcSearchListActivity list = next(index, EcSearchListActivity.class);
		// The list is first loaded with its n unfiltered rows, so the search result is handed to a
		// loaded list.
		rows(list, n);
		click(list, R.id.btn_search);
		EcListSearchActivity search = next(list, EcListSearchActivity.class);
		type(search, R.id.tv_ec_ecTitle, title);
		click(search, R.id.btn_search);
		// The search screen only sets its result; passing it to the list with receiveResult starts
		// the filtered reload, after which one row is expected.
		shadowOf(list).receiveResult(new Intent(list, EcListSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		tapRow(rows(list, 1), 0);
		return next(list, EcViewActivity.class);
	}

	@Test
	public void searchByTitleNarrowsTheListAndOpensTheEvent() {
		// Three events exist before any report is added; the title fragment 火情 matches only the
		// warehouse fire.
		waitText(found(index(), 3, "火情"), R.id.tv_ecTtile, "金水区仓库火情");
	}

	@Test
	public void reportedEventsShowTheNamesOfTheirLevelAndTypeCodes() { // the app sends the codes only
		EmergencyIndexActivity index = index();
		// Each entry holds a title, a level code, a type code, and the level and type names the
		// view should show for those codes.
		String[][] events = { { "示例仓库叉车伤人", "HQ501", "HQ60101", "一般", "危险化学品事故" },
				{ "示例园区山体滑坡", "HQ502", "HQ60201", "较大", "地质灾害" } };
		for (String[] e : events) {
			EcEditActivity edit = reportForm(index);
			type(edit, R.id.tv_ecTtile, e[0]);
			// Setting the names to x means the names shown later can only come from the codes.
			pick(edit, R.id.tv_ecLevelName, e[1], "x");
			pick(edit, R.id.tv_ecTypeName, e[2], "x");
			type(edit, R.id.et_ecDesc, "现场已控制。");
			click(edit, R.id.btn_savesend);
			index = next(edit, EmergencyIndexActivity.class);
		}
		for (String[] e : events) {
			// The two added reports bring the unfiltered search list to five rows.
			EcViewActivity view = found(index, 5, e[0]);
			waitText(view, R.id.tv_ecLevelName, e[3]);
			assertEquals(e[4], ((TextView) view.findViewById(R.id.tv_ecTypeName)).getText().toString());
		}
	}

	@Test
	public void forwardFormShowsNoPointForAnEnterpriseWithoutOne() { // forwarding: the point sent is 400
		// Adds a copy of enterprise e002 with blank coordinates, so picking it must clear the
		// point shown instead of keeping the old one.
		JSONObject ent = row("ents", "entUuid", "e002").clone();
		ent.put("entUuid", "e-noloc");
		ent.put("entName", "示例无坐标企业");
		ent.put("latitude", "");
		ent.put("longitude", "");
		StubServer.rows("ents").add(ent);
		EcSendActivity send = forwardForm();
		// Before the pick, the form shows the point it loaded, as longitude and then latitude.
		waitText(send, R.id.tv_ecMap, "经度：113.612，纬度：34.748");
		click(send, R.id.rl_occurEntName); // 企业内 is checked: the enterprise list
		EcEditSelectEntActivity pick = next(send, EcEditSelectEntActivity.class);
		ListView ents = rows(pick, StubServer.rows("ents").size());
		int pos = 0;
		while (!"e-noloc".equals(((EnterpriseBean) ents.getItemAtPosition(pos)).getEntUuid())) pos++;
		tapRow(ents, pos);
		shadowOf(send).receiveResult(new Intent(send, EcEditSelectEntActivity.class), shadowOf(pick).getResultCode(),
				shadowOf(pick).getResultIntent());
		assertEquals("示例无坐标企业", text(send, R.id.tv_occurEntName));
		// Picking an enterprise with blank coordinates leaves the map text empty.
		assertEquals("", text(send, R.id.tv_ecMap));
	}

	@Test
	public void signedFollowUpIsForwardedFromTheDealtList() { // forwarding
		EcSendActivity send = forwardForm();
		click(send, R.id.btn_ecMap); // the saved point reopened on the map, then 完成
		EcLocationActivity loc = next(send, EcLocationActivity.class);
		menu(loc, R.id.menu_finish);
		// The location screen was started for a result, so its finishing result, the unchanged
		// saved point, is handed back by hand.
		shadowOf(send).receiveResult(loc.getIntent(), shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
		click(send, R.id.btn_savesend);
		next(send, EcListTabActivity.class);
		// the follow-up is forwarded with its enterprise and point; its event keeps its own state
		assertEquals("已转发", row("ecinfos", "ecXbUuid", "xb01").getString("flowStausName"));
		assertEquals("e002", row("ecinfos", "ecXbUuid", "xb01").getString("occurEntId"));
		// The latitude is compared as a double within 0.001, matching the 34.748 shown on the
		// form.
		assertEquals(34.748, row("ecinfos", "ecXbUuid", "xb01").getDoubleValue("latitude"), 1e-3);
		// Forwarding changes only the follow-up's row: its event ec02 stays signed.
		assertEquals("已签收", row("ecinfos", "ecUuid", "ec02").getString("flowStausName"));
	}

	/** From the start: the follow-up xb01 opened from the dealt list and forwarded. */
	private EcSendActivity forwardForm() {
		EmergencyIndexActivity index = index();
		tapTile(index, R.string.emergency_undeallist);
		EcListTabActivity tabs = next(index, EcListTabActivity.class);
		// Tab 1 holds the dealt list; the test switches to it through mTabHost directly rather
		// than by tapping.
		tabs.mTabHost.setCurrentTab(1);
		ListView lv = rows(tabs, 3);
		int pos = 0;
		while (!"xb01".equals(((EcInfoBean) lv.getItemAtPosition(pos)).getEcXbUuid())) pos++;
		tapRow(lv, pos);
		EcSendViewActivity view = next(tabs, EcSendViewActivity.class);
		waitText(view, R.id.tv_ecTtile, "示例建材厂高处坠落");
		// Forwarding starts from the view's menu item, which opens the forward form.
		menu(view, R.id.menu_ecsend);
		EcSendActivity send = next(view, EcSendActivity.class);
		// Waits until the forward form has loaded the follow-up before handing it to the caller.
		waitText(send, R.id.tv_ecTtile, "示例建材厂高处坠落");
		return send;
	}

}
