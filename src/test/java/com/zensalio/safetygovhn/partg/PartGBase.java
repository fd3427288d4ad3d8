package com.zensalio.safetygovhn.partg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zensalio.safetygovhn.parth.PartHBase;

import org.robolectric.shadows.ShadowActivity;

/** Part G tests: the part H helpers plus handing a picker's result back to its caller. */
abstract class PartGBase extends PartHBase {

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
