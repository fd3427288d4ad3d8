package com.zensalio.safetygovhn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** TEMPORARY smoke test (helper SM); to be deleted. */
public class SmokeTmpTest extends AppTestBase {
	static final List<String> bg = new ArrayList<>();

	static String frame(Throwable t) {
		Throwable c = t;
		StringBuilder sb = new StringBuilder();
		while (c != null) {
			sb.append(c.getClass().getName()).append(": ").append(c.getMessage()).append(" | ");
			for (StackTraceElement e : c.getStackTrace()) {
				if (e.getClassName().startsWith("com.zensalio") || e.getClassName().startsWith("stubserver")) {
					sb.append("@ ").append(e).append(" ;; ");
					break;
				}
			}
			c = c.getCause() == c ? null : c.getCause();
		}
		return sb.toString().replace('\n', ' ');
	}

	static String items(android.view.View v) {
		if (v instanceof android.widget.ExpandableListView && ((android.widget.ExpandableListView) v).getExpandableListAdapter() != null) {
			android.widget.ExpandableListAdapter a = ((android.widget.ExpandableListView) v).getExpandableListAdapter();
			try {
				for (int g = 0; g < Math.min(a.getGroupCount(), 4); g++) {
					a.getGroupView(g, true, null, (android.view.ViewGroup) v);
					for (int k = 0; k < Math.min(a.getChildrenCount(g), 4); k++) a.getChildView(g, k, k == 0, null, (android.view.ViewGroup) v);
				}
			} catch (Throwable t) { return frame(t); }
		} else if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
			android.widget.Adapter a = ((android.widget.AdapterView<?>) v).getAdapter();
			try {
				for (int i = 0; i < Math.min(a.getCount(), 6); i++) a.getView(i, null, (android.view.ViewGroup) v);
			} catch (Throwable t) { return frame(t); }
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) { String r = items(g.getChildAt(i)); if (r != null) return r; }
		}
		return null;
	}

	static void find(android.view.View v, List<android.view.View> out) {
		if (v instanceof android.widget.TabHost || v instanceof android.widget.RadioGroup) out.add(v);
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) find(g.getChildAt(i), out);
		}
	}

	@Test
	public void smoke() throws Exception {
		loginOnline("admin", "admin123");
		Thread.setDefaultUncaughtExceptionHandler((th, ex) -> { synchronized (bg) { bg.add(frame(ex)); } });
		String man = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
		Matcher m = Pattern.compile("<activity android:name=\"([^\"]+)\"").matcher(man);
		List<String> names = new ArrayList<>();
		List<String> last = new ArrayList<>();
		String only = System.getProperty("sm.only", "");
		while (m.find()) {
			String n = m.group(1);
			if (n.startsWith(".")) n = "com.zensalio.safetygovhn" + n;
			if (!only.isEmpty() && !n.matches(only)) continue;
			if (n.endsWith("LogoutActivity") || n.endsWith("HostEditActivity") || n.endsWith("HostSelectActivity")
					|| n.endsWith(".MainActivity") || n.endsWith(".LoginActivity")) last.add(n); else names.add(n);
		}
		names.addAll(last);
		StringBuilder out = new StringBuilder();
		int bad = 0;
		for (String n : names) {
			synchronized (bg) { bg.clear(); }
			System.err.println("SMOKE-ACT " + n);
			org.robolectric.shadows.ShadowToast.reset();
			org.robolectric.shadows.ShadowLog.clear();
			String res = "OK";
			ActivityController<? extends Activity> c = null;
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(n);
				Intent in = new Intent(app(), cls);
				SmokeExtras.fill(n, in);
				c = Robolectric.buildActivity(cls, in).setup();
				for (int i = 0; i < 20; i++) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(25);
				}
				String ic = items(c.get().getWindow().getDecorView());
				List<android.view.View> tabs = new ArrayList<>();
				find(c.get().getWindow().getDecorView(), tabs);
				for (android.view.View tv : tabs) {
					if (tv instanceof android.widget.TabHost) {
						android.widget.TabHost th = (android.widget.TabHost) tv;
						for (int i = 1; i < th.getTabWidget().getTabCount(); i++) {
							th.setCurrentTab(i);
							for (int k = 0; k < 10; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
							String r = items(c.get().getWindow().getDecorView());
							if (r != null && ic == null) ic = "tab" + i + " " + r;
						}
					} else {
						android.widget.RadioGroup rg = (android.widget.RadioGroup) tv;
						for (int i = 0; i < rg.getChildCount(); i++) {
							rg.getChildAt(i).performClick();
							for (int k = 0; k < 10; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
							String r = items(c.get().getWindow().getDecorView());
							if (r != null && ic == null) ic = "radio" + i + " " + r;
						}
					}
				}
				if (ic != null) res = "ITEM-CRASH " + ic;
			} catch (Throwable t) {
				res = "CRASH " + frame(t);
			}
			if (c != null) {
				try { c.pause().stop().destroy(); } catch (Throwable t) { if (res.equals("OK")) res = "CRASH-DESTROY " + frame(t); }
			}
			synchronized (bg) { for (String b : bg) res += " || BG " + b; }
			String extra = "";
			if (org.robolectric.shadows.ShadowToast.getLatestToast() != null)
				extra += " TOAST[" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "]";
			for (org.robolectric.shadows.ShadowLog.LogItem li : org.robolectric.shadows.ShadowLog.getLogs())
				if (li.throwable != null || li.type >= android.util.Log.ERROR) extra += " LOG[" + li.tag + ":" + li.msg + (li.throwable != null ? ":" + frame(li.throwable) : "") + "]";
			android.app.AlertDialog dl = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
			if (dl != null && dl.isShowing() && !(dl instanceof android.app.ProgressDialog)) extra += " DIALOG[" + shadowOf(dl).getMessage() + "]";
			org.robolectric.shadows.ShadowAlertDialog.reset();
			res += extra;
			if (res.startsWith("CRASH") || res.startsWith("ITEM") || res.contains("BG ")) bad++;
			out.append(n).append("\t").append(res).append("\n");
			Files.write(Paths.get("/tmp/sm/smoke.txt"), out.toString().getBytes("UTF-8"));
		}
		out.append("BAD ").append(bad).append(" of ").append(names.size()).append("\n");
		Files.write(Paths.get("/tmp/sm/smoke.txt"), out.toString().getBytes("UTF-8"));
	}
}
