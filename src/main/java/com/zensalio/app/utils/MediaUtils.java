package com.zensalio.app.utils;

/**
 * Kind of a file by its extension.
 */
public class MediaUtils {

	private static final String[] PHOTO = { "jpg", "jpeg", "png", "gif", "bmp", "webp" };

	/**
	 * "photo" for a picture extension (any case), "" for anything else.
	 */
	public static String getContentType(String fileFormat) {
		if (StringUtils.isEmpty(fileFormat))
			return "";
		String format = fileFormat.toLowerCase();
		for (String f : PHOTO) {
			if (f.equals(format))
				return "photo";
		}
		return "";
	}
}
