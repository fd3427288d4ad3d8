/*
 * Both tests open the double-prevention index from the home grid after an online login.
 * countersAndHazardPie waits for the risk and hazard counters, then calls the page's indexHd and
 * expects the pie call with total, rectified and remaining counts. hazardRecordedForAnEnterprise
 * picks an enterprise and fills the hazard form as its pickers would. It then saves through the
 * options menu and checks that one row was appended to StubServer's "hds" table.
 */
package com.zensalio.safetygovhn.hazard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ent.EntTestBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.hd.HdNormalEditActivity;
import com.zensalio.safetygovhn.ui.hd.HdSelectEntActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The double-prevention dashboard from the home grid, and a hazard recorded outside a check. */
public class DoubleIndexTest extends EntTestBase {

	@Test
	public void countersAndHazardPie() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		// Each counter group is waited on through one counter, and its sibling is then read
		// directly.
		waitText(index, R.id.tv_risk_orange, "2");
		assertEquals("1", text(index, R.id.tv_risk_red));
		waitText(index, R.id.tv_hd_cq, "2");
		assertEquals("1", text(index, R.id.tv_hd_gp));
		WebView webView = (WebView) index.findViewById(R.id.webview);
		((JSInterface) shadowOf(webView).getJavascriptInterface("JSInterface")).indexHd();
		// hazards 5, rectified 2, so 3 not rectified
		waitUntil(() -> "javascript:showPie2(5,2,3);".equals(shadowOf(webView).getLastLoadedUrl()));
	}

	@Test
	public void hazardRecordedForAnEnterprise() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		HdSelectEntActivity select = open(index, R.string.index_hd_gridview_edit, HdSelectEntActivity.class);
		ListView lv = rows(select, 6);
		tapRow(lv, 1);
		// The second item of the dialog raised by the row tap is the choice that leads to
		// HdNormalEditActivity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		HdNormalEditActivity edit = next(select, HdNormalEditActivity.class);
		date(edit, R.id.tv_checkDate, "20261201");
		type(edit, R.id.tv_checkerName, "王管理");
		edit.findViewById(R.id.tv_rectTypeCode).setTag("X2402");
		date(edit, R.id.tv_rectDeadline, "20261231");
		edit.findViewById(R.id.tv_hdTypeCode).setTag("X1001");
		type(edit, R.id.et_hdDesc, "砂轮机防护罩缺失");
		// The count is taken just before saving, so the new hazard is expected at index before,
		// appended at the end of the table.
		int before = StubServer.rows("hds").size();
		// The save goes through onMenuItemSelected, and success shows as the form starting
		// DoubleIndexActivity.
		edit.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_finish));
		next(edit, DoubleIndexActivity.class);
		assertEquals(before + 1, StubServer.rows("hds").size());
		JSONObject hd = StubServer.rows("hds").get(before);
		assertEquals("砂轮机防护罩缺失", hd.getString("hdDesc"));
		assertEquals("e002", hd.getString("entId"));
	}

	/** A date as the date picker leaves it: yyyyMMdd in the tag, yyyy-MM-dd shown. */
	private void date(Activity a, int id, String yyyyMMdd) {
		// Characters 0 to 3, 4 to 5 and 6 onward become year, month and day joined by hyphens,
		// while the tag keeps the undivided digits.
		type(a, id, yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6));
		a.findViewById(id).setTag(yyyyMMdd);
	}
}
