package com.zensalio.safetygovhn.license;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.commons.select.ui.SelectSingleUserOnlineActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.TaskBean;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.home2.MyUndotaskIndexActivity;
import com.zensalio.safetygovhn.ui.rdcheck.CkContentViewActivity;
import com.zensalio.safetygovhn.ui.task.SelectPersonActivity;
import com.zensalio.safetygovhn.ui.task.TaskCkConListFragment;
import com.zensalio.safetygovhn.ui.task.TaskDealUpdateActivity;
import com.zensalio.safetygovhn.ui.task.TaskViewActivity;
import com.zensalio.safetygovhn.ui.task.UndoneTaskTabListActivity;

import org.junit.Test;

import stubserver.StubServer;

/** A law-enforcement approval task from the to-do list, passed with an opinion and the next handler. */
public class TaskTest extends LicenseTestBase {

	private UndoneTaskTabListActivity tasks() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_my);
		MyUndotaskIndexActivity my = next(home, MyUndotaskIndexActivity.class);
		tapTile(my, R.string.index2_gridview_law);
		return next(my, UndoneTaskTabListActivity.class);
	}

	private TaskDealUpdateActivity deal() {
		UndoneTaskTabListActivity tabs = tasks();
		tapRow(rows(tabs, 6), 0);
		TaskViewActivity view = next(tabs, TaskViewActivity.class);
		waitText(view, R.id.tv_task_view_taskName, "示例化工股份有限公司违法储存案");
		waitText(view, R.id.tv_partyName, "示例化工股份有限公司");
		click(view, R.id.btn_pass);
		return next(view, TaskDealUpdateActivity.class);
	}

	@Test
	public void passedTaskLeavesTheToDoList() {
		TaskDealUpdateActivity deal = deal();
		type(deal, R.id.et_task_update_dealOpinion, "同意立案");
		// the next handler, found by name in the online single-user picker
		click(deal, R.id.rl_task_update_nextDealPerName);
		SelectSingleUserOnlineActivity picker = next(deal, SelectSingleUserOnlineActivity.class);
		rows(picker, 3);
		type(picker, R.id.search_entname, "张");
		click(picker, R.id.btn_search);
		ListView lv = rows(picker, 1);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.rl_list_item).performClick();
		shadowOf(deal).receiveResult(new Intent(deal, SelectSingleUserOnlineActivity.class), Activity.RESULT_OK,
				shadowOf(picker).getResultIntent());
		assertEquals("张三", text(deal, R.id.tv_task_update_nextDealPerName));
		menu(deal, R.id.menu_save);
		next(deal, UndoneTaskTabListActivity.class);
		assertEquals("u0002", row("tasks", "objectId", "ob0001").getString("nextDealPerId"));
		assertEquals("综合科", row("tasks", "objectId", "ob0001").getString("nextDeptName"));
		assertEquals("02", row("tasks", "objectId", "ob0001").getString("typeCode"));
		assertEquals("SYS300101", row("tasks", "objectId", "ob0001").getString("dealResultCode"));
		assertEquals("同意立案", row("tasks", "objectId", "ob0001").getString("dealOpinion"));
		// the English type name the app sends stays the English one: the done list shows the type's own name
		assertEquals("立案审批表", row("tasks", "objectId", "ob0001").getString("taskTypeName"));
	}

	@Test
	public void everyDoneTaskFormOpens() {
		UndoneTaskTabListActivity tabs = tasks();
		// the done tab: a check scheme (Six) with its check contents, then forms Four, Five, Seven and Eight
		tabs.mTabHost.setCurrentTab(1);
		waitUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.done_task_title)) != null);
		ListView done = rows(tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.done_task_title)).getView(), 6);
		tapRow(done, 1);
		TaskViewActivity six = next(tabs, TaskViewActivity.class);
		waitText(six, R.id.tv_task_view_ckschemaName, "危化企业年度检查方案");
		waitUntil(() -> six.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof TaskCkConListFragment);
		int[] ids = {R.id.tv_task_view_submiPerson, R.id.tv_task_view_admDept, R.id.tv_task_view_trialType, R.id.tv_task_view_approveMatters};
		String[] texts = {"张三", "示例市自然资源局", "一般程序", "查封超量储存仓库"};
		for (int i = 0; i < ids.length; i++) {
			tapRow(done, i + 2);
			waitText(next(tabs, TaskViewActivity.class), ids[i], texts[i]);
		}
	}

	/** A check scheme whose reply carries its check items lists them in its form, and a tapped item opens. */
	@Test
	public void aCheckSchemeListsTheCheckItemsOfItsReply() {
		JSONArray items = new JSONArray();
		items.addAll(StubServer.rows("task_ckcontents"));
		row("tasks", "objectId", "ob0003").put("ckContentList", items);
		UndoneTaskTabListActivity tabs = tasks();
		tabs.mTabHost.setCurrentTab(1);
		waitUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.done_task_title)) != null);
		tapRow(rows(tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.done_task_title)).getView(), 6), 1);
		TaskViewActivity six = next(tabs, TaskViewActivity.class);
		waitText(six, R.id.tv_task_view_ckschemaName, "危化企业年度检查方案");
		ListView lv = (ListView) six.findViewById(R.id.lv_ckcontent);
		waitUntil(() -> lv.getAdapter().getCount() == 1);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.rl_content).performClick();
		waitText(next(six, CkContentViewActivity.class), R.id.et_content, "危险化学品储存是否超量");
	}

	/** Forms Four, Five, Seven and Eight wait in the to-do list too: each opens with its fields and its 通过/不通过/退回. */
	@Test
	public void toDoFormsFourFiveSevenAndEightAreHandled() {
		UndoneTaskTabListActivity tabs = tasks();
		int[] ids = {R.id.tv_task_view_submiPerson, R.id.tv_task_view_admDept, R.id.tv_task_view_trialType, R.id.tv_task_view_approveMatters};
		String[] texts = {"李四", "示例市住房和城乡建设局", "简易程序", "扣押违法储存的危险化学品"};
		int[] buttons = {R.id.btn_pass, R.id.btn_nopass, R.id.btn_back, R.id.btn_pass};
		for (int i = 0; i < ids.length; i++) {
			tapRow(rows(tabs, 6), i + 2);
			TaskViewActivity view = next(tabs, TaskViewActivity.class);
			waitText(view, ids[i], texts[i]);
			assertEquals(android.view.View.VISIBLE, view.findViewById(buttons[i]).getVisibility());
			click(view, buttons[i]);
			next(view, TaskDealUpdateActivity.class);
		}
	}

	/**
	 * A postponement (form Three) passed to a handler chosen from the approvers and an order (form Eight) returned: each moves on to the level its
	 * level and result lead to, is handled today and shows its handling last in its approval records.
	 */
	@Test
	public void handlingsMoveTheLevelOnAndAreRecorded() {
		UndoneTaskTabListActivity tabs = tasks();
		tapRow(rows(tabs, 6), 1);
		TaskViewActivity three = next(tabs, TaskViewActivity.class);
		waitText(three, R.id.tv_task_view_delaydeadLine, "2024-06-12");
		click(three, R.id.btn_pass);
		TaskDealUpdateActivity deal = next(three, TaskDealUpdateActivity.class);
		type(deal, R.id.et_task_update_dealOpinion, "同意延期");
		click(deal, R.id.rl_task_update_nextDealPerName);
		SelectPersonActivity pick = next(deal, SelectPersonActivity.class);
		tapRow(rows(pick, 3), 1);
		shadowOf(deal).receiveResult(new Intent(deal, SelectPersonActivity.class), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		assertEquals("钱处长", text(deal, R.id.tv_task_update_nextDealPerName));
		menu(deal, R.id.menu_save);
		tabs = next(deal, UndoneTaskTabListActivity.class);
		tapRow(rows(tabs, 5), 4);
		TaskViewActivity eight = next(tabs, TaskViewActivity.class);
		waitText(eight, R.id.tv_task_view_approveMatters, "扣押违法储存的危险化学品");
		click(eight, R.id.btn_back);
		deal = next(eight, TaskDealUpdateActivity.class);
		type(deal, R.id.et_task_update_dealOpinion, "扣押清单不全");
		menu(deal, R.id.menu_save);
		tabs = next(deal, UndoneTaskTabListActivity.class);
		tabs.mTabHost.setCurrentTab(1);
		UndoneTaskTabListActivity list = tabs;
		waitUntil(() -> list.getSupportFragmentManager().findFragmentByTag(list.getString(R.string.done_task_title)) != null);
		// the done tab in the table's order: ob0002, ob0003, ob0004 (Three), ..., ob0012 (Eight)
		ListView done = rows(list.getSupportFragmentManager().findFragmentByTag(list.getString(R.string.done_task_title)).getView(), 8);
		assertEquals("审批人审批 审核人审批 通过 王管理 同意延期 最后处理时间：" + today(), handled(list, done, 2));
		assertEquals("退回_承办人 审核人审批 退回 王管理 扣押清单不全 最后处理时间：" + today(), handled(list, done, 7));
	}

	/** A done task's level (handled today), then the last of its two approval records as its view opened from there shows them. */
	private String handled(UndoneTaskTabListActivity tabs, ListView done, int position) {
		TaskBean bean = (TaskBean) done.getItemAtPosition(position);
		assertEquals(today().replace("-", ""), bean.getProDate().substring(0, 8));
		tapRow(done, position);
		FragmentManager fm = next(tabs, TaskViewActivity.class).getSupportFragmentManager();
		waitUntil(() -> {
			fm.executePendingTransactions();
			return fm.findFragmentById(R.id.fl_approve) != null;
		});
		return bean.getLevelName() + " " + lastRecord(fm.findFragmentById(R.id.fl_approve), 2);
	}

	@Test
	public void aFiledCaseWithoutASourceOpens() {
		row("tasks", "objectId", "ob0001").remove("taskSourceCode"); // filed with no source given
		UndoneTaskTabListActivity tabs = tasks();
		tapRow(rows(tabs, 6), 0);
		TaskViewActivity view = next(tabs, TaskViewActivity.class);
		waitText(view, R.id.tv_task_view_taskName, "示例化工股份有限公司违法储存案");
		waitText(view, R.id.tv_partyName, "示例化工股份有限公司");
	}

	@Test
	public void anEmptyOpinionIsRefused() {
		TaskDealUpdateActivity deal = deal();
		menu(deal, R.id.menu_save);
		assertEquals(deal.getString(R.string.task_update_dealOpinion_notempty), lastToast());
		assertEquals("01", row("tasks", "objectId", "ob0001").getString("typeCode"));
	}
}
