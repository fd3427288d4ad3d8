/*
 * Covers two lists reached from the administration hub. The first lists enterprises of today's
 * checks: a row opens the enterprise's main screen, and a long press offers an edit. The second
 * lists schema enterprises not yet checked, where the view starts a check. The enterprise is
 * identified through the EnterpriseBean passed as bundle_entbean. The started check is identified
 * through the stub server's checks rows and the extras handed to the check form.
 */
package com.zensalio.safetygovhn.enforcement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.check.CheckEditActivity;
import com.zensalio.safetygovhn.ui.ent.EntEditActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdCkschemaUnListActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdCkschemaUnViewActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdEntListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.StubServer;

/** Enterprises checked today and enterprises of a schema not yet checked. */
public class TdEntCkschemaTest extends EnforcementTestBase {

	@Test
	public void enterpriseOpensAndLongPressOffersUpdate() {
		AdministrateIndexActivity hub = administrate();
		click(hub, R.id.ll_checkent);
		TdEntListActivity list = next(hub, TdEntListActivity.class);
		// the enterprises of today's checks: e001, e002
		ListView lv = rows(list, 2);
		tapRow(lv, 0);
		EntMainActivity main = next(list, EntMainActivity.class);
		// The test expects the first enterprise row on the stub server to be the list's first row,
		// so its entUuid is what both the main screen and the edit form should receive.
		String first = StubServer.rows("ents").get(0).getString("entUuid");
		assertEquals(first, ((EnterpriseBean) main.getIntent().getSerializableExtra("bundle_entbean")).getEntUuid());

		// The long-press listener is called directly with a null view. Position 0 and its item id
		// select the enterprise, and the menu's first item is taken as the update.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, lv.getItemIdAtPosition(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		EntEditActivity edit = next(list, EntEditActivity.class);
		assertEquals(first, ((EnterpriseBean) edit.getIntent().getSerializableExtra("bundle_entbean")).getEntUuid());
	}

	@Test
	public void schemaEnterpriseCheckIsStarted() {
		AdministrateIndexActivity hub = administrate();
		click(hub, R.id.ll_ckschem);
		TdCkschemaUnListActivity list = next(hub, TdCkschemaUnListActivity.class);
		// cs001 and cs002 have started checks (ck001, ck002): only cs003 is left
		tapRow(rows(list, 1), 0);
		TdCkschemaUnViewActivity view = next(list, TdCkschemaUnViewActivity.class);
		waitText(view, R.id.tv_ckschemaName, "燃气企业季度检查方案");
		int before = StubServer.rows("checks").size();
		// the device has reported its position by now: the check starts
		click(view, R.id.bt_button);
		// Reading the next screen only after the checks table has grown keeps the new row and the
		// opened form in step; the new check is then the last row.
		waitUntil(() -> StubServer.rows("checks").size() > before);
		CheckEditActivity edit = next(view, CheckEditActivity.class);
		List<JSONObject> checks = StubServer.rows("checks");
		JSONObject started = checks.get(checks.size() - 1);
		assertEquals("e003", started.getString("entUuid"));
		assertEquals(started.getString("checkUuid"), edit.getIntent().getStringExtra("checkuuid"));
		assertEquals("燃气企业季度检查方案", edit.getIntent().getStringExtra("ckschema"));
	}
}
