package com.zensalio.safetygovhn.partj;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.safetygovhn.AppTestBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import stubserver.StubServer;

/** Part J tests: signed in as the stand-in's admin, list and text helpers. */
abstract class PartJBase extends AppTestBase {

	/** The fields that LoginService sets from the user row the login answers with. */
	protected void signIn() {
		saveHost();
		Constant.HOST = host;
		Constant.HOST_UPDATE = host;
		JSONObject admin = StubServer.rows("users").get(0);
		Constant.User.UUID = admin.getString("userUuid");
		Constant.User.PERMISSIONS = admin.getString("permission");
		Constant.User.AREA_ID = admin.getString("remark1");
	}

	protected ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Waits until the list shows n rows. */
	protected ListView rows(Activity a, int n) {
		ListView lv = list(a);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return lv;
	}

	protected void tapRow(ListView lv, int position) {
		lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
	}


	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void waitText(Activity a, int id, String expected) {
		waitUntil(() -> expected.equals(text(a, id)));
	}
}
