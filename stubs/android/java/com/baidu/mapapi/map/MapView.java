/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: a map view that
 * draws nothing (an empty frame) but holds a BaiduMap keeping the markers, overlays and status
 * the code gives it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MapView extends FrameLayout {

	private BaiduMap map = new BaiduMap();
	private boolean scaleControl = true;

	public MapView(Context context) {
		super(context);
		BitmapDescriptorFactory.setContext(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		BitmapDescriptorFactory.setContext(context);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		BitmapDescriptorFactory.setContext(context);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showScaleControl(boolean show) {
		this.scaleControl = show;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		if (map != null) {
			map.clear();
		}
	}
}
