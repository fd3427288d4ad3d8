/*
 * Drives the emergency screens from login onward and checks what they show against the ecinfos
 * rows held by StubServer. Several tests first clone an existing row, change its id and a few
 * fields, and append it. They do this before calling index(), so the extra events are already
 * there when the index screen loads. mapMarks sets the device location through system properties
 * only while one map screen opens. The tests wait with waitUntil instead of asserting at once,
 * because the screens fill in after background work.
 */
package com.zensalio.safetygovhn.emergency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.home.HomeTestBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.emergency.EcDealViewActivity;
import com.zensalio.safetygovhn.ui.emergency.EcListSearchActivity;
import com.zensalio.safetygovhn.ui.emergency.EcSearchListActivity;
import com.zensalio.safetygovhn.ui.emergency.EmergencyEchartsActivity;
import com.zensalio.safetygovhn.ui.emergency.EmergencyIndexActivity;
import com.zensalio.safetygovhn.ui.emergency.EmergencyMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The emergency index counts, the events chart and the events map. */
public class EmergencyViewsTest extends HomeTestBase {

	/**
	 * Scans the grid adapter in order and returns the count of the first tile whose tag equals the
	 * title resource. A missing tile fails the test with an AssertionError instead of returning a
	 * default such as 0.
	 */
	private int tileCount(Activity a, int titleRes) {
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			GridViewBean b = (GridViewBean) grid.getAdapter().getItem(i);
			if (b.tag == titleRes) return b.getCount();
		}
		throw new AssertionError("no tile");
	}

	/** From the start: logs in as admin and taps the home screen's emergency tile. */
	private EmergencyIndexActivity index() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_emergencys);
		return next(home, EmergencyIndexActivity.class);
	}

	@Test
	public void indexCountsUndealtAndUnclosedEventsAndListsTheUndealtOnes() { // emergency index
		EmergencyIndexActivity index = index();
		// Waiting on the undealt tile lets the load finish, so the emergency_ecclcase tile can
		// then be read once without waiting.
		waitUntil(() -> tileCount(index, R.string.emergency_undeallist) == 1);
		assertEquals(1, tileCount(index, R.string.emergency_ecclcase));
		ListView undealt = (ListView) index.findViewById(R.id.list_view);
		waitUntil(() -> undealt.getAdapter().getCount() == 1);
		// The row is built through the adapter's getView with no convert view, so the text checked
		// is what the adapter binds for position 0, whether or not the row is on screen.
		assertEquals("报送时间：2026-12-10", ((TextView) undealt.getAdapter().getView(0, null, undealt).findViewById(R.id.tv_senTime)).getText().toString());
		// Tapping the only undealt row must open the deal view for that same event, which the
		// title then identifies.
		tapRow(undealt, 0);
		EcDealViewActivity view = next(index, EcDealViewActivity.class);
		waitText(view, R.id.tv_ecTtile, "示例化工有限公司储罐泄漏");
	}

	@Test
	public void undealtListIsNotRepeatedOnReturn() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_emergencys);
		// Builds the index from the intent home started, through its own ActivityController
		// instead of next(), so the test can drive pause and resume itself.
		ActivityController<EmergencyIndexActivity> index = Robolectric.buildActivity(EmergencyIndexActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		ListView undealt = (ListView) index.get().findViewById(R.id.list_view);
		waitUntil(() -> undealt.getAdapter().getCount() == 1);
		index.pause().resume(); // back from another screen
		// backgroundDone lets any load started by the resume finish before the count is read, so
		// rows added a second time would show as a count above 1.
		backgroundDone();
		assertEquals(1, undealt.getAdapter().getCount());
	}

	@Test
	public void chartShowsEventsByDistrict() {
		EmergencyIndexActivity index = index();
		tapTile(index, R.string.emergency_echarts);
		EmergencyEchartsActivity chart = next(index, EmergencyEchartsActivity.class);
		WebView web = (WebView) chart.findViewById(R.id.webview);
		// The chart is drawn by javascript: URLs loaded into the WebView, so the test reads the
		// shadow's last loaded URL; the first showDateBar call marks the initial draw.
		waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:showDateBar("));
		// the month picked (its tag, then the picker's callback): events and closed events per district
		for (String[] month : new String[][] { { "202612", "[\"中原区\"],[2],[0]," }, { "202611", "[\"金水区\"],[1],[1]," } }) {
			chart.findViewById(R.id.tv_cktime).setTag(month[0]);
			// The callback is passed null, so the month reaches the chart only through the tag set
			// just before.
			chart.selectTimeCallBack(null);
			waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:showDateBar(" + month[1]));
		}
	}

	@Test
	public void closedThisWeekCountsTheUsersAreaOnly() { // the index sends the user's city 郑州市
		// A yyyyMMddHHmmss timestamp of the current moment, so both added events fall within this
		// week.
		String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
		for (String dist : new String[] { "410105", "410200" }) { // a closed event of 金水区 (in the city) and of 开封市
			// The clone keeps ec03's other fields, closed state included, so the copies differ
			// only in id, district and send time; only the in-city one is expected, giving 1.
			com.alibaba.fastjson.JSONObject ec = row("ecinfos", "ecUuid", "ec03").clone();
			ec.put("ecUuid", "ec-" + dist);
			ec.put("busiDistId", dist);
			ec.put("senTime", now);
			stubserver.StubServer.rows("ecinfos").add(ec);
		}
		EmergencyIndexActivity index = index();
		waitText(index, R.id.tv_svSendNum, "1");
	}

	/** With the device at lat, lon: the map opened from the index comes to mark the events of these ids. */
	private void mapMarks(EmergencyIndexActivity index, String lat, String lon, String... ids) {
		// Set before the tile is tapped so they are in place when the map screen starts; the
		// finally block clears them even when the wait fails, so no later test sees this location.
		System.setProperty("baidu.location.latitude", lat);
		System.setProperty("baidu.location.longitude", lon);
		try {
			tapTile(index, R.string.emergency_mapllist);
			BaiduMap baiduMap = ((MapView) next(index, EmergencyMapActivity.class).findViewById(R.id.mapView)).getMap();
			// Collects the ecUuid of every overlay carrying an EcInfoBean under "ecbean" and
			// passes only when that set equals ids exactly. Overlays without one are ignored, and
			// the TreeSets make order and repeats irrelevant.
			waitUntil(() -> {
				java.util.Set<String> marked = new java.util.TreeSet<>();
				for (com.baidu.mapapi.map.Overlay o : baiduMap.getOverlays()) {
					if (o.getExtraInfo() != null && o.getExtraInfo().getSerializable("ecbean") != null) {
						marked.add(((EcInfoBean) o.getExtraInfo().getSerializable("ecbean")).getEcUuid());
					}
				}
				return marked.equals(new java.util.TreeSet<>(java.util.Arrays.asList(ids)));
			});
		} finally {
			System.clearProperty("baidu.location.latitude");
			System.clearProperty("baidu.location.longitude");
		}
	}

	@Test
	public void closedTodayAndThisWeekListTheirDaysAndTheMapTheEventsAround() { // 24.6, 24.7
		java.time.LocalDate today = java.time.LocalDate.now();
		// Three closed copies, sent today, 3 days ago and 7 days ago. The expected counts below
		// put all three in the week (3) and only today's in the day (1).
		for (java.time.LocalDate day : new java.time.LocalDate[] { today, today.minusDays(3), today.minusDays(7) }) { // closed like ec03 (of 20 Nov), at its place
			com.alibaba.fastjson.JSONObject ec = row("ecinfos", "ecUuid", "ec03").clone();
			ec.put("ecUuid", "ec-" + day);
			ec.put("senTime", day.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
			stubserver.StubServer.rows("ecinfos").add(ec);
		}
		// ec-open copies today's event, so it has the same day and place, but its flow status and
		// caseState leave it unclosed. It is therefore on neither counter, yet the map still marks
		// it.
		com.alibaba.fastjson.JSONObject open = row("ecinfos", "ecUuid", "ec-" + today).clone();
		open.put("ecUuid", "ec-open"); // sent today, signed, not closed: on neither list
		open.put("flowStausCode", "SYS390102");
		open.put("caseState", "0");
		stubserver.StubServer.rows("ecinfos").add(open);
		EmergencyIndexActivity index = index();
		// each counter counts what its list shows
		waitText(index, R.id.tv_svSendNum, "3");
		assertEquals("1", text(index, R.id.tv_tdSendNum));
		// Each counter opens an EcSearchListActivity whose row count must equal the counter's
		// number; today's single row must be the event sent today.
		click(index, R.id.tv_svSendNum);
		rows(next(index, EcSearchListActivity.class), 3);
		click(index, R.id.tv_tdSendNum);
		assertEquals("ec-" + today, ((EcInfoBean) rows(next(index, EcSearchListActivity.class), 1).getItemAtPosition(0)).getEcUuid());

		mapMarks(index, "34.7466", "113.6254", "ec01", "ec02"); // within 5 km of the device
		// From the place of ec03 and its copies, the map marks ec03, every added copy and ec-open,
		// and no longer ec01 or ec02.
		mapMarks(index, "34.790", "113.680", "ec03", "ec-open", "ec-" + today, "ec-" + today.minusDays(3), "ec-" + today.minusDays(7));
	}

	@Test
	public void mapSearchByTitleMarksTheEventAndShowsItsLocation() {
		EmergencyIndexActivity index = index();
		tapTile(index, R.string.emergency_mapllist);
		EmergencyMapActivity map = next(index, EmergencyMapActivity.class);
		click(map, R.id.btn_search);
		EcListSearchActivity search = next(map, EcListSearchActivity.class);
		type(search, R.id.tv_ec_ecTitle, "储罐");
		click(search, R.id.btn_search);
		// Robolectric does not hand results between activities by itself, so the search screen's
		// result intent is delivered to the map with receiveResult.
		shadowOf(map).receiveResult(new Intent(map, EcListSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		// The result list is a support DialogFragment found through getSupportFragmentManager,
		// while the location dialog below is a platform DialogFragment found through
		// getFragmentManager.
		waitUntil(() -> map.getSupportFragmentManager().findFragmentByTag("emergencyMapListDialogFragment") != null);
		DialogFragment found = (DialogFragment) map.getSupportFragmentManager()
				.findFragmentByTag("emergencyMapListDialogFragment");
		ListView lv = (ListView) found.getDialog().findViewById(R.id.lv_entlist);
		waitUntil(() -> lv.getAdapter().getCount() == 1);
		tapRow(lv, 0);

		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
		// The event picked from the list is expected to be the last overlay added, so the final
		// overlay is clicked as a Marker.
		Marker marker = (Marker) baiduMap.getOverlays().get(baiduMap.getOverlays().size() - 1);
		baiduMap.performMarkerClick(marker);
		waitUntil(() -> map.getFragmentManager().findFragmentByTag("EcLocViewDialogFragment") != null);
		android.app.DialogFragment loc = (android.app.DialogFragment) map.getFragmentManager()
				.findFragmentByTag("EcLocViewDialogFragment");
		// The dialog's view is created after the fragment is added, so it is awaited before its
		// title is read.
		waitUntil(() -> loc.getView() != null);
		android.widget.TextView title = (android.widget.TextView) loc.getView().findViewById(R.id.tv_ecTtile);
		assertEquals("示例化工有限公司储罐泄漏", title.getText().toString());
	}
}
