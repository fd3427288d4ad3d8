package com.zensalio.app.utils;

/**
 * Empty checks for text fields and server values.
 */
public class StringUtils {

	/**
	 * True for null and for "" (blanks are text).
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
