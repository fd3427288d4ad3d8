/*
 * Drives each search or edit screen to its picker, taps a row or an icon as a user would, and
 * passes the picker's result intent to the caller with receiveResult. Assertions on the caller's
 * field text and tag then show which name and code came back. Some tests carry on through the
 * search screen's own result to the list, checking that its row count narrows. Tree pickers are
 * read through tree and tapChild; list pickers are clicked by position.
 */
package com.zensalio.safetygovhn.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zensalio.app.commons.select.ui.ExpandSelectAreaActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectPCDeptActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectPCParamActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectParamActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectParamActivity2;
import com.zensalio.app.commons.select.ui.GuideSelectPCAreaActivity;
import com.zensalio.app.commons.select.ui.SelectMultiParamActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AreaBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.accrespro.AccresproApproveActivity;
import com.zensalio.safetygovhn.ui.accrespro.AccresproInfoActivity;
import com.zensalio.safetygovhn.ui.accrespro.AccresproTabListActivity;
import com.zensalio.safetygovhn.ui.checkplan.CheckplanSearchActivity;
import com.zensalio.safetygovhn.ui.credinfo.CredinfoIndexActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactEntListActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactEntSearchActivity;
import com.zensalio.safetygovhn.ui.emergency.EcListSearchActivity;
import com.zensalio.safetygovhn.ui.ent.EntListSearchActivity;
import com.zensalio.safetygovhn.ui.hd.HdNormalUpdateActivity;
import com.zensalio.safetygovhn.ui.license.LicenseSearchActivity;
import com.zensalio.safetygovhn.ui.license.LicenseTabListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Area, department and parameter pickers over the synced local tables, each opened by its screen and handing its pick back. */
public class ExpandPickersTest extends CommonsTestBase {

	/** Logged in; the start has synced the areas, departments and parameters to the local tables. */
	@Before
	public void syncTables() {
		loginOnline("admin", "admin123");
	}

	/**
	 * Waits until the view can be found before casting, so callers never receive null.
	 */
	private ExpandableListView tree(Activity a) {
		waitUntil(() -> a.findViewById(R.id.elv_expanlistview) != null);
		return (ExpandableListView) a.findViewById(R.id.elv_expanlistview);
	}

	/** Taps the child with this label, as the list's child click does. */
	private void tapChild(ExpandableListView elv, String label) {
		// Child labels come from AreaBean in area pickers and from SysParamsBean otherwise; any
		// other child type fails the cast.
		java.util.function.Function<Object, String> name = o -> o instanceof AreaBean ? ((AreaBean) o).getAreaName()
				: ((SysParamsBean) o).getParName();
		ExpandableListAdapter adapter = elv.getExpandableListAdapter();
		// Counts flat positions as if every group were expanded: each group takes one position and
		// its children follow. With two groups of three children, the second group's first child
		// is at 1+3+1 = 5.
		int flat = 0;
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			flat++;
			for (int c = 0; c < adapter.getChildrenCount(g); c++, flat++) {
				if (label.equals(name.apply(adapter.getChild(g, c)))) {
					elv.performItemClick(null, flat, adapter.getChildId(g, c));
					return;
				}
			}
		}
		// Reaching the end means no child had the label, so the test fails and names it.
		throw new AssertionError("no child " + label);
	}

	/** Hands the picker's result to the screen that started it for a result. */
	private void handBack(Activity caller, Class<?> picked, Activity picker) {
		// The picker must have set RESULT_OK; the request intent only names the picker class.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(caller).receiveResult(new Intent(caller, picked), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	@Test
	public void areaPickerDrillsDownAndReturnsTheLeaf() {
		// the emergency lists open their search without extras
		EcListSearchActivity search = start(EcListSearchActivity.class, new Intent());
		click(search, R.id.rl_ec_sendDistrictId);
		ExpandSelectAreaActivity picker = next(search, ExpandSelectAreaActivity.class);
		// Tapping a city that has districts drills down instead of returning, and the tree is
		// rebuilt with that city as its only group.
		tapChild(tree(picker), "郑州市");
		waitUntil(() -> tree(picker).getExpandableListAdapter().getGroupCount() == 1
				&& "郑州市".equals(((AreaBean) tree(picker).getExpandableListAdapter().getGroup(0)).getAreaName()));
		// Tapping a leaf district sets the result that is then handed back.
		tapChild(tree(picker), "金水区");
		handBack(search, ExpandSelectAreaActivity.class, picker);
		assertEquals("金水区", text(search, R.id.tv_ec_sendDistrictId));
		// The tag holds the area code that goes with the label.
		assertEquals("410105", tag(search, R.id.tv_ec_sendDistrictId));
	}

	@Test
	public void areaPickerDrillsDownAgainAfterBack() {
		EcListSearchActivity search = start(EcListSearchActivity.class, new Intent());
		click(search, R.id.rl_ec_sendDistrictId);
		ExpandSelectAreaActivity picker = next(search, ExpandSelectAreaActivity.class);
		tapChild(tree(picker), "郑州市");
		waitUntil(() -> "郑州市".equals(((AreaBean) tree(picker).getExpandableListAdapter().getGroup(0)).getAreaName()));
		// Back from the city level returns to the province level inside the same picker, so the
		// city can be tapped again.
		picker.onBackPressed(); // back to the province level
		tapChild(tree(picker), "郑州市");
		waitUntil(() -> "郑州市".equals(((AreaBean) tree(picker).getExpandableListAdapter().getGroup(0)).getAreaName()));
		tapChild(tree(picker), "金水区");
		handBack(search, ExpandSelectAreaActivity.class, picker);
		assertEquals("410105", tag(search, R.id.tv_ec_sendDistrictId));
	}

	@Test
	public void parameterPickerReturnsTheChosenType() {
		// a hazard list's long-press "update" opens the hazard with these extras
		Intent intent = new Intent(app(), HdNormalUpdateActivity.class).putExtra("hduuid", "hd004")
				.putExtra("bundle_entuuid", "e003").putExtra("checkuuid", "");
		HdNormalUpdateActivity update = start(HdNormalUpdateActivity.class, intent);
		click(update, R.id.rl_hdTypeCode);
		ExpandSelectParamActivity picker = next(update, ExpandSelectParamActivity.class);
		// The field shows the type's name, and its tag holds the type's code.
		tapChild(tree(picker), "现场管理类隐患");
		handBack(update, ExpandSelectParamActivity.class, picker);
		assertEquals("现场管理类隐患", text(update, R.id.tv_hdTypeCode));
		assertEquals("X100102", tag(update, R.id.tv_hdTypeCode));
	}

	@Test
	public void licenceTypePickerOverTwoRootsNarrowsTheToDoList() {
		// the to-do tiles start the licence list without extras
		LicenseTabListActivity tabs = start(LicenseTabListActivity.class, new Intent());
		// Five to-do licences before filtering and one after it.
		rows(tabs, 5);
		click(tabs, R.id.btn_search);
		LicenseSearchActivity search = next(tabs, LicenseSearchActivity.class);
		click(search, R.id.rl_licTypeCode);
		ExpandSelectParamActivity2 picker = next(search, ExpandSelectParamActivity2.class);
		tapChild(tree(picker), "烟花爆竹生产企业安全生产许可证（省级）");
		handBack(search, ExpandSelectParamActivity2.class, picker);
		assertEquals("HE90201", tag(search, R.id.tv_licTypeCode));
		click(search, R.id.btn_search);
		// The search screen's own result, set by its search button, goes back to the list, which
		// reloads with the filter.
		handBack(tabs, LicenseSearchActivity.class, search);
		rows(tabs, 1);
	}

	@Test
	public void planTypesArePickedSeveralAtOnce() {
		// the filing list (started on its own) -> a filing -> pass opens the approval screen
		AccresproTabListActivity tabs = start(AccresproTabListActivity.class, new Intent());
		ListView filings = rows(tabs, 1);
		// Opens the only filing.
		filings.performItemClick(null, 0, filings.getItemIdAtPosition(0));
		AccresproInfoActivity info = next(tabs, AccresproInfoActivity.class);
		waitUntil(() -> "示例化工股份有限公司".equals(text(info, R.id.tv_commitCompName)));
		click(info, R.id.btn_pass);
		AccresproApproveActivity approve = next(info, AccresproApproveActivity.class);
		click(approve, R.id.rl_commitAccTypeName);
		SelectMultiParamActivity picker = next(approve, SelectMultiParamActivity.class);
		ListView types = (ListView) picker.findViewById(R.id.lv_listview);
		// Taps positions 2 and 0 to build a multiple selection; the finish item sets the result,
		// and the field gets the names and codes, each joined with commas.
		types.performItemClick(null, 2, 2);
		types.performItemClick(null, 0, 0);
		shadowOf(picker).clickMenuItem(R.id.menu_finish);
		handBack(approve, SelectMultiParamActivity.class, picker);
		assertEquals("综合预案,现场处置方案", text(approve, R.id.tv_commitAccTypeName));
		assertEquals("C0301,C0303", tag(approve, R.id.tv_commitAccTypeName));
	}

	@Test
	public void industryPickerReturnsTheTappedGroup() {
		// the enterprise list opens its search without extras
		EntListSearchActivity search = start(EntListSearchActivity.class, new Intent());
		click(search, R.id.rl_busiType);
		ExpandSelectPCParamActivity picker = next(search, ExpandSelectPCParamActivity.class);
		ExpandableListView elv = tree(picker);
		// The group view is taken from the adapter, and clicking its image selects the whole group
		// as the result instead of expanding it.
		elv.getExpandableListAdapter().getGroupView(2, true, null, elv).findViewById(R.id.image).performClick();
		handBack(search, ExpandSelectPCParamActivity.class, picker);
		assertEquals("非煤矿山", text(search, R.id.tv_busiType));
		assertEquals("SYS1603", tag(search, R.id.tv_busiType));
	}

	@Test
	public void departmentPickerReturnsTheTappedDepartment() {
		// the check-plan list opens its search with an empty bundle
		CheckplanSearchActivity search = start(CheckplanSearchActivity.class, new Intent());
		click(search, R.id.rl_madeDeptName);
		ExpandSelectPCDeptActivity picker = next(search, ExpandSelectPCDeptActivity.class);
		ExpandableListView elv = tree(picker);
		// Likewise, the image in child 1 of group 0 selects that department.
		elv.getExpandableListAdapter().getChildView(0, 1, false, null, elv).findViewById(R.id.spiner_list_item_img).performClick();
		handBack(search, ExpandSelectPCDeptActivity.class, picker);
		assertEquals("综合科", text(search, R.id.tv_madeDeptName));
		assertEquals("d0003", tag(search, R.id.tv_madeDeptName));
	}

	@Test
	public void guidedAreaPickFiltersCreditEnterprises() {
		// the credit index's level-A counter opens the enterprises of that level
		EibadactEntListActivity list = start(EibadactEntListActivity.class, new Intent()
				.putExtra(CredinfoIndexActivity.BUNDLE_CREDLEVEL, SysParams.credLevelA.getCode()));
		// The level-A code passed as an extra limits the list to two enterprises.
		rows(list, 2);
		list.findViewById(R.id.btn_search).performClick();
		EibadactEntSearchActivity search = next(list, EibadactEntSearchActivity.class);
		search.findViewById(R.id.rl_busiDistId).performClick();
		GuideSelectPCAreaActivity guide = next(search, GuideSelectPCAreaActivity.class);
		ListView areas = (ListView) guide.findViewById(R.id.listView);
		waitUntil(() -> areas.getAdapter().getCount() == 2);
		// ll_v picks an area; on a city with districts it shows the not-child toast and sets no
		// result.
		areas.getAdapter().getView(0, null, areas).findViewById(R.id.ll_v).performClick(); // 郑州市 has districts
		assertEquals(guide.getString(R.string.guideselect_area_notchild), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(guide).getResultIntent());
		// spiner_list_item opens the city's districts instead, and the list becomes two rows.
		areas.getAdapter().getView(0, null, areas).findViewById(R.id.spiner_list_item).performClick(); // into 郑州市
		waitUntil(() -> areas.getAdapter().getCount() == 2
				&& "金水区".equals(((AreaBean) areas.getAdapter().getItem(1)).getAreaName()));
		// Position 0 of the district list is picked, and the search field then shows it.
		areas.getAdapter().getView(0, null, areas).findViewById(R.id.ll_v).performClick(); // pick 中原区
		shadowOf(search).receiveResult(new Intent(search, GuideSelectPCAreaActivity.class), Activity.RESULT_OK,
				shadowOf(guide).getResultIntent());
		assertEquals("中原区", text(search, R.id.tv_busiDistId));

		// Searching hands the search screen's result to the list, which narrows from two
		// enterprises to one.
		search.findViewById(R.id.btn_search).performClick();
		shadowOf(list).receiveResult(new Intent(list, EibadactEntSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		rows(list, 1);
	}
}
