/*
 * Each test logs in online and goes from the home grid through the double-prevention index to a
 * chart screen. It then calls the JSInterface method the page script would call on load, and polls
 * until the WebView's last loaded URL is the javascript: call that draws the chart. The assertions
 * then check the arguments inside that call. The double-prevention test covers two WebViews on one
 * risk screen and then a second chart screen opened from the same index.
 */
package com.zensalio.safetygovhn.hazard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ent.EntTestBase;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.hd.HdAreaEchartsActivity;
import com.zensalio.safetygovhn.ui.risk.RiskEchartsActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleHdEchartsActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleRiskEchartsActivity;

import org.junit.Test;

/** The hazard area, risk and double-prevention charts: the chart pages ask for their data as their script does on load, and get it drawn. */
public class ChartTest extends EntTestBase {

	/**
	 * Robolectric returns null until the page has loaded any URL. Turning that into an empty
	 * string lets the startsWith checks inside waitUntil run from the first poll.
	 */
	private String drawn(WebView webView) {
		String url = shadowOf(webView).getLastLoadedUrl();
		return url == null ? "" : url;
	}

	@Test
	public void hazardAreaChart() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		HdAreaEchartsActivity chart = open(index, R.string.index2_gridview_areastati, HdAreaEchartsActivity.class);
		WebView webView = (WebView) chart.findViewById(R.id.webview);
		((JSInterface) shadowOf(webView).getJavascriptInterface("JSInterface")).ghdAreaEcharts();
		// The prefix pins both order and counts. The districts come reversed from the reply, and
		// the two arrays line up with them, so the third district listed has 4 hazards, of which 1
		// is rectified.
		waitUntil(() -> drawn(webView).startsWith("javascript:showDateBar("));
		// districts in reverse order of the reply, hazards and rectified hazards per district
		assertTrue(drawn(webView), drawn(webView).startsWith("javascript:showDateBar([\"开封市\",\"金水区\",\"中原区\"],[0,1,4],[0,1,1],"));
	}

	@Test
	public void riskChart() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		RiskEchartsActivity chart = open(index, R.string.risk_echarts_title, RiskEchartsActivity.class);
		WebView webView = (WebView) chart.findViewById(R.id.wv_webview);
		((JSInterface) shadowOf(webView).getJavascriptInterface("JSInterface")).riskEcharts();
		waitUntil(() -> drawn(webView).startsWith("javascript:riskecharts("));
		assertTrue(drawn(webView), drawn(webView).contains("中原区"));
	}

	@Test
	public void doublePreventionRiskAndHazardCharts() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		DoubleRiskEchartsActivity risk = open(index, R.string.double_index_risksta_title_two, DoubleRiskEchartsActivity.class);
		WebView levels = (WebView) risk.findViewById(R.id.webview);
		((JSInterface) shadowOf(levels).getJavascriptInterface("JSInterface")).doubleRiskDis();
		waitUntil(() -> drawn(levels).startsWith("javascript:showDisBar("));
		// contains matches literally, so the three spaces between the level label and its count
		// are part of the check.
		assertTrue(drawn(levels), drawn(levels).contains("红色   1"));
		WebView kinds = (WebView) risk.findViewById(R.id.webview_two);
		((JSInterface) shadowOf(kinds).getJavascriptInterface("JSInterface")).getRiskCgstatiEcharts();
		waitUntil(() -> drawn(kinds).startsWith("javascript:showDateBar("));
		assertTrue(drawn(kinds), drawn(kinds).contains("[3,2]"));

		// index is still the screen whose tiles are tapped, so a second chart screen opens from it
		// without navigating back.
		DoubleHdEchartsActivity hd = open(index, R.string.double_index_hdsta_title, DoubleHdEchartsActivity.class);
		WebView areas = (WebView) hd.findViewById(R.id.webview);
		((JSInterface) shadowOf(areas).getJavascriptInterface("JSInterface")).getHdhdstatiEcharts();
		// rectified, not rectified and both, per district
		waitUntil(() -> drawn(areas).startsWith("javascript:showDateBar2("));
		// The arrays are passed as quoted strings, so the match includes the single quotes; the
		// same counts serialised another way would fail it.
		assertTrue(drawn(areas), drawn(areas).contains("'[1,1,0]','[3,0,0]','[4,1,0]'"));
	}
}
