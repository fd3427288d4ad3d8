package com.zensalio.safetygovhn.parte;

import android.app.Activity;
import android.content.Intent;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.partc.CeBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.dangersource.DangersourceListActivity;
import com.zensalio.safetygovhn.ui.dangersource.DangersourceMainActivity;
import com.zensalio.safetygovhn.ui.ent.EntListActivity;
import com.zensalio.safetygovhn.ui.risk.RiskIndexActivity;
import com.zensalio.safetygovhn.ui.risk.RiskListActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleFollowlistActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleHdEchartsActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleRiskEchartsActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleRoundActivity;
import com.zensalio.safetygovhn.ui.sdouble.ReportViewActivity;
import com.zensalio.safetygovhn.ui.standlevel.StandlevelMainActivity;
import com.zensalio.safetygovhn.ui.stati.StatiHdSourceActivity;

import org.junit.Test;

/** The home tiles for standard levels, risk and major hazards, and the double-prevention tiles, each reach their screen. */
public class HomeTilesTest extends CeBase {

	@Test
	public void homeTilesOfStandardsRiskAndHazardSources() {
		signIn();
		HomeActivity2 home = start(HomeActivity2.class, new Intent());
		DoubleIndexTest.tile(home, R.string.index2_gridview_stand);
		next(home, StandlevelMainActivity.class);
		DoubleIndexTest.tile(home, R.string.index2_gridview_risk);
		RiskIndexActivity risk = next(home, RiskIndexActivity.class);
		DoubleIndexTest.tile(risk, R.string.risk_index_entlist_title);
		next(risk, RiskListActivity.class);
		DoubleIndexTest.tile(home, R.string.index2_gridview_dangersource);
		DangersourceMainActivity ds = next(home, DangersourceMainActivity.class);
		DoubleIndexTest.tile(ds, R.string.dangersource_gov_gridview_hazard);
		next(ds, DangersourceListActivity.class);
	}

	@Test
	public void doublePreventionTiles() {
		signIn();
		DoubleIndexActivity index = start(DoubleIndexActivity.class, new Intent());
		open(index, R.string.index_hd_gridview_ent, EntListActivity.class);
		open(index, R.string.index_stati_gridview_hdsource, StatiHdSourceActivity.class);
		open(index, R.string.double_index_risksta_title_two, DoubleRiskEchartsActivity.class);
		open(index, R.string.double_index_hdsta_title, DoubleHdEchartsActivity.class);
		open(index, R.string.double_index_round_title, DoubleRoundActivity.class);
		open(index, R.string.double_index_follow_title, DoubleFollowlistActivity.class);
		open(index, R.string.double_index_report_title, ReportViewActivity.class);
	}

	private void open(Activity from, int title, Class<? extends Activity> cls) {
		DoubleIndexTest.tile(from, title);
		next(from, cls);
	}
}
