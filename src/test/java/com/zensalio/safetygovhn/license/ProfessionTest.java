/*
 * Drives one seeded expert-participation request through the to-do screens and checks both what
 * the screens show and what the stub server's professions row holds afterwards. The approve helper
 * logs in, walks home -> my to-do -> the profession tab list, opens the first request, checks its
 * title and then presses the given button, so each test starts on the approval screen. The handled
 * helper reads the result back from the done tab and the request's record fragment. The tests pass
 * with a chosen next handler, return with an opinion, and pass with no handler, which must leave
 * the row's typeCode at "01".
 */
package com.zensalio.safetygovhn.license;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.ProfessionBean;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.home2.MyUndotaskIndexActivity;
import com.zensalio.safetygovhn.ui.profession.ProfessionApproveActivity;
import com.zensalio.safetygovhn.ui.profession.ProfessionInfoActivity;
import com.zensalio.safetygovhn.ui.profession.ProfessionTabListActivity;
import com.zensalio.safetygovhn.ui.profession.SelectUserActivity;

import org.junit.Test;

/** An expert-participation request from the to-do list, approved with the next handler or returned, and its record. */
public class ProfessionTest extends LicenseTestBase {

	/**
	 * The button is R.id.btn_pass or R.id.btn_back; every caller lands on the approval screen that
	 * either button opens.
	 */
	private ProfessionApproveActivity approve(int button) {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_my);
		MyUndotaskIndexActivity my = next(home, MyUndotaskIndexActivity.class);
		tapTile(my, R.string.index2_profession_pos);
		ProfessionTabListActivity tabs = next(my, ProfessionTabListActivity.class);
		tapRow(rows(tabs, 1), 0);
		ProfessionInfoActivity info = next(tabs, ProfessionInfoActivity.class);
		// The title check makes sure the first row is the seeded request before any button is
		// pressed.
		assertEquals("化工企业安全评估专家论证", text(info, R.id.tv_actName));
		// The return button must be offered at this step, because
		// returnedRequestGoesBackToTheBusinessOffice presses it.
		assertEquals(View.VISIBLE, info.findViewById(R.id.btn_back).getVisibility());
		click(info, button);
		return next(info, ProfessionApproveActivity.class);
	}

	@Test
	public void passWithNextHandlerLeavesTheToDoList() {
		ProfessionApproveActivity approve = approve(R.id.btn_pass);
		click(approve, R.id.rl_mainuser);
		SelectUserActivity select = next(approve, SelectUserActivity.class);
		tapRow(rows(select, 3), 1);
		// Robolectric does not carry a started activity's result back by itself, so the picker's
		// result intent is handed to the approval screen here; without it the handler stays empty
		// and the finish is refused as in passWithoutNextHandlerIsRefused.
		shadowOf(approve).receiveResult(new Intent(approve, SelectUserActivity.class), Activity.RESULT_OK,
				shadowOf(select).getResultIntent());
		type(approve, R.id.et_option, "同意");
		menu(approve, R.id.menu_finish);
		ProfessionTabListActivity tabs = next(approve, ProfessionTabListActivity.class);
		assertEquals("钱处长", row("professions", "proApplyUuid", "pa0001").getString("candidateName"));
		// The expected text is the status name and then the last record: node, result, handler,
		// opinion and 最后处理时间： with today's date.
		assertEquals("审核处室负责人审核 审核处室经办人审核 通过 王管理 同意 最后处理时间：" + today(), handled(tabs));
	}

	@Test
	public void returnedRequestGoesBackToTheBusinessOfficeWithItsRecord() {
		ProfessionApproveActivity approve = approve(R.id.btn_back);
		type(approve, R.id.et_option, "专家专业不符");
		menu(approve, R.id.menu_finish);
		assertEquals("退回_业务处室负责人审核 审核处室经办人审核 退回 王管理 专家专业不符 最后处理时间：" + today(),
				handled(next(approve, ProfessionTabListActivity.class)));
	}

	/** The request's status in the done tab (newest first, handled today), then the last of its records as its view shows them. */
	private String handled(ProfessionTabListActivity tabs) {
		// Tab 1 is the done tab; its fragment is found by tag only after the switch, hence the
		// wait before it is used.
		tabs.mTabHost.setCurrentTab(1);
		waitUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.done_license_title)) != null);
		ListView done = rows(tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.done_license_title)).getView(), 2);
		ProfessionBean bean = (ProfessionBean) done.getItemAtPosition(0);
		// today() is dash-separated while lastProceesTime starts with eight bare digits, so
		// removing the dashes lets the first eight characters be compared.
		assertEquals(today().replace("-", ""), bean.getLastProceesTime().substring(0, 8));
		tapRow(done, 0);
		FragmentManager fm = next(tabs, ProfessionInfoActivity.class).getSupportFragmentManager();
		// Pending transactions are run so that the fragment in fl_3 is attached before it is
		// looked up.
		fm.executePendingTransactions();
		return bean.getStatusName() + " " + lastRecord(fm.findFragmentById(R.id.fl_3), 2);
	}

	@Test
	public void passWithoutNextHandlerIsRefused() {
		ProfessionApproveActivity approve = approve(R.id.btn_pass);
		type(approve, R.id.et_option, "同意");
		menu(approve, R.id.menu_finish);
		assertEquals(approve.getString(R.string.licenseapprove_mainuser_empty), lastToast());
		// An unchanged typeCode of "01" shows that the refused pass changed nothing on the server.
		assertEquals("01", row("professions", "proApplyUuid", "pa0001").getString("typeCode"));
	}
}
