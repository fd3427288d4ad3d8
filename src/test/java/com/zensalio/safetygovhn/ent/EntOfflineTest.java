/*
 * Drives the offline enterprise form under Robolectric. recordOfflineThenUpload logs in online and
 * then offline, saves a new enterprise locally and reopens it from the offline list. It then
 * uploads it and checks the StubServer "ents" row and that OfflineService's local list is left
 * empty. aMalformedCreditCodeIsNotSaved fills the same form, spoils the register number and
 * expects the format toast, an open screen and nothing stored. Both use fill, which also completes
 * the location round trip through EntLocationActivity.
 */
package com.zensalio.safetygovhn.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.ui.HomeOfflineActivity;
import com.zensalio.safetygovhn.ui.ent.EntEditOfflineActivity;
import com.zensalio.safetygovhn.ui.ent.EntListOfflineActivity;
import com.zensalio.safetygovhn.ui.ent.EntLocationActivity;

import org.junit.Test;

/** An enterprise recorded offline, then listed, opened and uploaded. */
public class EntOfflineTest extends EntTestBase {

	/**
	 * Mirrors a picker: the label goes into the view's text and the code into its tag. It is the
	 * tag value that reaches the saved row, as the manmsituCode check in recordOfflineThenUpload
	 * shows.
	 */
	private void tag(Activity a, int id, String code, String name) {
		type(a, id, name);
		a.findViewById(id).setTag(code);
	}

	/** Fills the form as the pickers and input dialogs would. */
	private void fill(EntEditOfflineActivity edit) {
		type(edit, R.id.tv_entName, "示例新材料有限公司");
		tag(edit, R.id.tv_regTypeCode, "S2403", "统一社会信用代码");
		// An 18-character register number that passes the form's credit-code check;
		// aMalformedCreditCodeIsNotSaved overwrites it with three characters to make that check
		// fail.
		type(edit, R.id.tv_registerNo, "91410102MA0000009X");
		tag(edit, R.id.tv_supLevelCode, "H1103", "县级");
		type(edit, R.id.tv_legalPsnName, "陈晨");
		type(edit, R.id.tv_legalPsnTel, "13800000009");
		tag(edit, R.id.tv_busiTypeCode, "SYS1601", "危险化学品");
		tag(edit, R.id.tv_scaleCode, "E0303", "小型");
		tag(edit, R.id.tv_manmsituCode, "E0802", "停产");
		tag(edit, R.id.tv_busiDistId, "410102", "中原区");
		type(edit, R.id.tv_proAddress, "示例市科学大道9号");
		type(edit, R.id.tv_safetyDirector, "陈安全");
		type(edit, R.id.tv_safetyDirectorMphone, "13900000009");
		// The tap starts EntLocationActivity for a result. nextForResult keeps that request so
		// returnTo can hand the latitude and longitude extras, both strings, back to this form.
		click(edit, R.id.rl_location);
		EntLocationActivity loc = nextForResult(edit, EntLocationActivity.class);
		Intent data = extras("bundle_lat", "34.75", "bundle_lon", "113.62");
		loc.setResult(Activity.RESULT_OK, data);
		returnTo(edit, loc);
	}

	@Test
	public void recordOfflineThenUpload() {
		HomeOfflineActivity home = offlineHome();
		EntEditOfflineActivity edit = open(home, R.string.offline_index_entadd, EntEditOfflineActivity.class);
		fill(edit);
		click(edit, R.id.btn_finish);
		assertEquals(edit.getString(R.string.entoffline_saved), lastToast());
		assertTrue(edit.isFinishing());

		EntListOfflineActivity list = open(home, R.string.offline_index_enlist, EntListOfflineActivity.class);
		ListView lv = rows(list, 1);
		tapRow(lv, 0);
		EntEditOfflineActivity saved = next(list, EntEditOfflineActivity.class);
		assertEquals("示例新材料有限公司", text(saved, R.id.tv_entName));
		// The upload's end is only visible as the screen finishing, so the test polls for that
		// instead of asserting at once.
		menu(saved, R.id.menu_upload);
		waitUntil(saved::isFinishing);
		assertEquals("陈晨", row("ents", "entName", "示例新材料有限公司").getString("legalPsnName"));
		assertEquals("E0802", row("ents", "entName", "示例新材料有限公司").getString("manmsituCode"));
		assertTrue(new OfflineService(app()).getEntList().isEmpty());
	}

	@Test
	public void aMalformedCreditCodeIsNotSaved() {
		loginOnline("admin", "admin123");
		EntEditOfflineActivity edit = start(EntEditOfflineActivity.class, new Intent());
		fill(edit);
		type(edit, R.id.tv_registerNo, "123");
		click(edit, R.id.btn_finish);
		assertEquals(edit.getString(R.string.ent_check_creditNo_format_err), lastToast());
		assertFalse(edit.isFinishing());
		assertTrue(new OfflineService(app()).getEntList().isEmpty());
	}
}
