/*
 * Opens the follow list from the double-prevention index and checks that each row opens the screen
 * for its kind. The hazard row opens HdViewTabActivity and the enterprise row opens
 * EntMainActivity, each awaited until its name has loaded.
 */
package com.zensalio.safetygovhn.hazard;

import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ent.EntTestBase;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;
import com.zensalio.safetygovhn.ui.hd.HdViewTabActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleFollowlistActivity;

import org.junit.Test;

/** The follow list of double prevention: a followed hazard and a followed enterprise. */
public class FollowTest extends EntTestBase {

	@Test
	public void followedHazardAndEnterprise() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		DoubleFollowlistActivity list = open(index, R.string.double_index_follow_title, DoubleFollowlistActivity.class);
		// newest first: fl002 (enterprise), fl003 (risk), fl001 (hazard)
		ListView lv = rows(list, 3);
		// Position 2 is the hazard, in the order noted above.
		tapRow(lv, 2);
		HdViewTabActivity hd = next(list, HdViewTabActivity.class);
		waitText(hd, R.id.tv_hdName, "储罐区可燃气体报警器失效");
		// Robolectric never really leaves the list activity, so its ListView takes a second tap
		// and the next start is again read from list.
		tapRow(lv, 0);
		EntMainActivity ent = next(list, EntMainActivity.class);
		waitText(ent, R.id.tv_entName, "示例烟花爆竹批发站");
	}
}
