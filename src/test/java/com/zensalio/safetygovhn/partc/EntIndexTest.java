package com.zensalio.safetygovhn.partc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntIndexActivity;
import com.zensalio.safetygovhn.ui.stati.StatiAreaEchartsActivity;
import com.zensalio.safetygovhn.ui.stati.StatiEntLevelActivity;

import org.junit.Test;

/** ent-1: the enterprise dashboard from the home grid, its counters, industry chart and statistics tiles. */
public class EntIndexTest extends CeBase {

	private void tile(Activity a, int title) {
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((GridViewBean) grid.getAdapter().getItem(i)).tag == title) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + a.getString(title));
	}

	@Test
	public void countersChartAndStatisticsTiles() {
		signIn();
		HomeActivity2 home = start(HomeActivity2.class, new Intent());
		tile(home, R.string.index2_gridview_ent);
		EntIndexActivity index = next(home, EntIndexActivity.class);
		waitText(index, R.id.tv_ent_jd, "6");
		assertEquals("2", text(index, R.id.tv_ent_zd));

		WebView webView = (WebView) index.findViewById(R.id.webview);
		((JSInterface) shadowOf(webView).getJavascriptInterface("JSInterface")).entIndustry();
		waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:showBar("));
		assertTrue(shadowOf(webView).getLastLoadedUrl().contains("危险化学品"));

		tile(index, R.string.index2_gridview_areastati);
		next(index, StatiAreaEchartsActivity.class);
		tile(index, R.string.entindex_gridview_levelstati);
		next(index, StatiEntLevelActivity.class);
	}
}
