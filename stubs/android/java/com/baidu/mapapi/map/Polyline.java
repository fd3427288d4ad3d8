/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: a line through points on a BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

	private final List<LatLng> points;
	private final int width;
	private final int color;
	private final boolean dottedLine;

	Polyline(List<LatLng> points, int width, int color, boolean dottedLine) {
		this.points = points;
		this.width = width;
		this.color = color;
		this.dottedLine = dottedLine;
	}
}
