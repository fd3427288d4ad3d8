package com.zensalio.safetygovhn.license;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.ui.license.LicenseInfoActivity;
import com.zensalio.safetygovhn.ui.license.LicenseTabListActivity;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Licence and rescue tests: list, menu and row helpers. */
public abstract class LicenseTestBase extends AppTestBase {

	protected ListView rows(Activity a, int n) {
		return rows(a.getWindow().getDecorView(), n);
	}

	protected ListView rows(View root, int n) {
		ListView lv = ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return lv;
	}

	protected void tapRow(ListView lv, int position) {
		lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
	}

	protected void menu(Activity a, int itemId) {
		a.onMenuItemSelected(0, new RoboMenuItem(itemId));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void waitText(Activity a, int id, String expected) {
		waitUntil(() -> expected.equals(text(a, id)));
	}

	/** The stand-in's live row of the table whose column col holds value. */
	protected JSONObject row(String table, String col, String value) {
		for (JSONObject r : StubServer.rows(table)) {
			if (value.equals(r.getString(col))) return r;
		}
		return null;
	}

	/** The last of the n approval records that a view's record fragment lists, as its row reads: step, result (if shown), handler, opinion, day. */
	protected String lastRecord(Fragment records, int n) {
		ListView lv = (ListView) ((ViewGroup) records.getView()).getChildAt(1); // under its title
		waitUntil(() -> lv.getAdapter().getCount() == n);
		View row = lv.getAdapter().getView(n - 1, null, lv);
		StringBuilder s = new StringBuilder();
		for (int id : new int[] {R.id.tv_nodename, R.id.tv_result, R.id.tv_username, R.id.tv_desc, R.id.tv_time}) {
			TextView tv = (TextView) row.findViewById(id);
			s.append(' ').append(tv.getVisibility() == View.VISIBLE ? tv.getText() : "");
		}
		return s.substring(1, s.length() - 9); // without the time of day
	}

	/**
	 * The status of a licence application in the done tab of n (handled today), then the last of its approval records
	 * as its view opened from there shows them (the records fragment in slot).
	 */
	protected String handled(LicenseTabListActivity tabs, int n, String id, int slot, int records) {
		tabs.mTabHost.setCurrentTab(1);
		waitUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.done_license_title)) != null);
		ListView done = rows(tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.done_license_title)).getView(), n);
		for (int i = 0; i < n; i++) {
			LicenseBean bean = (LicenseBean) done.getItemAtPosition(i);
			if (bean.getLicApplyUuid().equals(id)) {
				assertEquals(today().replace("-", ""), bean.getLastProceesTime().substring(0, 8));
				tapRow(done, i);
				FragmentManager fm = next(tabs, LicenseInfoActivity.class).getSupportFragmentManager();
				waitUntil(() -> {
					fm.executePendingTransactions();
					return fm.findFragmentById(slot) != null;
				});
				return bean.getStatusName() + " " + lastRecord(fm.findFragmentById(slot), records);
			}
		}
		return null;
	}

	/** Today as the lists and records show a day. */
	protected String today() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	protected String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
