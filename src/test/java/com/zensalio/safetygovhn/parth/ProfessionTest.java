package com.zensalio.safetygovhn.parth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.home2.MyUndotaskIndexActivity;
import com.zensalio.safetygovhn.ui.profession.ProfessionApproveActivity;
import com.zensalio.safetygovhn.ui.profession.ProfessionInfoActivity;
import com.zensalio.safetygovhn.ui.profession.ProfessionTabListActivity;
import com.zensalio.safetygovhn.ui.profession.SelectUserActivity;

import org.junit.Test;

/** prof-1: an expert-participation request from the to-do list, approved with the next handler. */
public class ProfessionTest extends PartHBase {

	private ProfessionApproveActivity approve() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_my);
		MyUndotaskIndexActivity my = next(home, MyUndotaskIndexActivity.class);
		tapTile(my, R.string.index2_profession_pos);
		ProfessionTabListActivity tabs = next(my, ProfessionTabListActivity.class);
		tapRow(rows(tabs, 1), 0);
		ProfessionInfoActivity info = next(tabs, ProfessionInfoActivity.class);
		assertEquals("化工企业安全评估专家论证", text(info, R.id.tv_actName));
		assertEquals(View.VISIBLE, info.findViewById(R.id.btn_back).getVisibility());
		click(info, R.id.btn_pass);
		return next(info, ProfessionApproveActivity.class);
	}

	@Test
	public void passWithNextHandlerLeavesTheToDoList() {
		ProfessionApproveActivity approve = approve();
		click(approve, R.id.rl_mainuser);
		SelectUserActivity select = next(approve, SelectUserActivity.class);
		tapRow(rows(select, 3), 1);
		shadowOf(approve).receiveResult(new Intent(approve, SelectUserActivity.class), Activity.RESULT_OK,
				shadowOf(select).getResultIntent());
		type(approve, R.id.et_option, "同意");
		menu(approve, R.id.menu_finish);
		next(approve, ProfessionTabListActivity.class);
		assertEquals("02", row("professions", "proApplyUuid", "pa0001").getString("typeCode"));
		assertEquals("钱处长", row("professions", "proApplyUuid", "pa0001").getString("candidateName"));
	}

	@Test
	public void passWithoutNextHandlerIsRefused() {
		ProfessionApproveActivity approve = approve();
		type(approve, R.id.et_option, "同意");
		menu(approve, R.id.menu_finish);
		assertEquals(approve.getString(R.string.licenseapprove_mainuser_empty), lastToast());
		assertEquals("01", row("professions", "proApplyUuid", "pa0001").getString("typeCode"));
	}
}
