/*
 * Drives the standard-level screens after an online admin login. The home tile opens the main
 * screen, and its certificate tile opens a three-row list. Tapping the second row opens the
 * certificate view. The first test checks the enterprise name and type shown there. The second
 * test first edits server row sl002 so that its leader differs from its legal person, then checks
 * that the view fills the two fields separately.
 */
package com.zensalio.safetygovhn.hazard;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ent.EntTestBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.standlevel.StandlevelListActivity;
import com.zensalio.safetygovhn.ui.standlevel.StandlevelMainActivity;
import com.zensalio.safetygovhn.ui.standlevel.StandlevelViewActivity;

import org.junit.Test;

/** Standard levels: the home tile, the certificate tile, the certificate list and one certificate. */
public class StandlevelTest extends EntTestBase {

	@Test
	public void certificateTileListsCertificatesAndOpensOne() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		StandlevelMainActivity main = open(home, R.string.index2_gridview_stand, StandlevelMainActivity.class);
		StandlevelListActivity list = open(main, R.string.sl_main_certificate, StandlevelListActivity.class);
		ListView lv = rows(list, 3);
		tapRow(lv, 1);
		StandlevelViewActivity view = next(list, StandlevelViewActivity.class);
		waitText(view, R.id.tv_entName, "示例机械制造厂");
		assertEquals("工贸", text(view, R.id.tv_enTypeName));
	}

	@Test
	public void certificateShowsItsLegalPersonBesideItsLeader() {
		// The row is edited before login so the list and view load the changed value; if no row
		// sl002 exists, row returns null and this line throws.
		row("standlevels", "slUuid", "sl002").put("leadPsnName", "赵敏"); // led by another than its legal person
		HomeActivity2 home = loginOnline("admin", "admin123");
		StandlevelMainActivity main = open(home, R.string.index2_gridview_stand, StandlevelMainActivity.class);
		StandlevelListActivity list = open(main, R.string.sl_main_certificate, StandlevelListActivity.class);
		tapRow(rows(list, 3), 1);
		StandlevelViewActivity view = next(list, StandlevelViewActivity.class);
		waitText(view, R.id.tv_entName, "示例机械制造厂");
		assertEquals("赵敏", text(view, R.id.tv_leadPsnName));
		assertEquals("李强", text(view, R.id.tv_legalPsnName));
	}
}
