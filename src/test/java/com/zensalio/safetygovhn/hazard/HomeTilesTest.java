/*
 * Smoke tests of tile navigation after an online login. Each screen is reached with open, and list
 * screens are then held until their row count matches. StatiHdSourceActivity is only opened. The
 * risk and hazard-source screens are reached here from the home grid, and from the
 * double-prevention index in other tests.
 */
package com.zensalio.safetygovhn.hazard;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ent.EntTestBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.dangersource.DangersourceListActivity;
import com.zensalio.safetygovhn.ui.dangersource.DangersourceMainActivity;
import com.zensalio.safetygovhn.ui.ent.EntListActivity;
import com.zensalio.safetygovhn.ui.risk.RiskIndexActivity;
import com.zensalio.safetygovhn.ui.risk.RiskListActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;
import com.zensalio.safetygovhn.ui.stati.StatiHdSourceActivity;

import org.junit.Test;

/** The home tiles for risk and major hazards, and the double-prevention tiles without a test of their own. */
public class HomeTilesTest extends EntTestBase {

	@Test
	public void homeTilesOfRiskAndHazardSources() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		RiskIndexActivity risk = open(home, R.string.index2_gridview_risk, RiskIndexActivity.class);
		rows(open(risk, R.string.risk_index_entlist_title, RiskListActivity.class), 3);
		// home is still the screen whose tiles are tapped, so the second chain of tiles starts
		// from it directly.
		DangersourceMainActivity ds = open(home, R.string.index2_gridview_dangersource, DangersourceMainActivity.class);
		rows(open(ds, R.string.dangersource_gov_gridview_hazard, DangersourceListActivity.class), 3);
	}

	@Test
	public void doublePreventionTiles() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		// Six enterprises, the same count HdSelectEntActivity shows in DoubleIndexTest.
		rows(open(index, R.string.index_hd_gridview_ent, EntListActivity.class), 6);
		open(index, R.string.index_stati_gridview_hdsource, StatiHdSourceActivity.class);
	}
}
