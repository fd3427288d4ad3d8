package com.zensalio.safetygovhn.parth;

import static org.junit.Assert.assertEquals;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.home2.MyUndotaskIndexActivity;
import com.zensalio.safetygovhn.ui.task.TaskDealUpdateActivity;
import com.zensalio.safetygovhn.ui.task.TaskViewActivity;
import com.zensalio.safetygovhn.ui.task.UndoneTaskTabListActivity;

import org.junit.Test;

/** task-1: a law-enforcement approval task from the to-do list, passed with an opinion. */
public class TaskTest extends PartHBase {

	private TaskDealUpdateActivity deal() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_my);
		MyUndotaskIndexActivity my = next(home, MyUndotaskIndexActivity.class);
		tapTile(my, R.string.index2_gridview_law);
		UndoneTaskTabListActivity tabs = next(my, UndoneTaskTabListActivity.class);
		tapRow(rows(tabs, 1), 0);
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
		menu(deal, R.id.menu_save);
		next(deal, UndoneTaskTabListActivity.class);
		assertEquals("02", row("tasks", "objectId", "ob0001").getString("typeCode"));
		assertEquals("SYS300101", row("tasks", "objectId", "ob0001").getString("dealResultCode"));
		assertEquals("同意立案", row("tasks", "objectId", "ob0001").getString("dealOpinion"));
	}

	@Test
	public void anEmptyOpinionIsRefused() {
		TaskDealUpdateActivity deal = deal();
		menu(deal, R.id.menu_save);
		assertEquals(deal.getString(R.string.task_update_dealOpinion_notempty), lastToast());
		assertEquals("01", row("tasks", "objectId", "ob0001").getString("typeCode"));
	}
}
