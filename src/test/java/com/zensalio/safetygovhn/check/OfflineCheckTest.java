package com.zensalio.safetygovhn.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.HomeOfflineActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;
import com.zensalio.safetygovhn.ui.check.CheckContentListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditEndOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditOfflineTabActivity;
import com.zensalio.safetygovhn.ui.check.CheckHdFastEditOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckHdListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckIllegalListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckSelectregmatOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CkContentHdListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CkContentmodleListOfflineActivity;
import com.zensalio.safetygovhn.ui.check.IllegalEditOfflineActivity;
import com.zensalio.safetygovhn.ui.check.SchemaSelectListOfflineActivity;
import com.zensalio.safetygovhn.ui.ent.EntSelectListOfflineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Checks recorded offline step by step, kept in SQLite, deleted or uploaded. */
public class OfflineCheckTest extends CheckTestBase {

	private CheckListOfflineActivity checks;

	/** The screen from started, brought up (its controller, to bring from back later). */
	private <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		Intent in = started(from);
		assertEquals(cls.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(cls, in).setup();
	}

	/** The screen from started closed: from gets its result and comes back, as Android brings it back. */
	private void backTo(ActivityController<?> from, Activity closed) {
		from.pause();
		shadowOf(from.get()).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
		from.resume();
	}

	private ListView rows(Activity a, int n) {
		View v = a.findViewById(R.id.pull_refresh_list);
		ListView lv = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= n);
		return lv;
	}

	private String shown(ListView lv, int row, int id) {
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	/** Opens the picker behind row, taps its first entry and hands the choice back. */
	private void pickFirst(ActivityController<?> from, int row, Class<? extends Activity> picker) {
		pick(from, row, picker, 0);
	}

	/** Opens the picker behind row, taps its entry at position and hands the choice back. */
	private void pick(ActivityController<?> from, int row, Class<? extends Activity> picker, int position) {
		click(from.get(), row);
		Activity p = open(from.get(), picker).get();
		tapRow(rows(p, position + 1), position);
		backTo(from, p);
	}

	private void confirm() {
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private void hazardType(Activity a) { // as the hazard-type picker returns it
		TextView tv = (TextView) a.findViewById(R.id.tv_hdTypeCode);
		tv.setTag("X1001");
		tv.setText("一般隐患");
	}

	private void tab(com.zensalio.safetygovhn.ui.TabHostActivity a, int position) {
		a.mTabHost.setCurrentTab(position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Online login (keeps the password), log out, offline login, content models downloaded in the offline settings. */
	private HomeOfflineActivity offlineHome() {
		HomeActivity2 online = loginOnline("admin", "admin123");
		tab(online, 3);
		click(online, R.id.btn_exitlogon);
		LoginActivity login = next(online, LoginActivity.class);
		HomeOfflineActivity home = loginOffline(login, "admin123");
		tab(home, 1);
		click(home, R.id.ib_seting_sync_checkcontent);
		confirm();
		waitUntil(() -> new OfflineService(home).getContentAllList().size() == StubServer.rows("ckmodels").size());
		tab(home, 0);
		return home;
	}

	/** 新增检查: the first form (inspectors from their picker, basis from the cached regulations), then the content list. */
	private ActivityController<CheckContentListOfflineActivity> newCheck(HomeOfflineActivity home, String ent) {
		tapTile(home, R.string.offline_index_checkadd);
		ActivityController<CheckEditOfflineActivity> edit = open(home, CheckEditOfflineActivity.class);
		Activity e = edit.get();
		type(e, R.id.tv_entName, ent);
		type(e, R.id.tv_ckSchema, "日常检查方案");
		type(e, R.id.tv_prodAddress, "示例路1号");
		type(e, R.id.tv_legalRepr, "赵六");
		type(e, R.id.tv_duty, "钱七");
		type(e, R.id.tv_contactTel, "13700000000");
		type(e, R.id.tv_checkLocale, "储罐区");
		TextView ckType = (TextView) e.findViewById(R.id.tv_checkType); // as the wheel returns it
		ckType.setTag("X0101");
		ckType.setText("日常检查");
		TextView time = (TextView) e.findViewById(R.id.tv_startCheckTime); // as the time picker returns it
		time.setTag(TODAY + "000000");
		time.setText(TODAY.substring(0, 4) + "-" + TODAY.substring(4, 6) + "-" + TODAY.substring(6) + " 00:00");
		click(e, R.id.rl_checkPsn);
		shadowOf(e).receiveResult(started(e), Activity.RESULT_OK, new Intent().putExtra("bundle_user_code", "u0001,u0002")
				.putExtra("bundle_user_name", "王管理,张三").putExtra("bundle_dept_code", "d0002").putExtra("bundle_dept_name", "执法监察处"));
		pickFirst(edit, R.id.rl_subName, CheckSelectregmatOfflineActivity.class);
		click(e, R.id.btn_next);
		return open(e, CheckContentListOfflineActivity.class);
	}

	/** Both content models chosen, the first passed, the second failed and its hazard described: the hazard list. */
	private ActivityController<CheckHdListOfflineActivity> failedItem(ActivityController<CheckContentListOfflineActivity> content) {
		click(content.get(), R.id.btn_select);
		CkContentmodleListOfflineActivity models = open(content.get(), CkContentmodleListOfflineActivity.class).get();
		ListView ml = (ListView) models.findViewById(R.id.lv_list);
		for (int i = 0; i < 2; i++) ml.getAdapter().getView(i, null, ml).findViewById(R.id.iv_check).performClick();
		shadowOf(models).clickMenuItem(R.id.menu_finish);
		backTo(content, models);
		ListView lv = rows(content.get(), 2);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_yes).performClick();
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_no).performClick();
		shadowOf(content.get()).clickMenuItem(R.id.menu_next);
		CkContentHdListOfflineActivity form = open(content.get(), CkContentHdListOfflineActivity.class).get();
		hazardType(form);
		ViewGroup fields = (ViewGroup) form.findViewById(R.id.ll_checkconpro);
		for (int i = 0; i < fields.getChildCount(); i++) {
			if (fields.getChildAt(i) instanceof EditText) ((EditText) fields.getChildAt(i)).setText("消防通道堵塞");
		}
		shadowOf(form).clickMenuItem(R.id.menu_next);
		return open(form, CheckHdListOfflineActivity.class);
	}

	/** From the hazard list to the illegal acts, one added there (with its on-site treatment). */
	private ActivityController<CheckIllegalListOfflineActivity> illegalAct(Activity hds) {
		shadowOf(hds).clickMenuItem(R.id.menu_next);
		ActivityController<CheckIllegalListOfflineActivity> illegal = open(hds, CheckIllegalListOfflineActivity.class);
		click(illegal.get(), R.id.btn_add);
		IllegalEditOfflineActivity edit = open(illegal.get(), IllegalEditOfflineActivity.class).get();
		type(edit, R.id.et_illegalDesc, "未设置安全出口标志");
		type(edit, R.id.et_checkRule, "《安全生产法》第三十五条");
		type(edit, R.id.et_fieldTreatment, "责令当场改正");
		shadowOf(edit).clickMenuItem(R.id.menu_save);
		backTo(illegal, edit);
		return illegal;
	}

	/** A whole check through the wizard: content items, a failed item's hazard, a fast hazard, an illegal act, the end. */
	private String record(HomeOfflineActivity home, String ent) {
		ActivityController<CheckContentListOfflineActivity> content = newCheck(home, ent);
		ActivityController<CheckHdListOfflineActivity> hds = failedItem(content);
		click(hds.get(), R.id.btn_add);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 快速录入
		CheckHdFastEditOfflineActivity fast = open(hds.get(), CheckHdFastEditOfflineActivity.class).get();
		hazardType(fast);
		type(fast, R.id.et_hdDesc, "安全标志缺失");
		shadowOf(fast).clickMenuItem(R.id.menu_finish);
		backTo(hds, fast);
		rows(hds.get(), 2);
		CheckIllegalListOfflineActivity illegal = illegalAct(hds.get()).get();
		rows(illegal, 1);
		shadowOf(illegal).clickMenuItem(R.id.menu_next);
		CheckEditEndOfflineActivity end = next(illegal, CheckEditEndOfflineActivity.class);
		shadowOf(end).clickMenuItem(R.id.menu_finish);
		checks = next(end, CheckListOfflineActivity.class);
		return content.get().getIntent().getStringExtra("checkuuid");
	}

	private int row(ListView lv, String checkUuid) {
		for (int i = 0; ; i++) {
			if (checkUuid.equals(((com.zensalio.safetygovhn.bean.CheckBean) lv.getAdapter().getItem(i)).getCheckUuid())) return i;
		}
	}

	private long count(String table, String checkUuid) {
		return StubServer.rows(table).stream().filter(r -> checkUuid.equals(r.getString("checkUuid"))).count();
	}

	/** Three checks recorded offline; one deleted, one uploaded from its editor, one by batch upload. */
	@Test
	public void recordDeleteAndUpload() {
		HomeOfflineActivity home = offlineHome();
		String a = record(home, "示例化工厂区");
		String b = record(home, "示例机械二车间");
		String c = record(home, "示例燃气站");
		ListView lv = rows(checks, 3);
		assertEquals("状态：完整", shown(lv, row(lv, b), R.id.tv_state));

		lv.getOnItemLongClickListener().onItemLongClick(lv, null, row(lv, c), row(lv, c));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		OfflineService db = new OfflineService(app());
		assertNull(db.getCheckRecordByCheckuuid(c));
		assertEquals(0, db.getContentItemListByCheckuuid(c).size() + db.getHdListByCheckuuid(c).size() + db.getIllegaListByCheckuuid(c).size());

		tapRow(lv, row(lv, a)); // its editor: enterprise (e003, not otherwise checked today) and schema as the server knows them, then upload
		ActivityController<CheckEditOfflineTabActivity> tab = open(checks, CheckEditOfflineTabActivity.class);
		pick(tab, R.id.rl_entName, EntSelectListOfflineActivity.class, 2);
		pickFirst(tab, R.id.rl_ckSchema, SchemaSelectListOfflineActivity.class);
		shadowOf(tab.get()).clickMenuItem(R.id.menu_upload);
		waitUntil(() -> tab.get().isFinishing());

		shadowOf(checks).clickMenuItem(R.id.menu_batch_upload);
		waitUntil(() -> db.getCheckRecordList().isEmpty() && db.getIllegaListByCheckuuid(b).isEmpty() && db.getHdListByCheckuuid(b).isEmpty()
				&& db.getContentItemListByCheckuuid(b).isEmpty());
		assertEquals("e003", StubServer.rows("checks").stream().filter(r -> a.equals(r.getString("checkUuid"))).findFirst().get().getString("entUuid"));
		for (String uuid : new String[] { a, b }) {
			assertEquals("u0001,u0002", StubServer.rows("checks").stream().filter(r -> uuid.equals(r.getString("checkUuid"))).findFirst().get().getString("checkPsnId"));
			assertEquals(2, count("ckcontents", uuid));
			assertEquals(2, count("hds", uuid));
			assertEquals("责令当场改正", StubServer.rows("illegals").stream().filter(r -> uuid.equals(r.getString("checkUuid"))).findFirst().get().getString("fieldTreatment"));
		}
		assertEquals(0, count("checks", c));

		// the hub counts a's enterprise among today's (e001, e002 seeded); today's checks show a's industry, b's (typed) none
		com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity hub = hub();
		waitUntil(() -> "3".equals(((TextView) hub.findViewById(R.id.tv_entcount)).getText().toString()));
		ListView today = list(todayCheck(hub, 0, "").getWindow().getDecorView(), R.id.pull_refresh_list, 4);
		assertEquals("行业：危险化学品", shown(today, row(today, a), R.id.tv_busiType));
		assertEquals("行业：", shown(today, row(today, b), R.id.tv_busiType));
	}

	/** In a recorded check's editor, an end an hour before the start on the same day is refused and not stored. */
	@Test
	public void endBeforeStartOnTheSameDayIsRefused() {
		String a = record(offlineHome(), "示例化工厂区");
		ListView lv = rows(checks, 1);
		tapRow(lv, row(lv, a));
		ActivityController<CheckEditOfflineTabActivity> tab = open(checks, CheckEditOfflineTabActivity.class);
		pick(tab, R.id.rl_entName, EntSelectListOfflineActivity.class, 2);
		pickFirst(tab, R.id.rl_ckSchema, SchemaSelectListOfflineActivity.class);
		String day = TODAY.substring(0, 4) + "-" + TODAY.substring(4, 6) + "-" + TODAY.substring(6);
		TextView start = (TextView) tab.get().findViewById(R.id.tv_startCheckTime); // as the time picker returns them
		start.setTag(TODAY + "100000");
		start.setText(day + " 10:00");
		TextView end = (TextView) tab.get().findViewById(R.id.tv_endCheckTime);
		end.setTag(TODAY + "090000");
		end.setText(day + " 09:00");
		click(tab.get(), R.id.btn_next);
		assertEquals(tab.get().getString(R.string.app_date_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(TODAY + "000000", new OfflineService(app()).getCheckRecordByCheckuuid(a).getStartCheckTime());
	}

	/** The failed item's hazard is listed, as coming from a failed item. */
	@Test
	public void failedItemHazardIsListed() {
		ListView lv = rows(failedItem(newCheck(offlineHome(), "示例化工厂区")).get(), 1);
		assertEquals("来源:不合格项", shown(lv, 0, R.id.tv_rectStatus));
	}

	/** An illegal act is listed, as registered in addition. */
	@Test
	public void illegalActIsListed() {
		ActivityController<CheckContentListOfflineActivity> content = newCheck(offlineHome(), "示例化工厂区");
		shadowOf(content.get()).clickMenuItem(R.id.menu_next);
		ListView lv = rows(illegalAct(open(content.get(), CheckHdListOfflineActivity.class).get()).get(), 1);
		assertEquals("来源:补充登记", shown(lv, 0, R.id.tv_soure));
	}
}
