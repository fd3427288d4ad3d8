package com.zensalio.app.commons.version;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads /gov/version.xml, which the server answers in this form (UTF-8):
 *
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;update&gt;
 *     &lt;version&gt;2&lt;/version&gt;                 versionCode of the newest app (integer)
 *     &lt;url&gt;http://host:port/gov/app.apk&lt;/url&gt;  absolute download address of that app
 *     &lt;pcurl&gt;http://host:port&lt;/pcurl&gt;        address of the PC site
 *     &lt;supmapurl&gt;http://host:port&lt;/supmapurl&gt; address of the SuperMap server
 *     &lt;synccode&gt;1&lt;/synccode&gt;               changes whenever the base data must be synced again
 * &lt;/update&gt;
 * </pre>
 *
 * The root's name is not checked; a tag that is missing leaves its field unset (version 0).
 */
public class VersionXmlUtils {

	public static VersionBean parserVersionXml(String xml) throws Exception {
		InputStream inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		return parserVersionXml(inputStream);
	}

	public static VersionBean parserVersionXml(InputStream xml) throws Exception {
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(xml, "UTF-8");

		VersionBean bean = null;
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				bean = new VersionBean();
				break;
			case XmlPullParser.START_TAG:
				String name = pullParser.getName();
				if ("version".equals(name)) {
					// A non-numeric version throws NumberFormatException out of this method.
					bean.setVersion(Integer.parseInt(pullParser.nextText().trim()));
				} else if ("url".equals(name)) {
					bean.setUrl(pullParser.nextText().trim());
				} else if ("pcurl".equals(name)) {
					bean.setPcurl(pullParser.nextText().trim());
				} else if ("supmapurl".equals(name)) {
					bean.setSupmapurl(pullParser.nextText().trim());
				} else if ("synccode".equals(name)) {
					bean.setSynccode(pullParser.nextText().trim());
				}
				break;
			default:
				break;
			}
			event = pullParser.next();
		}
		return bean;
	}

	/**
	 * True when the server announces a newer versionCode than the installed app's.
	 */
	public static boolean isUpdateApp(Context context, VersionBean bean) throws Exception {
		if (bean == null) {
			return false;
		}
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		return bean.getVersion() > info.versionCode;
	}

	/**
	 * Hands the download address of the new app to the system, which downloads it for installing.
	 */
	public static void startUpdateApp(Context context, VersionBean bean) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
