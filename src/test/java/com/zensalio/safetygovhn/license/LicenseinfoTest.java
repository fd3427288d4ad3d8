/*
 * Covers the licence information screens. After an online admin login the licence dashboard is
 * opened and held until its first-apply count reads 1. Each test then follows a counter or tile to
 * a list, a statistics table or a detail screen. The table test sets the month picker's state by
 * hand and calls its callback. The search test returns the search screen's result intent to the
 * list with receiveResult, as the other list tests do.
 */
package com.zensalio.safetygovhn.license;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.license.LicenseIndexActivity;
import com.zensalio.safetygovhn.ui.license.LicenseinfoTableStatiActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.ConstructListActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.ConstructViewActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.LicenseinfoListActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.LicenseinfoSearchActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.LicenseinfoTypeListActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.LicenseinfoViewActivity;

import org.junit.Test;

/** The licence dashboard and its drill-down, the handling table, issued licences, construction projects. */
public class LicenseinfoTest extends LicenseTestBase {

	private LicenseIndexActivity dashboard() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_license);
		LicenseIndexActivity index = next(home, LicenseIndexActivity.class);
		// Waiting on this counter makes sure the dashboard has its figures before anything is
		// tapped.
		waitText(index, R.id.tv_firstApplyCount, "1");
		return index;
	}


	@Test
	public void counterOpensItsCategoryAndOneLicence() {
		LicenseIndexActivity index = dashboard();
		// The three-month counter's category holds one licence.
		click(index, R.id.tv_exCount3Month);
		LicenseinfoTypeListActivity list = next(index, LicenseinfoTypeListActivity.class);
		tapRow(rows(list, 1), 0);
		LicenseinfoViewActivity view = next(list, LicenseinfoViewActivity.class);
		waitText(view, R.id.tv_entName, "示例化工股份有限公司");
	}

	@Test
	public void handlingTableSumsTheDistrictsOfTheMonth() {
		LicenseIndexActivity index = dashboard();
		tapTile(index, R.string.licenseindex_info);
		LicenseinfoTableStatiActivity table = next(index, LicenseinfoTableStatiActivity.class);
		// The district rows must be built before any month is picked.
		waitUntil(() -> ((android.view.ViewGroup) table.findViewById(R.id.wr_areas)).getChildCount() > 0);
		// the month picked (its tag, then the picker's callback): January 2024 received one, December 2023 closed one
		for (String[] month : new String[][] { { "202401", "1", "0" }, { "202312", "0", "1" } }) {
			// The month goes in as the tag of tv_cktime before the callback runs, and null is
			// passed in place of the picker.
			table.findViewById(R.id.tv_cktime).setTag(month[0]);
			table.selectTimeCallBack(null);
			// Both totals must match at once; between the two months 1 and 0 swap, showing the
			// totals follow each pick rather than keeping the last.
			waitUntil(() -> month[1].equals(text(table, R.id.tv_accepttotal)) && month[2].equals(text(table, R.id.tv_alreadytotal)));
		}
	}

	@Test
	public void searchIssuedLicencesByEnterpriseAndView() {
		LicenseIndexActivity index = dashboard();
		tapTile(index, R.string.index2_gridview_licensequery);
		LicenseinfoListActivity list = next(index, LicenseinfoListActivity.class);
		// Two issued licences before the search; the name fragment leaves one.
		rows(list, 2);
		click(list, R.id.btn_search);
		LicenseinfoSearchActivity search = next(list, LicenseinfoSearchActivity.class);
		type(search, R.id.tv_entName, "烟花");
		click(search, R.id.btn_search);
		shadowOf(list).receiveResult(new Intent(list, LicenseinfoSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		tapRow(rows(list, 1), 0);
		LicenseinfoViewActivity view = next(list, LicenseinfoViewActivity.class);
		waitText(view, R.id.tv_entName, "示例市烟花制造有限公司");
	}

	@Test
	public void constructionProjectListAndOne() {
		LicenseIndexActivity index = dashboard();
		tapTile(index, R.string.licenseindex_gridview_construct);
		ConstructListActivity list = next(index, ConstructListActivity.class);
		tapRow(rows(list, 1), 0);
		ConstructViewActivity view = next(list, ConstructViewActivity.class);
		waitText(view, R.id.tv_conName, "年产十万吨精炼项目");
	}
}
