package com.zensalio.safetygovhn.partg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEquipTableActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEvrTableActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueKnowledgeListActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMainActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueProTableActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueTeamTableActivity;
import com.zensalio.safetygovhn.ui.accrescue.CurrentAccrescueMapActivity1;
import com.zensalio.safetygovhn.ui.emergency.EmergencySearchlistActivity;

import org.junit.Test;

/** The rescue main screen, reached from the home grid: its tiles and the two plan charts. */
public class AccrescueMainTest extends PartGBase {

	private AccrescueMainActivity openMain() {
		signIn();
		return start(AccrescueMainActivity.class, new Intent());
	}


	@Test
	public void homeRescueTileLeadsToTheRescueMapOfTheChosenEvent() {
		signIn();
		HomeActivity2 home = start(HomeActivity2.class, new Intent());
		waitUntil(() -> home.findViewById(R.id.gridview) != null);
		tapTile(home, R.string.index2_gridview_recuse);
		AccrescueMainActivity main = next(home, AccrescueMainActivity.class);
		tapTile(main, R.string.index_ent_gridview_accrescue);
		EmergencySearchlistActivity events = next(main, EmergencySearchlistActivity.class);
		tapRow(rows(events, 3), 2);
		CurrentAccrescueMapActivity1 map = next(events, CurrentAccrescueMapActivity1.class);
		assertEquals("金水区仓库火情", ((EcInfoBean) map.getIntent().getSerializableExtra("ecbean")).getEcTtile());
	}

	@Test
	public void resourceTilesOpenTheirTables() {
		AccrescueMainActivity main = openMain();
		int[] tiles = { R.string.accrescue_evr_title, R.string.accrescue_team_title, R.string.accrescue_equip_title,
				R.string.accrescue_pro_title, R.string.accrescue_knowledge_title };
		Class<?>[] screens = { AccrescueEvrTableActivity.class, AccrescueTeamTableActivity.class,
				AccrescueEquipTableActivity.class, AccrescueProTableActivity.class, AccrescueKnowledgeListActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			tapTile(main, tiles[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void chartPagesShowThePlanCountsOfEnterprisesAndGovernment() {
		AccrescueMainActivity main = openMain();
		WebView ent = (WebView) main.findViewById(R.id.webview);
		WebView gov = (WebView) main.findViewById(R.id.webview2);
		// What each page does when it has loaded.
		((JSInterface) shadowOf(ent).getJavascriptInterface("JSInterface")).accrescueEnt();
		((JSInterface) shadowOf(gov).getJavascriptInterface("JSInterface")).accrescueGov();
		waitUntil(() -> String.valueOf(shadowOf(ent).getLastLoadedUrl()).startsWith("javascript:showPie1(")
				&& String.valueOf(shadowOf(gov).getLastLoadedUrl()).startsWith("javascript:showPie1("));
		String entData = shadowOf(ent).getLastLoadedUrl();
		assertTrue(entData, entData.contains("综合预案") && entData.contains("2") && entData.contains("专项预案"));
		assertTrue(shadowOf(gov).getLastLoadedUrl().contains("现场预案"));
	}
}
