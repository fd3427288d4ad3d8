package com.zensalio.app.utils;

import android.content.Context;

/**
 * dp to pixel conversion for sizes set in code.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
