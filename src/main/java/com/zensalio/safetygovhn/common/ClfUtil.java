/*
 * Reads a string setting from the application's default SharedPreferences.
 */
package com.zensalio.safetygovhn.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 签章设置的读取：设置保存在应用默认的 SharedPreferences 中。
 */
public class ClfUtil {

	/** 读取字符串设置，未设置时返回 defValue */
	public static String getSPString(Context context, String key, String defValue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A stored empty string is returned as it is; defValue comes back only when the key is
		// absent.
		return sp.getString(key, defValue);
	}
}
