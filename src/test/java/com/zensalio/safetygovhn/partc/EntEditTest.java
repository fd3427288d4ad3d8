package com.zensalio.safetygovhn.partc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntCheckActivity;
import com.zensalio.safetygovhn.ui.ent.EntEditActivity;
import com.zensalio.safetygovhn.ui.ent.EntIndexActivity;
import com.zensalio.safetygovhn.ui.ent.EntListActivity;
import com.zensalio.safetygovhn.ui.ent.EntLocationActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;
import com.zensalio.safetygovhn.ui.ent.EntTableListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** ent-2 and ent-3: register an enterprise after verifying it; the counts table, its list, one file and an edit. */
public class EntEditTest extends CeBase {

	private void tile(Activity a, int gridId, int title) {
		GridView grid = (GridView) a.findViewById(gridId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((GridViewBean) grid.getAdapter().getItem(i)).tag == title) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + a.getString(title));
	}

	private void tag(Activity a, int id, String code, String name) {
		type(a, id, name);
		a.findViewById(id).setTag(code);
	}

	private EntCheckActivity verify() {
		signIn();
		HomeActivity2 home = start(HomeActivity2.class, new Intent());
		tile(home, R.id.gridview, R.string.index2_gridview_ent);
		EntIndexActivity index = next(home, EntIndexActivity.class);
		tile(index, R.id.gridview, R.string.entindex_gridview_edit);
		return next(index, EntCheckActivity.class);
	}

	@Test
	public void verifiedEnterpriseIsRegistered() {
		EntCheckActivity check = verify();
		type(check, R.id.tv_entName, "示例物流有限公司");
		type(check, R.id.tv_registerNo, "4101020000088");
		menu(check, R.id.menu_next);
		EntEditActivity edit = next(check, EntEditActivity.class);
		assertEquals("刘洋", text(edit, R.id.tv_legalPsnName));
		tag(edit, R.id.tv_supLevelCode, "H1103", "县级");
		type(edit, R.id.tv_legalPsnTel, "13800000010");
		tag(edit, R.id.tv_busiTypeCode, "SYS1605", "工贸");
		tag(edit, R.id.tv_scaleCode, "E0303", "小型");
		tag(edit, R.id.tv_manmsituCode, "E0801", "正常经营");
		tag(edit, R.id.tv_busiDistId, "410105", "金水区");
		type(edit, R.id.tv_proAddress, "示例市陇海路88号");
		type(edit, R.id.tv_safetyDirector, "刘安全");
		type(edit, R.id.tv_safetyDirectorMphone, "13900000010");
		click(edit, R.id.rl_location);
		EntLocationActivity loc = nextForResult(edit, EntLocationActivity.class);
		loc.setResult(Activity.RESULT_OK, extras("bundle_lat", "34.76", "bundle_lon", "113.66"));
		returnTo(edit, loc);
		click(edit, R.id.btn_finish);
		next(edit, HomeActivity2.class);
		assertEquals("410105", row("ents", "entName", "示例物流有限公司").getString("busiDistId"));
		assertEquals("4101020000088", row("ents", "entName", "示例物流有限公司").getString("registerNo"));
	}

	@Test
	public void anEnterpriseWithoutRegistrationIsNotVerified() {
		EntCheckActivity check = verify();
		type(check, R.id.tv_entName, "不存在的公司");
		type(check, R.id.tv_registerNo, "4101029999999");
		menu(check, R.id.menu_next);
		waitUntil(() -> check.getString(R.string.app_serviceReturnError).equals(lastToast()));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(check).getNextStartedActivity());
	}

	@Test
	public void countsTableDrillsToTheListAndAnEdit() {
		signIn();
		HomeActivity2 home = start(HomeActivity2.class, new Intent());
		tile(home, R.id.gridview2, R.string.entindex_gridview_query);
		EntTableListActivity table = next(home, EntTableListActivity.class);
		LinearLayout areas = (LinearLayout) table.findViewById(R.id.wr_areas);
		// the header, then 中原区 and 金水区 under the user's city
		waitUntil(() -> areas.getChildCount() == 3);
		TextView chemicals = (TextView) areas.getChildAt(1).findViewById(R.id.tv_wxNum);
		assertEquals("1", chemicals.getText().toString());
		chemicals.performClick();
		EntListActivity list = next(table, EntListActivity.class);
		ListView lv = rows(list, 1);
		tapRow(lv, 0);
		EntMainActivity main = next(list, EntMainActivity.class);
		assertEquals("示例化工有限公司", text(main, R.id.tv_entName));

		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, lv.getItemIdAtPosition(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		EntEditActivity edit = nextForResult(list, EntEditActivity.class);
		waitText(edit, R.id.tv_legalPsnName, "张伟");
		type(edit, R.id.tv_legalPsnTel, "13800000099");
		click(edit, R.id.btn_finish);
		waitUntil(() -> "13800000099".equals(row("ents", "entUuid", "e001").getString("legalPsnTel")));
		assertFalse(row("ents", "entUuid", "e001").getString("entName").isEmpty());
	}
}
