/*
 * Runs a download on a new thread into topinfo/file on external storage. The outcome is then
 * handed to the handler's thread: first the optional dialog is dismissed, then message 100 is sent
 * with the path, or with an empty string on a non-200 reply or any exception. The request carries
 * HttpUtil's session id when one is set. deleteCacheDirByDay prunes the same folder.
 */
package com.zensalio.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.http.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Downloads a server file (document, report) into /topinfo/file/ on the external storage, off the
 * main thread. When done it closes the dialog and sends the handler message 100 whose obj is the
 * saved file's path, or "" when the download failed.
 */
public class AsyncFileDownLoadUtils {
	private static final int MESSAGE_DOWNLOADED = 100;
	private static final long ONE_DAY = 24L * 60 * 60 * 1000;

	private final File saveDir;

	public AsyncFileDownLoadUtils(Context context) {
		saveDir = new File(Environment.getExternalStorageDirectory(), "topinfo/file");
	}

	public void download(final Handler handler, final String url, final Dialog dialog) {
		new Thread() {
			@Override
			public void run() {
				// The blocking network and disk work stays on this thread; only the resulting path
				// crosses back.
				final String path = downloadFile(url);
				// The dismiss and the message both run on the handler's looper thread, dismiss
				// first.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog != null)
							dialog.dismiss();
						// obj is never null; an empty string signals failure, so receivers should
						// test its length.
						Message msg = handler.obtainMessage(MESSAGE_DOWNLOADED, path);
						handler.sendMessage(msg);
					}
				});
			}
		}.start();
	}

	/**
	 * Deletes downloaded files older than a day.
	 */
	public void deleteCacheDirByDay() {
		File[] files = saveDir.listFiles();
		if (files == null)
			return;
		// A file last changed 25 hours ago is deleted and one from 23 hours ago is kept; folders
		// are left alone.
		long limit = System.currentTimeMillis() - ONE_DAY;
		for (File f : files) {
			if (f.isFile() && f.lastModified() < limit)
				f.delete();
		}
	}

	/**
	 * The file is named as the reply's Content-Disposition says, else after the address.
	 */
	private String downloadFile(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			// Creates the folder on first use; the result of mkdirs is not checked, so a failure
			// shows up when FileOutputStream opens.
			if (!saveDir.exists())
				saveDir.mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(60000);
			// Sends the session id as JSESSIONID so the request shares the app's server session.
			if (StringUtils.isNotEmpty(HttpUtil.sessionID))
				conn.setRequestProperty("Cookie", "JSESSIONID=" + HttpUtil.sessionID);
			// Any final status other than 200 gives an empty path.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "";
			String fileName = getFileName(conn.getHeaderField("Content-Disposition"), url);
			// An existing file with the same name is overwritten.
			File file = new File(saveDir, fileName);
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
			// Closed here so the file is complete before its path is returned; closing again in
			// finally has no effect.
			out.close();
			in.close();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	private static String getFileName(String disposition, String url) throws Exception {
		if (disposition != null) {
			for (String part : disposition.split(";")) {
				part = part.trim();
				// The parameter name is matched case-insensitively. Quotes are stripped and the
				// value is URL-decoded as UTF-8, so filename="a%20b.pdf" gives a b.pdf. A
				// malformed escape throws and the download is reported as failed.
				if (part.toLowerCase().startsWith("filename=")) {
					String name = part.substring("filename=".length()).replace("\"", "");
					name = FileUtils.getFileName(URLDecoder.decode(name, "UTF-8"));
					// An empty result from FileUtils.getFileName falls through to the next part
					// and then to the URL.
					if (name.length() > 0)
						return name;
				}
			}
		}
		String path = new URL(url).getPath();
		String name = FileUtils.getFileName(path);
		// As a last resort the file is named by the current time in milliseconds, with no
		// extension.
		return name.length() > 0 ? name : String.valueOf(System.currentTimeMillis());
	}
}
