package com.zensalio.safetygovhn.rescue;

import static org.junit.Assert.assertEquals;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.accrespro.AccresproApproveListFragment;
import com.zensalio.safetygovhn.ui.home2.MyUndotaskIndexActivity;
import com.zensalio.safetygovhn.ui.license.LicenseApproveActivity;
import com.zensalio.safetygovhn.ui.license.LicenseInfoActivity;
import com.zensalio.safetygovhn.ui.license.LicenseTabListActivity;

import org.junit.Test;

/** Emergency-plan filing (licence type HLY0201) from home -> my to-do -> licence to-do list: its fragments, approval and record. */
public class AccresproLicenseTest extends RescueTestBase {

	@Test
	public void filingShowsRegistrationAndCommitAndIsApproved() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_my);
		MyUndotaskIndexActivity my = next(home, MyUndotaskIndexActivity.class);
		tapTile(my, R.string.index2_gridview_license);
		LicenseTabListActivity tabs = next(my, LicenseTabListActivity.class);
		tapRow(rows(tabs, 5), 1);
		LicenseInfoActivity info = next(tabs, LicenseInfoActivity.class);
		waitText(info, R.id.tv_accName, "示例化工股份有限公司综合应急预案");
		waitText(info, R.id.tv_commitCompName, "示例化工股份有限公司");
		AccresproApproveListFragment approvals = (AccresproApproveListFragment) info.getSupportFragmentManager().findFragmentById(R.id.fl_3);
		waitUntil(() -> approvals.getLastBean() != null);
		assertEquals("经办人审核 通过 钱处长 同意备案 最后处理时间：2024-02-03", lastRecord(approvals, 2)); // a seed record shows its result
		click(info, R.id.btn_pass);
		LicenseApproveActivity approve = next(info, LicenseApproveActivity.class);
		type(approve, R.id.et_option, "同意备案");
		menu(approve, R.id.menu_finish);
		// the licence module's result (SYS300101) moves the filing on as the filing module's pass does, recorded as its pass
		assertEquals("领导审核 处长审核 通过 王管理 同意备案 最后处理时间：" + today(),
				handled(next(approve, LicenseTabListActivity.class), 2, "lic0002", R.id.fl_3, 3));
	}
}
