package com.zensalio.safetygovhn.partd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckEditActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckSelectEntActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckHdEditListActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckHdListActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckListActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemtCheckEndActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

public class ItemCheckTest extends DTestBase {

	private JSONObject row(String table, String key, String value) {
		for (JSONObject r : StubServer.rows(table)) if (value.equals(r.getString(key))) return r;
		return null;
	}

	/** ic-1: special check from its basic info through per-item results, failed item's hazard, end and save. */
	@Test
	public void itemCheckWholeFlow() {
		ItemCheckEditActivity edit = next(todayCheck(hub(), 1, "ck002"), ItemCheckEditActivity.class);
		TextView table = (TextView) edit.findViewById(R.id.tv_itemchecktable);
		waitUntil(() -> "工贸企业粉尘防爆检查表".equals(table.getText().toString()));
		click(edit, R.id.btn_next);
		ItemCheckListActivity items = next(edit, ItemCheckListActivity.class);
		ListView lv = list(items.getWindow().getDecorView(), R.id.pull_refresh_list, 2);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_no).performClick();
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_yes).performClick();
		shadowOf(items).clickMenuItem(R.id.menu_next);
		ItemCheckHdListActivity hdForm = next(items, ItemCheckHdListActivity.class);
		ViewGroup form = (ViewGroup) hdForm.findViewById(R.id.ll_checkconpro);
		((EditText) form.findViewWithTag("ir001")).setText("除尘系统未设置泄爆装置");
		shadowOf(hdForm).clickMenuItem(R.id.menu_next);
		ItemCheckHdEditListActivity hds = next(hdForm, ItemCheckHdEditListActivity.class);
		JSONObject item = row("ckitems", "itemResultUuid", "ir001");
		assertEquals("02", item.getString("checkResult"));
		assertEquals("除尘系统未设置泄爆装置", row("hds", "hdUuid", item.getString("hdUuid")).getString("hdDesc"));
		list(hds.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		shadowOf(hds).clickMenuItem(R.id.menu_next);
		ItemtCheckEndActivity end = next(hds, ItemtCheckEndActivity.class);
		TextView endTime = (TextView) end.findViewById(R.id.tv_endCheckTime);
		endTime.setTag(TODAY + "120000"); // as the time picker returns it
		endTime.setText(TODAY.substring(0, 4) + "-" + TODAY.substring(4, 6) + "-" + TODAY.substring(6) + " 12:00");
		type(end, R.id.et_checkDesc, "专项检查发现隐患1处。");
		shadowOf(end).clickMenuItem(R.id.menu_finish);
		next(end, TdcheckTabActivity.class);
		assertEquals("专项检查发现隐患1处。", row("checks", "checkUuid", "ck002").getString("checkDesc"));
	}

	/** ic-1 entry: the law-enforcement hub's "专项检查" tile, an enterprise, confirm; the server opens an item check. */
	@Test
	public void itemCheckTileStartsAnItemCheck() {
		AdministrateIndexActivity hub = hub();
		tapTile(hub, R.string.administrateindex_gridview_itemcheck);
		ItemCheckSelectEntActivity select = next(hub, ItemCheckSelectEntActivity.class);
		ListView lv = list(select.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		tapRow(lv, 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ItemCheckEditActivity edit = next(select, ItemCheckEditActivity.class);
		JSONObject created = row("checks", "checkUuid", edit.getIntent().getStringExtra("checkuuid"));
		assertEquals("item", created.getString("ckKind"));
		assertEquals("e002", created.getString("entUuid"));
	}
}
