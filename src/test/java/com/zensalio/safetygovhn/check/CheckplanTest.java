/*
 * A Robolectric test browses check plans from the hub, opens one plan's enterprise list and checks
 * that tapping an enterprise asks for the enterprise screen with that enterprise's bean.
 */
package com.zensalio.safetygovhn.check;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CheckPlanBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.checkplan.CheckplanEntlistActivity;
import com.zensalio.safetygovhn.ui.checkplan.CheckplanListActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;

import org.junit.Test;

public class CheckplanTest extends CheckTestBase {

	/** Check plans, the enterprises of one plan, one enterprise's file. */
	@Test
	public void planEnterprisesOpenTheEnterprise() {
		com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity hub = hub();
		tapTile(hub, R.string.administrateindex_gridview_checkplan);
		CheckplanListActivity plans = next(hub, CheckplanListActivity.class);
		// It waits for at least two plans before reading the first plan's name.
		ListView lv = list(plans.getWindow().getDecorView(), R.id.pull_refresh_list, 2);
		assertEquals("2026年度危化企业检查计划", ((CheckPlanBean) lv.getAdapter().getItem(0)).getCkPlanName());
		// Search opens a separate screen; the plan list stays behind and is tapped afterwards.
		click(plans, R.id.btn_search);
		assertEquals("查询", next(plans, com.zensalio.safetygovhn.ui.checkplan.CheckplanSearchActivity.class).getTitle().toString());
		tapRow(lv, 0);
		CheckplanEntlistActivity ents = next(plans, CheckplanEntlistActivity.class);
		ListView elv = list(ents.getWindow().getDecorView(), R.id.pull_refresh_list, 2);
		// This plan covers exactly two enterprises.
		assertEquals(2, elv.getAdapter().getCount());
		tapRow(elv, 1);
		// The enterprise screen is only asked for, not brought up; its Intent carries the
		// EnterpriseBean as a serializable extra.
		Intent open = started(ents);
		assertEquals(EntMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("示例燃气有限公司", ((EnterpriseBean) open.getSerializableExtra("bundle_entbean")).getEntName());
	}
}
