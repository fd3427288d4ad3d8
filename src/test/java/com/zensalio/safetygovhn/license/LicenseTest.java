/*
 * Tests licence approval from the to-do list. Each test logs in online and opens my to-do, then
 * the licence tab list, whose pending tab holds 5 applications, newest first. An application
 * opened from a row shows buttons by its type and step; pass or back opens an approval form, and
 * the finish menu item submits it and returns to the tab list. Refused submissions are checked by
 * reading the server row back through row(), and handled() checks the done tab and the last
 * approval record. Tests depend on the fixed pending order, so changes to the StubServer data move
 * row positions.
 */
package com.zensalio.safetygovhn.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.home2.MyUndotaskIndexActivity;
import com.zensalio.safetygovhn.ui.license.ApplyAgentFragment;
import com.zensalio.safetygovhn.ui.license.ApplyAgentHealthFragment;
import com.zensalio.safetygovhn.ui.license.ApproveListFragment;
import com.zensalio.safetygovhn.ui.license.LicenseApproveActivity;
import com.zensalio.safetygovhn.ui.license.LicenseInfoActivity;
import com.zensalio.safetygovhn.ui.license.LicenseSearchActivity;
import com.zensalio.safetygovhn.ui.license.LicenseTabListActivity;

import org.junit.Test;

/** The licence to-do list, one application by its type, and its approval. */
public class LicenseTest extends LicenseTestBase {

	/** Home -> my to-do -> licence to-do list. */
	private LicenseTabListActivity toDo() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_my);
		MyUndotaskIndexActivity my = next(home, MyUndotaskIndexActivity.class);
		tapTile(my, R.string.index2_gridview_license);
		return next(my, LicenseTabListActivity.class);
	}

	/**
	 * Opens the application at the given position of the 5 pending ones.
	 */
	private LicenseInfoActivity open(int position) {
		LicenseTabListActivity tabs = toDo();
		tapRow(rows(tabs, 5), position);
		return next(tabs, LicenseInfoActivity.class);
	}

	private LicenseApproveActivity approve(LicenseInfoActivity info) {
		click(info, R.id.btn_pass);
		return next(info, LicenseApproveActivity.class);
	}

	/**
	 * A province licence passed (applydealupdate) and a health agency's application returned (qualapplydeal): each moves
	 * on to the status its step and result lead to, is handled today and shows its handling last in its record.
	 */
	@Test
	public void handlingsMoveTheStatusOnAndAreRecorded() {
		// newest first: lic0003, lic0002, lic0001
		LicenseInfoActivity info = open(2);
		waitText(info, R.id.tv_license_view_entName, "示例市烟花制造有限公司");
		assertEquals(View.VISIBLE, info.findViewById(R.id.btn_back).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.btn_deal).getVisibility());
		// The record fragment in fl_3 must have its last record loaded before pass is pressed.
		ApproveListFragment approvals = (ApproveListFragment) info.getSupportFragmentManager().findFragmentById(R.id.fl_3);
		waitUntil(() -> approvals.getLastBean() != null);
		LicenseApproveActivity approve = approve(info);
		assertEquals("通过", text(approve, R.id.tv_result));
		type(approve, R.id.et_option, "同意发证");
		menu(approve, R.id.menu_finish);
		// Back on the tab list, 4 stay pending once lic0001 has left.
		LicenseTabListActivity tabs = next(approve, LicenseTabListActivity.class);
		// then lic0003, lic0002, the agency and the health agency, whose application is returned
		tapRow(rows(tabs, 4), 3);
		LicenseInfoActivity health = next(tabs, LicenseInfoActivity.class);
		waitText(health, R.id.tv_license_view_remark1, "申请业务范围：职业病危害因素检测与评价");
		click(health, R.id.btn_back);
		approve = next(health, LicenseApproveActivity.class);
		type(approve, R.id.et_option, "资质材料不全");
		menu(approve, R.id.menu_finish);
		tabs = next(approve, LicenseTabListActivity.class);
		// handled() expects 3 done rows, the one done before plus the two handled here, checks
		// each handling time is today and returns the status plus the last record. For lic0001
		// that is the third record in fl_3; for lic0006 it is the second in fl_2.
		assertEquals("领导审核 处长审核 通过 王管理 同意发证 最后处理时间：" + today(), handled(tabs, 3, "lic0001", R.id.fl_3, 3));
		assertEquals("退回_受理 业务处室负责人审核 退回 王管理 资质材料不全 最后处理时间：" + today(), handled(tabs, 3, "lic0006", R.id.fl_2, 2));
	}

	@Test
	public void anEmptyOpinionIsRefused() {
		LicenseInfoActivity info = open(2);
		LicenseApproveActivity approve = approve(info);
		// Submits with no opinion typed: a toast must appear, no activity may start, and the
		// server row's typeCode must stay "01".
		menu(approve, R.id.menu_finish);
		assertEquals(approve.getString(R.string.licenseapprove_option_empty), lastToast());
		assertNull(shadowOf(approve).getNextStartedActivity());
		assertEquals("01", row("licenses", "licApplyUuid", "lic0001").getString("typeCode"));
	}

	@Test
	public void firstStepOfAProjectOffersOnlyPassAndNeedsTheNextHandler() {
		LicenseInfoActivity info = open(0);
		waitText(info, R.id.tv_license_view_projectName, "年产十万吨精炼项目");
		// At a project's first step btn_nopass is hidden and the form hides its result row, so
		// only pass remains.
		assertEquals(View.GONE, info.findViewById(R.id.btn_nopass).getVisibility());
		LicenseApproveActivity approve = approve(info);
		assertEquals(View.GONE, approve.findViewById(R.id.rl_result).getVisibility());
		type(approve, R.id.et_option, "请审核");
		menu(approve, R.id.menu_finish);
		// An opinion without a chosen next handler is refused with the handler toast, and lic0003
		// keeps typeCode "01".
		assertEquals(approve.getString(R.string.licenseapprove_mainuser_empty), lastToast());
		assertEquals("01", row("licenses", "licApplyUuid", "lic0003").getString("typeCode"));
	}
	@Test
	public void agencyApplicationsShowTheirFormAndTheServersActions() {
		LicenseTabListActivity tabs = toDo();
		// after the three above: a safety assessment agency whose leader decides on a meeting, a health service agency
		ListView lv = rows(tabs, 5);
		tapRow(lv, 3);
		LicenseInfoActivity agency = next(tabs, LicenseInfoActivity.class);
		waitText(agency, R.id.tv_license_view_remark1, "申请业务范围：危险化学品生产、储存");
		assertTrue(agency.getSupportFragmentManager().findFragmentById(R.id.fl_1) instanceof ApplyAgentFragment);
		// This agency application shows btn_deal, btn_admin and btn_direc instead of btn_pass.
		for (int id : new int[] {R.id.btn_deal, R.id.btn_admin, R.id.btn_direc}) {
			assertEquals(View.VISIBLE, agency.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, agency.findViewById(R.id.btn_pass).getVisibility());
		// Taps row 4 on the same list after the first view has opened; the list still answers the
		// click.
		tapRow(lv, 4);
		LicenseInfoActivity health = next(tabs, LicenseInfoActivity.class);
		waitText(health, R.id.tv_license_view_remark1, "申请业务范围：职业病危害因素检测与评价");
		assertTrue(health.getSupportFragmentManager().findFragmentById(R.id.fl_1) instanceof ApplyAgentHealthFragment);
		assertEquals(View.VISIBLE, health.findViewById(R.id.btn_back).getVisibility());
	}

	@Test
	public void searchNarrowsTheToDoList() {
		LicenseTabListActivity tabs = toDo();
		rows(tabs, 5);
		click(tabs, R.id.btn_search);
		LicenseSearchActivity search = next(tabs, LicenseSearchActivity.class);
		type(search, R.id.tv_entName, "冶金");
		click(search, R.id.btn_search);
		shadowOf(tabs).receiveResult(new Intent(tabs, LicenseSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		tapRow(rows(tabs, 1), 0);
		LicenseInfoActivity info = next(tabs, LicenseInfoActivity.class);
		waitText(info, R.id.tv_license_view_entName, "示例冶金集团");
	}

	@Test
	public void doneApplicationIsShownWithoutActions() {
		LicenseTabListActivity tabs = toDo();
		// The done tab's fragment exists only once its tab is selected, so it is looked up by its
		// title tag after a wait.
		tabs.mTabHost.setCurrentTab(1);
		waitUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.done_license_title)) != null);
		// The done list sits in the fragment's own view, so the View overload of rows is used,
		// here with 1 row.
		tapRow(rows(tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.done_license_title)).getView(), 1), 0);
		LicenseInfoActivity info = next(tabs, LicenseInfoActivity.class);
		waitText(info, R.id.tv_license_view_entName, "示例矿业有限公司");
		assertEquals(View.GONE, info.findViewById(R.id.btn_pass).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.btn_back).getVisibility());
	}

	@Test
	public void aHealthAgencyApplicationWithoutAReportOpensNone() {
		LicenseTabListActivity tabs = toDo();
		tapRow(rows(tabs, 5), 4);
		LicenseInfoActivity health = next(tabs, LicenseInfoActivity.class);
		waitText(health, R.id.tv_license_view_remark1, "申请业务范围：职业病危害因素检测与评价");
		// With no report on file, tapping the check-file link must start no activity.
		click(health, R.id.tv_license_view_checkFile);
		assertNull(shadowOf(health).getNextStartedActivity());
	}
}
