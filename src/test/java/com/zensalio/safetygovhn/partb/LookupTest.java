package com.zensalio.safetygovhn.partb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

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
import com.zensalio.safetygovhn.ui.stati.StatiCheckTabActicity;
import com.zensalio.safetygovhn.ui.stati.StatiEntIndyActivity;

import org.junit.Test;

/** Law look-up (also the picker of td-6), the enforcement and industry statistics. */
public class LookupTest extends BfBase {

	/** Calls the bridge method that the page calls when it has loaded, as the page would. */
	private void pageLoaded(WebView webView, String method) throws Exception {
		Object bridge = shadowOf(webView).getJavascriptInterface("JSInterface");
		JSInterface.class.getMethod(method).invoke(bridge);
	}

	private String lastJs(WebView webView) {
		return String.valueOf(shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void lawLookUpSearchesByNameAndShowsAnItem() { // oth-1, from the assist tile "standards"
		AssistIndexActivity assist = assist();
		tapTile(assist, R.string.index_sup_lawitem);
		LawNameListActivity laws = next(assist, LawNameListActivity.class);
		rows(laws, 2);
		type(laws, R.id.search_lawname, "危险化学品");
		click(laws, R.id.btn_search);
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
		tapRow(lv, "l002".equals(((LawBean) lv.getItemAtPosition(0)).getLawId()) ? 0 : 1);
		LawItemListActivity items = next(laws, LawItemListActivity.class);
		tapRow(rows(items, 1), 0);
		LawItemViewActivity item = next(items, LawItemViewActivity.class);
		menu(item, R.id.menu_sure);
		assertEquals(Activity.RESULT_OK, shadowOf(item).getResultCode());
		shadowOf(items).receiveResult(new Intent(items, LawItemViewActivity.class), Activity.RESULT_OK,
				shadowOf(item).getResultIntent());
		shadowOf(laws).receiveResult(new Intent(laws, LawItemListActivity.class), Activity.RESULT_OK,
				shadowOf(items).getResultIntent());
		assertTrue(laws.isFinishing());
		assertTrue(shadowOf(laws).getResultIntent().getStringExtra(LawItemViewActivity.BUNDLE_LAWDESC)
				.startsWith("生产、储存、使用危险化学品"));
	}

	@Test
	public void enforcementStatisticsChartAndTable() throws Exception { // stati-1
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_law);
		AdministrateIndexActivity gov = next(home, AdministrateIndexActivity.class);
		tapTile(gov, R.string.administrateindex_gridview_stati);
		StatiCheckTabActicity tabs = next(gov, StatiCheckTabActicity.class);
		WebView chart = (WebView) tabs.findViewById(R.id.sta_webview);
		pageLoaded(chart, "statiCheck");
		waitUntil(() -> lastJs(chart).startsWith("javascript:echartsCheck("));
		assertTrue(lastJs(chart).contains("执法检查总次数：12"));

		tab(tabs, 1);
		waitText(tabs, R.id.tv_totalcheckNum, "12");
		assertEquals("4", text(tabs, R.id.tv_totalcaseNum));
		assertEquals("6.00", text(tabs, R.id.tv_totalpunishNum));
	}

	@Test
	public void enterprisesByIndustryChart() throws Exception { // stati-2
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
