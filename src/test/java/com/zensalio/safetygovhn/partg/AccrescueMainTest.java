package com.zensalio.safetygovhn.partg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMainActivity;

import org.junit.Test;

/** The rescue main screen, reached from the home grid, and its two plan charts. */
public class AccrescueMainTest extends PartGBase {

	@Test
	public void chartPagesShowThePlanCountsOfEnterprisesAndGovernment() {
		AccrescueMainActivity main = rescueMain();
		WebView ent = (WebView) main.findViewById(R.id.webview);
		WebView gov = (WebView) main.findViewById(R.id.webview2);
		// What each page does when it has loaded.
		((JSInterface) shadowOf(ent).getJavascriptInterface("JSInterface")).accrescueEnt();
		((JSInterface) shadowOf(gov).getJavascriptInterface("JSInterface")).accrescueGov();
		waitUntil(() -> String.valueOf(shadowOf(ent).getLastLoadedUrl()).startsWith("javascript:showPie1(")
				&& String.valueOf(shadowOf(gov).getLastLoadedUrl()).startsWith("javascript:showPie1("));
		String entData = shadowOf(ent).getLastLoadedUrl();
		assertTrue(entData, entData.contains("综合预案") && entData.contains("2") && entData.contains("专项预案"));
		assertTrue(shadowOf(gov).getLastLoadedUrl().contains("现场预案"));
	}
}
