/*
 * Exercises the expert screens. The dashboard is opened after an online admin login and held until
 * its first counter reads 2. Each counter opens its own list, and a row opens a detail screen
 * whose fields are compared with StubServer data. The search test keeps the list, search,
 * receiveResult order used across these tests, handing the search screen's result intent back to
 * the list by hand. Row counts are exact, so they also check how many records each category holds.
 */
package com.zensalio.safetygovhn.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.expertInfo.ExpertInfoAcListActivity;
import com.zensalio.safetygovhn.ui.expertInfo.ExpertInfoAcViewActivity;
import com.zensalio.safetygovhn.ui.expertInfo.ExpertInfoListActivity;
import com.zensalio.safetygovhn.ui.expertInfo.ExpertInfoSearchActivity;
import com.zensalio.safetygovhn.ui.expertInfo.ExpertInfoTypeListActivity;
import com.zensalio.safetygovhn.ui.expertInfo.ExpertInfoViewActivity;
import com.zensalio.safetygovhn.ui.expertInfo.ExpertinfoIndexActivity;

import org.junit.Test;

/** Experts: dashboard counters and their lists, search, activity records. */
public class ExpertInfoTest extends InfoTestBase {

	private ExpertinfoIndexActivity dashboard() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_expertinfo);
		ExpertinfoIndexActivity index = next(home, ExpertinfoIndexActivity.class);
		// Two pending experts, matching the 2 rows the pending list later waits for.
		waitText(index, R.id.tv_right_remark1_num, "2");
		return index;
	}

	@Test
	public void pendingCounterOpensPendingExpertsAndOne() {
		ExpertinfoIndexActivity index = dashboard();
		click(index, R.id.rl_right_remark1_num);
		ExpertInfoTypeListActivity list = next(index, ExpertInfoTypeListActivity.class);
		ListView lv = rows(list, 2);
		tapRow(lv, 1);
		ExpertInfoViewActivity view = next(list, ExpertInfoViewActivity.class);
		waitText(view, R.id.tv_expName, "韩二");
		assertEquals("非煤矿山", text(view, R.id.tv_industry));
	}

	@Test
	public void reviewedCounterOpensReviewedExpertThroughItsOwnView() {
		ExpertinfoIndexActivity index = dashboard();
		click(index, R.id.rl_right_remark2_num);
		ExpertInfoTypeListActivity list = next(index, ExpertInfoTypeListActivity.class);
		// The reviewed category holds a single expert.
		tapRow(rows(list, 1), 0);
		ExpertInfoViewActivity view = next(list, ExpertInfoViewActivity.class);
		// The view opened from the reviewed list must carry REQUEST_TYPE "1" in its intent.
		assertEquals("1", view.getIntent().getStringExtra(ExpertInfoTypeListActivity.REQUEST_TYPE));
		waitText(view, R.id.tv_expName, "杨三");
	}

	@Test
	public void searchExpertsByNameAndView() {
		ExpertinfoIndexActivity index = dashboard();
		tapTile(index, R.string.expertinfo_index_expertinfo);
		ExpertInfoListActivity list = next(index, ExpertInfoListActivity.class);
		rows(list, 3);
		click(list, R.id.btn_search);
		ExpertInfoSearchActivity search = next(list, ExpertInfoSearchActivity.class);
		// A one-character name fragment narrows the 3 experts to 1.
		type(search, R.id.tv_expName, "沈");
		click(search, R.id.btn_search);
		shadowOf(list).receiveResult(new Intent(list, ExpertInfoSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		tapRow(rows(list, 1), 0);
		ExpertInfoViewActivity view = next(list, ExpertInfoViewActivity.class);
		waitText(view, R.id.tv_expName, "沈一");
	}

	@Test
	public void activityRecordsCounterOpensRecordsAndOne() {
		ExpertinfoIndexActivity index = dashboard();
		click(index, R.id.rl_right_remark3_num);
		ExpertInfoAcListActivity list = next(index, ExpertInfoAcListActivity.class);
		// Opens the second of 2 activity records.
		tapRow(rows(list, 2), 1);
		ExpertInfoAcViewActivity view = next(list, ExpertInfoAcViewActivity.class);
		waitText(view, R.id.tv_activieName, "矿山安全评审");
		assertEquals("2020-03-10", text(view, R.id.tv_activeDateS));
	}
}
