package com.zensalio.safetygovhn.ent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntEditActivity;
import com.zensalio.safetygovhn.ui.ent.EntListActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;
import com.zensalio.safetygovhn.ui.ent.EntTableListActivity;
import com.zensalio.safetygovhn.ui.ent.EntViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** An enterprise's 基本信息 shows the names of the codes its update sent (the add's are checked in EntEditTest). */
public class EntNamesTest extends EntTestBase {

	/** The edit form's picks, as the wheels and pickers return them: the code as tag, the name as text. */
	private void pick(Activity a, int id, String code, String name) {
		type(a, id, name);
		a.findViewById(id).setTag(code);
	}

	/** 基本信息 of the list's row at position. */
	private EntViewActivity basicInfo(EntListActivity list, int position) {
		tapRow(rows(list, 1), position);
		EntMainActivity main = next(list, EntMainActivity.class);
		EntViewActivity view = open(main, R.string.ent_mian_view_title, EntViewActivity.class);
		waitUntil(() -> !text(view, R.id.tv_scaleCode).isEmpty());
		return view;
	}

	@Test
	public void basicInfoShowsTheNamesOfTheCodesAnUpdateSent() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		// the chemical enterprises of 中原区: e001
		EntTableListActivity table = open(home, R.string.entindex_gridview_query, EntTableListActivity.class);
		LinearLayout areas = (LinearLayout) table.findViewById(R.id.wr_areas);
		waitUntil(() -> areas.getChildCount() == 3);
		areas.getChildAt(1).findViewById(R.id.tv_wxNum).performClick();
		EntListActivity list = next(table, EntListActivity.class);

		// e001 (中型, 县级) updated to 大型, 省级
		ListView lv = rows(list, 1);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, lv.getItemIdAtPosition(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		EntEditActivity edit = nextForResult(list, EntEditActivity.class);
		waitText(edit, R.id.tv_legalPsnName, "张伟");
		pick(edit, R.id.tv_scaleCode, "E0301", "x");
		pick(edit, R.id.tv_supLevelCode, "H1101", "x");
		click(edit, R.id.btn_finish);
		next(edit, HomeActivity2.class);
		EntViewActivity updated = basicInfo(list, 0);
		assertEquals("大型", text(updated, R.id.tv_scaleCode));
		assertEquals("省级", text(updated, R.id.tv_supLevelCode));
		assertEquals("正常经营", text(updated, R.id.tv_manmsituCode));
	}
}
