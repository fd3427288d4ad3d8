/*
 * Acts as an outside platform starting the app. MainActivity is built with an intent carrying a
 * userId and an appUrl, the URL-encoded JSON of one StubServer row. Each test checks that the app
 * lands on the screen for that kind of item and shows its data.
 */
package com.zensalio.safetygovhn.license;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.MainActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.license.LicenseInfoActivity;
import com.zensalio.safetygovhn.ui.profession.ProfessionInfoActivity;
import com.zensalio.safetygovhn.ui.task.TaskViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.time.Duration;


/** The outside platform starts MainActivity with userId and appUrl and lands on the item. */
public class ExternalLaunchTest extends LicenseTestBase {

	private <T extends Activity> T launch(String table, String col, String id, Class<T> target) throws Exception {
		// Runs before MainActivity is built.
		saveHost();
		JSONObject item = row(table, col, id);
		Intent intent = new Intent("com.zensalio.safetygovhn");
		intent.putExtra("userId", "admin");
		// The whole server row goes in as UTF-8 form encoding, so non-ASCII fields travel as
		// percent escapes.
		intent.putExtra("appUrl", URLEncoder.encode(item.toJSONString(), "UTF-8"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Advances the main looper by one second, so work delayed on the main thread up to then
		// runs before the next activity is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return next(main, target);
	}

	@Test
	public void expertRequestOpensItsApproval() throws Exception {
		ProfessionInfoActivity info = launch("professions", "proApplyUuid", "pa0001", ProfessionInfoActivity.class);
		assertEquals("化工企业安全评估专家论证", text(info, R.id.tv_actName));
	}

	@Test
	public void taskOpensItsForm() throws Exception {
		TaskViewActivity view = launch("tasks", "objectId", "ob0001", TaskViewActivity.class);
		waitText(view, R.id.tv_task_view_taskName, "示例化工股份有限公司违法储存案");
	}

	@Test
	public void licenceApplicationOpensItsApproval() throws Exception {
		LicenseInfoActivity info = launch("licenses", "licApplyUuid", "lic0001", LicenseInfoActivity.class);
		waitText(info, R.id.tv_license_view_entName, "示例市烟花制造有限公司");
		// After the launch, Constant.User.UUID holds the uuid of the admin user.
		assertEquals("u0001", Constant.User.UUID);
	}
}
