/*
 * Drives list screens with Robolectric and checks how their searches narrow the rows. Each test
 * logs in online as admin, taps tiles from the home grid down to a list, waits for the list's
 * first row count, then runs searches and waits for each new count. Every search goes through
 * search(). The list's search button starts the search screen for a result. The test builds that
 * screen from the captured Intent, fills it through a callback, taps its own search button and
 * delivers the result back to the list. Date ranges are set by turning the wheels of the date
 * dialog, while the rescue test types a company name or tags an equipment type.
 */
package com.zensalio.safetygovhn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.commons.time.view.WheelView;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.TabHostActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEquipSearchActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEquipTabActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueEquipTableActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMainActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueTeamSearchActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueTeamTabActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueTeamTableActivity;
import com.zensalio.safetygovhn.ui.credinfo.CredinfoIndexActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactListActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactSearchActivity;
import com.zensalio.safetygovhn.ui.emergency.EcListSearchActivity;
import com.zensalio.safetygovhn.ui.emergency.EcListTabActivity;
import com.zensalio.safetygovhn.ui.emergency.EmergencyIndexActivity;
import com.zensalio.safetygovhn.ui.hd.HdBaseListSearchActivity;
import com.zensalio.safetygovhn.ui.hd.HdListTabActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.home2.MyUndotaskIndexActivity;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocListTabActivity;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocUnrwdocListSearchActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;
import com.zensalio.safetygovhn.ui.task.TaskSearchActivity;
import com.zensalio.safetygovhn.ui.task.UndoneTaskTabListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.function.Consumer;

/** Searches by the dates and fields their screens let the user set: the stand-in's list follows them. */
public class SearchDatesTest extends AppTestBase {

	/** Taps the tile on the screen and returns the screen it opens. */
	private <T extends Activity> T open(Activity from, int tile, Class<T> cls) {
		// tile is a string resource id, as every caller passes an R.string value, and binding the
		// return type to cls hands callers the typed screen.
		tapTile(from, tile);
		return next(from, cls);
	}

	/**
	 * Every test here enters through the online login of the admin account, so each one starts
	 * from a fresh home screen.
	 */
	private HomeActivity2 home() {
		return loginOnline("admin", "admin123");
	}

	private void tab(TabHostActivity a, int position) {
		// Setting the tab alone leaves the new fragment pending. Executing the pending
		// transactions and then idling the main looper lets that tab's list start loading before
		// rows() counts it.
		a.mTabHost.setCurrentTab(position);
		a.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the list shows n rows. */
	private ListView rows(Activity a, int n) {
		// The pull-to-refresh wrapper holds the real ListView. The null check covers the moment
		// before any adapter is set. The count must match exactly rather than be at least n, so
		// rows(a, 0) waits for an emptied list.
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return lv;
	}

	/** Taps the list's 查询, fills the search screen as fill does, taps its 查询 and hands its result back. */
	private <S extends Activity> void search(Activity list, Class<S> cls, Consumer<S> fill) {
		// The search screen is started for a result, so its Intent is read from the list's next
		// started-for-result entry. The class check fails at once if the button opened some other
		// screen.
		click(list, R.id.btn_search);
		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), request.getComponent().getClassName());
		// Building the search screen from the same request Intent gives it the extras the list
		// passed.
		S search = Robolectric.buildActivity(cls, request).setup().get();
		fill.accept(search);
		click(search, R.id.btn_search);
		// Passing the original request with the search screen's result code and Intent is what
		// reaches the list's result handling, which then applies the new filter.
		shadowOf(list).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
	}

	/** Taps the date row and turns the picker's year, month and day wheels to yyyyMMdd (day 1-28), then OK. */
	private void pickDate(Activity a, int row, String ymd) {
		click(a, row);
		// The date row opens an AlertDialog whose custom view holds three wheels: child 0 for the
		// year, 1 for the month and 2 for the day.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ViewGroup wheels = (ViewGroup) shadowOf(d).getView();
		// Each wheel index is an offset from its first value. For example, month digits 12 give
		// index 11, day 28 gives index 27, and a year equal to the current year gives index 50.
		int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 50; // the year wheel's first year
		((WheelView) wheels.getChildAt(0)).setCurrentItem(Integer.parseInt(ymd.substring(0, 4)) - firstYear);
		((WheelView) wheels.getChildAt(1)).setCurrentItem(Integer.parseInt(ymd.substring(4, 6)) - 1);
		((WheelView) wheels.getChildAt(2)).setCurrentItem(Integer.parseInt(ymd.substring(6)) - 1);
		// The positive button applies the chosen date. Idling the main looper lets that click
		// finish before the next row opens its own dialog, so the next getLatestDialog call
		// returns the new dialog.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The start and end rows are picked one after the other, each through its own dialog.
	 */
	private void period(Activity a, int fromRow, String from, int toRow, String to) {
		pickDate(a, fromRow, from);
		pickDate(a, toRow, to);
	}

	@Test
	public void emergencyListsKeepTheEventsSentInThePeriod() {
		EmergencyIndexActivity index = open(home(), R.string.index2_gridview_emergencys, EmergencyIndexActivity.class);
		EcListTabActivity tabs = open(index, R.string.emergency_undeallist, EcListTabActivity.class);
		// The second tab is selected before counting, so rows() reads that tab's list.
		tab(tabs, 1);
		rows(tabs, 3); // the signed events, sent on 2026-11-20, 12-05 and 12-06
		// This range covers only the two later sent dates, which leaves two rows. The next range
		// covers only the earliest one, so a single row remains and its title is checked.
		search(tabs, EcListSearchActivity.class, s -> period(s, R.id.rl_ec_senTimeS, "20261201", R.id.rl_ec_senTimeE, "20261228"));
		rows(tabs, 2);
		search(tabs, EcListSearchActivity.class, s -> period(s, R.id.rl_ec_senTimeS, "20261101", R.id.rl_ec_senTimeE, "20261128"));
		// getItemAtPosition returns the adapter's bean, so the title is read from the data and not
		// from the row view.
		assertEquals("金水区仓库火情", ((EcInfoBean) rows(tabs, 1).getItemAtPosition(0)).getEcTtile());
	}

	@Test
	public void hazardListsKeepTheHazardsCheckedInThePeriod() {
		DoubleIndexActivity index = open(home(), R.string.index2_gridview_hd, DoubleIndexActivity.class);
		HdListTabActivity tabs = open(index, R.string.index_hd_gridview_search, HdListTabActivity.class);
		rows(tabs, 3); // checked on 2026-12-01, 12-08 and 12-12
		// The first range ends exactly on the second check date and still keeps two rows, so the
		// end bound is inclusive.
		search(tabs, HdBaseListSearchActivity.class, s -> period(s, R.id.rl_checkDateS, "20261201", R.id.rl_checkDateE, "20261208"));
		rows(tabs, 2);
		// The second range holds only the third check date, which leaves one row.
		search(tabs, HdBaseListSearchActivity.class, s -> period(s, R.id.rl_checkDateS, "20261210", R.id.rl_checkDateE, "20261215"));
		rows(tabs, 1);
	}

	@Test
	public void reviewListsKeepTheDocumentsDueInThePeriod() {
		AdministrateIndexActivity hub = open(home(), R.string.index2_gridview_law, AdministrateIndexActivity.class);
		RwdocListTabActivity tabs = open(hub, R.string.administrateindex_gridview_docreview, RwdocListTabActivity.class);
		rows(tabs, 1); // due for review on 2026-12-20
		// This range stops one day before the due date, so the list empties. The next range starts
		// on that date and the document returns, so the start bound is inclusive.
		search(tabs, RwdocUnrwdocListSearchActivity.class, s -> period(s, R.id.rl_reviewDeadlineS, "20261201", R.id.rl_reviewDeadlineE, "20261219"));
		rows(tabs, 0);
		search(tabs, RwdocUnrwdocListSearchActivity.class, s -> period(s, R.id.rl_reviewDeadlineS, "20261220", R.id.rl_reviewDeadlineE, "20261228"));
		rows(tabs, 1);
	}

	@Test
	public void toDoListsKeepTheTasksOfThePeriod() {
		MyUndotaskIndexActivity my = open(home(), R.string.index2_gridview_my, MyUndotaskIndexActivity.class);
		UndoneTaskTabListActivity tabs = open(my, R.string.index2_gridview_law, UndoneTaskTabListActivity.class);
		rows(tabs, 6); // dated 2024-04-10 to 04-18
		// The first range covers the opening three days of the tasks' span and keeps three rows.
		// The second covers a later part and keeps two.
		search(tabs, TaskSearchActivity.class, s -> period(s, R.id.rl_proDateStart, "20240410", R.id.rl_proDateEnd, "20240412"));
		rows(tabs, 3);
		search(tabs, TaskSearchActivity.class, s -> period(s, R.id.rl_proDateStart, "20240415", R.id.rl_proDateEnd, "20240428"));
		rows(tabs, 2);
	}

	@Test
	public void creditListsKeepTheActsOfThePeriod() {
		CredinfoIndexActivity index = open(home(), R.string.index2_gridview_credinfo, CredinfoIndexActivity.class);
		EibadactListActivity list = open(index, R.string.index2_gridview_credinfo_eibadact, EibadactListActivity.class);
		rows(list, 3); // committed in 2018, 2019 and 2020
		// The first range spans two whole years and keeps two acts. The second spans part of the
		// third year and keeps one.
		search(list, EibadactSearchActivity.class, s -> period(s, R.id.rl_illegalDateStart, "20180101", R.id.rl_illegalDateEnd, "20191228"));
		rows(list, 2);
		search(list, EibadactSearchActivity.class, s -> period(s, R.id.rl_illegalDateStart, "20200101", R.id.rl_illegalDateEnd, "20200128"));
		rows(list, 1);
	}

	@Test
	public void rescueTeamsAndEquipmentAreFoundByCompanyAndType() {
		AccrescueMainActivity main = open(home(), R.string.index2_gridview_recuse, AccrescueMainActivity.class);
		AccrescueTeamTableActivity teamTable = open(main, R.string.accrescue_team_title, AccrescueTeamTableActivity.class);
		// The table screen shows a total in tv_tota. Waiting for "1" makes sure the count has
		// loaded before tapping it, and the tap opens the tabbed list.
		waitUntil(() -> "1".equals(((TextView) teamTable.findViewById(R.id.tv_tota)).getText().toString()));
		click(teamTable, R.id.tv_tota);
		AccrescueTeamTabActivity teams = next(teamTable, AccrescueTeamTabActivity.class);
		// Tab 1 holds the enterprises' teams, which is the tab the counts below rely on.
		tab(teams, 1);
		rows(teams, 1); // the enterprises' team, of 示例化工股份有限公司
		// A company name that matches nothing empties the list, and a matching one brings the team
		// back. Each search builds a fresh search screen, so the second search carries only its
		// own name.
		search(teams, AccrescueTeamSearchActivity.class, s -> type(s, R.id.tv_entName, "矿业"));
		rows(teams, 0);
		search(teams, AccrescueTeamSearchActivity.class, s -> type(s, R.id.tv_entName, "化工"));
		rows(teams, 1);

		// The equipment table opens from the same main screen, which is still available after the
		// team screens.
		AccrescueEquipTableActivity equipTable = open(main, R.string.accrescue_equip_title, AccrescueEquipTableActivity.class);
		waitUntil(() -> "1".equals(((TextView) equipTable.findViewById(R.id.tv_tota)).getText().toString()));
		click(equipTable, R.id.tv_tota);
		AccrescueEquipTabActivity equips = next(equipTable, AccrescueEquipTabActivity.class);
		rows(equips, 1); // the government's breathing sets, of type 个体防护
		// pickType sets the type directly rather than opening its picker. The non-matching code
		// empties the list and the matching code restores the row.
		search(equips, AccrescueEquipSearchActivity.class, s -> pickType(s, "C160201", "灭火药剂"));
		rows(equips, 0);
		search(equips, AccrescueEquipSearchActivity.class, s -> pickType(s, "C160101", "个体防护"));
		rows(equips, 1);
	}

	/** Sets the equipment type row as its picker does: code in the tag, name in the text. */
	private void pickType(Activity search, String code, String name) {
		// The code goes into the tag and the name into the text, which matches the way the picker
		// leaves the row.
		TextView tv = (TextView) search.findViewById(R.id.tv_equipTypeCode2);
		tv.setTag(code);
		tv.setText(name);
	}
}
