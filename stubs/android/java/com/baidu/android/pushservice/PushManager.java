/*
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice), which cannot be had here: no
 * push service runs; startWork only records that it was asked to start.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	private static int startCount;
	private static String lastApiKey;

	public static void startWork(Context context, int loginType, String apiKey) {
		startCount++;
		lastApiKey = apiKey;
	}
}
