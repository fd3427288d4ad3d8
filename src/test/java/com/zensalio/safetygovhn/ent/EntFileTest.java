/*
 * Walks one enterprise's file against the stub server. The counts table leads to a district's
 * chemical enterprises, and that list opens an edit or the file itself. The file's tiles open
 * basic info, trainings, industry info, check records and accidents. chemicalsOfZhongyuan reaches
 * the list through the home screen, while file() starts the file screen straight from an ents row
 * for tests that need only one branch. One test holds AsyncTask's serial executor so it can leave
 * the industry screen before its data arrives.
 */
package com.zensalio.safetygovhn.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.bean.MultilayoutBean;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntAccidentsListActivity;
import com.zensalio.safetygovhn.ui.ent.EntAccidentsViewActivity;
import com.zensalio.safetygovhn.ui.ent.EntCheckListActivity;
import com.zensalio.safetygovhn.ui.ent.EntEditActivity;
import com.zensalio.safetygovhn.ui.ent.EntIndustryActivity;
import com.zensalio.safetygovhn.ui.ent.EntListActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;
import com.zensalio.safetygovhn.ui.ent.EntTableListActivity;
import com.zensalio.safetygovhn.ui.ent.EntTrainListActivity;
import com.zensalio.safetygovhn.ui.ent.EntTrainViewActivity;
import com.zensalio.safetygovhn.ui.ent.EntViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

/** The counts table, its list and an edit; one enterprise's file, tile by tile. */
public class EntFileTest extends EntTestBase {

	/** From the start: the home query tile, then the chemical enterprises of 中原区 (one). */
	private EntListActivity chemicalsOfZhongyuan() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		EntTableListActivity table = open(home, R.string.entindex_gridview_query, EntTableListActivity.class);
		LinearLayout areas = (LinearLayout) table.findViewById(R.id.wr_areas);
		// the header, then 中原区 and 金水区 under the user's city
		waitUntil(() -> areas.getChildCount() == 3);
		// Child 1 is 中原区. Its chemical count and its tv_gmNum count must both read 1 before the
		// chemical count is tapped.
		TextView chemicals = (TextView) areas.getChildAt(1).findViewById(R.id.tv_wxNum);
		assertEquals("1", chemicals.getText().toString());
		assertEquals("1", ((TextView) areas.getChildAt(1).findViewById(R.id.tv_gmNum)).getText().toString());
		chemicals.performClick();
		return next(table, EntListActivity.class);
	}

	/** The file started as the list and the maps start it, for the branch tests. */
	private EntMainActivity file(String entUuid) {
		// The row goes through JSON text into an EnterpriseBean, the type that the file screen
		// reads from bundle_entbean.
		EnterpriseBean bean = JSON.parseObject(row("ents", "entUuid", entUuid).toJSONString(), EnterpriseBean.class);
		Bundle b = new Bundle();
		b.putSerializable("bundle_entbean", bean);
		return start(EntMainActivity.class, new Intent().putExtras(b));
	}

	@Test
	public void countsTableDrillsToTheListAndAnEdit() {
		EntListActivity list = chemicalsOfZhongyuan();
		ListView lv = rows(list, 1);
		// Calling the long-press listener directly and then taking the dialog's first item opens
		// the edit form for e001.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, lv.getItemIdAtPosition(0));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		EntEditActivity edit = nextForResult(list, EntEditActivity.class);
		waitText(edit, R.id.tv_legalPsnName, "张伟");
		type(edit, R.id.tv_legalPsnTel, "13800000099");
		click(edit, R.id.btn_finish);
		// The test waits until the server row carries the new phone number. The name check then
		// shows that the update did not leave the name empty.
		waitUntil(() -> "13800000099".equals(row("ents", "entUuid", "e001").getString("legalPsnTel")));
		assertFalse(row("ents", "entUuid", "e001").getString("entName").isEmpty());
	}

	@Test
	public void basicInfoAndTrainings() {
		EntListActivity list = chemicalsOfZhongyuan();
		tapRow(rows(list, 1), 0);
		EntMainActivity main = next(list, EntMainActivity.class);
		// Basic info and trainings both open from the same main screen, which stays in place
		// between tiles.
		EntViewActivity view = open(main, R.string.ent_mian_view_title, EntViewActivity.class);
		waitText(view, R.id.tv_entName, "示例化工有限公司");
		assertEquals("91410102MA0000001A", text(view, R.id.tv_registerNo));

		EntTrainListActivity trains = open(main, R.string.ent_mian_train_title, EntTrainListActivity.class);
		ListView lv = rows(trains, 2);
		tapRow(lv, 0);
		EntTrainViewActivity train = next(trains, EntTrainViewActivity.class);
		waitText(train, R.id.tv_trainName, "特种作业人员复训");
	}

	@Test
	public void industryInfoOfAChemicalEnterprise() {
		loginOnline("admin", "admin123");
		EntMainActivity main = file("e001");
		EntIndustryActivity industry = open(main, R.string.ent_mian_industry_title, EntIndustryActivity.class);
		// The industry data lives in the fragment in R.id.container, whose view is the ListView.
		// e001 gets nine rows, and item 1 holds the staff count.
		ListView lv = (ListView) industry.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		waitUntil(() -> lv.getAdapter().getCount() == 9);
		MultilayoutBean workers = (MultilayoutBean) lv.getAdapter().getItem(1);
		assertEquals("从业人数", workers.getName());
		assertEquals("320", workers.getContent());
	}

	@Test
	public void industryInfoOfAMineAndOfAnIndustryWithout() {
		loginOnline("admin", "admin123");
		EntMainActivity main = file("e005");
		EntIndustryActivity industry = open(main, R.string.ent_mian_industry_title, EntIndustryActivity.class);
		ListView lv = (ListView) industry.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		// e005 gets five rows, and item 3 holds a date.
		waitUntil(() -> lv.getAdapter().getCount() == 5);
		assertEquals("2012-05-01", ((MultilayoutBean) lv.getAdapter().getItem(3)).getContent());

		EntMainActivity trade = file("e002");
		// e002's industry has no page: the tile gives only the error toast.
		tapTile(trade, R.string.ent_mian_industry_title);
		assertEquals(trade.getString(R.string.ent_mian_industry_error), lastToast());
	}

	@Test
	public void leavingTheIndustryInfoBeforeItHasLoaded() {
		loginOnline("admin", "admin123");
		EntMainActivity main = file("e001");
		// the screen's request waits behind this task until the user has left the screen
		CountDownLatch hold = new CountDownLatch(1);
		// The task blocks the serial executor until hold is released. An interrupt is rethrown as
		// an unchecked exception.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try { hold.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
		});
		tapTile(main, R.string.ent_mian_industry_title);
		// The started intent is built into a fresh controller and set up, so the test drives the
		// screen's life cycle itself.
		ActivityController<EntIndustryActivity> industry = Robolectric.buildActivity(EntIndustryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		// Back twice: the wait dialog, then the screen
		ShadowDialog.getLatestDialog().onBackPressed();
		industry.get().onBackPressed();
		// The screen is destroyed before hold is released, so the request can only answer a screen
		// that is gone.
		industry.pause().stop().destroy();
		hold.countDown();
		backgroundDone(); // the reply reaches the screen that is gone, and nothing breaks
	}

	@Test
	public void checkRecordsCountTheirDocumentsAndHazards() {
		loginOnline("admin", "admin123");
		EntCheckListActivity list = open(file("e002"), R.string.ent_mian_checklist_title, EntCheckListActivity.class);
		ListView lv = rows(list, 3); // today's ck002 and ck003, the earlier ck004
		// ck003: one of its three documents reviewed, one hazard
		android.view.View ck003 = lv.getAdapter().getView(1, null, lv);
		assertEquals("文书：1/3", ((TextView) ck003.findViewById(R.id.tv_doccount)).getText().toString());
		assertEquals("隐患：1", ((TextView) ck003.findViewById(R.id.tv_hdcount)).getText().toString());
	}

	@Test
	public void accidentsOfTheEnterprise() {
		loginOnline("admin", "admin123");
		EntMainActivity main = file("e001");
		// The enterprise has one accident; its row opens a view showing the place and category.
		EntAccidentsListActivity list = open(main, R.string.ent_mian_accidentslist_title, EntAccidentsListActivity.class);
		ListView lv = rows(list, 1);
		tapRow(lv, 0);
		EntAccidentsViewActivity view = next(list, EntAccidentsViewActivity.class);
		waitText(view, R.id.tv_accPlace, "包装车间");
		assertEquals("火灾", text(view, R.id.tv_accCategoryName));
	}
}
