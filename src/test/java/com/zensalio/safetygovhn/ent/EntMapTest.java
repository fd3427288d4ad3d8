/*
 * Opens the enterprise map and plays the page's part by calling the JavaScript bridge with a
 * position and then a marker tap. It then checks the enterprise dialog that follows: the phone
 * line starts a tel: intent, and the name opens the enterprise's file.
 */
package com.zensalio.safetygovhn.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.ent.EntHtmlMapActivity;
import com.zensalio.safetygovhn.ui.ent.EntIndexActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;

import org.junit.Test;

/** The enterprise map; the page reports its place, a marker opens the enterprise's file. */
public class EntMapTest extends EntTestBase {

	@Test
	public void markerOpensTheEnterprise() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		EntIndexActivity index = open(home, R.string.index2_gridview_ent, EntIndexActivity.class);
		EntHtmlMapActivity map = open(index, R.string.entindex_gridview_map, EntHtmlMapActivity.class);
		org.junit.Assert.assertEquals("企业地图", map.getTitle().toString());
		WebView webView = (WebView) map.findViewById(R.id.webview);
		JSInterface page = (JSInterface) shadowOf(webView).getJavascriptInterface("JSInterface");
		// The position arrives as longitude then latitude in one comma-separated string. The app
		// replies by loading an addEntList javascript URL.
		page.locBack("113.62,34.75");
		waitUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:addEntList"));
		// Marker 0 is the first enterprise sent to the page. Idling the main looper lets the
		// dialog fragment's transaction run, so the fragment can then be found by its tag.
		page.clickMaker("0");
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) map.getFragmentManager().findFragmentByTag("entViewDialogFragment");
		TextView name = (TextView) dialog.getDialog().findViewById(R.id.tv_entName);
		assertTrue(name.getText().toString().contains("示例化工有限公司"));
		// the phone line calls the enterprise's number
		dialog.getDialog().findViewById(R.id.tv_legalPsnTel).performClick();
		assertEquals("tel:13800000001", shadowOf(map).getNextStartedActivity().getDataString());
		name.performClick();
		EntMainActivity ent = next(map, EntMainActivity.class);
		waitText(ent, R.id.tv_entName, "示例化工有限公司");
	}
}
