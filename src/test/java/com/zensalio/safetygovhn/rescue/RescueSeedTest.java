/*
 * Robolectric tests that walk the rescue screens and check the row counts and names the data is
 * expected to give. The first test filters the team list by a type chosen in a tree picker, then
 * narrows the environment list by a type wheel and opens the one match. The second test opens a
 * knowledge entry and checks that the file it loads is a PDF. Each sub-screen is started for a
 * result. The test keeps the request intent from the screen that started it, drives the child
 * screen, then passes the child's result back with returnResult.
 */
package com.zensalio.safetygovhn.rescue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.commons.select.ui.ExpandSelectParamActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEvrListActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEvrSearchActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEvrTableActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEvrViewActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueKnowledgeListActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueTeamSearchActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueTeamTabActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueTeamTableActivity;
import com.zensalio.safetygovhn.ui.license.multifileview.OtherFileViewActivity;

import org.junit.Test;

/** Teams and environments are found by the types their pickers offer; a knowledge file opens. */
public class RescueSeedTest extends RescueTestBase {

	/** The government teams after a search by the team type at this child of the type picker's first group. */
	private ListView teamsOfType(AccrescueTeamTabActivity tabs, int child) {
		// The filter is applied to the first fragment only, which is read as the government team
		// list. The same fragment's list is returned at the end.
		Fragment gov = tabs.getSupportFragmentManager().getFragments().get(0);
		gov.getView().findViewById(R.id.btn_search).performClick();
		// This intent is kept so that the search screen's result can later be routed back to the
		// tabs.
		Intent request = requestOf(tabs);
		AccrescueTeamSearchActivity search = next(tabs, AccrescueTeamSearchActivity.class);
		click(search, R.id.rl_teamTypeCode);
		Intent pick = requestOf(search);
		ExpandSelectParamActivity picker = next(search, ExpandSelectParamActivity.class);
		ExpandableListView tree = (ExpandableListView) picker.findViewById(R.id.elv_expanlistview);
		// The picker's adapter can load late, so wait for it. Group 0 must also have more than
		// child entries, or getChildId below would fail.
		waitUntil(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getChildrenCount(0) > child);
		// Group 0 is assumed to be expanded, so its header sits at flat position 0 and child n at
		// 1+n. For child 1 that is position 2.
		tree.performItemClick(null, 1 + child, tree.getExpandableListAdapter().getChildId(0, child));
		// The picker's result must reach the search screen before its search button is tapped, so
		// the chosen type is part of the search.
		returnResult(search, pick, picker);
		click(search, R.id.btn_search);
		// Passing the search result back to the tabs is the step that filters the government
		// fragment.
		returnResult(tabs, request, search);
		// The adapter lives on the inner ListView of the pull-to-refresh wrapper. Callers wait on
		// its count rather than reading it at once.
		return ((PullToRefreshListView) gov.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	@Test
	public void teamsAndEnvironmentsAreFoundByTheirPickedType() {
		AccrescueTeamTableActivity table = rescueTile(R.string.accrescue_team_title, AccrescueTeamTableActivity.class);
		waitText(table, R.id.tv_tota, "1");
		click(table, R.id.tv_tota);
		AccrescueTeamTabActivity tabs = next(table, AccrescueTeamTabActivity.class);
		rows(tabs, 1);
		ListView mine = teamsOfType(tabs, 1); // 矿山救援队: none
		waitUntil(() -> mine.getAdapter().getCount() == 0);
		ListView chem = teamsOfType(tabs, 0); // 危险化学品救援队: 市危化救援队
		waitUntil(() -> chem.getAdapter().getCount() == 1);

		// rescueTile logs in again and opens a new rescue main screen. The team screens above play
		// no part here.
		AccrescueEvrTableActivity evrs = rescueTile(R.string.accrescue_evr_title, AccrescueEvrTableActivity.class);
		waitText(evrs, R.id.tv_tota, "3");
		click(evrs, R.id.tv_tota);
		AccrescueEvrListActivity list = next(evrs, AccrescueEvrListActivity.class);
		rows(list, 3);
		click(list, R.id.btn_search);
		Intent request = requestOf(list);
		AccrescueEvrSearchActivity search = next(list, AccrescueEvrSearchActivity.class);
		click(search, R.id.rl_evrTypeName); // the type wheel: OK takes its first entry, 学校
		// The type wheel is shown in a popup window rather than an activity, so its OK button is
		// reached through the latest popup.
		shadowOf((android.app.Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
		click(search, R.id.btn_search);
		returnResult(list, request, search);
		tapRow(rows(list, 1), 0);
		waitText(next(list, AccrescueEvrViewActivity.class), R.id.tv_evrName, "化工园区小学");
	}

	@Test
	public void knowledgeFileOpens() throws Exception {
		AccrescueKnowledgeListActivity list = rescueTile(R.string.accrescue_knowledge_title, AccrescueKnowledgeListActivity.class);
		tapRow(rows(list, 2), 0);
		OtherFileViewActivity file = next(list, OtherFileViewActivity.class);
		String url = shadowOf((WebView) file.findViewById(R.id.wv_file)).getLastLoadedUrl();
		// The loaded URL is fetched and its start is checked for the %PDF header. Only those four
		// ASCII bytes matter, so decoding as UTF-8 is harmless.
		assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").startsWith("%PDF"));
	}
}
