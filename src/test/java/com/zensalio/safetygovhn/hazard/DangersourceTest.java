/*
 * Both tests log in online and open the major-hazard-source list, which must reach three rows. One
 * narrows the list by name through DangersourceSearchActivity's result and checks the one
 * remaining source on its view screen. The other inflates a list row directly and checks its text.
 */
package com.zensalio.safetygovhn.hazard;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ent.EntTestBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.dangersource.DangersourceListActivity;
import com.zensalio.safetygovhn.ui.dangersource.DangersourceSearchActivity;
import com.zensalio.safetygovhn.ui.dangersource.DangersourceViewActivity;

import org.junit.Test;

/** Major hazard sources, search by name, view one. */
public class DangersourceTest extends EntTestBase {

	@Test
	public void searchByNameAndViewOne() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DangersourceListActivity list = open(home, R.string.dangersource_gov_gridview_hazard, DangersourceListActivity.class);
		// The full list is awaited first, so the later single-row wait can only be met by the
		// search result, not by a partial load.
		rows(list, 3);
		click(list, R.id.btn_search);
		DangersourceSearchActivity search = nextForResult(list, DangersourceSearchActivity.class);
		type(search, R.id.tv_dsName, "燃气");
		click(search, R.id.btn_search);
		returnTo(list, search);
		ListView lv = rows(list, 1);
		tapRow(lv, 0);
		DangersourceViewActivity view = next(list, DangersourceViewActivity.class);
		waitText(view, R.id.tv_dsName, "燃气储配站");
		assertEquals("示例燃气有限公司", text(view, R.id.tv_entName));
		assertEquals("二级", text(view, R.id.tv_dsLevelName));
	}

	@Test
	public void listRowShowsItsValuesAfterTheLabels() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		ListView lv = rows(open(home, R.string.dangersource_gov_gridview_hazard, DangersourceListActivity.class), 3);
		// getView with a null convertView builds a fresh row for position 1. Each text is the
		// label followed by its value, and the district field runs the address on directly after
		// the district name.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("危险源名称：燃气储配站", ((TextView) row.findViewById(R.id.tv_dsName)).getText().toString());
		assertEquals("所属区县：金水区示例市花园路20号", ((TextView) row.findViewById(R.id.tv_busiDistName)).getText().toString());
	}
}
