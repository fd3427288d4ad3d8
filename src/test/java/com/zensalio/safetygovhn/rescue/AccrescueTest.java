/*
 * Opens each rescue resource and the knowledge list from its tile on the rescue main screen, or
 * starts a table screen directly after logging in. Each table screen shows a total in tv_tota;
 * tapping it opens the full list or tabs, and tapping a row opens one record, whose name field is
 * checked against the seed. Beyond that path, the environment point's location opens a map with a
 * marker at its latitude, a district's own count lists only that district's experts, a name search
 * narrows the expert list, and a knowledge entry opens its attachment by file id.
 */
package com.zensalio.safetygovhn.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEquipTabActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEquipTableActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEquipViewActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEvrListActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEvrTableActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEvrViewActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueKnowledgeListActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueProListActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueProSearchActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueProTableActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueProViewActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueTeamTabActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueTeamTableActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueTeamViewActivity;
import com.zensalio.safetygovhn.ui.accrescue.EvrSupermapViewActivity1;
import com.zensalio.safetygovhn.ui.license.multifileview.OtherFileViewActivity;

import org.junit.Test;


/** Rescue resources and knowledge, each from its tile of the rescue main screen. */
public class AccrescueTest extends RescueTestBase {

	@Test
	public void environmentPointsByDistrictListAndOne() {
		AccrescueEvrTableActivity table = rescueTile(R.string.accrescue_evr_title, AccrescueEvrTableActivity.class);
		waitText(table, R.id.tv_tota, "3");
		click(table, R.id.tv_tota);
		AccrescueEvrListActivity list = next(table, AccrescueEvrListActivity.class);
		tapRow(rows(list, 3), 2);
		AccrescueEvrViewActivity view = next(list, AccrescueEvrViewActivity.class);
		waitText(view, R.id.tv_evrName, "二七社区");
		click(view, R.id.rl_lat);
		EvrSupermapViewActivity1 map = next(view, EvrSupermapViewActivity1.class);
		// marked is ORed over all overlays, so one Marker at latitude 34.72 among any others is
		// enough.
		boolean marked = false;
		for (Overlay o : ((MapView) map.findViewById(R.id.mapview)).getMap().getOverlays()) {
			marked |= o instanceof Marker && ((Marker) o).getPosition().latitude == 34.72;
		}
		assertTrue(marked);
	}

	@Test
	public void rescueExpertsByDistrictListAndOne() {
		AccrescueProTableActivity table = rescueTile(R.string.accrescue_pro_title, AccrescueProTableActivity.class);
		waitText(table, R.id.tv_tota, "2");
		click(table, R.id.tv_tota);
		AccrescueProListActivity list = next(table, AccrescueProListActivity.class);
		tapRow(rows(list, 2), 0);
		AccrescueProViewActivity view = next(list, AccrescueProViewActivity.class);
		waitText(view, R.id.tv_name, "陈专家");
	}

	@Test
	public void aDistrictsCountListsOnlyThatDistrict() {
		loginOnline("admin", "admin123");
		// Started directly with an empty intent after logging in, instead of through the rescue
		// tile.
		AccrescueProTableActivity table = start(AccrescueProTableActivity.class, new Intent());
		waitText(table, R.id.tv_tota, "2");
		LinearLayout areas = (LinearLayout) table.findViewById(R.id.wr_areas);
		View district = null;
		for (int i = 0; i < areas.getChildCount(); i++) {
			TextView name = (TextView) areas.getChildAt(i).findViewById(R.id.tv_busiDistName);
			if (name != null && "金水区".equals(name.getText().toString())) district = areas.getChildAt(i);
		}
		// Tapping this district's count instead of the total narrows the list from two experts to
		// the one, 林专家, in 金水区.
		district.findViewById(R.id.tv_num).performClick();
		AccrescueProListActivity list = next(table, AccrescueProListActivity.class);
		tapRow(rows(list, 1), 0);
		AccrescueProViewActivity view = next(list, AccrescueProViewActivity.class);
		waitText(view, R.id.tv_name, "林专家");
	}

	@Test
	public void expertSearchByNameNarrowsTheList() {
		loginOnline("admin", "admin123");
		AccrescueProTableActivity table = start(AccrescueProTableActivity.class, new Intent());
		waitText(table, R.id.tv_tota, "2");
		click(table, R.id.tv_tota);
		AccrescueProListActivity list = next(table, AccrescueProListActivity.class);
		// The full list of two is loaded before searching, so the single row after the search is
		// the search's result.
		rows(list, 2);
		click(list, R.id.btn_search);
		Intent request = requestOf(list);
		AccrescueProSearchActivity search = next(list, AccrescueProSearchActivity.class);
		type(search, R.id.tv_name, "林");
		click(search, R.id.btn_search);
		// The search screen's result goes back to the list, which reloads with the name filter 林.
		returnResult(list, request, search);
		tapRow(rows(list, 1), 0);
		AccrescueProViewActivity view = next(list, AccrescueProViewActivity.class);
		waitText(view, R.id.tv_name, "林专家");
	}

	@Test
	public void governmentRescueTeamsByDistrictListAndOne() {
		AccrescueTeamTableActivity table = rescueTile(R.string.accrescue_team_title, AccrescueTeamTableActivity.class);
		waitText(table, R.id.tv_tota, "1");
		click(table, R.id.tv_tota);
		// Team and equipment totals open a tab screen rather than a plain list.
		AccrescueTeamTabActivity tabs = next(table, AccrescueTeamTabActivity.class);
		tapRow(rows(tabs, 1), 0);
		AccrescueTeamViewActivity view = next(tabs, AccrescueTeamViewActivity.class);
		waitText(view, R.id.tv_teamName, "市危化救援队");
	}

	@Test
	public void governmentEquipmentByDistrictListAndOne() {
		AccrescueEquipTableActivity table = rescueTile(R.string.accrescue_equip_title, AccrescueEquipTableActivity.class);
		waitText(table, R.id.tv_tota, "1");
		click(table, R.id.tv_tota);
		AccrescueEquipTabActivity tabs = next(table, AccrescueEquipTabActivity.class);
		tapRow(rows(tabs, 1), 0);
		AccrescueEquipViewActivity view = next(tabs, AccrescueEquipViewActivity.class);
		waitText(view, R.id.tv_equipName, "正压式空气呼吸器");
	}

	@Test
	public void knowledgeEntryOpensItsAttachment() {
		AccrescueKnowledgeListActivity list = rescueTile(R.string.accrescue_knowledge_title, AccrescueKnowledgeListActivity.class);
		tapRow(rows(list, 2), 0);
		OtherFileViewActivity file = next(list, OtherFileViewActivity.class);
		// The attachment viewer must be started with the entry's file_uuid extra.
		assertEquals("f0005", file.getIntent().getStringExtra("file_uuid"));
	}
}
