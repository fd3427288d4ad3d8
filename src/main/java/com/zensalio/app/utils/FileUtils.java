package com.zensalio.app.utils;

import java.io.File;

/**
 * File names and files on the device.
 */
public class FileUtils {

	/**
	 * The name at the end of a path ("/a/b/c.jpg" gives "c.jpg").
	 */
	public static String getFileName(String filePath) {
		if (StringUtils.isEmpty(filePath))
			return "";
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
	}

	/**
	 * The extension of a file name without the dot ("c.jpg" gives "jpg"); "" when it has none.
	 */
	public static String getFileFormat(String fileName) {
		if (StringUtils.isEmpty(fileName))
			return "";
		int point = fileName.lastIndexOf('.');
		if (point < 0)
			return "";
		return fileName.substring(point + 1);
	}

	/**
	 * Size in bytes; 0 when the file doesn't exist.
	 */
	public static long getFileSize(String filePath) {
		if (StringUtils.isEmpty(filePath))
			return 0;
		File file = new File(filePath);
		return file.exists() ? file.length() : 0;
	}

	/**
	 * Deletes a file; true when it was deleted.
	 */
	public static boolean deleteFileWithPath(String filePath) {
		if (StringUtils.isEmpty(filePath))
			return false;
		File file = new File(filePath);
		return file.isFile() && file.delete();
	}
}
