package com.zensalio.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.apache.http.message.BasicNameValuePair;

/**
 * Starts the app's screens by class, with an optional bundle of extras.
 */
public class IntentUtils {

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null)
			intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Starts with the given intent flags (e.g. CLEAR_TOP to go back to a screen already open);
	 * each name/value pair becomes a string extra.
	 */
	public static void startActivityAddFlags(Context context, Class<?> cls, int[] flags,
			BasicNameValuePair... extras) {
		Intent intent = new Intent(context, cls);
		if (flags != null) {
			for (int flag : flags)
				intent.addFlags(flag);
		}
		if (extras != null) {
			for (BasicNameValuePair pair : extras) {
				if (pair != null)
					intent.putExtra(pair.getName(), pair.getValue());
			}
		}
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		startActivityForResult(activity, cls, requestCode, null);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode,
			Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null)
			intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * From a fragment: the result comes back to the fragment's onActivityResult.
	 */
	public static void startActivityForResult(Fragment fragment, Context context, Class<?> cls,
			int requestCode) {
		startActivityForResult(fragment, context, cls, requestCode, null);
	}

	public static void startActivityForResult(Fragment fragment, Context context, Class<?> cls,
			int requestCode, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null)
			intent.putExtras(bundle);
		fragment.startActivityForResult(intent, requestCode);
	}
}
