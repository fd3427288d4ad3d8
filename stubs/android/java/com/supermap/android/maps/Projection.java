/*
 * Stand-in for the SuperMap iClient Android map SDK (com.supermap.android.maps), which cannot be
 * had here: turns map points into pixels of the MapView (plain
 * equirectangular scale: 256 pixels for 360 degrees at zoom 0, doubling each level).
 */
package com.supermap.android.maps;

import android.graphics.Point;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(Point2D point, Point out) {
		if (out == null) {
			out = new Point();
		}
		double res = 360.0 / (256.0 * Math.pow(2, mapView.zoom));
		Point2D c = mapView.center;
		double cx = c == null ? 0 : c.x;
		double cy = c == null ? 0 : c.y;
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.x - cx) / res);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.y - cy) / res);
		return out;
	}
}
