/*
 * Tests law look-up and the statistics screens after an online admin login. The law tests search
 * the law list and open an item. When the list is started with a checkuuid extra, they pass the
 * chosen item's text back through each screen's result. The statistics tests drive WebView charts:
 * pageLoaded calls a JSInterface method by name, period sets the picker tags and fires the current
 * tab fragment's time callback, and lastJs reads the last script the WebView was told to run.
 * Periods are built from today's date, so checks dated today fall inside them.
 */
package com.zensalio.safetygovhn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.LawBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntIndexActivity;
import com.zensalio.safetygovhn.ui.home.AssistIndexActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.other.LawItemListActivity;
import com.zensalio.safetygovhn.ui.other.LawItemViewActivity;
import com.zensalio.safetygovhn.ui.other.LawNameListActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;
import com.zensalio.safetygovhn.ui.stati.StatiAreaEchartsActivity;
import com.zensalio.safetygovhn.ui.stati.StatiCheckTabActicity;
import com.zensalio.safetygovhn.ui.stati.StatiEntIndyActivity;
import com.zensalio.safetygovhn.ui.stati.StatiEntLevelActivity;
import com.zensalio.safetygovhn.ui.stati.StatiHdSourceActivity;

import org.junit.Test;

/** Law look-up (also the law picker of a check's document form), the enforcement, industry, enterprise area/level and hazard-source statistics. */
public class LookupTest extends HomeTestBase {

	/** Calls the bridge method that the page calls when it has loaded, as the page would. */
	private void pageLoaded(WebView webView, String method) throws Exception {
		Object bridge = shadowOf(webView).getJavascriptInterface("JSInterface");
		// getMethod finds only public methods without parameters, so method must name such a
		// method of JSInterface; any other name throws NoSuchMethodException.
		JSInterface.class.getMethod(method).invoke(bridge);
	}

	private String lastJs(WebView webView) {
		// String.valueOf turns a null URL, seen before any script has run, into "null", so the
		// startsWith and contains checks return false instead of throwing.
		return String.valueOf(shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void lawLookUpSearchesByNameAndShowsAnItem() { // from the assist tile "standards"
		AssistIndexActivity assist = assist();
		tapTile(assist, R.string.index_sup_lawitem);
		LawNameListActivity laws = next(assist, LawNameListActivity.class);
		rows(laws, 2);
		type(laws, R.id.search_lawname, "危险化学品");
		click(laws, R.id.btn_search);
		// After the search, the list is waited on until it holds exactly one row, the law whose
		// name matches.
		ListView lv = rows(laws, 1);
		assertEquals("危险化学品安全管理条例", ((LawBean) lv.getItemAtPosition(0)).getLawName());
		tapRow(lv, 0);
		LawItemListActivity items = next(laws, LawItemListActivity.class);
		tapRow(rows(items, 1), 0);
		LawItemViewActivity item = next(items, LawItemViewActivity.class);
		waitText(item, R.id.tv_lawitemname, "第八十条");
		assertTrue(text(item, R.id.et_lawitemcontent).startsWith("生产、储存、使用危险化学品"));
	}

	@Test
	public void asAPickerTheChosenItemTextGoesBackUpToTheCaller() {
		loginOnline("admin", "admin123");
		// as TdcheckScedocEditActivity starts it
		LawNameListActivity laws = start(LawNameListActivity.class, new Intent().putExtra("checkuuid", "1"));
		ListView lv = rows(laws, 2);
		// The row is chosen by its law id, l002, rather than by position, so the test does not
		// depend on the list order.
		tapRow(lv, "l002".equals(((LawBean) lv.getItemAtPosition(0)).getLawId()) ? 0 : 1);
		LawItemListActivity items = next(laws, LawItemListActivity.class);
		tapRow(rows(items, 1), 0);
		LawItemViewActivity item = next(items, LawItemViewActivity.class);
		// The sure menu item sets RESULT_OK on the item view. Its result intent is then handed to
		// the item list with receiveResult, and the item list's result to the law list in turn.
		menu(item, R.id.menu_sure);
		assertEquals(Activity.RESULT_OK, shadowOf(item).getResultCode());
		shadowOf(items).receiveResult(new Intent(items, LawItemViewActivity.class), Activity.RESULT_OK,
				shadowOf(item).getResultIntent());
		shadowOf(laws).receiveResult(new Intent(laws, LawItemListActivity.class), Activity.RESULT_OK,
				shadowOf(items).getResultIntent());
		// The law list finishes once it has the result and passes the item text on under
		// BUNDLE_LAWDESC.
		assertTrue(laws.isFinishing());
		assertTrue(shadowOf(laws).getResultIntent().getStringExtra(LawItemViewActivity.BUNDLE_LAWDESC)
				.startsWith("生产、储存、使用危险化学品"));
	}

	/** Picks the period on the shown tab as its two pickers do (tags, then the callback). */
	private void period(StatiCheckTabActicity tabs, String from, String to) {
		// The two time views carry the period's start and end as tags; the callback is then
		// invoked with null on the fragment of the current tab, found by the tab's tag.
		tabs.findViewById(R.id.tv_cktime).setTag(from);
		tabs.findViewById(R.id.tv_ckTimeEnd).setTag(to);
		((SelectTime.SelectTimeCallBack) tabs.getSupportFragmentManager().findFragmentByTag(tabs.mTabHost.getCurrentTabTag()))
				.selectTimeCallBack(null);
	}

	@Test
	public void enforcementStatisticsChartAndTable() { // the user's city 郑州市, its districts, the period asked
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_law);
		AdministrateIndexActivity gov = next(home, AdministrateIndexActivity.class);
		tapTile(gov, R.string.administrateindex_gridview_stati);
		StatiCheckTabActicity tabs = next(gov, StatiCheckTabActicity.class);
		WebView chart = (WebView) tabs.findViewById(R.id.sta_webview);
		// The first two tabs take months in yyyyMM form, so this month holds today's three checks
		// and last month holds none.
		java.time.format.DateTimeFormatter yyyyMM = java.time.format.DateTimeFormatter.ofPattern("yyyyMM"); // today's checks: this month's
		String month = java.time.LocalDate.now().format(yyyyMM), lastMonth = java.time.LocalDate.now().minusMonths(1).format(yyyyMM);
		period(tabs, month, month);
		waitUntil(() -> lastJs(chart).contains("执法检查总次数：3"));
		// The chart call lists the three districts with their counts in the same order; all three
		// checks fall in the second district.
		assertTrue(lastJs(chart), lastJs(chart).contains("'[\"金水区\",\"中原区\",\"市本级\"]','[\"0\",\"3\",\"0\"]'"));
		period(tabs, lastMonth, lastMonth);
		waitUntil(() -> lastJs(chart).contains("执法检查总次数：0"));

		// Tab 1 shows one row per district in wr_areas; the test waits for these rows before
		// setting the period.
		tab(tabs, 1);
		ViewGroup areas = (ViewGroup) tabs.findViewById(R.id.wr_areas);
		waitUntil(() -> areas.getChildCount() > 0);
		period(tabs, month, month);
		waitText(tabs, R.id.tv_totalcheckNum, "3");
		assertEquals("1", text(tabs, R.id.tv_totalcaseNum)); // hazards found by checks
		assertEquals("3", text(tabs, R.id.tv_totaldocNum));
		assertEquals("中原区", ((TextView) areas.getChildAt(1).findViewById(R.id.tv_wr_busiDistName)).getText().toString());
		assertEquals("3", ((TextView) areas.getChildAt(1).findViewById(R.id.tv_wr_checkNum)).getText().toString());
		// A district's fine is shown with one decimal and the total with two, so 1.5 becomes 1.50
		// and an empty month shows 0.00.
		assertEquals("1.5", ((TextView) areas.getChildAt(1).findViewById(R.id.tv_wr_punishNum)).getText().toString()); // the fine of the case hd003
		assertEquals("1.50", text(tabs, R.id.tv_totalpunishNum));
		period(tabs, lastMonth, lastMonth);
		waitText(tabs, R.id.tv_totalcheckNum, "0");
		assertEquals("0.00", text(tabs, R.id.tv_totalpunishNum));

		tab(tabs, 2);
		waitText(tabs, R.id.tv_totalcheckNum, "3"); // today's checks
		// Tab 2 takes whole days in yyyyMMdd form, so yesterday, which has no checks, gives 0.
		String yesterday = java.time.LocalDate.now().minusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
		period(tabs, yesterday, yesterday);
		waitText(tabs, R.id.tv_totalcheckNum, "0");
	}

	@Test
	public void enterpriseAreaLevelAndHazardSourceCharts() throws Exception { // the user's city 郑州市 (开封市's enterprise outside), the month asked
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_ent);
		EntIndexActivity ent = next(home, EntIndexActivity.class);
		tapTile(ent, R.string.index2_gridview_areastati);
		WebView area = (WebView) next(ent, StatiAreaEchartsActivity.class).findViewById(R.id.webview);
		pageLoaded(area, "statiArea");
		waitUntil(() -> lastJs(area).startsWith("javascript:showBar([\"金水区\",\"中原区\"],[2,3],"));
		tapTile(ent, R.string.entindex_gridview_levelstati);
		WebView level = (WebView) next(ent, StatiEntLevelActivity.class).findViewById(R.id.sta_webview);
		// The level chart has two parts, each loaded by its own bridge call and answered with its
		// own echarts function.
		pageLoaded(level, "statiEntLevelBz");
		waitUntil(() -> lastJs(level).equals("javascript:echartsBarBz('[\"二级\",\"三级\"]','[\"1\",\"2\"]')"));
		pageLoaded(level, "statiEntLevelGm");
		waitUntil(() -> lastJs(level).equals("javascript:echartsBarGm('[\"中型\"]','[\"5\"]')"));

		tapTile(home, R.string.index2_gridview_hd);
		DoubleIndexActivity dbl = next(home, DoubleIndexActivity.class);
		tapTile(dbl, R.string.index_stati_gridview_hdsource);
		StatiHdSourceActivity source = next(dbl, StatiHdSourceActivity.class);
		WebView pie = (WebView) source.findViewById(R.id.sta_webview);
		// The first month's expected total is 5 only when the test runs in that same month,
		// because hazard hd003 is dated today; otherwise it is 4, and the second month has none.
		for (String[] month : new String[][] { { "202612", "隐患总数：" + (new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date()).equals("202612") ? 5 : 4) }, // hd003 is today
				{ "202611", "隐患总数：0" } }) {
			source.findViewById(R.id.tv_cktime).setTag(month[0]);
			// Each month is set as the tag of tv_cktime, then selectTimeCallBack reloads the pie;
			// the loop waits for the script to begin with that month's total.
			source.selectTimeCallBack(null);
			waitUntil(() -> lastJs(pie).startsWith("javascript:echartsHdSource('" + month[1]));
		}
	}

	@Test
	public void enterprisesByIndustryChart() throws Exception {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_ent);
		EntIndexActivity ent = next(home, EntIndexActivity.class);
		tapTile(ent, R.string.entindex_gridview_typestati);
		StatiEntIndyActivity stati = next(ent, StatiEntIndyActivity.class);
		WebView chart = (WebView) stati.findViewById(R.id.sta_webview);
		pageLoaded(chart, "statiIndy");
		waitUntil(() -> lastJs(chart).startsWith("javascript:echartsPieHyfl("));
		assertTrue(lastJs(chart).contains("企业总数：6"));
	}
}
