/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: an icon for a marker, kept as a bitmap (the stand-in draws nothing).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

	private Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void recycle() {
		bitmap = null;
	}
}
