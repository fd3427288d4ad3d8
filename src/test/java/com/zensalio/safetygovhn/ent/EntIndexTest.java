/*
 * Opens the enterprise dashboard from the home grid and waits for its counters. It then triggers
 * the industry chart by calling the page's JavaScript bridge object directly, and opens two
 * statistics tiles.
 */
package com.zensalio.safetygovhn.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntIndexActivity;
import com.zensalio.safetygovhn.ui.stati.StatiAreaEchartsActivity;
import com.zensalio.safetygovhn.ui.stati.StatiEntLevelActivity;

import org.junit.Test;

/** The enterprise dashboard from the home grid, its counters, industry chart and statistics tiles. */
public class EntIndexTest extends EntTestBase {

	@Test
	public void countersChartAndStatisticsTiles() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		EntIndexActivity index = open(home, R.string.index2_gridview_ent, EntIndexActivity.class);
		waitText(index, R.id.tv_ent_jd, "6");
		assertEquals("2", text(index, R.id.tv_ent_zd));

		WebView webView = (WebView) index.findViewById(R.id.webview);
		((JSInterface) shadowOf(webView).getJavascriptInterface("JSInterface")).entIndustry();
		// String.valueOf turns a null last URL into text before startsWith. The bridge call is
		// answered by loading a showBar javascript URL whose data includes 危险化学品.
		waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:showBar("));
		assertTrue(shadowOf(webView).getLastLoadedUrl().contains("危险化学品"));

		// Each statistics tile is expected to start the screen named here.
		open(index, R.string.index2_gridview_areastati, StatiAreaEchartsActivity.class);
		open(index, R.string.entindex_gridview_levelstati, StatiEntLevelActivity.class);
	}
}
