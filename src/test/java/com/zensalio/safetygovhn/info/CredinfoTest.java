/*
 * Drives the credit-information screens end to end under Robolectric. Each test logs in online,
 * reaches the credit index from the home grid, and then walks index, list and detail, checking
 * counts and fields served by StubServer. Lists are waited on by their exact row count, so each
 * wait also checks how many records came back. Searches keep a fixed order: open the search
 * screen, type, press search, then hand the search screen's result intent back to the list with
 * receiveResult, because Robolectric does not deliver it on its own. One test grows the server's
 * badacts table before any screen opens, to force a second page.
 */
package com.zensalio.safetygovhn.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.credinfo.CredinfoIndexActivity;
import com.zensalio.safetygovhn.ui.credinfo.DjbadactListActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactEntListActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactEntViewActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactListActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactSearchActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactViewActivity;

import org.junit.Test;

import stubserver.StubServer;

/** Credit information: level counts, enterprises of a level, dishonest acts, the blacklist. */
public class CredinfoTest extends InfoTestBase {

	/**
	 * Shared entry path: logs in as admin, taps the credit tile and returns the index activity
	 * started from home.
	 */
	private CredinfoIndexActivity credinfo() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_credinfo);
		return next(home, CredinfoIndexActivity.class);
	}

	@Test
	public void levelCountOpensTheEnterprisesOfThatLevelAndOneOfThem() {
		CredinfoIndexActivity index = credinfo();
		// The level-one count must read 2, and the list it opens then waits for exactly those 2
		// enterprises.
		waitText(index, R.id.tv_st_one, "2");
		assertEquals("1", text(index, R.id.tv_st_three));

		click(index, R.id.ll_st_one);
		EibadactEntListActivity list = next(index, EibadactEntListActivity.class);
		ListView lv = rows(list, 2);
		// Opens the second row (index 1); the detail fields asserted belong to that enterprise.
		tapRow(lv, 1);
		EibadactEntViewActivity view = next(list, EibadactEntViewActivity.class);
		waitText(view, R.id.tv_entName, "示例建材有限公司");
		assertEquals("2020-03-20", text(view, R.id.tv_assessDate));
	}

	@Test
	public void dishonestActsSearchedByEnterpriseAndViewed() {
		CredinfoIndexActivity index = credinfo();
		tapTile(index, R.string.index2_gridview_credinfo_eibadact);
		EibadactListActivity list = next(index, EibadactListActivity.class);
		rows(list, 3);

		click(list, R.id.btn_search);
		EibadactSearchActivity search = next(list, EibadactSearchActivity.class);
		type(search, R.id.tv_enterpriseName, "矿业");
		click(search, R.id.btn_search);
		// The list receives the search screen's result intent as if that screen had finished with
		// RESULT_OK; only then does the list reload with the filter and drop to 1 row.
		shadowOf(list).receiveResult(new Intent(list, EibadactSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		ListView lv = rows(list, 1);

		tapRow(lv, 0);
		EibadactViewActivity view = next(list, EibadactViewActivity.class);
		waitText(view, R.id.tv_enterpriseName, "示例矿业有限公司");
		assertEquals("超层越界开采", text(view, R.id.tv_illegalType));
	}

	/** With 13 acts, the second page scrolled in, a search shows just what it finds. */
	@Test
	public void searchAfterTheSecondPageShowsOnlyWhatItFinds() {
		// This is the server's live table, so rows added here are what the list screens load; it
		// must run before credinfo() opens any screen. Ten clones of the first act, with ids ba10
		// to ba19, raise the total from 3 to 13.
		java.util.List<JSONObject> acts = StubServer.rows("badacts");
		for (int i = 10; i < 20; i++) {
			JSONObject a = acts.get(0).clone();
			a.put("badactId", "ba" + i);
			a.put("enterpriseName", "新增企业" + i);
			acts.add(a);
		}
		CredinfoIndexActivity index = credinfo();
		tapTile(index, R.string.index2_gridview_credinfo_eibadact);
		EibadactListActivity list = next(index, EibadactListActivity.class);
		// The first page shows 10 of the 13 acts.
		ListView lv = rows(list, 10);
		long t = SystemClock.uptimeMillis(); // a slow drag up to the end of the list loads the second page
		// The drag starts 10 px above the bottom and moves up 100 px every 100 ms for 40 steps,
		// 4000 px in all, then lifts at y - 4000 after 5000 ms.
		float x = lv.getWidth() / 2f, y = lv.getHeight() - 10;
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 40; i++) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x, y - 4000, 0));
		// 10 + 3 = 13 rows once the second page is in.
		rows(list, 13);

		click(list, R.id.btn_search);
		EibadactSearchActivity search = next(list, EibadactSearchActivity.class);
		type(search, R.id.tv_enterpriseName, "矿业");
		click(search, R.id.btn_search);
		shadowOf(list).receiveResult(new Intent(list, EibadactSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		// One act matches, so the search must replace all 13 loaded rows rather than add to them
		// or continue from the second page.
		rows(list, 1);
	}

	@Test
	public void blacklistShowsOnlyBlacklistedActs() {
		CredinfoIndexActivity index = credinfo();
		tapTile(index, R.string.index2_gridview_credinfo_djbadact);
		DjbadactListActivity list = next(index, DjbadactListActivity.class);
		ListView lv = rows(list, 2);
		tapRow(lv, 0);
		EibadactViewActivity view = next(list, EibadactViewActivity.class);
		waitText(view, R.id.tv_enterpriseName, "示例烟花制造厂");
	}
}
