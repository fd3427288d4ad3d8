package com.zensalio.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zensalio.app.commons.http.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads server pictures into ImageViews off the main thread, keeping each download in a cache
 * folder (one file per address) that deleteCacheDirByDay empties of day-old files.
 */
public class AsyncImageLoadUtils {
	private static final long ONE_DAY = 24L * 60 * 60 * 1000;
	/** Longest side a loaded picture is decoded to, in pixels. */
	private static final int MAX_SIDE = 800;

	private final File cacheDir;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoadUtils(Context context) {
		cacheDir = new File(context.getCacheDir(), "img");
	}

	/**
	 * Shows the picture at url in imageView once it is loaded; on failure the view is left as it
	 * is.
	 */
	public void asyncImageLoad(final String url, final ImageView imageView) {
		new Thread() {
			@Override
			public void run() {
				File file = new File(cacheDir, MD5.getMD5(url));
				if (!file.exists() && !download(url, file))
					return;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), opts);
				int sample = 1;
				while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE)
					sample *= 2;
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = sample;
				final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
				if (bitmap == null)
					return;
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}.start();
	}

	/**
	 * Deletes cached pictures older than a day.
	 */
	public void deleteCacheDirByDay() {
		File[] files = cacheDir.listFiles();
		if (files == null)
			return;
		long limit = System.currentTimeMillis() - ONE_DAY;
		for (File f : files) {
			if (f.isFile() && f.lastModified() < limit)
				f.delete();
		}
	}

	private boolean download(String url, File file) {
		HttpURLConnection conn = null;
		File tmp = new File(cacheDir, file.getName() + ".tmp");
		try {
			if (!cacheDir.exists())
				cacheDir.mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (StringUtils.isNotEmpty(HttpUtil.sessionID))
				conn.setRequestProperty("Cookie", "JSESSIONID=" + HttpUtil.sessionID);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = new FileOutputStream(tmp);
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1)
						out.write(buffer, 0, len);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return tmp.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
			tmp.delete();
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
