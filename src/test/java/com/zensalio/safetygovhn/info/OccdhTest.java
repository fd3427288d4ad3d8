/*
 * Covers the occupational-health screens, reached from home through the risk index rather than a
 * home tile. The chart test acts for the web page: it calls the JavaScript bridge itself, then
 * checks the javascript: URL the activity loads back into the WebView. The other tests follow
 * lists to detail screens and switch tabs. One drives a list's scroll listener directly to request
 * a next page before searching.
 */
package com.zensalio.safetygovhn.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.occdh.HthreeSearchActivity;
import com.zensalio.safetygovhn.ui.occdh.HthreelistActivity;
import com.zensalio.safetygovhn.ui.occdh.HthreeviewActivity;
import com.zensalio.safetygovhn.ui.occdh.OccdDiseasetListActivity;
import com.zensalio.safetygovhn.ui.occdh.OccdDiseasetViewTabActivity;
import com.zensalio.safetygovhn.ui.occdh.OccdhIndexActivity;
import com.zensalio.safetygovhn.ui.risk.RiskIndexActivity;

import org.junit.Test;

/** Occupational health, reached from the risk index: chart, declarations with their factors, projects. */
public class OccdhTest extends InfoTestBase {

	/**
	 * Path is home, then the risk index, then the occupational-health index, after an online admin
	 * login.
	 */
	private OccdhIndexActivity occdh() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_risk);
		RiskIndexActivity risk = next(home, RiskIndexActivity.class);
		tapTile(risk, R.string.occdh_index_title);
		return next(risk, OccdhIndexActivity.class);
	}

	@Test
	public void chartGetsDeclarationsOfTheUsersAreaByIndustry() {
		OccdhIndexActivity index = occdh();
		WebView web = (WebView) index.findViewById(R.id.webview);
		// the page calls this when it has loaded
		((JSInterface) shadowOf(web).getJavascriptInterface("JSInterface")).occdhEcharts();
		// The data arrives in the background, so the test waits for it; the last URL can be null
		// before then, and String.valueOf keeps startsWith from failing on null.
		waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:occdhecharts"));
		// One industry with one declaration: the page function gets an array of industry names and
		// an array of counts, each of length 1.
		assertEquals("javascript:occdhecharts([\"纺织业\"],[\"1\"])", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void declarationOpensItsDetailsAndHazardFactors() {
		OccdhIndexActivity index = occdh();
		tapTile(index, R.string.occdh_index_disease_title);
		OccdDiseasetListActivity list = next(index, OccdDiseasetListActivity.class);
		tapRow(rows(list, 2), 0);
		OccdDiseasetViewTabActivity view = next(list, OccdDiseasetViewTabActivity.class);
		waitText(view, R.id.tv_entName, "示例机械制造有限公司");
		assertEquals("示例市东区机械路2号", text(view, R.id.et_prodAdress));
		// The second tab holds the hazard-factor list, which exists only once that tab's content
		// is created, so the test waits for the list view first.
		view.mTabHost.setCurrentTab(1);
		waitUntil(() -> view.findViewById(R.id.pull_refresh_list) != null);
		ListView factors = rows(view, 3);
		// Builds the first factor row from the adapter directly, so it need not be laid out on
		// screen.
		android.view.View welding = factors.getAdapter().getView(0, null, factors);
		assertEquals("接触人数：40", ((TextView) welding.findViewById(R.id.tv_contactorderNum)).getText().toString());
		assertEquals("危害因素：电焊烟尘", ((TextView) welding.findViewById(R.id.tv_odfactorName)).getText().toString());
	}

	@Test
	public void threeSimultaneitiesProjectOpensItsDetails() {
		OccdhIndexActivity index = occdh();
		tapTile(index, R.string.occdh_index_hthreetitle);
		HthreelistActivity list = next(index, HthreelistActivity.class);
		tapRow(rows(list, 2), 1);
		HthreeviewActivity view = next(list, HthreeviewActivity.class);
		waitText(view, R.id.tv_hthreeName, "水泥粉磨改造项目");
		assertTrue(text(view, R.id.tv_hthreeProp).contains("改建"));
		assertEquals("900", text(view, R.id.tv_factInvest));
	}

	@Test
	public void projectsFoundAfterScrollingStartFromTheTop() {
		OccdhIndexActivity index = occdh();
		tapTile(index, R.string.occdh_index_hthreetitle);
		HthreelistActivity list = next(index, HthreelistActivity.class);
		ListView lv = rows(list, 2);
		// scrolled to the end: the next page is asked for and comes back empty
		AbsListView.OnScrollListener scroll = shadowOf(lv).getOnScrollListener();
		// Reports rows 0 and 1 visible out of 2 in total, so the last row is on screen, followed
		// by an idle state.
		scroll.onScroll(lv, 0, 2, 2);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Lets the empty page request finish. The search must then load from the first page;
		// tapping row 0 of the single result checks that.
		backgroundDone();
		click(list, R.id.btn_search);
		HthreeSearchActivity search = next(list, HthreeSearchActivity.class);
		type(search, R.id.tv_entName, "建材");
		click(search, R.id.btn_search);
		shadowOf(list).receiveResult(new Intent(list, HthreeSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		// The search leaves one project.
		tapRow(rows(list, 1), 0);
		HthreeviewActivity view = next(list, HthreeviewActivity.class);
		waitText(view, R.id.tv_hthreeName, "水泥粉磨改造项目");
	}
}
