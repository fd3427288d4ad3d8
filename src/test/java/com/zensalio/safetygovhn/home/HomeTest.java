/*
 * Covers the home activity's tabs after an online admin login. This includes dashboard notices and
 * tile counts, pull-to-refresh of counts and notices, and opening a notice. It also covers the map
 * tab's search and markers, the my-to-do and law-enforcement hubs, and the setting tab's
 * department sync, logout and helpdesk call, plus area sync after an offline login. Several tests
 * change the StubServer tables after the first load and then trigger a reload, so the assertions
 * show that the screen re-reads the server rather than keeping its first answer. The map tests
 * drive the page by calling the JSInterface object registered on the WebView, as the page's script
 * would.
 */
package com.zensalio.safetygovhn.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.dao.SysAreaDao;
import com.zensalio.safetygovhn.dao.SysDepartMentDao;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.HomeOfflineActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;
import com.zensalio.safetygovhn.ui.emergency.EcListTabActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.home2.MyUndotaskIndexActivity;
import com.zensalio.safetygovhn.ui.other.NoticeViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/** The home tabs (index, map, contact, setting): dashboard, notices, the two hubs, the map, settings. */
public class HomeTest extends HomeTestBase {

	/**
	 * Scans the grid adapter for the GridViewBean whose tag equals the title resource id and
	 * returns its count; if no tile matches, it throws an AssertionError naming the title, so a
	 * missing tile fails with a readable message.
	 */
	private int tileCount(android.app.Activity a, int titleRes) {
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			GridViewBean b = (GridViewBean) grid.getAdapter().getItem(i);
			if (b.tag == titleRes) return b.getCount();
		}
		throw new AssertionError("no tile " + a.getString(titleRes));
	}

	private void confirm() {
		// ProgressDialog extends AlertDialog, so it is excluded explicitly; otherwise a progress
		// dialog shown last would be taken for the confirmation and its positive button pressed.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The setting tab, the last of the four. */
	private HomeActivity2 settings() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tab(home, 3);
		return home;
	}

	@Test
	public void dashboardShowsCountsAndTheNewestNotices() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		waitText(home, R.id.tv_notice1, "执法文书规范填写要求");
		assertEquals("冬季安全生产工作提示", text(home, R.id.tv_notice2));
		waitUntil(() -> tileCount(home, R.string.index2_gridview_law) == 6);
	}

	@Test
	public void homeTilesCountALicenceToDoWhoseReplyComesLast() { // pulled down after a new licence to-do
		HomeActivity2 home = loginOnline("admin", "admin123");
		// The licence count of 4 and backgroundDone come before the server change so that all is
		// read from a finished first load.
		waitUntil(() -> tileCount(home, R.string.index2_gridview_license) == 4);
		backgroundDone();
		int all = tileCount(home, R.string.index2_gridview_my);
		row("licenses", "licApplyUuid", "lic0004").put("typeCode", "01"); // it becomes a to-do
		java.util.List<Runnable> requests = new java.util.ArrayList<>();
		// While this override holds, every AsyncTask started by the pull is collected in requests
		// instead of running, so the test decides the order in which the replies arrive.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		android.view.View pull = home.findViewById(R.id.pull_view);
		long t = android.os.SystemClock.uptimeMillis();
		// The three touch events drag down pull_view from y 10 to y 1000, far enough to start its
		// refresh.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1000, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 1000, 0));
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Running the captured tasks from last to first, with the main looper idled after each so
		// its result is delivered, makes the licence count's reply arrive last. Then the licence
		// tile must go from 4 to 5 and the my tile from all to all + 1.
		for (int i = requests.size() - 1; i >= 0; i--) { // the licence count, asked first, answers last
			requests.get(i).run();
			ShadowLooper.idleMainLooper();
		}
		assertEquals(5, tileCount(home, R.string.index2_gridview_license));
		assertEquals(all + 1, tileCount(home, R.string.index2_gridview_my));
	}

	@Test
	public void aWithdrawnNoticeLeavesTheDashboardWhenPulledDown() { // two of the three notices withdrawn
		HomeActivity2 home = loginOnline("admin", "admin123");
		waitText(home, R.id.tv_notice2, "冬季安全生产工作提示");
		backgroundDone();
		// removeIf keeps only notice n001, so after the pull that notice must be the first line
		// and the second line must be cleared rather than left showing the old notice.
		StubServer.rows("notices").removeIf(r -> !"n001".equals(r.getString("noticeId")));
		android.view.View pull = home.findViewById(R.id.pull_view);
		long t = android.os.SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1000, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 1000, 0));
		waitText(home, R.id.tv_notice1, "关于开展危险化学品安全专项检查的通知");
		assertEquals("", text(home, R.id.tv_notice2));
	}

	@Test
	public void noticeOpensWithItsTitleSenderAndDate() throws Exception {
		HomeActivity2 home = loginOnline("admin", "admin123");
		waitText(home, R.id.tv_notice2, "冬季安全生产工作提示");
		click(home, R.id.tv_notice2);
		NoticeViewActivity notice = next(home, NoticeViewActivity.class);
		waitText(notice, R.id.tv_title, "冬季安全生产工作提示");
		assertEquals("发布单位：执法监察处", text(notice, R.id.tv_sendorgname));
		assertEquals("发布时间：2026-12-05", text(notice, R.id.tv_sendtime));
		// its body: the page the WebView loads (a WebView drops the URL's line breaks)
		String url = shadowOf((android.webkit.WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl().replace("\n", "");
		// The page URL is opened directly and read as UTF-8, so the body text is checked without a
		// rendering WebView.
		org.junit.Assert.assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("入冬以来"));
	}

	@Test
	public void mapTabSearchesAnEnterpriseOpensItsMarkerAndCountsByDistrict() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tab(home, 1);
		type(home, R.id.et_entName, "化工");
		click(home, R.id.btn_search);
		// The search results appear in a support fragment tagged entListDialogFragment, while the
		// marker view below is looked up in the platform fragment manager.
		waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("entListDialogFragment") != null);
		android.webkit.WebView web = (android.webkit.WebView) home.findViewById(R.id.webview);
		((JSInterface) shadowOf(web).getJavascriptInterface("JSInterface")).clickMaker("0");
		waitUntil(() -> home.getFragmentManager().findFragmentByTag("entViewDialogFragment") != null
				&& home.getFragmentManager().findFragmentByTag("entViewDialogFragment").getView() != null);
		assertEquals("示例化工有限公司", ((android.widget.TextView) home.getFragmentManager()
				.findFragmentByTag("entViewDialogFragment").getView().findViewById(R.id.tv_entName)).getText().toString());

		((JSInterface) shadowOf(web).getJavascriptInterface("JSInterface")).showNum();
		waitUntil(() -> "javascript:addNumList()".equals(shadowOf(web).getLastLoadedUrl()));
	}

	/** With the device at lat, lon: the name on the map tab's first marker around it. */
	private String nearestEnterprise(String lat, String lon) {
		// The properties are set before login and cleared in the finally block, so a failing wait
		// cannot leave a location behind for later tests.
		System.setProperty("baidu.location.latitude", lat);
		System.setProperty("baidu.location.longitude", lon);
		try {
			HomeActivity2 home = loginOnline("admin", "admin123");
			tab(home, 1);
			android.webkit.WebView web = (android.webkit.WebView) home.findViewById(R.id.webview);
			shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // the page is loaded: location starts
			// Once addEntList is the last script run, the enterprises around the fix have been
			// handed to the page, and marker 0 is the first of them.
			waitUntil(() -> "javascript:addEntList()".equals(shadowOf(web).getLastLoadedUrl()));
			((JSInterface) shadowOf(web).getJavascriptInterface("JSInterface")).clickMaker("0");
			waitUntil(() -> home.getFragmentManager().findFragmentByTag("entViewDialogFragment") != null
					&& home.getFragmentManager().findFragmentByTag("entViewDialogFragment").getView() != null);
			return ((android.widget.TextView) home.getFragmentManager().findFragmentByTag("entViewDialogFragment")
					.getView().findViewById(R.id.tv_entName)).getText().toString();
		} finally {
			System.clearProperty("baidu.location.latitude");
			System.clearProperty("baidu.location.longitude");
		}
	}

	@Test
	public void mapTabListsTheEnterprisesAroundTheDevice() { // around me
		// Two positions giving two different first markers shows that the list follows the
		// position passed in.
		assertEquals("示例化工有限公司", nearestEnterprise("34.7466", "113.6254")); // in Zhengzhou
		assertEquals("示例建设集团", nearestEnterprise("34.800", "114.310")); // in Kaifeng
	}

	@Test
	public void mapTabHandsThePageTheEnterprisesAroundMeAndANoMatchSearchKeepsThem() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tab(home, 1);
		android.webkit.WebView web = (android.webkit.WebView) home.findViewById(R.id.webview);
		// The page has loaded (a WebView reports that once); the location stand-in then gives its fix.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		waitUntil(() -> "javascript:addEntList()".equals(shadowOf(web).getLastLoadedUrl()));
		type(home, R.id.et_entName, "无此企业");
		click(home, R.id.btn_search);
		// The search has ended once the latest dialog is no longer showing; marker 0 must still
		// open the first enterprise around the device, so a search without results keeps the
		// earlier markers.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		((JSInterface) shadowOf(web).getJavascriptInterface("JSInterface")).clickMaker("0");
		waitUntil(() -> home.getFragmentManager().findFragmentByTag("entViewDialogFragment") != null
				&& home.getFragmentManager().findFragmentByTag("entViewDialogFragment").getView() != null);
		assertEquals("示例化工有限公司", ((android.widget.TextView) home.getFragmentManager()
				.findFragmentByTag("entViewDialogFragment").getView().findViewById(R.id.tv_entName)).getText().toString());
	}

	@Test
	public void myToDoHubCountsEmergenciesAndOpensThem() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		// The my tile is tapped only after the law count has loaded; the hub must then show the
		// same count of 6 and one emergency to deal with.
		waitUntil(() -> tileCount(home, R.string.index2_gridview_law) == 6);
		tapTile(home, R.string.index2_gridview_my);
		MyUndotaskIndexActivity my = next(home, MyUndotaskIndexActivity.class);
		assertEquals(1, tileCount(my, R.string.emergency_undeallist));
		assertEquals(6, tileCount(my, R.string.index2_gridview_law));
		tapTile(my, R.string.emergency_undeallist);
		next(my, EcListTabActivity.class);
	}

	@Test
	public void lawEnforcementHubShowsCounters() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_law);
		AdministrateIndexActivity gov = next(home, AdministrateIndexActivity.class);
		waitText(gov, R.id.tv_entNum, "6");
		assertEquals("5", text(gov, R.id.tv_hd));
		assertEquals("2", text(gov, R.id.tv_entcount)); // enterprises checked today: e001 (ck001), e002 (ck002, ck003)
		assertEquals("2", text(gov, R.id.tv_checkent)); // and in the last 90 days (ck004 is e002's too)
		// The new row takes ck001's fields with its own uuid and e003 as enterprise, so reopening
		// the hub must count three enterprises checked today.
		com.alibaba.fastjson.JSONObject check = row("checks", "checkUuid", "ck001").clone();
		check.put("checkUuid", "ck-e003"); // a check of e003 today
		check.put("entUuid", "e003");
		StubServer.rows("checks").add(check);
		tapTile(home, R.string.index2_gridview_law);
		waitText(next(home, AdministrateIndexActivity.class), R.id.tv_entcount, "3");
	}

	@Test
	public void settingsDownloadDepartments() {
		HomeActivity2 home = settings();
		StubServer.rows("depts").remove(0); // the start has synced them all; the download brings what the server holds now
		click(home, R.id.ib_seting_sync_dept);
		confirm();
		// After the confirmed download, the local department count must equal the server table's,
		// so the removed department is gone locally too.
		waitUntil(() -> new SysDepartMentDao(home).queryAll().size() == StubServer.rows("depts").size());
	}

	@Test
	public void settingsLogOut() {
		HomeActivity2 home = settings();
		click(home, R.id.btn_exitlogon);
		next(home, LoginActivity.class);
	}

	@Test
	public void settingsCallTheHelpdesk() {
		HomeActivity2 home = settings();
		click(home, R.id.tel);
		Intent call = shadowOf(home).getNextStartedActivity();
		// The helpdesk button starts a CALL intent rather than the DIAL used on the contact tab.
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:000-00000000", call.getDataString());
	}

	@Test
	public void offlineSettingsDownloadAreas() { // log out, log in offline, setting tab
		HomeActivity2 home = settings();
		click(home, R.id.btn_exitlogon);
		LoginActivity login = next(home, LoginActivity.class);
		// Offline login starts from the LoginActivity reached by logging out; in the offline home
		// the setting tab sits at position 1, and its area download is checked the same way as the
		// departments.
		HomeOfflineActivity offline = loginOffline(login, "admin123");
		tab(offline, 1);
		StubServer.rows("areas").remove(0); // the start has synced them all; the download brings what the server holds now
		click(offline, R.id.ib_seting_sync_area);
		confirm();
		waitUntil(() -> new SysAreaDao(offline).queryAll().size() == StubServer.rows("areas").size());
	}
}
