/*
 * Tests the contact tab of the home screen, reached through contactTab, which logs in online and
 * switches the tab host to position 2. The helper list waits for a ListView that exists, has an
 * adapter and holds exactly n rows. The helper name reads the department name of a ContactBean
 * row. The tests walk the staff directory from a top department down to a person and check the
 * dial intent. They also dial a department from the office phone list, search people by name
 * (ignoring a blank name) and search departments by name.
 */
package com.zensalio.safetygovhn.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.ContactBean;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.contact.ContactDeptSearchActivity;
import com.zensalio.safetygovhn.ui.contact.ContactPersonSearchActivity;
import com.zensalio.safetygovhn.ui.home2.ContactViewActivity;

import org.junit.Test;

/** The contact tab: staff by department, office phones, both searches, dialling. */
public class ContactTest extends HomeTestBase {

	/** The contact tab of the home screen (index, map, contact, setting). */
	private FragmentActivity contactTab() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tab(home, 2);
		// Waiting for rb_tab2 to exist makes sure the contact tab's views are in place before
		// callers look up its lists.
		waitUntil(() -> home.findViewById(R.id.rb_tab2) != null);
		return home;
	}

	private ListView list(FragmentActivity a, int id, int n) {
		// The conditions are joined with && so a missing view or adapter yields false instead of a
		// NullPointerException; the row count must equal n exactly, not merely reach it.
		waitUntil(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getAdapter() != null
				&& ((ListView) a.findViewById(id)).getAdapter().getCount() == n);
		return (ListView) a.findViewById(id);
	}

	private String name(ListView lv, int i) {
		return ((ContactBean) lv.getItemAtPosition(i)).getDeptName();
	}

	@Test
	public void staffDirectoryGoesDownTheDepartmentsToAPersonAndDials() {
		FragmentActivity home = contactTab();
		ListView depts = list(home, R.id.listViewDept, 2);
		assertEquals("示例市应急管理局", name(depts, 0));
		tapRow(depts, 0);
		// Tapping a department reloads the same listViewDept with its child departments instead of
		// opening a screen, so the test waits for the first row's name to change.
		ListView children = (ListView) home.findViewById(R.id.listViewDept);
		waitUntil(() -> "执法监察处".equals(name(children, 0)));
		tapRow(children, 0);
		ListView persons = list(home, R.id.listViewPerson, 2);
		tapRow(persons, 1);
		ContactViewActivity person = next(home, ContactViewActivity.class);
		assertEquals("赵执法", text(person, R.id.tv_name));
		click(person, R.id.rl_phone);
		Intent dial = shadowOf(person).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000004", dial.getDataString());
	}

	@Test
	public void officePhoneBookDialsADepartment() {
		FragmentActivity home = contactTab();
		// Clicking rb_tab2 switches the tab to its office phone list, where tapping a row dials
		// the department directly instead of opening a person.
		click(home, R.id.rb_tab2);
		ListView depts = list(home, R.id.listViewDept, 2);
		tapRow(depts, 1);
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0371-61000000", dial.getDataString());
	}

	@Test
	public void personSearchFindsByNameAndIgnoresABlankName() {
		FragmentActivity home = contactTab();
		list(home, R.id.listViewDept, 2);
		click(home, R.id.btn_search);
		ContactPersonSearchActivity search = next(home, ContactPersonSearchActivity.class);
		click(search, R.id.btn_search);
		ListView lv = (ListView) search.findViewById(R.id.listView);
		// A search with an empty name leaves the result list empty, which is checked at once
		// without waiting.
		assertEquals(0, lv.getAdapter().getCount());
		type(search, R.id.et_name, "张");
		click(search, R.id.btn_search);
		waitUntil(() -> lv.getAdapter().getCount() == 1);
		assertEquals("张三", ((ContactBean) lv.getItemAtPosition(0)).getUserName());
	}

	@Test
	public void departmentSearchFindsAPhone() {
		FragmentActivity home = contactTab();
		click(home, R.id.rb_tab2);
		list(home, R.id.listViewDept, 2);
		click(home, R.id.btn_search);
		ContactDeptSearchActivity search = next(home, ContactDeptSearchActivity.class);
		type(search, R.id.et_name, "综合");
		click(search, R.id.btn_search);
		ListView lv = (ListView) search.findViewById(R.id.listView);
		waitUntil(() -> lv.getAdapter().getCount() == 1);
		tapRow(lv, 0);
		assertEquals("tel:0371-60000002", shadowOf(search).getNextStartedActivity().getDataString());
	}
}
