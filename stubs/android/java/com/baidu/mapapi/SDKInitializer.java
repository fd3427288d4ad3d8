/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: there is no engine
 * to load; initialize only records that it was called.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}
}
