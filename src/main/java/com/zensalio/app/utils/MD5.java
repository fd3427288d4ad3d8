/*
 * Null input, or any exception while hashing, gives null, so callers must handle null.
 */
package com.zensalio.app.utils;

import java.security.MessageDigest;

/**
 * MD5 of a text (UTF-8) as 32 lower-case hex digits.
 */
public class MD5 {

	public static String getMD5(String str) {
		if (str == null)
			return null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops a negative byte from sign-extending, so -1 prints as
				// "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
