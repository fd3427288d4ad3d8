/*
 * Registers an enterprise. The check screen verifies a name and registration number with the
 * server, and the edit form opens with the legal person already filled in. Finishing the form
 * returns home and stores the enterprise on the stub server. Picker fields are filled by tag(),
 * which puts a code in the view's tag and any text in the view, so the stored names show where
 * they come from. A second test shows an unknown enterprise stopping at the check screen with an
 * error toast.
 */
package com.zensalio.safetygovhn.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntCheckActivity;
import com.zensalio.safetygovhn.ui.ent.EntEditActivity;
import com.zensalio.safetygovhn.ui.ent.EntIndexActivity;
import com.zensalio.safetygovhn.ui.ent.EntLocationActivity;

import org.junit.Test;

/** Register an enterprise after verifying it. */
public class EntEditTest extends EntTestBase {

	/**
	 * Text first, then the tag, as a picker returns both; the form is expected to send the tag's
	 * code.
	 */
	private void tag(Activity a, int id, String code, String name) {
		type(a, id, name);
		a.findViewById(id).setTag(code);
	}

	@Test
	public void verifiedEnterpriseIsRegistered() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		EntIndexActivity index = open(home, R.string.index2_gridview_ent, EntIndexActivity.class);
		EntCheckActivity check = open(index, R.string.entindex_gridview_edit, EntCheckActivity.class);
		type(check, R.id.tv_entName, "示例物流有限公司");
		type(check, R.id.tv_registerNo, "4101020000088");
		menu(check, R.id.menu_next);
		EntEditActivity edit = next(check, EntEditActivity.class);
		assertEquals("刘洋", text(edit, R.id.tv_legalPsnName));
		// x is a placeholder, not a name. The stored supLevelName, scaleName and manmsituName must
		// come from the codes; for example, H1103 comes back as 县级.
		tag(edit, R.id.tv_supLevelCode, "H1103", "x");
		type(edit, R.id.tv_legalPsnTel, "13800000010");
		tag(edit, R.id.tv_busiTypeCode, "SYS1601", "化工");
		tag(edit, R.id.tv_scaleCode, "E0303", "x");
		tag(edit, R.id.tv_manmsituCode, "E0801", "x");
		tag(edit, R.id.tv_busiDistId, "410105", "金水区");
		type(edit, R.id.tv_proAddress, "示例市陇海路88号");
		type(edit, R.id.tv_safetyDirector, "刘安全");
		type(edit, R.id.tv_safetyDirectorMphone, "13900000010");
		click(edit, R.id.rl_location);
		EntLocationActivity loc = nextForResult(edit, EntLocationActivity.class);
		// The location screen answers with latitude and longitude as strings, and returnTo brings
		// the form back with that result.
		loc.setResult(Activity.RESULT_OK, extras("bundle_lat", "34.76", "bundle_lon", "113.66"));
		returnTo(edit, loc);
		click(edit, R.id.btn_finish);
		next(edit, HomeActivity2.class);
		assertEquals("410105", row("ents", "entName", "示例物流有限公司").getString("busiDistId"));
		// the names of the codes sent, from the code tables
		assertEquals("金水区", row("ents", "entName", "示例物流有限公司").getString("busiDistName"));
		assertEquals(row("sysparams", "parCode", "SYS1601").getString("parName"), row("ents", "entName", "示例物流有限公司").getString("busiTypeName"));
		assertEquals("4101020000088", row("ents", "entName", "示例物流有限公司").getString("registerNo"));
		assertEquals("E0801", row("ents", "entName", "示例物流有限公司").getString("manmsituCode"));
		assertEquals("县级", row("ents", "entName", "示例物流有限公司").getString("supLevelName"));
		assertEquals("小型", row("ents", "entName", "示例物流有限公司").getString("scaleName"));
		assertEquals("正常经营", row("ents", "entName", "示例物流有限公司").getString("manmsituName"));
		assertEquals("工商注册号", row("ents", "entName", "示例物流有限公司").getString("regTypeName"));
	}

	@Test
	public void anEnterpriseWithoutRegistrationIsNotVerified() {
		loginOnline("admin", "admin123");
		EntCheckActivity check = start(EntCheckActivity.class, new Intent());
		type(check, R.id.tv_entName, "不存在的公司");
		type(check, R.id.tv_registerNo, "4101029999999");
		menu(check, R.id.menu_next);
		// Calling equals on the expected message avoids a null when no toast has been shown yet.
		waitUntil(() -> check.getString(R.string.app_serviceReturnError).equals(lastToast()));
		// Idling the main looper runs anything still posted, so any start the failure queued would
		// be seen by the assertion that no screen was started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(check).getNextStartedActivity());
	}
}
