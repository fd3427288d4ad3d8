package com.zensalio.safetygovhn.rescue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.license.LicenseTestBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMainActivity;

import org.robolectric.shadows.ShadowActivity;

/** Rescue tests: the licence tests' list helpers, the way in to the rescue screens and handing a picker's result back. */
abstract class RescueTestBase extends LicenseTestBase {

	/** Logs in as admin and taps the home grid's rescue tile. */
	protected AccrescueMainActivity rescueMain() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_recuse);
		return next(home, AccrescueMainActivity.class);
	}

	/** Logs in, opens the rescue main screen and taps its tile tileRes, which starts cls. */
	protected <T extends Activity> T rescueTile(int tileRes, Class<T> cls) {
		AccrescueMainActivity main = rescueMain();
		tapTile(main, tileRes);
		return next(main, cls);
	}

	/** The intent of the last screen that a started for a result. */
	protected Intent requestOf(Activity a) {
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	/** Hands the result that the finished screen set back to the screen that started it for a result. */
	protected void returnResult(Activity to, Intent request, Activity finished) {
		ShadowActivity s = shadowOf(finished);
		shadowOf(to).receiveResult(request, s.getResultCode(), s.getResultIntent());
	}

	/** Taps a view that the list's adapter puts inside a row. */
	protected void tapInRow(ListView lv, int position, int viewId) {
		lv.getAdapter().getView(position, null, lv).findViewById(viewId).performClick();
	}
}
