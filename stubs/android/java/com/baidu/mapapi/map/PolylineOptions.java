/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: describes a Polyline.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

	private List<LatLng> points;
	private int width = 5;
	private int color = 0xff000000;
	private boolean dottedLine;

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions dottedLine(boolean dottedLine) {
		this.dottedLine = dottedLine;
		return this;
	}

	@Override
	Overlay createOverlay() {
		if (points == null || points.size() < 2) {
			throw new IllegalArgumentException("when you add polyline, you must at least supply 2 points");
		}
		return new Polyline(new ArrayList<LatLng>(points), width, color, dottedLine);
	}
}
