/*
 * Goes from login through the assist tile to the supervision tables: 2 tables before the search
 * and 1 after searching by name. That table's second item must show its name and law text.
 */
package com.zensalio.safetygovhn.enforcement;

import static org.junit.Assert.assertEquals;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.home.AssistIndexActivity;
import com.zensalio.safetygovhn.ui.supcheck.SupcheckItemlistActivity;
import com.zensalio.safetygovhn.ui.supcheck.SupcheckItemviewActivity;
import com.zensalio.safetygovhn.ui.supcheck.SupcheckTablistActivity;

import org.junit.Test;

/** Supervision tables, from the home tile 辅助功能 (assist module): find a table by name, open its items, view one. */
public class SupcheckTest extends EnforcementTestBase {

	@Test
	public void tableFoundByNameShowsItsItems() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_other);
		AssistIndexActivity assist = next(home, AssistIndexActivity.class);
		tapTile(assist, R.string.st_supcheck_tablist);
		SupcheckTablistActivity tabs = next(assist, SupcheckTablistActivity.class);
		// Waits for the first load of 2 rows, so the search result is not mixed up with it.
		rows(tabs, 2);
		type(tabs, R.id.search_lawname, "化学品");
		click(tabs, R.id.btn_search);
		tapRow(rows(tabs, 1), 0);
		SupcheckItemlistActivity items = next(tabs, SupcheckItemlistActivity.class);
		tapRow(rows(items, 2), 1);
		SupcheckItemviewActivity item = next(items, SupcheckItemviewActivity.class);
		assertEquals("储存场所", text(item, R.id.tv_itemName));
		assertEquals("《危险化学品安全管理条例》第二十四条", text(item, R.id.et_law));
	}
}
