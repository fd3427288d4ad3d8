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
			} catch (Throwable t) {
				res = "CRASH " + frame(t);
			}
			if (c != null) {
				try { c.pause().stop().destroy(); } catch (Throwable t) { if (res.equals("OK")) res = "CRASH-DESTROY " + frame(t); }
			}
			synchronized (bg) { for (String b : bg) res += " || BG " + b; }
			if (!res.equals("OK")) bad++;
			out.append(n).append("\t").append(res).append("\n");
			Files.write(Paths.get("/tmp/sm/smoke.txt"), out.toString().getBytes("UTF-8"));
		}
		out.append("BAD ").append(bad).append(" of ").append(names.size()).append("\n");
		Files.write(Paths.get("/tmp/sm/smoke.txt"), out.toString().getBytes("UTF-8"));
	}
}
