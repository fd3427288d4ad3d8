/*
 * Checks the rescue main screen's two chart pages and the to-do count it shares with the home
 * grid. The chart test calls the page's JSInterface methods itself, because Robolectric's WebView
 * runs no page scripts, and then reads the javascript: URL that the app loads in reply. The helper
 * tileCount finds a grid tile by its tag and returns its count; the second test uses it to check
 * that the home tile and the main screen's pending tile both show one item, and that the pending
 * tile opens a filing list.
 */
package com.zensalio.safetygovhn.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMainActivity;
import com.zensalio.safetygovhn.ui.accrespro.AccresproTabListActivity;

import org.junit.Test;

/** The rescue main screen, reached from the home grid, and its two plan charts. */
public class AccrescueMainTest extends RescueTestBase {

	@Test
	public void chartPagesShowThePlanCountsOfEnterprisesAndGovernment() {
		// rescueMain comes from RescueTestBase and leaves the test on the rescue main screen.
		AccrescueMainActivity main = rescueMain();
		WebView ent = (WebView) main.findViewById(R.id.webview);
		WebView gov = (WebView) main.findViewById(R.id.webview2);
		// What each page does when it has loaded.
		((JSInterface) shadowOf(ent).getJavascriptInterface("JSInterface")).accrescueEnt();
		((JSInterface) shadowOf(gov).getJavascriptInterface("JSInterface")).accrescueGov();
		// Both replies are waited for, since neither has arrived when the interface calls return;
		// String.valueOf turns a not-yet-loaded null into "null", which fails the prefix check
		// instead of throwing.
		waitUntil(() -> String.valueOf(shadowOf(ent).getLastLoadedUrl()).startsWith("javascript:showPie1(")
				&& String.valueOf(shadowOf(gov).getLastLoadedUrl()).startsWith("javascript:showPie1("));
		String entData = shadowOf(ent).getLastLoadedUrl();
		// Passing the URL as the message prints it when the check fails.
		assertTrue(entData, entData.contains("综合预案") && entData.contains("2") && entData.contains("专项预案"));
		assertTrue(shadowOf(gov).getLastLoadedUrl().contains("现场预案"));
	}

	/**
	 * Tiles carry a string resource id as their tag; -1 means no tile with that tag, which can
	 * never equal an expected count.
	 */
	private int tileCount(Activity a, int tag) {
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((GridViewBean) grid.getAdapter().getItem(i)).tag == tag) return ((GridViewBean) grid.getAdapter().getItem(i)).getCount();
		return -1;
	}

	@Test
	public void toDoTileCarriesTheHomeCountAndOpensThePlanFilings() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		// The count of the home rescue tile is waited for before tapping it, so the tap goes to a
		// tile whose count is already 1.
		waitUntil(() -> tileCount(home, R.string.index2_gridview_recuse) == 1);
		tapTile(home, R.string.index2_gridview_recuse);
		AccrescueMainActivity main = next(home, AccrescueMainActivity.class);
		// The main screen's pending tile must show the same single item as the home tile.
		assertEquals(1, tileCount(main, R.string.dangersource_gov_gridview_Pending));
		tapTile(main, R.string.dangersource_gov_gridview_Pending);
		// The pending tile leads to the filing tab list, which must show one row.
		rows(next(main, AccresproTabListActivity.class), 1);
	}
}
