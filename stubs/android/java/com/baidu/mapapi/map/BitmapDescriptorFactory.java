/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: makes marker icons from a drawable resource or\n * from a view drawn into a bitmap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {

	private static Context context;

	/** Called by MapView so that resources can be read. */
	static void setContext(Context c) {
		if (c != null) {
			context = c.getApplicationContext();
		}
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		Bitmap bitmap = null;
		if (context != null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
		}
		return new BitmapDescriptor(bitmap);
	}

	public static BitmapDescriptor fromView(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int w = Math.max(1, view.getMeasuredWidth());
		int h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return new BitmapDescriptor(bitmap);
	}
}
