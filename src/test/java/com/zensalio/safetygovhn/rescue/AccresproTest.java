/*
 * Covers an emergency-plan filing opened from the rescue screen's to-do tile, from the to-do list
 * through approval to the done list. A pass is refused until a next user is chosen, and once it
 * succeeds it moves the stored licence row to typeCode "02" and shows the filing as done with its
 * status 领导审核 and no pass button. A return records its opinion and sends the filing to 退回_分配任务.
 * The helper done opens the first filing of the done tab and checks its status, and lastRecord
 * reads the third approval record from the fragment that lists them. A search with an end date
 * before its start is refused, and a company filter empties the list.
 */
package com.zensalio.safetygovhn.rescue;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccresproBean;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.ui.accrespro.AccresproApproveActivity;
import com.zensalio.safetygovhn.ui.accrespro.AccresproApproveListFragment;
import com.zensalio.safetygovhn.ui.accrespro.AccresproInfoActivity;
import com.zensalio.safetygovhn.ui.accrespro.AccresproSearchActivity;
import com.zensalio.safetygovhn.ui.accrespro.AccresproSelectNextUserActivity;
import com.zensalio.safetygovhn.ui.accrespro.AccresproTabListActivity;

import org.junit.Test;

/**
 * Emergency-plan filing, opened from the rescue screen's to-do tile: to-do list, one filing, approval to the
 * next user, done list.
 */
public class AccresproTest extends RescueTestBase {

	@Test
	public void filingToDoIsPassedOnToTheNextUserAndShowsAsDone() {
		// The pending tile of the rescue main screen opens the filing list.
		AccresproTabListActivity tabs = rescueTile(R.string.dangersource_gov_gridview_Pending, AccresproTabListActivity.class);
		tapRow(rows(tabs, 1), 0);
		AccresproInfoActivity info = next(tabs, AccresproInfoActivity.class);
		waitText(info, R.id.tv_commitCompName, "示例化工股份有限公司");
		click(info, R.id.btn_pass);
		AccresproApproveActivity approve = next(info, AccresproApproveActivity.class);
		menu(approve, R.id.menu_finish);
		// Finishing with no next user is refused with this toast.
		assertEquals(approve.getString(R.string.accrespro_approve_nextuser_empty), lastToast());

		click(approve, R.id.rl_users);
		Intent request = requestOf(approve);
		AccresproSelectNextUserActivity users = next(approve, AccresproSelectNextUserActivity.class);
		// The second of three users is chosen.
		tapRow(rows(users, 3), 1);
		returnResult(approve, request, users);
		menu(approve, R.id.menu_finish);
		AccresproTabListActivity back = next(approve, AccresproTabListActivity.class);
		// The licence row's typeCode moving to "02" shows that the pass reached the server.
		assertEquals("02", row("licenses", "licApplyUuid", "lic0002").getString("typeCode"));
		// The to-do list is now empty.
		rows(back, 0);
		AccresproInfoActivity done = done(back, "领导审核");
		waitText(done, R.id.tv_commitCompName, "示例化工股份有限公司");
		// A done filing opens read-only: its pass button is gone.
		assertEquals(View.GONE, done.findViewById(R.id.btn_pass).getVisibility());
		// No opinion was typed, so the record ends right after the colon: 处长审核 通过 王管理：.
		assertEquals("处长审核 通过 王管理：", lastRecord(done));
	}

	/** The done tab of the list: its filing, in this status, opened. */
	private AccresproInfoActivity done(AccresproTabListActivity list, String status) {
		// Tab 1 is the done tab.
		list.mTabHost.setCurrentTab(1);
		// The main looper is run idle so that the tab switch and its list load are done before
		// rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = rows(list, 1);
		assertEquals(status, ((AccresproBean) lv.getItemAtPosition(0)).getStatusName());
		tapRow(lv, 0);
		return next(list, AccresproInfoActivity.class);
	}

	/** The last of the filing's approval records (the seed holds two before it): node, result, handler: opinion. */
	private String lastRecord(AccresproInfoActivity info) {
		// Pending transactions are run so that the record fragment is attached and its view
		// exists.
		info.getSupportFragmentManager().executePendingTransactions();
		ListView lv = null;
		for (Fragment f : info.getSupportFragmentManager().getFragments()) {
			// The last AccresproApproveListFragment found wins; its ListView is child 1 of its
			// root view, and lv stays null if there is no such fragment.
			lv = f instanceof AccresproApproveListFragment ? (ListView) ((ViewGroup) f.getView()).getChildAt(1) : lv; // under its title
		}
		ListView records = lv;
		// The two seeded records plus the new one make three, so item 2 is the handling just done.
		waitUntil(() -> records.getAdapter().getCount() == 3);
		ApprovedBean last = (ApprovedBean) records.getAdapter().getItem(2);
		// Result and handler are joined with spaces, and handler and opinion with a full-width
		// colon.
		return last.getLevelName() + " " + last.getDealResultName() + " " + last.getDealPerName() + "：" + last.getPreviousOpinion();
	}

	@Test
	public void returnedFilingGoesBackToAssignmentWithItsRecord() {
		AccresproTabListActivity tabs = rescueTile(R.string.dangersource_gov_gridview_Pending, AccresproTabListActivity.class);
		tapRow(rows(tabs, 1), 0);
		AccresproInfoActivity info = next(tabs, AccresproInfoActivity.class);
		click(info, R.id.btn_back);
		AccresproApproveActivity approve = next(info, AccresproApproveActivity.class);
		type(approve, R.id.et_option, "预案附件不全，退回补充");
		menu(approve, R.id.menu_finish);
		// A return sends the filing to 退回_分配任务 instead of moving it on to the next level.
		AccresproInfoActivity done = done(next(approve, AccresproTabListActivity.class), "退回_分配任务");
		assertEquals("处长审核 退回 王管理：预案附件不全，退回补充", lastRecord(done));
	}

	@Test
	public void searchRefusesAnEndBeforeTheStartAndFiltersByCompany() {
		AccresproTabListActivity tabs = rescueTile(R.string.dangersource_gov_gridview_Pending, AccresproTabListActivity.class);
		rows(tabs, 1);
		click(tabs, R.id.btn_search);
		Intent request = requestOf(tabs);
		AccresproSearchActivity search = next(tabs, AccresproSearchActivity.class);
		type(search, R.id.tv_proDateStart, "2024-03-01");
		type(search, R.id.tv_proDateEnd, "2024-02-01");
		click(search, R.id.btn_search);
		// An end date before the start is refused with app_date_error, and the search screen stays
		// open.
		assertEquals(search.getString(R.string.app_date_error), lastToast());
		// The dates are cleared so that only the company filter applies.
		type(search, R.id.tv_proDateStart, "");
		type(search, R.id.tv_proDateEnd, "");
		type(search, R.id.tv_entName, "机械");
		click(search, R.id.btn_search);
		returnResult(tabs, request, search);
		// No filing in the list matches 机械, so the filtered list is empty.
		rows(tabs, 0);
	}
}
