package com.zensalio.safetygovhn.partb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.LawBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.other.LawItemListActivity;
import com.zensalio.safetygovhn.ui.other.LawItemViewActivity;
import com.zensalio.safetygovhn.ui.other.LawNameListActivity;
import com.zensalio.safetygovhn.ui.other.NoticeViewActivity;
import com.zensalio.safetygovhn.ui.stati.StatiCheckTabActicity;
import com.zensalio.safetygovhn.ui.stati.StatiEntIndyActivity;

import org.junit.Test;

/** Law look-up as a picker, a notice, the enforcement and industry statistics. */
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
	public void lawPickerSearchesByNameAndReturnsTheChosenItemText() {
		signIn();
		Intent intent = new Intent();
		intent.putExtra("checkuuid", "1");
		LawNameListActivity laws = start(LawNameListActivity.class, intent);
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

		menu(item, R.id.menu_sure);
		Intent result = shadowOf(item).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(item).getResultCode());
		assertTrue(result.getStringExtra(LawItemViewActivity.BUNDLE_LAWDESC).startsWith("生产、储存、使用危险化学品"));
	}

	@Test
	public void noticeShowsItsTitleSenderAndDate() {
		signIn();
		Intent intent = new Intent();
		intent.putExtra(NoticeViewActivity.BUNDLE_NOTICEID, "n002");
		NoticeViewActivity notice = start(NoticeViewActivity.class, intent);
		waitText(notice, R.id.tv_title, "冬季安全生产工作提示");
		assertEquals("发布单位：执法监察处", text(notice, R.id.tv_sendorgname));
		assertEquals("发布时间：2026-12-05", text(notice, R.id.tv_sendtime));
	}

	@Test
	public void enforcementStatisticsChartTableAndDays() throws Exception {
		signIn();
		StatiCheckTabActicity tabs = start(StatiCheckTabActicity.class, new Intent());
		WebView chart = (WebView) tabs.findViewById(R.id.sta_webview);
		pageLoaded(chart, "statiCheck");
		waitUntil(() -> lastJs(chart).startsWith("javascript:echartsCheck("));
		assertTrue(lastJs(chart).contains("执法检查总次数：12"));

		tabs.mTabHost.setCurrentTab(1);
		waitText(tabs, R.id.tv_totalcheckNum, "12");
		assertEquals("4", text(tabs, R.id.tv_totalcaseNum));
		assertEquals("6.00", text(tabs, R.id.tv_totalpunishNum));
	}

	@Test
	public void enterprisesByIndustryChart() throws Exception {
		signIn();
		StatiEntIndyActivity stati = start(StatiEntIndyActivity.class, new Intent());
		WebView chart = (WebView) stati.findViewById(R.id.sta_webview);
		pageLoaded(chart, "statiIndy");
		waitUntil(() -> lastJs(chart).startsWith("javascript:echartsPieHyfl("));
		assertTrue(lastJs(chart).contains("企业总数：6"));
	}
}
