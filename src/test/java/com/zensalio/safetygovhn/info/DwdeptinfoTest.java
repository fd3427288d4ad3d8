/*
 * Checks the employer-unit screens. After an online admin login the dashboard is opened and held
 * until its safety counter reads 2. Each test then follows a counter or the all-units tile to a
 * list and opens one unit, matching row counts and detail fields against StubServer data.
 */
package com.zensalio.safetygovhn.info;

import static org.junit.Assert.assertEquals;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.dwdeptinfo.DwdeptinfoIndexActivity;
import com.zensalio.safetygovhn.ui.dwdeptinfo.DwdeptinfoIndexListActivity;
import com.zensalio.safetygovhn.ui.dwdeptinfo.DwdeptinfoIndexTypeListActivity;
import com.zensalio.safetygovhn.ui.dwdeptinfo.DwdeptinfoIndexViewActivity;

import org.junit.Test;

/** Employer units: counters, the lists by type, all units, one unit. */
public class DwdeptinfoTest extends InfoTestBase {

	private DwdeptinfoIndexActivity dashboard() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_dwdeptinfo);
		DwdeptinfoIndexActivity index = next(home, DwdeptinfoIndexActivity.class);
		// Waiting on this counter makes sure the dashboard's figures have loaded before any
		// counter is tapped.
		waitText(index, R.id.tv_right_safety_num, "2");
		return index;
	}

	@Test
	public void typeCountersOpenTheUnitsOfThatType() {
		DwdeptinfoIndexActivity index = dashboard();
		click(index, R.id.rl_right_evaluate_num);
		DwdeptinfoIndexTypeListActivity evaluate = next(index, DwdeptinfoIndexTypeListActivity.class);
		tapRow(rows(evaluate, 1), 0);
		DwdeptinfoIndexViewActivity view = next(evaluate, DwdeptinfoIndexViewActivity.class);
		waitText(view, R.id.tv_dwDeptName, "示例职业卫生评价中心");

		// A second click on the same dashboard after the first view has opened; the type list it
		// starts must hold 2 rows, matching the safety counter of 2.
		click(index, R.id.rl_right_safety_numt);
		rows(next(index, DwdeptinfoIndexTypeListActivity.class), 2);
	}

	@Test
	public void allUnitsTileListsEveryUnitAndViewsOne() {
		DwdeptinfoIndexActivity index = dashboard();
		tapTile(index, R.string.index2_gridview_dwdeptinfo_title);
		DwdeptinfoIndexListActivity list = next(index, DwdeptinfoIndexListActivity.class);
		// Of the 3 units, the second (index 1) is opened.
		tapRow(rows(list, 3), 1);
		DwdeptinfoIndexViewActivity view = next(list, DwdeptinfoIndexViewActivity.class);
		waitText(view, R.id.tv_dwDeptName, "示例纺织有限公司");
		assertEquals("王七", text(view, R.id.tv_legalRepr));
	}
}
