/*
 * Walks the check flow through the screens to each schema picker and asserts that the picker lists
 * exactly one schema, the one tied to the checked enterprise. The online path runs from the
 * administration hub's check tile through enterprise selection and a dialog choice to the edit
 * form. The offline path logs in online, restarts at MainActivity to log in offline, saves a check
 * record directly through OfflineService and opens it from the offline check list. Both paths end
 * in onlyThisSchema.
 */
package com.zensalio.safetygovhn.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.safetygovhn.MainActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.CheckSchemBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.ui.HomeOfflineActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditOfflineTabActivity;
import com.zensalio.safetygovhn.ui.check.CheckListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckSelectEntActivity;
import com.zensalio.safetygovhn.ui.check.SchemaSelectListActivity;
import com.zensalio.safetygovhn.ui.check.SchemaSelectListOfflineActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The schema pickers of a check, online and offline, offer only the checked enterprise's schemas. */
public class SchemaPickTest extends CheckTestBase {

	/**
	 * Waits until the list has at least one row before counting it, because the picker's rows are
	 * not yet there when it opens and an immediate count could see zero; then exactly one row must
	 * carry this schema uuid.
	 */
	private void onlyThisSchema(ListView lv, String uuid) {
		waitUntil(() -> lv.getAdapter().getCount() > 0);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(uuid, ((CheckSchemBean) lv.getAdapter().getItem(0)).getCkschemaUuid());
	}

	@Test
	public void newCheckOffersItsEnterprisesSchemas() {
		com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity hub = hub();
		tapTile(hub, R.string.administrateindex_gridview_check);
		CheckSelectEntActivity select = next(hub, CheckSelectEntActivity.class);
		tapRow(list(select.getWindow().getDecorView(), R.id.pull_refresh_list, 3), 2); // e003, not checked today: a new check, its schema still open
		// Clicks the first item of the dialog that tapping the enterprise row opens, which leads
		// to the edit screen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		CheckEditActivity edit = next(select, CheckEditActivity.class);
		// The legal representative field filling in shows that the enterprise's details have
		// loaded, so the schema row is clicked only after that.
		waitUntil(() -> "王刚".equals(((TextView) edit.findViewById(R.id.tv_legalRepr)).getText().toString()));
		click(edit, R.id.rl_ckSchema);
		SchemaSelectListActivity pick = next(edit, SchemaSelectListActivity.class);
		onlyThisSchema((ListView) pick.findViewById(R.id.pull_refresh_list), "cs003");
	}

	@Test
	public void offlineCheckOffersItsEnterprisesSchemas() {
		loginOnline("admin", "admin123");
		// After the online login, the app restarts at MainActivity and moves on to the login
		// screen, where the offline login is made.
		LoginActivity login = next(start(MainActivity.class, new Intent(app(), MainActivity.class)), LoginActivity.class);
		HomeOfflineActivity home = loginOffline(login, "admin123");
		CheckBean record = new CheckBean(); // as the offline check form keeps it
		record.setCheckUuid("ck-off-2");
		record.setEntUuid("e002");
		record.setEntName("示例机械制造厂");
		// Writes the record straight into offline storage, so the offline list holds a check for
		// enterprise e002, whose picker should show only cs002.
		new OfflineService(app()).saveCheckRecord(record);
		tapTile(home, R.string.offline_index_checklist);
		CheckListOfflineActivity records = next(home, CheckListOfflineActivity.class);
		ListView lv = list(records.getWindow().getDecorView(), R.id.pull_refresh_list, 1); // the device may keep other records
		// Scans every row for the saved uuid instead of assuming its position; if no row matches,
		// nothing is tapped.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) if ("ck-off-2".equals(((CheckBean) lv.getAdapter().getItem(i)).getCheckUuid())) tapRow(lv, i);
		CheckEditOfflineTabActivity edit = next(records, CheckEditOfflineTabActivity.class);
		// The enterprise name showing means the saved record has loaded into the form, so the
		// schema row is clicked only after that.
		waitUntil(() -> "示例机械制造厂".equals(((TextView) edit.findViewById(R.id.tv_entName)).getText().toString()));
		click(edit, R.id.rl_ckSchema);
		SchemaSelectListOfflineActivity pick = next(edit, SchemaSelectListOfflineActivity.class);
		onlyThisSchema((ListView) pick.findViewById(R.id.pull_refresh_list), "cs002");
	}
}
