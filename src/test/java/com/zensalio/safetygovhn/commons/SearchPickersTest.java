/*
 * Drives the dishonest-act search screen, opened from its list's search button, through its two
 * pickers. One test turns the day wheel of the date dialog. It checks that the pick lands in the
 * start-date row, as a compact tag and as dashed text, and in the search's result intent. The
 * other test scrolls the punishment wheel popup one row, confirms it, and hands the search result
 * back to the list to see the list narrow. Both tests log in first and expect three list rows
 * before searching.
 */
package com.zensalio.safetygovhn.commons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zensalio.app.commons.time.view.WheelView;
import com.zensalio.app.commons.whellselect.ParamPopWin;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.credinfo.EibadactListActivity;
import com.zensalio.safetygovhn.ui.credinfo.EibadactSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The date picker and the wheel picker, as the dishonest-act search uses them. */
public class SearchPickersTest extends CommonsTestBase {

	/**
	 * Opens the search screen from the list's search button and returns the activity started next;
	 * callers feed its result back to the list themselves.
	 */
	private EibadactSearchActivity searchFromList(EibadactListActivity list) {
		click(list, R.id.btn_search);
		return next(list, EibadactSearchActivity.class);
	}

	@Test
	public void pickedDateIsShownAndSentWithTheSearch() {
		loginOnline("admin", "admin123");
		EibadactListActivity list = start(EibadactListActivity.class, new Intent());
		rows(list, 3);
		EibadactSearchActivity search = searchFromList(list);
		// Seeds the row's tag in yyyyMMdd form before opening the dialog, and the dialog's year
		// and month follow it: only the day wheel is moved, yet 2019 and 01 are expected
		// afterwards.
		search.findViewById(R.id.tv_illegalDateStart).setTag("20190115");
		click(search, R.id.rl_illegalDateStart);

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog's custom view holds the wheels in order; the third child is the day wheel,
		// whose items are zero-based, so index 19 is day 20.
		ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
		((WheelView) wheels.getChildAt(2)).setCurrentItem(19); // day 20
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's posted work so the confirm handler has updated the row before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20190120", tag(search, R.id.tv_illegalDateStart));
		assertEquals("2019-01-20", text(search, R.id.tv_illegalDateStart));

		// The search button sets the activity result; the start date travels under
		// BUNDLE_ILLEGALDATESTART in the same yyyyMMdd form as the tag.
		click(search, R.id.btn_search);
		Intent result = shadowOf(search).getResultIntent();
		assertEquals("20190120", result.getStringExtra(EibadactSearchActivity.BUNDLE_ILLEGALDATESTART));
	}

	@Test
	public void wheelPickedPunishmentFiltersTheList() throws Exception {
		loginOnline("admin", "admin123");
		EibadactListActivity list = start(EibadactListActivity.class, new Intent());
		rows(list, 3);
		EibadactSearchActivity search = searchFromList(list);
		click(search, R.id.rl_punish);

		// The punishment row opens a ParamPopWin rather than a dialog, so it is fetched as the
		// application's latest popup window.
		PopupWindow pop = shadowOf((android.app.Application) app()).getLatestPopupWindow();
		assertEquals(ParamPopWin.class, pop.getClass());
		com.zensalio.app.commons.whellselect.WheelView wheel = (com.zensalio.app.commons.whellselect.WheelView)
				pop.getContentView().findViewById(R.id.wheel_view_wv);
		android.view.View content = pop.getContentView();
		// The popup is never attached to a real window here, so its content is measured at 480 px
		// wide with unbounded height and laid out by hand; without this the wheel's height, and so
		// the scroll offset below, would be zero.
		content.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
		content.layout(0, 0, 480, content.getMeasuredHeight());
		// Scrolling by a third of the wheel's height moves it one row, taking the wheel as three
		// rows tall; that row carries the text 停产整顿 and the code H9902.
		wheel.scrollTo(0, wheel.getHeight() / 3); // the user scrolls it one row down
		shadowOf(Looper.getMainLooper()).idle();
		pop.getContentView().findViewById(R.id.btn_ok).performClick();
		assertEquals("停产整顿", text(search, R.id.tv_punish));
		assertEquals("H9902", tag(search, R.id.tv_punish));

		click(search, R.id.btn_search);
		// The list gets the search's result intent as if it came back from a started-for-result
		// activity, and should reload down to the one matching row.
		shadowOf(list).receiveResult(new Intent(list, EibadactSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		rows(list, 1);
	}
}
