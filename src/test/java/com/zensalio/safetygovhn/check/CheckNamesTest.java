/*
 * Fills in a general check and a special check through their forms, then reopens both from today's
 * checks. It expects the reopened forms to show the names behind the codes they sent, and the list
 * of enterprises checked today to grow. picked taps a row and delivers a picker's result Intent to
 * the form. basics fills the fields every check needs, and the remaining fields are set directly
 * as tags. A second test resumes today's finished check ck003 and goes on to its contents.
 */
package com.zensalio.safetygovhn.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.ui.check.CheckContentListActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditActivity;
import com.zensalio.safetygovhn.ui.check.CheckSelectEntActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckEditActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckListActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckSelectEntActivity;
import com.zensalio.safetygovhn.ui.itemcheck.table.ItemCheckTabActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdEntListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Saved checks answer the names of their codes and today's date; today's check of e002 resumes. */
public class CheckNamesTest extends CheckTestBase {

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The result a row's picker hands back. */
	private void picked(Activity form, int row, Intent result) {
		click(form, row);
		// The result goes to the form together with the request the row tap started, so it lands
		// in that row's result handling.
		shadowOf(form).receiveResult(started(form), Activity.RESULT_OK, result);
	}

	/** Basis, schema, type (as its wheel tags it) and start time (as its picker tags it). */
	private void basics(Activity form, String type, String schema) {
		RegmatBean basis = new RegmatBean();
		basis.setSubName("企业检查");
		picked(form, R.id.rl_subName, new Intent().putExtra("bean", basis));
		// The schema result carries the id that is sent. The name passed here is not the one
		// asserted later, because the reopened form shows the name looked up from the id.
		picked(form, R.id.rl_ckSchema, new Intent().putExtra("schemaname", "x").putExtra("schemaid", schema));
		// Type and start time are set as tags instead of going through their wheel and picker. The
		// start time is TODAY followed by a six-digit time.
		form.findViewById(R.id.tv_checkType).setTag(type);
		form.findViewById(R.id.tv_startCheckTime).setTag(TODAY + "000100");
	}

	@Test
	public void reopenedChecksShowTheirTypeSchemaTableAndCountToday() {
		AdministrateIndexActivity hub = hub();
		// 综合检查 of 示例燃气有限公司 (not checked today), 日常检查
		tapTile(hub, R.string.administrateindex_gridview_check);
		CheckSelectEntActivity select = next(hub, CheckSelectEntActivity.class);
		// The list must hold three enterprises. The third row is tapped, and the dialog's first
		// item picks the kind of check.
		tapRow(list(select.getWindow().getDecorView(), R.id.pull_refresh_list, 3), 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		CheckEditActivity check = next(select, CheckEditActivity.class);
		String checkUuid = check.getIntent().getStringExtra("checkuuid");
		// The form fills in the enterprise's details asynchronously, and waiting for the legal
		// representative makes sure they have loaded before fields are set.
		waitUntil(() -> "王刚".equals(text(check, R.id.tv_legalRepr)));
		basics(check, "X0101", "cs003");
		// User codes and names are comma-separated lists in matching order, paired with one
		// department.
		picked(check, R.id.rl_checkPsn, new Intent().putExtra("bundle_user_code", "u0001,u0002")
				.putExtra("bundle_user_name", "王管理,张三").putExtra("bundle_dept_code", "d0002").putExtra("bundle_dept_name", "执法监察处"));
		click(check, R.id.btn_next);
		next(check, CheckContentListActivity.class);

		// 专项检查 of 示例机械制造厂, 重点检查, with the confined-space table
		tapTile(hub, R.string.administrateindex_gridview_itemcheck);
		ItemCheckSelectEntActivity itemSelect = next(hub, ItemCheckSelectEntActivity.class);
		tapRow(list(itemSelect.getWindow().getDecorView(), R.id.pull_refresh_list, 2), 1);
		// The special check confirms the enterprise with the dialog's positive button rather than
		// a list item.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ItemCheckEditActivity item = next(itemSelect, ItemCheckEditActivity.class);
		String itemUuid = item.getIntent().getStringExtra("checkuuid");
		waitUntil(() -> "李强".equals(text(item, R.id.tv_legalRepr)));
		basics(item, "X0102", "cs002");
		click(item, R.id.rl_itemchecktable);
		ItemCheckTabActivity tabs = next(item, ItemCheckTabActivity.class);
		tapRow(list(tabs.getWindow().getDecorView(), R.id.pull_refresh_list, 2), 1);
		// The form started the table screen, so that screen's own Intent serves as the request
		// when its result is handed back.
		shadowOf(item).receiveResult(tabs.getIntent(), Activity.RESULT_OK, shadowOf(tabs).getResultIntent());
		click(item, R.id.btn_next);
		next(item, ItemCheckListActivity.class);

		// reopened from today's checks, each shows the names of what it sent
		CheckEditActivity check2 = next(todayCheck(hub, 0, checkUuid), CheckEditActivity.class);
		waitUntil(() -> "日常检查".equals(text(check2, R.id.tv_checkType)));
		assertEquals("燃气企业季度检查方案", text(check2, R.id.tv_ckSchema));
		ItemCheckEditActivity item2 = next(todayCheck(hub, 1, itemUuid), ItemCheckEditActivity.class);
		waitUntil(() -> "重点检查".equals(text(item2, R.id.tv_checkType)));
		assertEquals("工贸企业检查方案", text(item2, R.id.tv_ckSchema));
		assertEquals("有限空间作业检查表", text(item2, R.id.tv_itemchecktable));

		// the enterprises checked today now include 示例燃气有限公司
		click(hub, R.id.ll_checkent);
		TdEntListActivity ents = next(hub, TdEntListActivity.class);
		// Three rows are expected now that the newly checked enterprise has joined the list.
		list(ents.getWindow().getDecorView(), R.id.pull_refresh_list, 3);
	}

	/** ck003, today's finished check of 示例机械制造厂, resumes with its locked schema and goes on to its contents. */
	@Test
	public void todaysCheckOfTheMachineWorksResumes() {
		CheckEditActivity edit = next(todayCheck(hub(), 0, "ck003"), CheckEditActivity.class);
		// The schema appears without being set, because ck003 already holds one.
		waitUntil(() -> "工贸企业检查方案".equals(text(edit, R.id.tv_ckSchema)));
		click(edit, R.id.btn_next);
		next(edit, CheckContentListActivity.class);
	}
}
