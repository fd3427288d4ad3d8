/*
 * Hazard screens reached from the double-prevention index after an online login. The first test
 * views the second hazard of the search list across both tabs, then long-presses the same row. On
 * the update screen, started for a result, it edits description, rectifier, name and type, then
 * checks the StubServer row and the refreshed list row. Two tests open the lists behind the ll_cq
 * and ll_gp counters. The last test drags the ll_cq list past its end before searching it.
 */
package com.zensalio.safetygovhn.hazard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.ent.EntTestBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.hd.HdJdListActivity;
import com.zensalio.safetygovhn.ui.hd.HdListTabActivity;
import com.zensalio.safetygovhn.ui.hd.HdNormalUpdateActivity;
import com.zensalio.safetygovhn.ui.hd.HdViewTabActivity;
import com.zensalio.safetygovhn.ui.hd.HdjdSearchActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Hazards found by government or enterprises, by category, viewed and updated. */
public class HdTest extends EntTestBase {

	@Test
	public void governmentFoundHazardViewedThenUpdated() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		HdListTabActivity tabs = open(index, R.string.index_hd_gridview_search, HdListTabActivity.class);
		// newest check first: hd005, hd004, hd001
		ListView lv = rows(tabs, 3);
		// Position 1 is hd004, the row every later assertion of this test reads.
		tapRow(lv, 1);
		HdViewTabActivity view = next(tabs, HdViewTabActivity.class);
		waitText(view, R.id.tv_hdName, "安全标识缺失");
		assertEquals("示例燃气有限公司", text(view, R.id.tv_entName));
		// mTabHost is reached directly. Idling the main looper after the switch lets the second
		// tab lay out before its field is awaited.
		view.mTabHost.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		waitText(view, R.id.et_rectDesc, "已按要求整改完毕");

		// The long-press goes straight to the listener, with a null view, on the same row just
		// viewed.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, lv.getItemIdAtPosition(1));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		HdNormalUpdateActivity update = nextForResult(tabs, HdNormalUpdateActivity.class);
		// The loaded values are checked before any typing, so these assertions see what the screen
		// fetched, not what the test wrote.
		waitText(update, R.id.et_hdDesc, "调压站缺少警示标识");
		assertEquals("安全标识缺失", text(update, R.id.tv_hdName));
		type(update, R.id.et_hdDesc, "调压站警示标识已补设一处，尚缺一处");
		type(update, R.id.tv_recterName, "赵整改");
		click(update, R.id.rl_hdName); // renamed in its edit dialog
		android.app.AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((android.widget.EditText) shadowOf(rename).getView()).setText("警示标识不全");
		rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView hdType = (TextView) update.findViewById(R.id.tv_hdTypeCode); // as the hazard-type picker sets it
		// Only the tag carries the code. The saved hdTypeName is checked against the label text
		// set next.
		hdType.setTag("X1002");
		hdType.setText("重大隐患");
		update.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_finish));
		waitUntil(update::isFinishing);
		assertEquals("调压站警示标识已补设一处，尚缺一处", row("hds", "hdUuid", "hd004").getString("hdDesc"));
		assertEquals("赵整改", row("hds", "hdUuid", "hd004").getString("remark1"));
		assertEquals("重大隐患", row("hds", "hdUuid", "hd004").getString("hdTypeName"));
		assertEquals("警示标识不全", row("hds", "hdUuid", "hd004").getString("hdName"));
		// back on the list, the row shows the new text
		returnTo(tabs, update);
		// getView builds a fresh row from the adapter's current data on each poll, so this waits
		// until the list has taken in the returned result.
		waitUntil(() -> "调压站警示标识已补设一处，尚缺一处".equals(((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_hdDesc)).getText().toString()));
	}

	@Test
	public void keyHazards() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		// The counter that read 2 on the index opens a key-hazard list of two rows.
		click(index, R.id.ll_cq);
		HdJdListActivity list = next(index, HdJdListActivity.class);
		ListView lv = rows(list, 2);
		tapRow(lv, 0);
		HdViewTabActivity view = next(list, HdViewTabActivity.class);
		waitText(view, R.id.tv_hdName, "超量储存");
	}

	@Test
	public void listedHazardsShowTheirDeadlineAndStatus() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		// The row is edited before ll_gp is tapped, so every request the list makes comes after
		// the change.
		row("hds", "hdUuid", "hd003").put("remark1", "赵整改"); // its rectification person, as an update stores it
		click(index, R.id.ll_gp);
		ListView lv = rows(next(index, HdJdListActivity.class), 1);
		android.view.View hd003 = lv.getAdapter().getView(0, null, lv);
		// The view with id tv_checkDate carries the rectification deadline, shown after its label.
		assertEquals("整改期限：2026-12-20", ((TextView) hd003.findViewById(R.id.tv_checkDate)).getText().toString());
		assertEquals("未整改", ((TextView) hd003.findViewById(R.id.tv_rectStatusName)).getText().toString());
	}

	@Test
	public void aSearchAfterScrollingTheListShowsWhatItFinds() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		click(index, R.id.ll_cq);
		HdJdListActivity list = next(index, HdJdListActivity.class);
		ListView lv = rows(list, 2);
		// the user drags the list up to its end, which asks for the next page (there is none)
		long t = SystemClock.uptimeMillis();
		// Down at y 200, move to 100 and up at 100, over 200 ms: an upward drag of 100 pixels that
		// pulls the list past its end.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 100, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 100, 0));
		// Lets the next-page work set off by the drag finish before the search begins.
		backgroundDone();
		click(list, R.id.btn_search);
		HdjdSearchActivity search = nextForResult(list, HdjdSearchActivity.class);
		type(search, R.id.tv_entName, "烟花");
		click(search, R.id.btn_search);
		returnTo(list, search);
		// rows waits for exactly one item; that item is an HdangerBean, and its enterprise name is
		// compared.
		assertEquals("示例烟花爆竹批发站", ((HdangerBean) rows(list, 1).getItemAtPosition(0)).getEntName());
	}
}
