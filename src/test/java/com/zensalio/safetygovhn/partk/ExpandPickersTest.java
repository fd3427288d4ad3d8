package com.zensalio.safetygovhn.partk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.select.ui.ExpandSelectAreaActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectPCDeptActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectPCParamActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectParamActivity;
import com.zensalio.app.commons.select.ui.GuideSelectPCAreaActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncSysArea;
import com.zensalio.safetygovhn.asynctask.AsyncSysDept;
import com.zensalio.safetygovhn.asynctask.AsyncSysParams;
import com.zensalio.safetygovhn.bean.AreaBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.biz.MainService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.credinfo.EibadactEntListActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactEntSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Area, department and parameter pickers over the synced local tables, each handing its pick back. */
public class ExpandPickersTest extends PartKBase {

	private Activity host;

	@Before
	public void syncTables() throws Exception {
		signIn();
		MainService service = new MainService(app());
		new AsyncSysArea(service).execute().get();
		new AsyncSysDept(service, "").execute().get();
		new AsyncSysParams(service, "").execute().get();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private ExpandableListView tree(Activity a) {
		waitUntil(() -> a.findViewById(R.id.elv_expanlistview) != null);
		return (ExpandableListView) a.findViewById(R.id.elv_expanlistview);
	}

	/** Taps the child with this label, as the list's child click does. */
	private void tapChild(ExpandableListView elv, String label) {
		java.util.function.Function<Object, String> name = o -> o instanceof AreaBean ? ((AreaBean) o).getAreaName()
				: ((SysParamsBean) o).getParName();
		ExpandableListAdapter adapter = elv.getExpandableListAdapter();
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
		throw new AssertionError("no child " + label);
	}

	@Test
	public void areaPickerDrillsDownAndReturnsTheLeaf() {
		new ExpandSelect(host).expandSelectArea(Constant.AREA_ROOT_CODE, "", 7);
		ExpandSelectAreaActivity picker = next(host, ExpandSelectAreaActivity.class);
		tapChild(tree(picker), "郑州市");
		waitUntil(() -> tree(picker).getExpandableListAdapter().getGroupCount() == 1
				&& "郑州市".equals(((AreaBean) tree(picker).getExpandableListAdapter().getGroup(0)).getAreaName()));
		tapChild(tree(picker), "金水区");
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("410105", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_AREA_CODE));
		assertEquals("金水区", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_AREA_NAME));
	}

	@Test
	public void parameterPickerReturnsTheChosenType() {
		new ExpandSelect(host).expandSelectParam(SysParams.hd_hdTypeCode.getCode(), "", 8);
		ExpandSelectParamActivity picker = next(host, ExpandSelectParamActivity.class);
		tapChild(tree(picker), "现场管理类隐患");
		assertEquals("X100102", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_PARAM_CODE));
	}

	@Test
	public void industryPickerReturnsTheTappedGroup() {
		new ExpandSelect(host).expandSelectPCParam(SysParams.ent_busitype.getCode(), "", 10);
		ExpandSelectPCParamActivity picker = next(host, ExpandSelectPCParamActivity.class);
		ExpandableListView elv = tree(picker);
		elv.getExpandableListAdapter().getGroupView(2, true, null, elv).findViewById(R.id.image).performClick();
		assertEquals("SYS1603", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_PARAM_CODE));
		assertEquals("建材", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_PARAM_NAME));
	}

	@Test
	public void departmentPickerReturnsTheTappedDepartment() {
		new ExpandSelect(host).expandSelectPCDept(Constant.DEPTCOMPANY_ROOT_CODE, "", 9);
		ExpandSelectPCDeptActivity picker = next(host, ExpandSelectPCDeptActivity.class);
		ExpandableListView elv = tree(picker);
		ExpandableListAdapter adapter = elv.getExpandableListAdapter();
		adapter.getChildView(0, 1, false, null, elv).findViewById(R.id.spiner_list_item_img).performClick();
		assertEquals("d0003", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_DEPT_CODE));
		assertEquals("综合科", shadowOf(picker).getResultIntent().getStringExtra(ExpandSelect.BUNDLE_DEPT_NAME));
	}

	@Test
	public void guidedAreaPickFiltersCreditEnterprises() {
		EibadactEntListActivity list = start(EibadactEntListActivity.class, new Intent());
		rows(list, 4);
		list.findViewById(R.id.btn_search).performClick();
		EibadactEntSearchActivity search = next(list, EibadactEntSearchActivity.class);
		search.findViewById(R.id.rl_busiDistId).performClick();
		GuideSelectPCAreaActivity guide = next(search, GuideSelectPCAreaActivity.class);
		ListView areas = (ListView) guide.findViewById(R.id.listView);
		waitUntil(() -> areas.getAdapter().getCount() == 2);
		areas.getAdapter().getView(0, null, areas).findViewById(R.id.ll_v).performClick(); // 郑州市 has districts
		assertEquals(guide.getString(R.string.guideselect_area_notchild), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(guide).getResultIntent());
		areas.getAdapter().getView(0, null, areas).findViewById(R.id.spiner_list_item).performClick(); // into 郑州市
		waitUntil(() -> areas.getAdapter().getCount() == 2
				&& "金水区".equals(((AreaBean) areas.getAdapter().getItem(1)).getAreaName()));
		areas.getAdapter().getView(0, null, areas).findViewById(R.id.ll_v).performClick(); // pick 中原区
		shadowOf(search).receiveResult(new Intent(search, GuideSelectPCAreaActivity.class), Activity.RESULT_OK,
				shadowOf(guide).getResultIntent());
		assertEquals("中原区", text(search, R.id.tv_busiDistId));

		search.findViewById(R.id.btn_search).performClick();
		shadowOf(list).receiveResult(new Intent(list, EibadactEntSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		rows(list, 2);
	}
}
