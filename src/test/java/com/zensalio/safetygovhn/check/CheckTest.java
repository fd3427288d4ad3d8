/*
 * Robolectric tests walk the comprehensive-check screens and then read the StubServer tables to
 * see what the app sent. The screens are the law-enforcement hub, enterprise selection, the
 * basic-info form, content results, hazard and illegal lists, and the end screen. Pickers are not
 * run: picked replays their result straight into the form that launched them. StubServer rows are
 * live lists shared with the app, so a test counts rows before a flow and compares after, or edits
 * rows to seed data. CheckTestBase provides navigation and waiting through hub, next, list,
 * started and waitUntil.
 */
package com.zensalio.safetygovhn.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.app.commons.select.ui.ExpandSelectParamActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.check.CheckContentListActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditEndActivity;
import com.zensalio.safetygovhn.ui.check.CheckHdListActivity;
import com.zensalio.safetygovhn.ui.check.CheckIllegalListActivity;
import com.zensalio.safetygovhn.ui.check.CkContentHdListActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditActivity;
import com.zensalio.safetygovhn.ui.check.CheckSelectEntActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

public class CheckTest extends CheckTestBase {

	/**
	 * Linear scan of the "checks" table. It returns the first row whose checkUuid equals uuid, or
	 * null, so a missing check fails the caller's next getString with a NullPointerException.
	 */
	private JSONObject check(String uuid) {
		for (JSONObject row : StubServer.rows("checks")) {
			if (uuid.equals(row.getString("checkUuid"))) return row;
		}
		return null;
	}

	/** Hands a picker's result back to the screen that started it, as the picker does on a choice. */
	private void picked(android.app.Activity from, int row, Intent result) {
		// The click makes the form start its picker. started waits for that Intent and takes it,
		// so receiveResult answers the very request the form made and reaches its onActivityResult
		// as RESULT_OK.
		click(from, row);
		shadowOf(from).receiveResult(started(from), android.app.Activity.RESULT_OK, result);
	}

	/** From the hub, the check tile, then "综合检查" on the enterprise in that row of the list. */
	private CheckSelectEntActivity checkEnterprise(AdministrateIndexActivity hub, int row) {
		tapTile(hub, R.string.administrateindex_gridview_check);
		CheckSelectEntActivity select = next(hub, CheckSelectEntActivity.class);
		// It waits for at least row + 1 entries so the tapped index exists; for example, row 2
		// needs three loaded rows.
		tapRow(list(select.getWindow().getDecorView(), R.id.pull_refresh_list, row + 1), row);
		// The row tap opens an action dialog, and its first entry is the comprehensive check.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		return select;
	}

	/**
	 * Picking an enterprise not checked today and "综合检查" makes the server open a check; its
	 * form shows the enterprise's data, the inspector completes it and saves; the content step follows.
	 */
	@Test
	public void startCheckAndSaveBasicInfo() {
		AdministrateIndexActivity hub = hub();
		// The count is taken before the flow so the test can prove that opening the form, not
		// saving it, adds the check row.
		int before = StubServer.rows("checks").size();
		CheckSelectEntActivity select = checkEnterprise(hub, 2);
		CheckEditActivity edit = next(select, CheckEditActivity.class);
		// Exactly one new row: choosing the enterprise and action is what opens the check on the
		// server.
		assertEquals(before + 1, StubServer.rows("checks").size());
		String uuid = edit.getIntent().getStringExtra("checkuuid");
		// ckKind "check" marks a comprehensive check; the item-check flow produces "item".
		assertEquals("check", check(uuid).getString("ckKind"));
		TextView legal = (TextView) edit.findViewById(R.id.tv_legalRepr);
		// Enterprise details reach the form asynchronously, so the test waits for the legal
		// representative to appear before touching other fields.
		waitUntil(() -> "王刚".equals(legal.getText().toString()));
		RegmatBean basis = new RegmatBean();
		basis.setSubName("危险化学品企业检查");
		picked(edit, R.id.rl_subName, new Intent().putExtra("bean", basis));
		picked(edit, R.id.rl_checkPsn, new Intent().putExtra("bundle_user_code", "u0001,u0002")
				.putExtra("bundle_user_name", "王管理,张三").putExtra("bundle_dept_code", "d0002")
				.putExtra("bundle_dept_name", "执法监察处"));
		click(edit, R.id.rl_checkType); // the check-type wheel lists what the start synced; OK takes its first entry
		// The wheel opens as a PopupWindow, found through the application shadow; its OK commits
		// the first synced type, which must come out as X0101.
		shadowOf((android.app.Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
		TextView time = (TextView) edit.findViewById(R.id.tv_startCheckTime); // as the time picker returns it
		// The tag is the yyyyMMddHHmmss value that is saved; the text is only what the user would
		// see.
		time.setTag("20261201090000");
		time.setText("2026-12-01 09:00");
		type(edit, R.id.tv_checkLocale, "储罐区");
		// Next validates and saves the form, then starts the content list.
		click(edit, R.id.btn_next);
		CheckContentListActivity content = next(edit, CheckContentListActivity.class);
		// The content step must carry on the same check, not a new one.
		assertEquals(uuid, content.getIntent().getStringExtra("checkuuid"));
		JSONObject saved = check(uuid);
		// e003 is the enterprise in row 2 of the selection list.
		assertEquals("e003", saved.getString("entUuid"));
		assertEquals("示例燃气有限公司", saved.getString("entName"));
		assertEquals("u0001,u0002", saved.getString("checkPsnId"));
		assertEquals("危险化学品企业检查", saved.getString("subName"));
		assertEquals("X0101", saved.getString("checkTypeCode"));
		assertEquals("20261201090000", saved.getString("startCheckTime"));
		assertEquals("储罐区", saved.getString("checkLocale"));
	}

	/** A new check has no type yet: saving it without picking one asks for the type and stays on the form. */
	@Test
	public void newCheckSavedWithoutTypeAsksForIt() {
		AdministrateIndexActivity hub = hub();
		CheckEditActivity edit = next(checkEnterprise(hub, 2), CheckEditActivity.class);
		TextView legal = (TextView) edit.findViewById(R.id.tv_legalRepr);
		waitUntil(() -> "王刚".equals(legal.getText().toString()));
		RegmatBean basis = new RegmatBean();
		basis.setSubName("危险化学品企业检查");
		picked(edit, R.id.rl_subName, new Intent().putExtra("bean", basis));
		// No check type was picked, so saving must stop at validation.
		click(edit, R.id.btn_next);
		assertEquals(edit.getString(R.string.checkedit_checkType_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// A null next-started activity proves the form stayed put.
		assertEquals(null, shadowOf(edit).getNextStartedActivity());
	}

	/** e001 was checked today by 执法监察处 (ck001): 综合科 is refused, 执法监察处 goes on with that check. */
	@Test
	public void enterpriseCheckedTodayByAnotherDepartmentIsRefused() {
		int before = StubServer.rows("checks").size();
		// A second user logs in, as opposed to hub()'s admin; that user belongs to the department
		// that must be refused.
		com.zensalio.safetygovhn.ui.HomeActivity2 home = loginOnline("zhangsan", "zs123456");
		tapTile(home, R.string.index2_gridview_law);
		// Row 0 holds e001, which already has check ck001 today.
		checkEnterprise(next(home, AdministrateIndexActivity.class), 0);
		// Only the ending is compared; it names the department and the refusal, whatever the
		// message says before it.
		assertTrue(dialogMessage().endsWith("00时01分被执法监察处检查，今日已无法对该企业再次进行检查！"));
		// The admin's department owns ck001, so the same choice opens the existing check instead
		// of a new one.
		CheckEditActivity edit = next(checkEnterprise(hub(), 0), CheckEditActivity.class);
		assertEquals("ck001", edit.getIntent().getStringExtra("checkuuid"));
		// Neither the refusal nor the reuse may add a check row.
		assertEquals(before, StubServer.rows("checks").size());
	}

	/** On a phone, with 12 more enterprises than the seed, 搜索 stays on screen and a tap at its centre searches by the typed name. */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void enterpriseSearchStaysOnScreenUnderALongList() {
		// The list is the server's own, so rows added here are served to the app.
		java.util.List<JSONObject> ents = StubServer.rows("ents");
		// i runs from 10 to 21, adding twelve enterprises e10 to e21.
		for (int i = 10; i < 22; i++) {
			// Cloning keeps the seeded row 1 unchanged while copying its other fields.
			JSONObject e = ents.get(1).clone();
			e.put("entUuid", "e" + i);
			e.put("entName", "新增企业" + i);
			ents.add(e);
		}
		AdministrateIndexActivity hub = hub();
		tapTile(hub, R.string.administrateindex_gridview_check);
		CheckSelectEntActivity select = next(hub, CheckSelectEntActivity.class);
		View decor = select.getWindow().getDecorView();
		// It waits for a full first screen of ten rows so the long list is laid out before the
		// button's position is measured.
		ListView lv = list(decor, R.id.pull_refresh_list, 10);
		type(select, R.id.et_entName, "新增企业21");
		View search = select.findViewById(R.id.btn_search);
		int[] xy = new int[2];
		search.getLocationInWindow(xy);
		// The button must have a height and its bottom edge must lie inside the window on a
		// 360x640dp screen.
		assertTrue(search.getHeight() > 0 && xy[1] + search.getHeight() <= decor.getHeight());
		// Centre of the button in window coordinates, where the touch is aimed.
		float x = xy[0] + search.getWidth() / 2f, y = xy[1] + search.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A real DOWN then UP through the decor view reaches whatever view is topmost at that
		// point, unlike performClick. A hidden or covered button therefore fails the test.
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		// Only one enterprise name contains the typed text in full, so the search must narrow the
		// list to one row.
		waitUntil(() -> lv.getAdapter().getCount() == 1);
		assertEquals("新增企业21", ((EnterpriseBean) lv.getAdapter().getItem(0)).getEntName());
	}

	/** Types into the hazard field of the content-hazard form tagged with tag. */
	private void hazardField(ViewGroup form, String tag, String text) {
		// It walks only the form's direct children; a nested field is not reached, and every child
		// with a matching tag is filled.
		for (int i = 0; i < form.getChildCount(); i++) {
			View v = form.getChildAt(i);
			// Tags are content ids: cc002 is the failed item, and cc0021 to cc0023 are its further
			// hazard fields.
			if (v instanceof EditText && tag.equals(v.getTag())) ((EditText) v).setText(text);
		}
	}

	/** Content results, the failed item's hazard, hazard and illegal lists, end and save; the finished check's documents. */
	@Test
	public void contentHazardsAndFinish() {
		// Page 0 of today's checks holds ck001; its editor opens with that check's stored data.
		CheckEditActivity edit = next(todayCheck(hub(), 0, "ck001"), CheckEditActivity.class);
		TextView ent = (TextView) edit.findViewById(R.id.tv_entName);
		// The test waits for the stored data to load before saving, so the step saves a populated
		// form.
		waitUntil(() -> "示例化工有限公司".equals(ent.getText().toString()));
		click(edit, R.id.btn_next);
		CheckContentListActivity content = next(edit, CheckContentListActivity.class);
		ListView lv = list(content.getWindow().getDecorView(), R.id.pull_refresh_list, 2);
		// Each row view is built fresh from the adapter; item 0 is marked passing and item 1
		// failing.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_yes).performClick();
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_no).performClick();
		shadowOf(content).clickMenuItem(R.id.menu_next);
		// The one failed item leads to the content-hazard form.
		CkContentHdListActivity hdForm = next(content, CkContentHdListActivity.class);
		ViewGroup form = (ViewGroup) hdForm.findViewById(R.id.ll_checkconpro);
		form.findViewById(R.id.rl_hdTypeCode).performClick(); // the hazard-type picker lists what the start synced
		ExpandSelectParamActivity picker = next(hdForm, ExpandSelectParamActivity.class);
		ExpandableListView tree = (ExpandableListView) picker.findViewById(R.id.elv_expanlistview);
		// Flat position 2 is the first group's second child when that group is expanded (header 0,
		// children 1 and 2), and its id comes from getChildId(0, 1).
		tree.performItemClick(null, 2, tree.getExpandableListAdapter().getChildId(0, 1)); // 一般隐患 / 现场管理类隐患
		// The picker's own result Intent is delivered back, as if it had finished after the
		// choice.
		shadowOf(hdForm).receiveResult(new Intent(hdForm, ExpandSelectParamActivity.class), Activity.RESULT_OK,
				shadowOf(picker).getResultIntent());
		hazardField(form, "cc002", "危化品混存");
		hazardField(form, "cc0021", "《危险化学品安全管理条例》第二十四条");
		hazardField(form, "cc0022", "分类存放");
		hazardField(form, "cc0023", "二号仓库");
		shadowOf(hdForm).clickMenuItem(R.id.menu_next);
		CheckHdListActivity hds = next(hdForm, CheckHdListActivity.class);
		JSONObject item = null;
		// The last matching row wins; cc002 is the item answered with btn_no.
		for (JSONObject row : StubServer.rows("ckcontents")) if ("cc002".equals(row.getString("ckContentId"))) item = row;
		// A failed content item stores "1"; item checks store "02" instead.
		assertEquals("1", item.getString("checkResult"));
		String hdUuid = item.getString("hdUuid");
		JSONObject hd = null;
		for (JSONObject row : StubServer.rows("hds")) if (hdUuid.equals(row.getString("hdUuid"))) hd = row;
		assertEquals("ck001", hd.getString("checkUuid"));
		assertEquals("危化品混存", hd.getString("hdDesc"));
		// The code of the type picked in the tree.
		assertEquals("X100102", hd.getString("hdTypeCode"));
		// named from the codes sent: the enterprise's name and district, the type's name
		assertEquals("示例化工有限公司", hd.getString("entName"));
		// The district comes from the enterprise record on the server, not from the form.
		assertEquals("410102", hd.getString("busiDistId"));
		assertEquals("现场管理类隐患", hd.getString("hdTypeName"));
		// The hazard list must show the new hazard before moving on.
		list(hds.getWindow().getDecorView(), R.id.pull_refresh_list, 1);
		shadowOf(hds).clickMenuItem(R.id.menu_next);
		CheckIllegalListActivity illegal = next(hds, CheckIllegalListActivity.class);
		shadowOf(illegal).clickMenuItem(R.id.menu_next);
		CheckEditEndActivity end = next(illegal, CheckEditEndActivity.class);
		TextView endTime = (TextView) end.findViewById(R.id.tv_endCheckTime);
		// TODAY + "113000" is 11:30 today. The text slices yyyyMMdd into yyyy-MM-dd to match the
		// picker's display.
		endTime.setTag(TODAY + "113000");
		endTime.setText(TODAY.substring(0, 4) + "-" + TODAY.substring(4, 6) + "-" + TODAY.substring(6) + " 11:30");
		type(end, R.id.et_checkDesc, "发现隐患1处，责令限期整改。");
		// Finish saves the end data and returns to today's checks.
		shadowOf(end).clickMenuItem(R.id.menu_finish);
		TdcheckTabActivity today = next(end, TdcheckTabActivity.class);
		assertEquals(TODAY + "113000", check("ck001").getString("endCheckTime"));
		assertEquals("发现隐患1处，责令限期整改。", check("ck001").getString("checkDesc"));
		// finished, the check offers its documents
		ListView checks = list(today.getWindow().getDecorView(), R.id.pull_refresh_list, 2);
		// The finished check leads page 0 of today's list.
		assertEquals("ck001", ((com.zensalio.safetygovhn.bean.CheckBean) checks.getAdapter().getItem(0)).getCheckUuid());
		checks.getAdapter().getView(0, null, checks).findViewById(R.id.ll_doc).performClick();
		// The document dialog's first choice is the name of SysParams.doc_sce.
		assertEquals(SysParams.doc_sce.getName(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
	}
}
