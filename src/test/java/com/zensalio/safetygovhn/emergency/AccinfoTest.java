/*
 * Walks the accident-information module, logged in as admin, from the home screen's accident tile:
 * the statistics web page, the accident list and its edit form. The statistics test calls the
 * page's JavaScript bridge directly and waits for the pie-chart call. The list tests read rows
 * from the stub server's accinfos table, and the edit test then checks that table for the saved
 * values. Each test logs in anew through index().
 */
package com.zensalio.safetygovhn.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.home.HomeTestBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.accinfo.AccinfoIndexActivity;
import com.zensalio.safetygovhn.ui.accinfo.AccinfoIndexEditActivity;
import com.zensalio.safetygovhn.ui.accinfo.AccinfoIndexListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Accident information: the statistics page, the list, editing one accident. */
public class AccinfoTest extends HomeTestBase {

	/** From the start: logs in as admin and taps the home screen's accident tile. */
	private AccinfoIndexActivity index() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_accinfo);
		return next(home, AccinfoIndexActivity.class);
	}

	@Test
	public void statisticsPageChartsAccidentsByType() throws Exception { // accident information: statistics
		AccinfoIndexActivity index = index();
		WebView web = (WebView) index.findViewById(R.id.webview);
		((JSInterface) shadowOf(web).getJavascriptInterface("JSInterface")).accinfoSta();
		// String.valueOf turns a not-yet-loaded null URL into "null", so the wait keeps polling
		// instead of throwing.
		waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:showPie("));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("中毒和窒息"));
	}

	@Test
	public void accidentIsOpenedFromTheListEditedAndSaved() { // accident information: list, view, edit
		AccinfoIndexActivity index = index();
		tapTile(index, R.string.index2_gridview_accinfo_sta);
		AccinfoIndexListActivity list = next(index, AccinfoIndexListActivity.class);
		tapRow(rows(list, 2), 0);
		AccinfoIndexEditActivity edit = next(list, AccinfoIndexEditActivity.class);
		waitText(edit, R.id.tv_entName, "示例建材有限公司");
		assertEquals("中原区", text(edit, R.id.tv_accLocus));

		// Clearing the description must block saving with the accDesc error toast; the form stays
		// open, so the next typing happens on the same screen.
		type(edit, R.id.et_law, "");
		menu(edit, R.id.menu_finish);
		assertEquals(edit.getString(R.string.accinfo_sta_accDesc_error), ShadowToast.getTextOfLatestToast());

		type(edit, R.id.et_law, "脚手架未设防护栏，工人坠落受伤。");
		menu(edit, R.id.menu_finish);
		// Only a valid save returns to the list; the stub row then holds the new description,
		// while the happen time and district keep their stored values.
		next(edit, AccinfoIndexListActivity.class);
		assertEquals("脚手架未设防护栏，工人坠落受伤。", row("accinfos", "accinfoId", "ac01").getString("accDesc"));
		assertEquals("20261205080000", row("accinfos", "accinfoId", "ac01").getString("happenTime"));
		assertEquals("410102", row("accinfos", "accinfoId", "ac01").getString("accDistrictId"));
	}

	@Test
	public void listShowsTheHourOfAnAccidentAtNoon() { // accident information: list
		// Moves ac01 to 12:30 before the list loads, so the row must render the stored
		// yyyyMMddHHmmss value with its noon hour as 2026-12-05 12:30:00.
		row("accinfos", "accinfoId", "ac01").put("happenTime", "20261205123000");
		AccinfoIndexActivity index = index();
		tapTile(index, R.string.index2_gridview_accinfo_sta);
		AccinfoIndexListActivity list = next(index, AccinfoIndexListActivity.class);
		ListView lv = rows(list, 2);
		// A fresh row view is built from the adapter for position 0, where the list puts the
		// latest accident, ac01.
		View first = lv.getAdapter().getView(0, null, lv); // the latest: ac01
		assertEquals(list.getString(R.string.accinfo_sta_happenTime_format, "2026-12-05 12:30:00"),
				((TextView) first.findViewById(R.id.tv_happenTime)).getText().toString());
	}
}
