package com.zensalio.safetygovhn.partb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.dao.SysAreaDao;
import com.zensalio.safetygovhn.dao.SysDepartMentDao;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.HomeOfflineActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;
import com.zensalio.safetygovhn.ui.accinfo.AccinfoIndexActivity;
import com.zensalio.safetygovhn.ui.emergency.EcListTabActivity;
import com.zensalio.safetygovhn.ui.emergency.EmergencyIndexActivity;
import com.zensalio.safetygovhn.ui.home.AssistIndexActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.home2.MyUndotaskIndexActivity;
import com.zensalio.safetygovhn.ui.other.NoticeViewActivity;
import com.zensalio.safetygovhn.ui.stati.StatiCheckTabActicity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The home tabs: dashboard, notices, the two hubs, the map, settings. */
public class HomeTest extends BfBase {

	private HomeActivity2 home() {
		signIn();
		return start(HomeActivity2.class, new Intent());
	}

	private int tileCount(android.app.Activity a, int titleRes) {
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			GridViewBean b = (GridViewBean) grid.getAdapter().getItem(i);
			if (b.tag == titleRes) return b.getCount();
		}
		throw new AssertionError("no tile " + a.getString(titleRes));
	}

	private void confirm() {
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void dashboardShowsCountsAndTheNewestNoticesWhichOpen() {
		HomeActivity2 home = home();
		waitText(home, R.id.tv_notice1, "执法文书规范填写要求");
		assertEquals("冬季安全生产工作提示", text(home, R.id.tv_notice2));
		waitUntil(() -> tileCount(home, R.string.index2_gridview_law) == 1);
		click(home, R.id.tv_notice2);
		NoticeViewActivity notice = next(home, NoticeViewActivity.class);
		waitText(notice, R.id.tv_title, "冬季安全生产工作提示");
	}

	@Test
	public void dashboardTilesOpenAssistEmergenciesAndAccidents() {
		HomeActivity2 home = home();
		tapTile(home, R.id.gridview, R.string.index2_gridview_other);
		next(home, AssistIndexActivity.class);
		tapTile(home, R.id.gridview, R.string.index2_gridview_emergencys);
		next(home, EmergencyIndexActivity.class);
		tapTile(home, R.id.gridview, R.string.index2_gridview_accinfo);
		next(home, AccinfoIndexActivity.class);
	}

	@Test
	public void myToDoHubCountsEmergenciesAndOpensThem() {
		HomeActivity2 home = home();
		waitUntil(() -> tileCount(home, R.string.index2_gridview_law) == 1);
		tapTile(home, R.id.gridview, R.string.index2_gridview_my);
		MyUndotaskIndexActivity my = next(home, MyUndotaskIndexActivity.class);
		assertEquals(1, tileCount(my, R.string.emergency_undeallist));
		assertEquals(1, tileCount(my, R.string.index2_gridview_law));
		tapTile(my, R.id.gridview, R.string.emergency_undeallist);
		next(my, EcListTabActivity.class);
	}

	@Test
	public void lawEnforcementHubShowsCountersAndOpensStatistics() {
		HomeActivity2 home = home();
		tapTile(home, R.id.gridview, R.string.index2_gridview_law);
		AdministrateIndexActivity gov = next(home, AdministrateIndexActivity.class);
		waitText(gov, R.id.tv_entNum, "6");
		assertEquals("5", text(gov, R.id.tv_hd));
		tapTile(gov, R.id.gridview, R.string.administrateindex_gridview_stati);
		next(gov, StatiCheckTabActicity.class);
	}

	@Test
	public void mapTabSearchesAnEnterpriseOpensItsMarkerAndCountsByDistrict() throws Exception {
		HomeActivity2 home = home();
		home.mTabHost.setCurrentTab(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		type(home, R.id.et_entName, "化工");
		click(home, R.id.btn_search);
		waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("entListDialogFragment") != null);
		android.webkit.WebView web = (android.webkit.WebView) home.findViewById(R.id.webview);
		((JSInterface) shadowOf(web).getJavascriptInterface("JSInterface")).clickMaker("0");
		waitUntil(() -> home.getFragmentManager().findFragmentByTag("entViewDialogFragment") != null);

		((JSInterface) shadowOf(web).getJavascriptInterface("JSInterface")).showNum();
		waitUntil(() -> "javascript:addNumList()".equals(shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void settingsDownloadDepartmentsCallTheHelpdeskAndLogOut() {
		HomeActivity2 home = home();
		home.mTabHost.setCurrentTab(3);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		click(home, R.id.ib_seting_sync_dept);
		confirm();
		waitUntil(() -> new SysDepartMentDao(home).queryAll().size() == 3);

		click(home, R.id.tel);
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:000-00000000", call.getDataString());

		click(home, R.id.btn_exitlogon);
		next(home, LoginActivity.class);
	}

	@Test
	public void offlineSettingsDownloadAreasAndLogOut() {
		signIn();
		HomeOfflineActivity offline = start(HomeOfflineActivity.class, new Intent());
		offline.mTabHost.setCurrentTab(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		click(offline, R.id.ib_seting_sync_area);
		confirm();
		waitUntil(() -> new SysAreaDao(offline).queryAll().size() == StubServer.rows("areas").size());
		click(offline, R.id.btn_exitlogon);
		next(offline, LoginActivity.class);
	}
}
