/*
 * Risk points reached from the double-prevention index after an online login. One test narrows the
 * three-row enterprise list by name through RiskListSearchActivity's result and checks the single
 * risk's view screen. The other taps the red-level counter and opens the one risk point of that
 * level.
 */
package com.zensalio.safetygovhn.hazard;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ent.EntTestBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.risk.RiskListActivity;
import com.zensalio.safetygovhn.ui.risk.RiskListSearchActivity;
import com.zensalio.safetygovhn.ui.risk.RiskTypeListActivity;
import com.zensalio.safetygovhn.ui.risk.RiskViewActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;

import org.junit.Test;

/** Risk points of enterprises, searched, by level, and one of them. */
public class RiskTest extends EntTestBase {

	@Test
	public void enterpriseRiskPointsSearchedByNameAndViewed() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		RiskListActivity list = open(index, R.string.risk_index_entlist_title, RiskListActivity.class);
		// The full list is awaited first, so the later single row can only come from the search.
		rows(list, 3);
		click(list, R.id.btn_search);
		RiskListSearchActivity search = nextForResult(list, RiskListSearchActivity.class);
		type(search, R.id.tv_entName, "燃气");
		click(search, R.id.btn_search);
		returnTo(list, search);
		ListView lv = rows(list, 1);
		tapRow(lv, 0);
		RiskViewActivity view = next(list, RiskViewActivity.class);
		waitText(view, R.id.tv_riskName, "燃气管道泄漏");
		// Level and type are shown as readable labels, which is what these checks compare.
		assertEquals("橙色", text(view, R.id.tv_riskLevel));
		assertEquals("火灾", text(view, R.id.tv_type));
	}

	@Test
	public void riskPointsOfOneLevel() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		// The red counter read 1 on the index in DoubleIndexTest, which matches the one row
		// awaited here.
		click(index, R.id.ll_red);
		RiskTypeListActivity list = next(index, RiskTypeListActivity.class);
		ListView lv = rows(list, 1);
		tapRow(lv, 0);
		RiskViewActivity view = next(list, RiskViewActivity.class);
		waitText(view, R.id.tv_riskName, "液氯储罐泄漏");
		assertEquals("示例化工有限公司", text(view, R.id.tv_entName));
	}
}
