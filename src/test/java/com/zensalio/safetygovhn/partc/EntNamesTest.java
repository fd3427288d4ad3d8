package com.zensalio.safetygovhn.partc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntCheckActivity;
import com.zensalio.safetygovhn.ui.ent.EntEditActivity;
import com.zensalio.safetygovhn.ui.ent.EntIndexActivity;
import com.zensalio.safetygovhn.ui.ent.EntListActivity;
import com.zensalio.safetygovhn.ui.ent.EntLocationActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;
import com.zensalio.safetygovhn.ui.ent.EntTableListActivity;
import com.zensalio.safetygovhn.ui.ent.EntViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Item 1: an enterprise's 基本信息 shows the names of the codes its add and its update sent. */
public class EntNamesTest extends CeBase {

	/** The edit form's picks, as the wheels and pickers return them: the code as tag, the name as text. */
	private void pick(Activity a, int id, String code, String name) {
		type(a, id, name);
		a.findViewById(id).setTag(code);
	}

	/** 基本信息 of the list's row at position. */
	private EntViewActivity basicInfo(EntListActivity list, int position) {
		tapRow(rows(list, 2), position);
		EntMainActivity main = next(list, EntMainActivity.class);
		EntViewActivity view = open(main, R.string.ent_mian_view_title, EntViewActivity.class);
		waitUntil(() -> !text(view, R.id.tv_scaleCode).isEmpty());
		return view;
	}

	@Test
	public void basicInfoShowsTheNamesOfTheCodesSent() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		EntIndexActivity index = open(home, R.string.index2_gridview_ent, EntIndexActivity.class);
		EntCheckActivity check = open(index, R.string.entindex_gridview_edit, EntCheckActivity.class);
		type(check, R.id.tv_entName, "示例物流有限公司");
		type(check, R.id.tv_registerNo, "4101020000088");
		menu(check, R.id.menu_next);
		EntEditActivity add = next(check, EntEditActivity.class);
		pick(add, R.id.tv_supLevelCode, "H1102", "x");
		type(add, R.id.tv_legalPsnTel, "13800000010");
		pick(add, R.id.tv_busiTypeCode, "SYS1601", "x");
		pick(add, R.id.tv_scaleCode, "E0303", "x");
		pick(add, R.id.tv_manmsituCode, "E0802", "x");
		pick(add, R.id.tv_busiDistId, "410102", "x");
		type(add, R.id.tv_proAddress, "示例市陇海路88号");
		type(add, R.id.tv_safetyDirector, "刘安全");
		type(add, R.id.tv_safetyDirectorMphone, "13900000010");
		click(add, R.id.rl_location);
		EntLocationActivity loc = nextForResult(add, EntLocationActivity.class);
		loc.setResult(Activity.RESULT_OK, extras("bundle_lat", "34.76", "bundle_lon", "113.66"));
		returnTo(add, loc);
		click(add, R.id.btn_finish);
		next(add, HomeActivity2.class);

		// the chemical enterprises of 中原区: e001, then the new one
		EntTableListActivity table = open(home, R.string.entindex_gridview_query, EntTableListActivity.class);
		LinearLayout areas = (LinearLayout) table.findViewById(R.id.wr_areas);
		waitUntil(() -> areas.getChildCount() == 3);
		areas.getChildAt(1).findViewById(R.id.tv_wxNum).performClick();
		EntListActivity list = next(table, EntListActivity.class);
		EntViewActivity added = basicInfo(list, 1);
		assertEquals("工商注册号", text(added, R.id.tv_regTypeCode));
		assertEquals("市级", text(added, R.id.tv_supLevelCode));
		assertEquals("小型", text(added, R.id.tv_scaleCode));
		assertEquals("停产", text(added, R.id.tv_manmsituCode));

		// e001 (中型, 县级) updated to 大型, 省级
		ListView lv = rows(list, 2);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, lv.getItemIdAtPosition(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		EntEditActivity edit = nextForResult(list, EntEditActivity.class);
		waitText(edit, R.id.tv_legalPsnName, "张伟");
		pick(edit, R.id.tv_scaleCode, "E0301", "x");
		pick(edit, R.id.tv_supLevelCode, "H1101", "x");
		click(edit, R.id.btn_finish);
		waitUntil(() -> "E0301".equals(row("ents", "entUuid", "e001").getString("scaleCode")));
		EntViewActivity updated = basicInfo(list, 0);
		assertEquals("大型", text(updated, R.id.tv_scaleCode));
		assertEquals("省级", text(updated, R.id.tv_supLevelCode));
		assertEquals("正常经营", text(updated, R.id.tv_manmsituCode));
	}
}
