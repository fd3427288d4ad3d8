package com.zensalio.safetygovhn.partd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.zensalio.safetygovhn.MainActivity;
import com.zensalio.safetygovhn.ui.HomeOfflineActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.ui.check.CheckContentListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckListOfflineActivity;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class OfflineCheckTest extends DTestBase {

	private void pick(TextView tv, String code, String name) {
		tv.setTag(code);
		tv.setText(name);
	}

	/** chk-4: a check recorded offline is kept in SQLite; finished records go up with their hazards. */
	@Test
	public void recordOfflineThenUploadAll() {
		loginOnline("admin", "admin123"); // an online login first keeps the password for offline use
		MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
		LoginActivity login = next(main, LoginActivity.class);
		((Switch) login.findViewById(R.id.sw)).setChecked(false);
		type(login, R.id.et_username, "admin");
		type(login, R.id.et_userpwd, "admin123");
		click(login, R.id.bt_login);
		HomeOfflineActivity home = next(login, HomeOfflineActivity.class);
		tapTile(home, R.string.offline_index_checkadd);
		CheckEditOfflineActivity edit = next(home, CheckEditOfflineActivity.class);
		type(edit, R.id.tv_entName, "离线测试企业");
		type(edit, R.id.tv_prodAddress, "示例路1号");
		type(edit, R.id.tv_legalRepr, "赵六");
		type(edit, R.id.tv_contactTel, "13700000000");
		pick((TextView) edit.findViewById(R.id.tv_checkType), "X0101", "日常检查");
		pick((TextView) edit.findViewById(R.id.tv_startCheckTime), TODAY + "090000", TODAY.substring(0, 4) + "-" + TODAY.substring(4, 6) + "-" + TODAY.substring(6) + " 09:00");
		click(edit, R.id.rl_subName);
		Intent regmatPicker = shadowOf(edit).getNextStartedActivity();
		RegmatBean regmat = new RegmatBean();
		regmat.setSubName("危险化学品企业检查");
		regmat.setCataCode("C0101");
		regmat.setListCode("L010101");
		shadowOf(edit).receiveResult(regmatPicker, Activity.RESULT_OK, new Intent().putExtra("bean", regmat));
		click(edit, R.id.btn_next);
		next(edit, CheckContentListOfflineActivity.class);

		OfflineService offline = new OfflineService(app());
		List<CheckBean> records = offline.getCheckRecordList();
		assertEquals(1, records.size());
		CheckBean record = records.get(0);
		assertEquals("离线测试企业", record.getEntName());
		assertEquals("危险化学品企业检查", record.getSubName());

		// finished in the tabbed editor (it marks the record with remark2 "1") and one hazard found
		record.setRemark2("1");
		record.setEndCheckTime(TODAY + "110000");
		offline.saveCheckRecord(record);
		HdangerBean hd = new HdangerBean();
		hd.setHdUuid("hd-off-1");
		hd.setCheckUuid(record.getCheckUuid());
		hd.setHdDesc("消防通道堵塞");
		offline.saveHd(hd);

		tapTile(home, R.string.offline_index_checklist);
		CheckListOfflineActivity list = next(home, CheckListOfflineActivity.class);
		shadowOf(list).clickMenuItem(R.id.menu_batch_upload);
		waitUntil(() -> StubServer.rows("checks").stream().anyMatch(r -> record.getCheckUuid().equals(r.get("checkUuid")))
				&& StubServer.rows("hds").stream().anyMatch(r -> "hd-off-1".equals(r.get("hdUuid"))));
	}
}
