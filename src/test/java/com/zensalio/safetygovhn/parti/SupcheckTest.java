package com.zensalio.safetygovhn.parti;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.supcheck.SupcheckItemlistActivity;
import com.zensalio.safetygovhn.ui.supcheck.SupcheckItemviewActivity;
import com.zensalio.safetygovhn.ui.supcheck.SupcheckTablistActivity;

import org.junit.Test;

public class SupcheckTest extends ITestBase {

	/** supcheck: supervision tables, a table's items, one item's detail. */
	@Test
	public void browseTableItems() {
		signedIn();
		SupcheckTablistActivity tabs = start(SupcheckTablistActivity.class, new Intent());
		ListView lv = list(tabs.getWindow().getDecorView(), R.id.pull_refresh_list, 2);
		tapRow(lv, 0);
		SupcheckItemlistActivity items = next(tabs, SupcheckItemlistActivity.class);
		ListView ilv = list(items.getWindow().getDecorView(), R.id.pull_refresh_list, 2);
		tapRow(ilv, 1);
		SupcheckItemviewActivity view = next(items, SupcheckItemviewActivity.class);
		assertEquals("储存场所", ((TextView) view.findViewById(R.id.tv_itemName)).getText().toString());
	}
}
