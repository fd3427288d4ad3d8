package com.zensalio.safetygovhn.partd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.check.CheckContentListActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditActivity;
import com.zensalio.safetygovhn.ui.check.CheckSelectEntActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

public class CheckTest extends DTestBase {

	private JSONObject check(String uuid) {
		for (JSONObject row : StubServer.rows("checks")) {
			if (uuid.equals(row.getString("checkUuid"))) return row;
		}
		return null;
	}

	/** chk-1: picking an enterprise and "综合检查" makes the server open a check, then its form opens. */
	@Test
	public void startComprehensiveCheck() {
		signedIn();
		int before = StubServer.rows("checks").size();
		CheckSelectEntActivity select = start(CheckSelectEntActivity.class, new Intent());
		ListView lv = list(select.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		tapRow(lv, 0);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(0);
		CheckEditActivity edit = next(select, CheckEditActivity.class);
		assertEquals(before + 1, StubServer.rows("checks").size());
		JSONObject created = check(edit.getIntent().getStringExtra("checkuuid"));
		assertEquals("e001", created.getString("entUuid"));
		assertEquals("check", created.getString("ckKind"));
		assertEquals("d0002", created.getString("departmentId"));
	}

	/** chk-2: the basic info of a check is loaded, edited and saved; the content step follows. */
	@Test
	public void editBasicInfoAndSave() {
		signedIn();
		CheckEditActivity edit = start(CheckEditActivity.class, new Intent().putExtra("checkuuid", "ck001"));
		TextView ent = (TextView) edit.findViewById(R.id.tv_entName);
		waitUntil(() -> "示例化工有限公司".equals(ent.getText().toString()));
		type(edit, R.id.tv_checkLocale, "储罐区");
		click(edit, R.id.btn_next);
		CheckContentListActivity content = next(edit, CheckContentListActivity.class);
		assertEquals("ck001", content.getIntent().getStringExtra("checkuuid"));
		assertEquals("储罐区", check("ck001").getString("checkLocale"));
	}
}
