package com.zensalio.safetygovhn.parte;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.partc.CeBase;
import com.zensalio.safetygovhn.ui.risk.RiskListActivity;
import com.zensalio.safetygovhn.ui.risk.RiskListSearchActivity;
import com.zensalio.safetygovhn.ui.risk.RiskTypeListActivity;
import com.zensalio.safetygovhn.ui.risk.RiskViewActivity;

import org.junit.Test;

/** risk-1 and risk-2: risk points of enterprises, searched, by level, and one of them. */
public class RiskTest extends CeBase {

	@Test
	public void enterpriseRiskPointsSearchedByNameAndViewed() {
		signIn();
		RiskListActivity list = start(RiskListActivity.class, extras("risk_type", "0"));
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
		assertEquals("橙色", text(view, R.id.tv_riskLevel));
		assertEquals("火灾", text(view, R.id.tv_type));
	}

	@Test
	public void riskPointsOfOneLevel() {
		signIn();
		RiskTypeListActivity list = start(RiskTypeListActivity.class, extras("risklevel", "E4301"));
		ListView lv = rows(list, 1);
		tapRow(lv, 0);
		RiskViewActivity view = next(list, RiskViewActivity.class);
		waitText(view, R.id.tv_riskName, "液氯储罐泄漏");
		assertEquals("示例化工有限公司", text(view, R.id.tv_entName));
	}
}
