/*
 * The round map of the double-prevention index. The test plays the page's part through
 * JSInterface: it reports a location and waits for the enterprise markers to be sent back. It then
 * clicks one marker and follows its dialog to EntMainActivity.
 */
package com.zensalio.safetygovhn.hazard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ent.EntTestBase;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleRoundActivity;

import org.junit.Test;

/** The round map of double prevention: enterprises around a point, one marker opened to its file. */
public class RoundMapTest extends EntTestBase {

	@Test
	public void markerOpensTheEnterprise() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		DoubleRoundActivity map = open(index, R.string.double_index_round_title, DoubleRoundActivity.class);
		WebView webView = (WebView) map.findViewById(R.id.webview);
		JSInterface page = (JSInterface) shadowOf(webView).getJavascriptInterface("JSInterface");
		// Longitude comes first in this string. It is the same point EntOfflineTest returns as
		// separate lat and lon extras.
		page.locBack("113.62,34.75");
		// String.valueOf turns a null URL into "null", so the check is simply false before any
		// load.
		waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:addEntList"));
		page.clickMaker("2");
		// Idling commits the dialog fragment before it is looked up by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) map.getFragmentManager().findFragmentByTag("entViewDialogFragment");
		TextView name = (TextView) dialog.getDialog().findViewById(R.id.tv_entName);
		assertTrue(name.getText().toString().contains("示例燃气有限公司"));
		name.performClick();
		EntMainActivity ent = next(map, EntMainActivity.class);
		waitText(ent, R.id.tv_entName, "示例燃气有限公司");
	}
}
