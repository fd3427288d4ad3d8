package com.zensalio.app.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photos taken or picked for upload: their paths, small previews and reduced copies.
 */
public class ImageUtils {

	/** Side of a preview cell in the photo grids, in dp. */
	private static final float IMAGE_SIZE_DP = 66.7f;

	/**
	 * The file path of a "file:" uri; null for any other uri.
	 */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if (uri != null && "file".equals(uri.getScheme()))
			return uri.getPath();
		return null;
	}

	/**
	 * The file path of a picture in the media store ("content:" uri); null when unknown.
	 */
	public static String getAbsoluteImagePath(Context context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * A preview of the picture, cut to w x h pixels; null when the file can't be read.
	 */
	public static Bitmap loadImgThumbnail(String filePath, int w, int h) {
		Bitmap bitmap = decodeSampled(filePath, Math.max(w, h));
		if (bitmap == null)
			return null;
		return ThumbnailUtils.extractThumbnail(bitmap, w, h);
	}

	/**
	 * Tells the media store about a new photo, so that galleries show it.
	 */
	public static void scanPhoto(Context context, String imgFileName) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(imgFileName)));
		context.sendBroadcast(intent);
	}

	/**
	 * Writes a copy of the picture, its longer side reduced to squareSize pixels (smaller pictures
	 * keep their size), as JPEG of the given quality to thumbfilePath.
	 */
	public static void createImageThumbnail(Context context, String largeImagePath,
			String thumbfilePath, int squareSize, int quality) throws IOException {
		Bitmap bitmap = decodeSampled(largeImagePath, squareSize);
		if (bitmap == null)
			throw new IOException("cannot read " + largeImagePath);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longer = Math.max(width, height);
		if (longer > squareSize) {
			float scale = (float) squareSize / longer;
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
					Math.max(1, Math.round(height * scale)), true);
		}
		File thumbFile = new File(thumbfilePath);
		File dir = thumbFile.getParentFile();
		if (dir != null && !dir.exists())
			dir.mkdirs();
		FileOutputStream out = new FileOutputStream(thumbFile);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/** Width of a preview cell in the photo grids, in pixels. */
	public static int getImageWidth(Context context) {
		return DensityUtil.dip2px(context, IMAGE_SIZE_DP);
	}

	/** Height of a preview cell in the photo grids, in pixels. */
	public static int getImageHeight(Context context) {
		return DensityUtil.dip2px(context, IMAGE_SIZE_DP);
	}

	/**
	 * Decodes a picture file skipping pixels so that its longer side stays near size.
	 */
	private static Bitmap decodeSampled(String filePath, int size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int longer = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		while (size > 0 && longer / (sample * 2) >= size)
			sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(filePath, opts);
	}
}
